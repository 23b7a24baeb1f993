package com.qonversion.android.sdk.dto.entitlements

/**
 * Stand-in for the Qonversion SDK's QEntitlement (the SDK is not served here): a named access
 * right and whether it is active.
 */
class QEntitlement(val id: String, val isActive: Boolean)
