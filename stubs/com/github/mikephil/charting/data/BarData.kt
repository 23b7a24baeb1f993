package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

/**
 * Stand-in for MPAndroidChart's BarData (the library is not served here): the data sets one
 * BarChart shows, and the size (in dp) of the value text written on the bars.
 */
class BarData(dataSets: List<IBarDataSet>) {

    val dataSets: List<IBarDataSet> = dataSets.toList()

    private var textSize = 9f

    val valueTextSize: Float
        get() = textSize

    fun setValueTextSize(size: Float) {
        textSize = size
    }
}
