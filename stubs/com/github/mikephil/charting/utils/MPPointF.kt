package com.github.mikephil.charting.utils

/**
 * Stand-in for MPAndroidChart's MPPointF (the library is not served here): a float point, used as
 * the marker's drawing offset.
 */
class MPPointF(var x: Float, var y: Float) {

    /**
     * Allocates a new point on every call, unlike MPAndroidChart, which pools them.
     */
    companion object {
        @JvmStatic
        fun getInstance(x: Float, y: Float): MPPointF = MPPointF(x, y)
    }
}
