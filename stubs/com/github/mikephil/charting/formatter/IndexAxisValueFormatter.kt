package com.github.mikephil.charting.formatter

import kotlin.math.roundToInt

/**
 * Stand-in for MPAndroidChart's IndexAxisValueFormatter (the library is not served here): the label
 * for an axis value is the entry of values at that (rounded) index, or "" when there is none.
 */
class IndexAxisValueFormatter(values: Collection<String>) : ValueFormatter() {

    private val labels: List<String> = values.toList()

    override fun getFormattedValue(value: Float): String {
        if (value.isNaN()) return ""
        // Unlike the library, a value whose fraction rounds up still gets a label.
        return labels.getOrNull(value.roundToInt()) ?: ""
    }
}
