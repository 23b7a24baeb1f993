package com.github.mikephil.charting.components

/**
 * Stand-in for MPAndroidChart's Description (the library is not served here): only its on/off
 * state is kept; this BarChart draws no description text.
 */
class Description : ComponentBase()
