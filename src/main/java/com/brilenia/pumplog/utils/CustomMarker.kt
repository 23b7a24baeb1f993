package com.brilenia.pumplog.utils

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.brilenia.pumplog.R
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * Chart marker that shows the highlighted value with the unit and the date at that x index.
 */
class CustomMarker(
    context: Context,
    layoutResource: Int,
    private val dates: List<Date>
) : MarkerView(context, layoutResource) {

    private val markerView: View
    private val markerValue: TextView
    private val markerDate: TextView


    init {
        markerView = findViewById(R.id.markerLayout)
        markerValue = findViewById(R.id.markerValue)
        markerDate = findViewById(R.id.markerDate)
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val unitSystem = Utils.getUnitSystem(context)
        val value: Double = e?.y?.toDouble() ?: 0.0
        val formattedValue = ConversionUtils.df.format(value)

        Log.e("custommarker", "value: $value, formattedValue: $formattedValue")

        // The entry's x value is used as the index into dates, so x must be a whole position in
        // that list.
        val index = e?.x?.toInt() ?: 0

        // An out-of-range index gives null instead of throwing.
        val date = dates.getOrNull(index)
        val formattedDate = formatDate(date)

        Log.e("custommarker", "date: $date")

        markerValue.text = "$formattedValue $unitSystem"
        markerDate.text = formattedDate
        super.refreshContent(e, highlight)
    }

    /**
     * Shows the day and the abbreviated month in the device locale and zone, e.g. "05 Mar". A null
     * date passes a null instant to ofInstant.
     */
    private fun formatDate(date: Date?): String {
        return DateTimeFormatter.ofPattern("dd MMM", Locale.getDefault())
            .format(ZonedDateTime.ofInstant(date?.toInstant(), ZoneId.systemDefault()))
    }

    override fun getOffsetForDrawingAtPoint(xPos: Float, yPos: Float): MPPointF {
        // Centres the marker horizontally and places it fully above the touched point.
        return MPPointF.getInstance(-(width / 2f), -height.toFloat())
    }
}
