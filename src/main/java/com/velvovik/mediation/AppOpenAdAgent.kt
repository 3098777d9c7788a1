package com.velvovik.mediation

/**
 * The agent of an app open ad unit.
 */
open class AppOpenAdAgent
