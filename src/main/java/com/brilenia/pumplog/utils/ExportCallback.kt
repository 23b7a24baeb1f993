package com.brilenia.pumplog.utils

import android.net.Uri

/**
 * Result of an export: the written file's Uri, or the error that stopped it.
 */
interface ExportCallback {
    fun onSuccess(file: Uri)
    fun onFailure(exception: Exception)
}
