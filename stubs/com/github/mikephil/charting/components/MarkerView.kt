package com.github.mikephil.charting.components

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/**
 * Stand-in for MPAndroidChart's MarkerView (the library is not served here): a RelativeLayout
 * holding the given layout, which BarChart draws over the tapped bar.
 */
open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context) {

    init {
        LayoutInflater.from(context).inflate(layoutResource, this, true)
        measureAndLayout()
    }

    /** Subclasses fill in their views first, then call this so the new content is measured. */
    open fun refreshContent(e: Entry?, highlight: Highlight?) {
        measureAndLayout()
    }

    /** Where the marker's top-left corner goes, relative to the highlighted point. */
    open fun getOffsetForDrawingAtPoint(xPos: Float, yPos: Float): MPPointF =
        MPPointF.getInstance(0f, 0f)

    private fun measureAndLayout() {
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(unspecified, unspecified)
        layout(0, 0, measuredWidth, measuredHeight)
    }
}
