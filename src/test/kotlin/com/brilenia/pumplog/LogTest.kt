package com.brilenia.pumplog

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brilenia.pumplog.TestSupport.entries
import com.brilenia.pumplog.TestSupport.entry
import com.brilenia.pumplog.TestSupport.idleUntil
import com.brilenia.pumplog.TestSupport.insert
import com.brilenia.pumplog.TestSupport.launch
import com.brilenia.pumplog.TestSupport.openTab
import com.brilenia.pumplog.TestSupport.prefs
import com.brilenia.pumplog.TestSupport.rows
import com.brilenia.pumplog.TestSupport.stashes
import com.brilenia.pumplog.TestSupport.tapMenu
import com.brilenia.pumplog.TestSupport.text
import com.brilenia.pumplog.TestSupport.waitFor
import com.brilenia.pumplog.ui.log.AddEntryFragment
import com.brilenia.pumplog.ui.log.EditEntryFragment
import com.brilenia.pumplog.ui.log.LogFragment
import com.brilenia.pumplog.ui.main.MainActivity
import com.brilenia.pumplog.ui.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Log screen, run from MainActivity as a user runs it. */
@RunWith(RobolectricTestRunner::class)
class LogTest {
    @Before fun setUp() = TestSupport.reset()

    /**
     * Fetched anew each time, since switching tabs may give a new fragment.
     */
    private fun list(activity: MainActivity) =
        waitFor<LogFragment>(activity).requireView().findViewById<RecyclerView>(R.id.log_recycler_view)

    private fun rowsWhen(activity: MainActivity, count: Int): List<View> {
        // Rows load after launch, so the test waits for the count rather than idling once.
        idleUntil { rows(list(activity)).size == count }
        return rows(list(activity))
    }

    private fun type(f: Fragment, id: Int, value: String) =
        f.requireView().findViewById<TextView>(id).setText(value)

    private fun click(f: Fragment, id: Int) = f.requireView().findViewById<View>(id).performClick()

    private fun shown(row: View, id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE

    /** Date, time, duration, total, period label, note and header (or "-" when hidden) of a row. */
    private fun describe(row: View) = listOf(R.id.entry_date_time, R.id.entry_duration, R.id.entry_total)
        .map { text(row, it) } + listOf(R.id.period_label, R.id.entry_note, R.id.entryDateLabel)
        .map { if (shown(row, it)) text(row, it) else "-" }

    @Test
    fun listShowsEntriesInChosenOrderWithDayHeaders() {
        // Only the first entry sets duration, note and period; the others show the default 10 min.
        insert(entry("2024-03-05", "09:05", "120", "0", "120", "4.06", "15", "morning", "1"),
            entry("2024-03-05", "14:30", "80", "0", "80", "2.71"),
            entry("2024-03-06", "07:00", "100", "0", "100", "3.38"))
        val activity = launch().get()
        val desc = rowsWhen(activity, 3).map(::describe)
        // Default order is newest first. A header shows on a day's first row only, so 05 Mar's
        // header sits on 14:30.
        assertEquals(listOf(
            listOf("06 Mar, 07:00", "10 min", "100 ml", "-", "-", "Wednesday, 06 Mar"),
            listOf("05 Mar, 14:30", "10 min", "80 ml", "-", "-", "Tuesday, 05 Mar"),
            listOf("05 Mar, 09:05", "15 min", "120 ml", "Period", "morning", "-")), desc)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_list).visibility)

        prefs("SORTING" to "ASCENDING", "UNIT_SYSTEM" to "IMPERIAL", "TIME_SYSTEM" to "TWELVEHOUR")
        // Prefs change while another tab is open; returning to Log makes it read them again.
        openTab(activity, R.id.settingsFragment); waitFor<SettingsFragment>(activity)
        openTab(activity, R.id.logFragment)
        val asc = rowsWhen(activity, 3).map(::describe)
        assertEquals(listOf(
            listOf("05 Mar, 09:05 AM", "15 min", "4.06 oz", "Period", "morning", "Tuesday, 05 Mar"),
            listOf("05 Mar, 02:30 PM", "10 min", "2.71 oz", "-", "-", "-"),
            listOf("06 Mar, 07:00 AM", "10 min", "3.38 oz", "-", "-", "Wednesday, 06 Mar")), asc)
    }

    @Test
    fun addEntryStoresBothUnitsAndTheStash() {
        insert(entry("2024-11-21", "10:00", "50", "0", "50"), entry("2024-11-20", "22:40", "50", "0", "50"),
            entry("2024-11-20", "06:15", "50", "0", "50"))
        val activity = launch().get()
        tapMenu(activity, R.id.action_add)
        var add: Fragment = waitFor<AddEntryFragment>(activity)
        type(add, R.id.add_left, "60"); type(add, R.id.add_right, "40.5")
        click(add, R.id.add_to_stash_switch); click(add, R.id.add_checkbox_deepFreezer)
        click(add, R.id.add_entry_save)
        // Saving writes both an entry and a stash row; the test waits for both.
        idleUntil { entries().size == 4 && stashes().size == 1 }
        val e = entries().maxByOrNull { it.id }!!
        // 60 + 40.5 = 100.5 ml; 2.03 + 1.37 = 3.40 oz, shown as "3.4". Empty duration is stored as
        // "0".
        assertEquals(listOf("0", "60", "40.5", "100.5", "2.03", "1.37", "3.4", "0", "1"), listOf(e.duration,
            e.left_ml, e.right_ml, e.total_ml, e.left_oz, e.right_oz, e.total_oz, e.period, e.addToStash))
        assertEquals(e.date, e.dateTimeIso.take(10))
        assertTrue(e.time.matches(Regex("\\d\\d:\\d\\d")))
        val s = stashes()[0]
        // The stash copies the entry's amounts, date and time. The deep freezer box sets
        // deepFreezer, not freezer.
        assertEquals(listOf("100.5", "3.4", "0", "1", "0", e.date, e.time),
            listOf(s.amount_ml, s.amount_oz, s.freezer, s.deepFreezer, s.markedAsUsed, s.date, s.time))
        // The new row of today, 21 Nov and the first of 20 Nov's two rows each carry a header.
        assertEquals(listOf(true, true, true, false), rowsWhen(activity, 4).map { shown(it, R.id.entryDateLabel) })

        prefs("UNIT_SYSTEM" to "IMPERIAL", "INPUT_PREFERENCE" to "TOTAL", "TIME_SYSTEM" to "TWELVEHOUR")
        tapMenu(activity, R.id.action_add)
        add = waitFor<AddEntryFragment>(activity)
        type(add, R.id.add_total, "4"); type(add, R.id.add_duration, "12"); type(add, R.id.add_note, "n")
        click(add, R.id.add_checkbox_period); click(add, R.id.add_entry_save)
        idleUntil { entries().size == 5 }
        val o = entries().maxByOrNull { it.id }!!
        // A total in oz mode is stored as left only: 4 oz is 118.29 ml, and the right side is
        // zero.
        assertEquals(listOf("12", "118.29", "0", "118.29", "4", "0", "4", "n", "1", "0"), listOf(o.duration,
            o.left_ml, o.right_ml, o.total_ml, o.left_oz, o.right_oz, o.total_oz, o.note, o.period, o.addToStash))
        // Time is stored in 24-hour form even under the 12-hour system.
        assertTrue(o.time.matches(Regex("\\d\\d:\\d\\d")))
        // The stash switch was not set, so no stash row is added.
        assertEquals(1, stashes().size)
        // One header a day, on its first row, once the list holding both adds is shown.
        assertEquals(listOf(true, false, true, true, false), rowsWhen(activity, 5).map { shown(it, R.id.entryDateLabel) })
    }

    @Test
    fun editEntryLoadsAndSavesIn12HourTime() {
        insert(entry("2024-03-05", "14:30", "60", "40.5", "100.5", "3.4", "15", "old", "1"))
        prefs("TIME_SYSTEM" to "TWELVEHOUR")
        val activity = launch().get()
        rowsWhen(activity, 1)[0].findViewById<View>(R.id.entry_item).performClick()
        val edit = waitFor<EditEntryFragment>(activity)
        idleUntil { text(edit.requireView(), R.id.edit_time).isNotEmpty() }
        val loaded = listOf(R.id.edit_time, R.id.edit_date, R.id.edit_duration, R.id.edit_left,
            R.id.edit_right, R.id.edit_note).map { text(edit.requireView(), it) }
        // The 12-hour field shows the hour unpadded, unlike the list.
        assertEquals(listOf("2:30 PM", "05 Mar", "15", "60", "40.5", "old"), loaded)
        assertTrue(edit.requireView().findViewById<CompoundButton>(R.id.edit_checkbox_period).isChecked)

        // The cleared right side is saved as zero.
        type(edit, R.id.edit_left, "70"); type(edit, R.id.edit_right, ""); type(edit, R.id.edit_note, "new")
        click(edit, R.id.edit_entry_save)
        idleUntil { entries()[0].note == "new" }
        val e = entries().single()
        // Time is written back in 24-hour form; dateTimeIso joins date and time with T. 70 ml is
        // 2.37 oz.
        assertEquals(listOf("14:30", "2024-03-05", "2024-03-05T14:30", "15", "70", "2.37", "0", "0", "70", "2.37", "1"),
            listOf(e.time, e.date, e.dateTimeIso, e.duration, e.left_ml, e.left_oz, e.right_ml, e.right_oz,
                e.total_ml, e.total_oz, e.period))
        idleUntil { text(rows(list(activity))[0], R.id.entry_total) == "70 ml" }
    }

    /** An amount typed with a decimal comma, as a comma locale shows it, is read as a point. */
    @Test
    fun editEntryReadsADecimalComma() {
        prefs("UNIT_SYSTEM" to "IMPERIAL")
        insert(entry("2024-03-05", "14:30", "60", "40", "100"))
        val activity = launch().get()
        rowsWhen(activity, 1)[0].findViewById<View>(R.id.entry_item).performClick()
        val edit = waitFor<EditEntryFragment>(activity)
        idleUntil { text(edit.requireView(), R.id.edit_time).isNotEmpty() }
        // In oz mode, "2,5" is read as 2.5 oz, which is 73.9 ml, giving 74. 1 oz gives 30 ml.
        // Totals are 104 ml and 3.5 oz.
        type(edit, R.id.edit_left, "2,5"); type(edit, R.id.edit_right, "1")
        click(edit, R.id.edit_entry_save)
        idleUntil { entries()[0].total_ml != "100" }
        val e = entries().single()
        assertEquals(listOf("74", "2.5", "30", "1", "104", "3.5"),
            listOf(e.left_ml, e.left_oz, e.right_ml, e.right_oz, e.total_ml, e.total_oz))
    }

    @Test
    fun deleteEntryFromTheMoreMenu() {
        insert(entry("2024-03-05", "14:30", "60", "0", "60"))
        val activity = launch().get()
        rowsWhen(activity, 1)[0].findViewById<View>(R.id.entry_item).performClick()
        val edit = waitFor<EditEntryFragment>(activity)
        idleUntil { text(edit.requireView(), R.id.edit_time).isNotEmpty() }
        activity.findViewById<ImageButton>(R.id.toolbar_more).performClick()
        // The popup opens asynchronously; its list is searched for in its content view.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow != null }
        val menu = findList(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        idleUntil { menu.childCount == 1 }
        assertEquals(listOf("Delete"), TestSupport.visibleTexts(menu.getChildAt(0)))
        menu.performItemClick(menu.getChildAt(0), 0, 0)
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { entries().isEmpty() }
        rowsWhen(activity, 0)
        // The empty-list view shows once no rows remain.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_list).visibility)
    }

    private fun findList(v: View): ListView? = when (v) {
        is ListView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }
}
