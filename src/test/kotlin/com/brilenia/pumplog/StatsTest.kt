package com.brilenia.pumplog

import android.view.MotionEvent
import android.view.View
import com.brilenia.pumplog.TestSupport.entry
import com.brilenia.pumplog.TestSupport.insert
import com.brilenia.pumplog.TestSupport.launch
import com.brilenia.pumplog.TestSupport.openTab
import com.brilenia.pumplog.TestSupport.prefs
import com.brilenia.pumplog.TestSupport.text
import com.brilenia.pumplog.TestSupport.waitFor
import com.brilenia.pumplog.ui.log.LogFragment
import com.brilenia.pumplog.ui.main.MainActivity
import com.brilenia.pumplog.ui.stats.StatsFragment
import com.github.mikephil.charting.charts.BarChart
import com.qonversion.android.sdk.Qonversion
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The Stats screen's chart, marker, totals table and Premium range buttons. */
@RunWith(RobolectricTestRunner::class)
class StatsTest {
    @Before fun setUp() = TestSupport.reset()

    private val today = LocalDate.now()
    /**
     * LocalDate.toString gives yyyy-MM-dd, the form entry() expects; day(0) is today.
     */
    private fun day(daysAgo: Long) = today.minusDays(daysAgo).toString()

    /** Opens the Stats tab afresh, so the fragment reads the stored data and preferences again. */
    private fun stats(activity: MainActivity): View {
        // Going to the Log tab and waiting for it first means the Stats fragment is built again on
        // return.
        openTab(activity, R.id.logFragment); waitFor<LogFragment>(activity)
        openTab(activity, R.id.statsFragment)
        return waitFor<StatsFragment>(activity).requireView()
    }

    /**
     * single() fails if the chart holds other than one data set, and data!! fails when no data was
     * set.
     */
    private fun bars(view: View) =
        view.findViewById<BarChart>(R.id.bar_chart).data!!.dataSets.single().entries.map { it.y }

    private fun totals(view: View) = listOf(R.id.summary_total_duration, R.id.summary_total_left,
        R.id.summary_total_right, R.id.summary_total_total).map { text(view, it) }

    private fun visibility(view: View, id: Int) = view.findViewById<View>(id).visibility

    @Test
    fun chartMarkerAndTotals() {
        insert(entry(day(0), "08:00", "100", "150", "250", duration = "20"),
            entry(day(0), "12:00", "50", "50", "100", duration = "25"),
            entry(day(1), "08:00", "70", "80", "150", duration = "30"),
            entry(day(29), "08:00", "40", "40", "80"), entry(day(30), "08:00", "250", "250", "500"))
        val view = stats(launch().get())
        val bars = bars(view)
        assertEquals(30, bars.size)
        // Bars run oldest first, so index 29 - daysAgo: day 29 is bars[0] and today is bars[29] =
        // 250 + 100. Day 30 falls outside the 30 bars, so the bars sum to 580, not 1080.
        assertEquals(listOf(80f, 150f, 350f), listOf(bars[0], bars[28], bars[29]))
        assertEquals(580f, bars.sum())

        // A tap at the chart's right edge hits today's bar, the last one.
        val chart = view.findViewById<BarChart>(R.id.bar_chart)
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, chart.width - 2f, chart.height / 2f, 0))
        assertEquals("350 ml", text(chart.marker!!, R.id.markerValue))
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd MMM", Locale.getDefault())),
            text(chart.marker!!, R.id.markerDate))

        // reset() revokes all entitlements, so an unpaid user sees no range buttons.
        assertEquals(listOf(View.GONE, View.VISIBLE),
            listOf(visibility(view, R.id.chart_buttons), visibility(view, R.id.left_row)))
        // The table counts all five entries, day 30 too. Left is 100+50+70+40+250 = 510. Durations
        // are 20+25+30+10+10 = 95 min. Total is 1080 ml, shown as 1.08 l.
        assertEquals(listOf("5 sessions - 1 h 35 min", "510 ml", "570 ml", "1.08 l"), totals(view))
    }

    @Test
    fun premiumShowsRangeButtonsAndSixtyDays() {
        // Granted before launch, so the fragment sees Premium when it is created.
        Qonversion.shared.grantEntitlementForTest("Premium")
        insert(entry(day(59), "08:00", "30", "30", "60"))
        val view = stats(launch().get())
        assertEquals(View.VISIBLE, visibility(view, R.id.chart_buttons))
        view.findViewById<View>(R.id.last_60_days_button).performClick()
        val bars = bars(view)
        assertEquals(60, bars.size)
        assertEquals(60f, bars[0])
    }

    @Test
    fun durationAndUnitFormatting() {
        val activity = launch().get()
        assertEquals(listOf("0 sessions - 0 min", "0 ml", "0 ml", "0 ml"), totals(stats(activity)))

        insert(entry(day(2), "08:00", "400", "599", "999", totalOz = "12.5", duration = "45"))
        // One entry gives the singular "session"; totalOz plays no part while the units are
        // metric.
        assertEquals(listOf("1 session - 45 min", "400 ml", "599 ml", "999 ml"), totals(stats(activity)))

        // 1500 minutes; 1000 ml and more are shown in litres.
        insert(entry(day(3), "08:00", "850", "401", "1251", totalOz = "20", duration = "1455"))
        // 45 + 1455 = 1500 min = 1440 + 60, so 1 d 1 h 0 min. Left 400+850 = 1250 ml, right
        // 599+401 = 1000 ml, total 2250 ml.
        assertEquals(listOf("2 sessions - 1 d 1 h 0 min", "1.25 l", "1 l", "2.25 l"), totals(stats(activity)))

        // Ounces from the oz columns, in the table and the chart; total input hides left and right.
        prefs("UNIT_SYSTEM" to "IMPERIAL", "INPUT_PREFERENCE" to "TOTAL")
        // Preferences are written first; reopening the tab makes the fragment read them.
        val view = stats(activity)
        assertEquals(listOf(View.GONE, View.GONE),
            listOf(visibility(view, R.id.left_row), visibility(view, R.id.right_row)))
        assertEquals("32.5 oz", text(view, R.id.summary_total_total))
        // Day 3 is bars[26] and day 2 is bars[27], taken from the totalOz values 20 and 12.5;
        // their sum gives 32.5 oz.
        assertEquals(listOf(20f, 12.5f), bars(view).subList(26, 28))
    }
}
