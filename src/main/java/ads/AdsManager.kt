package ads

/**
 * The manager of a host's ads.
 */
interface AdsManager
