package com.github.mikephil.charting.components

/**
 * Stand-in for MPAndroidChart's ComponentBase (the library is not served here): the on/off switch
 * shared by the chart's axes, description and legend.
 */
abstract class ComponentBase {
    var isEnabled: Boolean = true
}
