package com.qonversion.android.sdk.dto.offerings

/**
 * Stand-in for the Qonversion SDK's QOfferings (the SDK is not served here): the offerings on
 * sale, looked up by id.
 */
class QOfferings(val availableOfferings: List<QOffering>) {

    fun offeringForID(id: String): QOffering? = availableOfferings.firstOrNull { it.offeringID == id }
}
