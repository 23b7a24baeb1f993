package com.github.mikephil.charting.data

/**
 * Stand-in for MPAndroidChart's BarEntry (the library is not served here): the value of one bar
 * at position x.
 */
class BarEntry(x: Float, y: Float) : Entry(x, y)
