package com.github.mikephil.charting.formatter

/**
 * Stand-in for MPAndroidChart's ValueFormatter (the library is not served here): turns an axis
 * value into the label BarChart draws for it.
 */
abstract class ValueFormatter {
    /**
     * Abstract here; the library's default returns the value as text.
     */
    abstract fun getFormattedValue(value: Float): String
}
