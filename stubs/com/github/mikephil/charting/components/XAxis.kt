package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Stand-in for MPAndroidChart's XAxis (the library is not served here): where BarChart writes the
 * x labels, about how many it writes, their smallest step, and how a value becomes a label
 * (the plain number when valueFormatter is null).
 */
class XAxis : AxisBase() {

    enum class XAxisPosition { TOP, BOTTOM }

    var position: XAxisPosition = XAxisPosition.TOP

    /**
     * Any count is kept; the library clamps it to 2..25.
     */
    var labelCount: Int = 6

    var granularity: Float = 1f

    var valueFormatter: ValueFormatter? = null
}
