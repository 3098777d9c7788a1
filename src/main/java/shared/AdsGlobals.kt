package shared

/**
 * Settings and identity shared by the whole SDK.
 */
object AdsGlobals {

    val identity = Identity()

    val settings = Settings()

    class Identity {
        /**
         * User ID given by the host, or `null`.
         */
        @JvmField
        var id: String? = null

        fun userId(): String? = id
    }

    class Settings {
        @JvmField
        var debugMode = false
    }
}
