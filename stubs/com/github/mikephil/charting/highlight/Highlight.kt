package com.github.mikephil.charting.highlight

/**
 * Stand-in for MPAndroidChart's Highlight (the library is not served here): the entry position
 * (x, y) that BarChart highlights after a tap.
 */
class Highlight(val x: Float, val y: Float)
