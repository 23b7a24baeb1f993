package com.qonversion.android.sdk.listeners

import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.offerings.QOfferings

/**
 * Stand-in for the Qonversion SDK's QonversionOfferingsCallback (the SDK is not served here):
 * receives the offerings, or an error.
 */
interface QonversionOfferingsCallback {
    fun onSuccess(offerings: QOfferings)
    fun onError(error: QonversionError)
}
