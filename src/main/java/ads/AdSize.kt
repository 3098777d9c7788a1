package ads

/**
 * Size of a banner in dp.
 */
class AdSize(val width: Int, val height: Int) {

    companion object {
        @JvmField
        val DEFAULT = AdSize(320, 50)
    }
}
