package com.brilenia.pumplog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilenia.pumplog.TestSupport.context
import com.brilenia.pumplog.TestSupport.entry
import com.brilenia.pumplog.TestSupport.idleUntil
import com.brilenia.pumplog.TestSupport.insert
import com.brilenia.pumplog.TestSupport.launch
import com.brilenia.pumplog.TestSupport.prefs
import com.brilenia.pumplog.TestSupport.rows
import com.brilenia.pumplog.TestSupport.waitFor
import com.brilenia.pumplog.ui.log.LogFragment
import com.brilenia.pumplog.utils.ConversionUtils
import com.brilenia.pumplog.utils.ConversionUtils.Quadruple
import com.brilenia.pumplog.utils.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.ParseException
import java.time.LocalDate

/** The rules the Log screen rests on: unit conversions, 12/24-hour times and the day headers. */
@RunWith(RobolectricTestRunner::class)
class LogRulesTest {
    @Before fun setUp() = TestSupport.reset()

    @Test
    fun addEntryConversions() {
        // The typed value's unit names the direction; at most two decimals, no trailing zeros.
        assertEquals("3.38", ConversionUtils.formatValue(100f, "ml"))
        // 100.5 ml is 3.398 oz, which rounds to 3.40 and drops the trailing zero.
        assertEquals("3.4", ConversionUtils.formatValue(100.5f, "ml"))
        // 4 × 29.5735 = 118.294, which rounds to 118.29.
        assertEquals("118.29", ConversionUtils.formatValue(4f, "oz"))
        assertEquals("0", ConversionUtils.formatValue(0f, "oz"))
        assertEquals("3.38", ConversionUtils.convertMlToOz(100f))
        // This call keeps two decimals with trailing zeros, unlike formatValue.
        assertEquals("1.00", ConversionUtils.convertMlToOz(29.5735f))
        // Whole millilitres only: 118.29 becomes 118.
        assertEquals(118, ConversionUtils.convertOzToMl(4f))
    }

    @Test
    fun editEntryAmountsAndTotals() {
        // Separate input: (leftMl, leftOz, rightMl, rightOz); an empty side is zero.
        assertEquals(Quadruple("0", "0", "0", "0"), ConversionUtils.convertAndAssignValueForEditEntry("", "", "ml"))
        assertEquals(Quadruple("0", "0", "50", "1.69"), ConversionUtils.convertAndAssignValueForEditEntry("", "50", "ml"))
        assertEquals(Quadruple("30", "1.01", "0", "0"), ConversionUtils.convertAndAssignValueForEditEntry("30", "", "ml"))
        // 40.5 ml rounds to 41; 60 ml is 2.03 oz.
        assertEquals(Quadruple("60", "2.03", "41", "1.37"), ConversionUtils.convertAndAssignValueForEditEntry("60", "40.5", "ml"))
        // 2 oz is 59.15 ml, giving 59; 1.5 oz is 44.36 ml, giving 44.
        assertEquals(Quadruple("59", "2", "44", "1.5"), ConversionUtils.convertAndAssignValueForEditEntry("2", "1.5", "oz"))
        assertEquals(Quadruple("0", "0", "59", "2"), ConversionUtils.convertAndAssignValueForEditEntry("", "2", "oz"))
        // Only empty text counts as zero; other non-numbers throw.
        assertThrows(NumberFormatException::class.java) {
            ConversionUtils.convertAndAssignValueForEditEntry("x", "1", "ml")
        }
        // Total input: (ml, oz); oz typed in oz mode is kept as the float's text.
        assertEquals("0" to "0", ConversionUtils.convertAndAssignValueForTotalEditEntry("", "ml"))
        assertEquals("100" to "3.38", ConversionUtils.convertAndAssignValueForTotalEditEntry("100", "ml"))
        // The text is not trimmed here, so "4.0" is stored, not "4".
        assertEquals("118" to "4.0", ConversionUtils.convertAndAssignValueForTotalEditEntry("4", "oz"))
        // Totals add each unit on its own: whole ml, oz at most two decimals.
        assertEquals("120" to "4.05", ConversionUtils.calculateTotal("60.4", "2.04", "59.3", "2.01"))
        assertEquals("118" to "4", ConversionUtils.calculateTotal("118", "4.0", "0", "0"))
        // Unlike the convert functions, empty text throws here.
        assertThrows(NumberFormatException::class.java) { ConversionUtils.calculateTotal("", "0", "0", "0") }
    }

    @Test
    fun timesIn24And12HourSystems() {
        // 24-hour system (the default): stored text goes both ways unchanged, the list pads it.
        assertEquals("24H", TimeUtils.getTimeSystem(context))
        assertEquals("14:30", TimeUtils.convertTo24HourFormat(context, "14:30"))
        assertEquals("14:30", TimeUtils.convertTo12HourFormat(context, "14:30"))
        assertEquals("09:05", TimeUtils.displayTimeInCorrectFormat(context, "9:5"))

        // Any other value is the 12-hour system.
        prefs("TIME_SYSTEM" to "TWELVEHOUR")
        assertEquals("12H", TimeUtils.getTimeSystem(context))
        assertEquals("13:05", TimeUtils.convertTo24HourFormat(context, "1:05 PM"))
        assertEquals("00:15", TimeUtils.convertTo24HourFormat(context, "12:15 AM"))
        assertEquals("1:05 PM", TimeUtils.convertTo12HourFormat(context, "13:05"))
        assertEquals("12:15 AM", TimeUtils.convertTo12HourFormat(context, "00:15"))
        // The display pads the hour to two digits; convertTo12HourFormat does not.
        assertEquals("01:05 PM", TimeUtils.displayTimeInCorrectFormat(context, "13:05"))
        // 12-hour parsing needs an AM/PM marker, so 24-hour text fails.
        assertThrows(ParseException::class.java) { TimeUtils.convertTo24HourFormat(context, "13:05") }
    }

    /** One header per day, also for days that are only loaded when the list scrolls past a page. */
    @Test
    fun dayHeaderOnFirstRowOfEachDayPastTheFirstPages() {
        val first = LocalDate.of(2024, 1, 1)
        // 70 days, each with one row, plus a second row on the last day gives 71 rows.
        insert(*(0 until 70).map { entry(first.plusDays(it.toLong()).toString(), "08:00", "10", "0", "10") }
            .plus(entry(first.plusDays(69).toString(), "20:00", "10", "0", "10")).toTypedArray())
        // Ascending order puts the extra 20:00 row last, after its day's header row.
        prefs("SORTING" to "ASCENDING")
        val activity = launch().get()
        val list = waitFor<LogFragment>(activity).requireView().findViewById<RecyclerView>(R.id.log_recycler_view)
        idleUntil { rows(list).size == 71 }
        val headers = rows(list).map { it.findViewById<View>(R.id.entryDateLabel).visibility == View.VISIBLE }
        assertEquals(List(70) { true } + false, headers)
    }
}
