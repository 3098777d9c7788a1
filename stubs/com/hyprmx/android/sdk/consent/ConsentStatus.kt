// Stand-in for the HyprMX SDK, an outside ad service.
package com.hyprmx.android.sdk.consent

enum class ConsentStatus { CONSENT_STATUS_UNKNOWN, CONSENT_GIVEN, CONSENT_DECLINED }
