package sdk

import shared.AdsGlobals

/**
 * Version of this SDK and its settings (the ones of [AdsGlobals]).
 */
object SdkInfo {

    const val sdkVersion = "1.0.0"

    val settings: AdsGlobals.Settings
        get() = AdsGlobals.settings
}
