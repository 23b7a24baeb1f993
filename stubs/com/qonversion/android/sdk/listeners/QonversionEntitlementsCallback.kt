package com.qonversion.android.sdk.listeners

import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement

/**
 * Stand-in for the Qonversion SDK's QonversionEntitlementsCallback (the SDK is not served here):
 * receives the entitlements keyed by id, or an error.
 */
interface QonversionEntitlementsCallback {
    fun onSuccess(entitlements: Map<String, QEntitlement>)
    fun onError(error: QonversionError)
}
