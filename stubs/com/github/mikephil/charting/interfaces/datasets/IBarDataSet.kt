package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.model.GradientColor

/**
 * Stand-in for MPAndroidChart's IBarDataSet (the library is not served here): what BarChart reads
 * from a set of bars.
 */
interface IBarDataSet {
    val entries: List<BarEntry>
    val gradientColors: List<GradientColor>
    val isDrawValuesEnabled: Boolean
}
