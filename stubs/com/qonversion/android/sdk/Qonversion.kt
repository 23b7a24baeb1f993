package com.qonversion.android.sdk

import android.app.Activity
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.QonversionErrorCode
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback

/**
 * Stand-in for the Qonversion SDK's Qonversion entry point (the SDK is not served here, and there
 * is no billing service behind it): the user is unpaid. checkEntitlements answers the entitlements
 * granted so far (none unless a test granted one), offerings has nothing on sale, and purchase
 * always ends as a cancelled purchase. Every callback is answered synchronously, on the caller's
 * thread.
 */
class Qonversion private constructor() {

    private val granted = LinkedHashMap<String, QEntitlement>()

    fun checkEntitlements(callback: QonversionEntitlementsCallback) {
        val entitlements = synchronized(granted) { granted.toMap() }
        callback.onSuccess(entitlements)
    }

    fun offerings(callback: QonversionOfferingsCallback) {
        callback.onSuccess(QOfferings(emptyList()))
    }

    /** Grants nothing: with no billing service the purchase can only end cancelled. */
    fun purchase(context: Activity, id: String, callback: QonversionEntitlementsCallback) {
        callback.onError(
            QonversionError(
                QonversionErrorCode.CanceledPurchase,
                "Purchase of \"$id\" was not completed: no billing service is available"
            )
        )
    }

    /**
     * FOR TESTS ONLY; the app never calls it. Marks entitlement [id] active, so that later
     * checkEntitlements calls answer it. This is the only way an entitlement becomes active.
     */
    fun grantEntitlementForTest(id: String) {
        synchronized(granted) { granted[id] = QEntitlement(id, true) }
    }

    /** FOR TESTS ONLY; the app never calls it. Drops every entitlement a test granted. */
    fun revokeAllForTest() {
        synchronized(granted) { granted.clear() }
    }

    companion object {
        /**
         * Usable without Qonversion.initialize, unlike the SDK, whose shared instance fails before
         * initialization.
         */
        @JvmStatic
        val shared: Qonversion = Qonversion()
    }
}
