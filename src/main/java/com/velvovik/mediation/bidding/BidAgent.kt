package com.velvovik.mediation.bidding

/**
 * The agent of a bidding ad unit.
 */
open class BidAgent
