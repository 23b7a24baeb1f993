package com.brilenia.pumplog

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.brilenia.pumplog.TestSupport.context
import com.brilenia.pumplog.TestSupport.entry
import com.brilenia.pumplog.TestSupport.insert
import com.brilenia.pumplog.TestSupport.launch
import com.brilenia.pumplog.TestSupport.openTab
import com.brilenia.pumplog.TestSupport.prefs
import com.brilenia.pumplog.TestSupport.stash
import com.brilenia.pumplog.TestSupport.text
import com.brilenia.pumplog.TestSupport.waitFor
import com.brilenia.pumplog.ui.countdown.CountdownFragment
import com.brilenia.pumplog.ui.log.LogFragment
import com.brilenia.pumplog.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The Countdown screen, its input dialog and the last-pumping-day summary. */
@RunWith(RobolectricTestRunner::class)
class CountdownTest {
    @Before fun setUp() = TestSupport.reset()

    private val today = LocalDate.now()
    private val dmy = DateTimeFormatter.ofPattern("dd/MM/yyyy")
    /**
     * ISO text such as 2024-03-05, the form the stored rows use.
     */
    private fun day(daysAgo: Long) = today.minusDays(daysAgo).toString()
    private fun longDay(daysAhead: Long) =
        today.plusDays(daysAhead).format(DateTimeFormatter.ofPattern("dd MMMM", Locale.getDefault()))
    private val userInput get() = context.getSharedPreferences("USER_INPUT", Context.MODE_PRIVATE)

    /**
     * clear() drops every key not passed, so each call replaces the whole input. commit() writes
     * before the fragment reads it.
     */
    private fun input(vararg values: Pair<String, String>) = userInput.edit().clear()
        .apply { values.forEach { (k, v) -> putString(k, v) } }.commit()

    /** Opens the Countdown tab afresh, so the fragment reads the stored data again. */
    private fun countdown(activity: MainActivity): CountdownFragment {
        // Waiting for the Log fragment ensures the switch has finished before Countdown is opened
        // again.
        openTab(activity, R.id.logFragment); waitFor<LogFragment>(activity)
        openTab(activity, R.id.countdownFragment)
        return waitFor(activity)
    }

    private fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        // Idling runs the work the click posted, so dialogs and text are settled before asserting.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps an input row and returns the view of the dialog it opens. */
    private fun tapInput(f: CountdownFragment, id: Int, field: String): View {
        click(f.requireView(), id)
        // The tag must match the one the fragment gives the dialog: "Calc Fragment, " plus the
        // field name.
        return (f.childFragmentManager.findFragmentByTag("Calc Fragment, $field") as DialogFragment).requireView()
    }

    private fun rowVisibilities(dialog: View) = listOf(R.id.baby_drinks_row, R.id.feed_until_row, R.id.baby_birthday_row)
        .map { dialog.findViewById<View>(it).visibility }

    @Test
    fun dialogSubmitUpdatesScreenAndCancelStoresNothing() {
        val f = countdown(launch().get())
        val screen = f.requireView()

        var dialog = tapInput(f, R.id.baby_drinks_textview, "babyDrinksTv")
        // Order is drinks, feed-until, birthday, as in rowVisibilities.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rowVisibilities(dialog))
        assertEquals("ml", text(dialog, R.id.baby_drinks_input_ml))
        dialog.findViewById<EditText>(R.id.baby_drinks_input).setText("150")
        click(dialog, R.id.buttonSubmit)
        assertEquals("150", userInput.getString("babyDrinks", null))
        assertEquals("150", text(screen, R.id.baby_drinks_textview))

        val birthday = today.minusMonths(2)
        dialog = tapInput(f, R.id.baby_birthday_textview, "babyBdayTv")
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), rowVisibilities(dialog))
        click(dialog, R.id.baby_birthday_input)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, hence the minus one.
        picker.updateDate(birthday.year, birthday.monthValue - 1, birthday.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idle so the date callback fills the input before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(birthday.format(dmy), text(dialog, R.id.baby_birthday_input))
        click(dialog, R.id.buttonSubmit)
        assertEquals(birthday.format(dmy), userInput.getString("babyBirthday", null))
        assertEquals(birthday.format(dmy), text(screen, R.id.baby_birthday_textview))

        dialog = tapInput(f, R.id.feed_until_textview, "feedUntilTv")
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rowVisibilities(dialog))
        dialog.findViewById<EditText>(R.id.feed_until_input).setText("12")
        click(dialog, R.id.buttonCancel)
        assertFalse(userInput.contains("feedUntil"))
        assertEquals("", text(screen, R.id.feed_until_textview))
        // Cancel also dismisses the dialog.
        assertNull(f.childFragmentManager.findFragmentByTag("Calc Fragment, feedUntilTv"))
    }

    @Test
    fun summaryFromStoredEntriesStashAndInputs() {
        // The 4000 ml entry from 7 days ago lies outside the counted days. Only 300 + 200 + 400 =
        // 900 over 2 days counts.
        insert(entry(day(0), "08:00", "150", "150", "300"), entry(day(0), "14:00", "100", "100", "200"),
            entry(day(6), "09:00", "200", "200", "400"), entry(day(7), "09:00", "2000", "2000", "4000"))
        // Stash total is 250 - 150 = 100.
        insert(stash(day(3), "250"), stash(day(1), "-150"))
        // Feeding ends in 21-24 days (month lengths vary). Average 900 / 2 days = 450, intake 50, so
        // the stash of 100 grows 400 a day and covers the rest from the 3rd day on anywhere in that span.
        input("babyDrinks" to "50", "feedUntil" to "6", "babyBirthday" to today.plusDays(24).minusMonths(6).format(dmy))
        val view = countdown(launch().get()).requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.table2).visibility)
        assertEquals("450 ml", text(view, R.id.display_supply))
        assertEquals("100 ml", text(view, R.id.display_stash))
        assertEquals("3 pumping days left", text(view, R.id.summary_days_left_textview))
        val summary = text(view, R.id.summary_textview)
        // 100 + 3 days × 400 = 1300.
        assertEquals("Your last pumping day is ${longDay(3)}, when your stash reaches 1300 ml.", summary.substringBefore(" Your baby"))
    }

    @Test
    fun summaryBranches() {
        val activity = launch().get()
        // Nothing entered: not enough data, the table hidden, the birthday shown as today.
        var view = countdown(activity).requireView()
        assertEquals(context.getString(R.string.not_enough_data), text(view, R.id.summary_textview))
        assertEquals(View.GONE, view.findViewById<View>(R.id.summary_days_left_textview).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.table2).visibility)
        assertEquals(today.format(dmy), text(view, R.id.baby_birthday_textview))

        // Feeding ends today (2 days counted) and intake exceeds supply: the loop runs out, one day past.
        insert(entry(day(1), "08:00", "150", "150", "300", totalOz = "10"))
        // Supply is the single 300 ml day. Need is 400 × 2 days = 800. Stash is 0 + 2 × (300 -
        // 400) = -200.
        input("babyDrinks" to "400", "feedUntil" to "0", "babyBirthday" to today.format(dmy))
        view = countdown(activity).requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.table2).visibility)
        assertEquals("3 pumping days left", text(view, R.id.summary_days_left_textview))
        assertEquals("Your last pumping day is ${longDay(3)}, when your stash reaches -200 ml. Your baby needs " +
            "800 ml in total to drink breast milk until 0 months.", text(view, R.id.summary_textview))

        // The stash covers a month of 100 a day: done.
        insert(stash(day(1), "5000", "169"))
        // input() clears the birthday, so it counts from today again.
        input("babyDrinks" to "100", "feedUntil" to "1")
        view = countdown(activity).requireView()
        assertEquals("300 ml", text(view, R.id.display_supply))
        assertEquals(View.GONE, view.findViewById<View>(R.id.summary_days_left_textview).visibility)
        assertEquals("You're done! Your stash of 5000 ml covers feeding until 1 months.", text(view, R.id.summary_textview))

        // Ounces read the oz columns.
        prefs("UNIT_SYSTEM" to "IMPERIAL")
        input("babyDrinks" to "1", "feedUntil" to "1")
        view = countdown(activity).requireView()
        assertEquals("oz", text(view, R.id.baby_drinks_ml))
        assertEquals("10 oz", text(view, R.id.display_supply))
        assertEquals("169 oz", text(view, R.id.display_stash))
        assertEquals("You're done! Your stash of 169 oz covers feeding until 1 months.", text(view, R.id.summary_textview))
    }
}
