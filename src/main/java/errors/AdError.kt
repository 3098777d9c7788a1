package errors

/**
 * An error of the mediation: a code and an optional message.
 */
open class AdError(val code: Int, val message: String?) {

    constructor(code: Int) : this(code, null)

    companion object {
        @JvmField
        val NOT_READY = AdError(1001, "Ad not ready")
    }
}
