package com.brilenia.pumplog.utils

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import com.brilenia.pumplog.R
import com.brilenia.pumplog.databinding.StashItemBinding

/**
 * Marks a stash row as crossed out by showing the divider line and italicising its texts in
 * text_color.
 */
fun showStrikethrough(binding: StashItemBinding, context: Context) {
    binding.dividerCrossedItem.visibility = View.VISIBLE

    // Each field gets its colour and style set explicitly, because recycled rows keep whatever was
    // last applied.
    binding.stashDate.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    binding.stashDate.setTypeface(null, Typeface.ITALIC)

    binding.stashBbDate.setTextColor(
        ContextCompat.getColor(
            context,
            R.color.text_color
        )
    )
    binding.stashBbDate.setTypeface(null, Typeface.ITALIC)

    binding.stashAmount.setTextColor(
        ContextCompat.getColor(
            context,
            R.color.text_color
        )
    )
    binding.stashAmount.setTypeface(null, Typeface.ITALIC)

    binding.stashNote.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    binding.stashNote.setTypeface(null, Typeface.ITALIC)
}

/**
 * Reverses showStrikethrough; call one of the two on every bind so a reused row does not keep the
 * crossed-out look.
 */
fun hideStrikethrough(binding: StashItemBinding, context: Context) {
    binding.dividerCrossedItem.visibility = View.GONE

    binding.stashDate.setTextColor(
        ContextCompat.getColor(
            context,
            R.color.chart_text_color
        )
    )
    // The null typeface with NORMAL resets to the default font, clearing the italic.
    binding.stashDate.setTypeface(null, Typeface.NORMAL)

    binding.stashBbDate.setTextColor(
        ContextCompat.getColor(
            context,
            R.color.chart_text_color
        )
    )
    binding.stashBbDate.setTypeface(null, Typeface.NORMAL)

    binding.stashAmount.setTextColor(
        ContextCompat.getColor(
            context,
            R.color.chart_text_color
        )
    )
    binding.stashAmount.setTypeface(null, Typeface.NORMAL)

    binding.stashNote.setTextColor(ContextCompat.getColor(context, R.color.chart_text_color))
    binding.stashNote.setTypeface(null, Typeface.NORMAL)
}
