package com.github.mikephil.charting.data

/**
 * Stand-in for MPAndroidChart's Entry (the library is not served here): one point of chart data,
 * an x position and a y value.
 */
open class Entry(val x: Float, val y: Float)
