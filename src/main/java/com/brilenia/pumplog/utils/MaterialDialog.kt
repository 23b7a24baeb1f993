package com.brilenia.pumplog.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.brilenia.pumplog.R

class MaterialDialog {
    companion object {
        /**
         * The lambda configures the builder before create(); the dialog is returned but not shown.
         */
        fun createDialog(
            context: Context,
            dialogBuilder: AlertDialog.Builder.() -> Unit
        ): AlertDialog {
            // The centred overlay style applies to every dialog built here.
            val builder = MaterialAlertDialogBuilder(
                context, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered
            )
            builder.dialogBuilder()

            return builder.create()
        }

        /**
         * handleClick receives only the button id; the dialog is dismissed by the platform after
         * the click.
         */
        fun AlertDialog.Builder.positiveButton(
            text: String,
            handleClick: (which: Int) -> Unit = {}
        ) {
            this.setPositiveButton(text) { _, which ->
                handleClick(which)
            }
        }

        fun AlertDialog.Builder.negativeButton(
            text: String, handleClick: (which: Int) -> Unit = {}
        ) {
            this.setNegativeButton(text) { _, which ->
                handleClick(which)
            }
        }

        /**
         * Takes a string resource id and resolves it through the builder's context.
         */
        fun AlertDialog.Builder.message(resId: Int) {
            this.setMessage(context.getString(resId))
        }

        fun AlertDialog.Builder.title(title: String) {
            this.setTitle(title)
        }

        fun AlertDialog.Builder.title(titleId: Int) {
            this.setTitle(titleId)
        }
    }
}
