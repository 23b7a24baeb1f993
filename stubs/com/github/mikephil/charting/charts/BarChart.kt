package com.github.mikephil.charting.charts

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Stand-in for MPAndroidChart's BarChart (the library is not served here): a View that keeps the
 * BarData and settings it is given and draws one bar per entry in the visible x range (one slot
 * per x unit, heights scaled from the left axis minimum to the largest value, or to the left axis
 * maximum when one is set), the enabled y axes, the x labels, and the marker over a tapped bar. It
 * has no zoom, drag or animation.
 */
class BarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val description = Description()
    val legend = Legend()

    var data: BarData? = null
        set(value) {
            field = value
            highlighted = null
            invalidate()
        }

    var marker: MarkerView? = null

    private var visibleXRangeMaximum = Float.NaN
    private var lowestVisibleX = Float.NaN
    private var drawValueAboveBar = true
    private var drawGridBackground = false
    private var highlighted: BarEntry? = null

    private val density = resources.displayMetrics.density
    private val numberFormat = DecimalFormat("#.##")
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        strokeWidth = density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
    }

    fun setVisibleXRangeMaximum(maxXRange: Float) {
        visibleXRangeMaximum = maxXRange
        invalidate()
    }

    /** Scrolls so that xValue is the leftmost visible x position. */
    fun moveViewToX(xValue: Float) {
        lowestVisibleX = xValue
        invalidate()
    }

    fun setDrawValueAboveBar(enabled: Boolean) {
        drawValueAboveBar = enabled
    }

    /** This stand-in has no zoom gestures, so there is nothing to switch. */
    fun setPinchZoom(enabled: Boolean) {
    }

    fun setDrawGridBackground(enabled: Boolean) {
        drawGridBackground = enabled
    }

    private fun entries(): List<BarEntry> = data?.dataSets?.flatMap { it.entries }.orEmpty()

    /** The plot area and the x and y ranges shown in it. */
    private inner class Frame(entries: List<BarEntry>) {
        val yMin: Float
        val yMax: Float
        val start: Float
        val span: Float
        val left: Float
        val top: Float
        val right: Float
        val bottom: Float

        init {
            val minY = entries.minOf { it.y }
            val maxY = entries.maxOf { it.y }
            yMin = if (axisLeft.axisMinimum.isNaN()) min(0f, minY) else axisLeft.axisMinimum
            // No headroom is added here; the library's y axis by default leaves 10% space above
            // the largest value.
            val highest = if (axisLeft.axisMaximum.isNaN()) maxY else axisLeft.axisMaximum
            yMax = if (highest > yMin) highest else yMin + 1f

            val xMin = entries.minOf { it.x }
            val fullSpan = entries.maxOf { it.x } - xMin + 1f
            span = if (visibleXRangeMaximum > 0f) min(fullSpan, visibleXRangeMaximum) else fullSpan
            val wanted = if (lowestVisibleX.isNaN()) xMin else lowestVisibleX
            start = wanted.coerceIn(xMin, xMin + fullSpan - span)

            val gap = 4 * density
            val lineHeight = textPaint.fontSpacing
            val below = xAxis.isEnabled && xAxis.position == XAxis.XAxisPosition.BOTTOM
            val above = xAxis.isEnabled && xAxis.position == XAxis.XAxisPosition.TOP
            left = paddingLeft + labelWidth(axisLeft, gap)
            right = width - paddingRight - labelWidth(axisRight, gap)
            this.top = paddingTop + lineHeight / 2 + if (above) lineHeight + gap else 0f
            bottom = height - paddingBottom - if (below) lineHeight + gap else 0f
        }

        val slot: Float get() = (right - left) / span
        val isDrawable: Boolean get() = right > left && bottom > this.top

        fun px(x: Float) = left + (x - start + 0.5f) * slot
        fun py(y: Float) = bottom - (y.coerceIn(yMin, yMax) - yMin) / (yMax - yMin) * (bottom - top)
        fun isVisible(x: Float) = x >= start - 0.5f && x < start + span - 0.5f

        fun axisMin(axis: YAxis) = if (axis.axisMinimum.isNaN()) yMin else axis.axisMinimum
        fun axisMax(axis: YAxis) = if (axis.axisMaximum.isNaN()) yMax else axis.axisMaximum

        /** The label of the i-th of the Y_STEPS + 1 evenly spaced levels of axis, bottom first. */
        fun yLabel(axis: YAxis, i: Int): String =
            numberFormat.format(axisMin(axis) + (axisMax(axis) - axisMin(axis)) * i / Y_STEPS)

        private fun labelWidth(axis: YAxis, gap: Float): Float {
            if (!axis.isEnabled) return 0f
            val widest = (0..Y_STEPS).maxOf { textPaint.measureText(yLabel(axis, it)) }
            return widest + 2 * gap
        }
    }

    private fun frame(): Frame? {
        val entries = entries()
        if (entries.isEmpty()) return null
        return Frame(entries).takeIf { it.isDrawable }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no data this draws nothing, while the library writes its no-data text.
        val frame = frame() ?: return

        if (drawGridBackground) {
            barPaint.color = Color.rgb(240, 240, 240)
            canvas.drawRect(frame.left, frame.top, frame.right, frame.bottom, barPaint)
        }
        drawYAxis(canvas, frame, axisLeft, frame.left, Paint.Align.RIGHT)
        drawYAxis(canvas, frame, axisRight, frame.right, Paint.Align.LEFT)
        drawXAxis(canvas, frame)

        val halfBar = frame.slot * 0.4f
        val dataSets = data?.dataSets.orEmpty()
        for (dataSet in dataSets) {
            // Only the first gradient's start colour is used, as one flat fill; the library paints
            // each bar with a linear gradient.
            barPaint.color = dataSet.gradientColors.firstOrNull()?.startColor ?: DEFAULT_BAR_COLOR
            for (entry in dataSet.entries) {
                if (!frame.isVisible(entry.x)) continue
                val cx = frame.px(entry.x)
                val zero = frame.py(max(0f, frame.yMin))
                val value = frame.py(entry.y)
                canvas.drawRect(cx - halfBar, min(zero, value), cx + halfBar, max(zero, value), barPaint)
            }
        }
        drawValues(canvas, frame)
        drawMarker(canvas, frame)
    }

    private fun drawYAxis(canvas: Canvas, frame: Frame, axis: YAxis, lineX: Float, align: Paint.Align) {
        if (!axis.isEnabled) return
        val gap = 4 * density
        textPaint.color = axis.textColor
        textPaint.textAlign = align
        val textX = if (align == Paint.Align.RIGHT) lineX - gap else lineX + gap
        for (i in 0..Y_STEPS) {
            val y = frame.bottom - (frame.bottom - frame.top) * i / Y_STEPS
            if (axis.isDrawGridLinesEnabled) canvas.drawLine(frame.left, y, frame.right, y, linePaint)
            canvas.drawText(frame.yLabel(axis, i), textX, y + textPaint.textSize / 3, textPaint)
        }
        if (axis.isDrawAxisLineEnabled) canvas.drawLine(lineX, frame.top, lineX, frame.bottom, linePaint)
    }

    private fun drawXAxis(canvas: Canvas, frame: Frame) {
        if (!xAxis.isEnabled) return
        val granularity = if (xAxis.granularity > 0f) xAxis.granularity else 1f
        val step = ceil(frame.span / xAxis.labelCount.coerceAtLeast(1) / granularity) * granularity
        val textY = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) {
            frame.bottom + 4 * density + textPaint.textSize
        } else {
            frame.top - 4 * density
        }
        textPaint.color = xAxis.textColor
        textPaint.textAlign = Paint.Align.CENTER
        var x = ceil(frame.start / step) * step
        while (frame.isVisible(x)) {
            val px = frame.px(x)
            if (xAxis.isDrawGridLinesEnabled) canvas.drawLine(px, frame.top, px, frame.bottom, linePaint)
            val label = xAxis.valueFormatter?.getFormattedValue(x) ?: numberFormat.format(x)
            canvas.drawText(label, px, textY, textPaint)
            x += step
        }
    }

    private fun drawValues(canvas: Canvas, frame: Frame) {
        val barData = data ?: return
        textPaint.color = Color.BLACK
        textPaint.textAlign = Paint.Align.CENTER
        val savedSize = textPaint.textSize
        textPaint.textSize = barData.valueTextSize * density
        for (dataSet in barData.dataSets) {
            if (!dataSet.isDrawValuesEnabled) continue
            for (entry in dataSet.entries) {
                if (!frame.isVisible(entry.x)) continue
                val barTop = frame.py(entry.y)
                val y = if (drawValueAboveBar) barTop - 2 * density else barTop + textPaint.textSize
                canvas.drawText(numberFormat.format(entry.y), frame.px(entry.x), y, textPaint)
            }
        }
        textPaint.textSize = savedSize
    }

    private fun drawMarker(canvas: Canvas, frame: Frame) {
        val entry = highlighted ?: return
        val view = marker ?: return
        if (!frame.isVisible(entry.x)) return
        val px = frame.px(entry.x)
        val py = frame.py(entry.y)
        val offset = view.getOffsetForDrawingAtPoint(px, py)
        canvas.save()
        canvas.translate(px + offset.x, py + offset.y)
        view.draw(canvas)
        canvas.restore()
    }

    /** A tap highlights the nearest visible bar (refreshing the marker), or clears the highlight. */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A second tap on the highlighted bar keeps it highlighted here; the library clears the
        // highlight then.
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val frame = frame()
            val x = frame?.let { it.start - 0.5f + (event.x - it.left) / it.slot }
            val entry = if (frame == null || x == null) null else entries()
                .filter { frame.isVisible(it.x) && abs(it.x - x) <= 0.5f }
                .minByOrNull { abs(it.x - x) }
            highlighted = entry
            if (entry != null) marker?.refreshContent(entry, Highlight(entry.x, entry.y))
            invalidate()
            performClick()
        }
        return true
    }

    private companion object {
        const val Y_STEPS = 4
        val DEFAULT_BAR_COLOR = Color.rgb(96, 125, 139)
    }
}
