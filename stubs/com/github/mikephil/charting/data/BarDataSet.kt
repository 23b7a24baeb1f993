package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.model.GradientColor

/**
 * Stand-in for MPAndroidChart's BarDataSet (the library is not served here): holds the bar entries
 * with their bar colours and whether their values are written on the chart.
 */
class BarDataSet(entries: List<BarEntry>, val label: String) : IBarDataSet {

    override val entries: List<BarEntry> = entries.toList()

    private var colors: List<GradientColor> = emptyList()
    private var drawValues = true

    override val gradientColors: List<GradientColor>
        get() = colors

    override val isDrawValuesEnabled: Boolean
        get() = drawValues

    fun setGradientColors(gradientColors: List<GradientColor>) {
        colors = gradientColors.toList()
    }

    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }
}
