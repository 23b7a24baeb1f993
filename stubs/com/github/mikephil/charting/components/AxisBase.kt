package com.github.mikephil.charting.components

import android.graphics.Color

/**
 * Stand-in for MPAndroidChart's AxisBase (the library is not served here): the label colour and
 * grid-line switch that BarChart reads for both x and y axes.
 */
abstract class AxisBase : ComponentBase() {

    var textColor: Int = Color.BLACK

    private var gridLines = true

    val isDrawGridLinesEnabled: Boolean
        get() = gridLines

    fun setDrawGridLines(enabled: Boolean) {
        gridLines = enabled
    }
}
