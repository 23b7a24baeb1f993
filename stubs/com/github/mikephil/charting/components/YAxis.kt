package com.github.mikephil.charting.components

/**
 * Stand-in for MPAndroidChart's YAxis (the library is not served here): the axis line switch and
 * the value range BarChart uses; a NaN minimum or maximum means "taken from the data".
 */
class YAxis : AxisBase() {

    private var axisLine = true

    val isDrawAxisLineEnabled: Boolean
        get() = axisLine

    fun setDrawAxisLine(enabled: Boolean) {
        axisLine = enabled
    }

    /**
     * NaN until set here; the library's getter gives the computed minimum.
     */
    var axisMinimum: Float = Float.NaN

    var axisMaximum: Float = Float.NaN
}
