package com.velvovik.mediation

/**
 * Settings of a mediated ad unit.
 */
class MediationInfo
