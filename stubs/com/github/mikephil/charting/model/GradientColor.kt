package com.github.mikephil.charting.model

/**
 * Stand-in for MPAndroidChart's GradientColor (the library is not served here): a pair of colours
 * for a bar; BarChart paints bars with the start colour.
 */
class GradientColor(val startColor: Int, val endColor: Int)
