package com.qonversion.android.sdk.dto

/**
 * Stand-in for the Qonversion SDK's QonversionError (the SDK is not served here): an error code
 * with a readable description.
 */
class QonversionError(val code: QonversionErrorCode, val description: String)
