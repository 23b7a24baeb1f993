package com.qonversion.android.sdk.dto.offerings

/**
 * Stand-in for the Qonversion SDK's QOffering (the SDK is not served here): a purchasable
 * offering, known by its id.
 */
class QOffering(val offeringID: String)
