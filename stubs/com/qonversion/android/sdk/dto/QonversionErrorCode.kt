package com.qonversion.android.sdk.dto

/**
 * Stand-in for the Qonversion SDK's QonversionErrorCode (the SDK is not served here): the one
 * error this stand-in reports.
 */
enum class QonversionErrorCode {
    /**
     * Only one code, unlike the SDK's many.
     */
    CanceledPurchase
}
