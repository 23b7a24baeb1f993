package com.brilenia.pumplog

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brilenia.pumplog.TestSupport.idleUntil
import com.brilenia.pumplog.TestSupport.insert
import com.brilenia.pumplog.TestSupport.launch
import com.brilenia.pumplog.TestSupport.layout
import com.brilenia.pumplog.TestSupport.navHost
import com.brilenia.pumplog.TestSupport.openTab
import com.brilenia.pumplog.TestSupport.rows
import com.brilenia.pumplog.TestSupport.stash
import com.brilenia.pumplog.TestSupport.stashes
import com.brilenia.pumplog.TestSupport.tapMenu
import com.brilenia.pumplog.TestSupport.text
import com.brilenia.pumplog.TestSupport.waitFor
import com.brilenia.pumplog.ui.main.MainActivity
import com.brilenia.pumplog.ui.stash.AddStashFragment
import com.brilenia.pumplog.ui.stash.EditStashFragment
import com.brilenia.pumplog.ui.stash.RemoveStashFragment
import com.brilenia.pumplog.ui.stash.StashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The Stash screen, each part run as a user runs it from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StashTest {
    @Before fun setUp() = TestSupport.reset()

    private fun texts(rows: List<View>, id: Int) = rows.map { text(it, id) }
    private fun shown(rows: List<View>, id: Int) = rows.map { it.findViewById<View>(id).visibility == View.VISIBLE }

    /** Picks 5 Mar 2024, 9:30 in the date and time dialogs (their buttons answer through the looper). */
    private fun pick(v: View, date: Int, time: Int) {
        v.findViewById<View>(date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2024, 2, 5) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The condition is always true, so this just runs the looper so the button's posted
        // listener fills in the field.
        idleUntil { true }
        v.findViewById<View>(time).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(9, 30) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { true }
    }

    /** Taps an item of the open appcompat popup menu (its list is the newest window). */
    private fun tapPopup(title: String) {
        // The popup is a separate window, the last one added.
        val root = WindowManagerGlobal.getInstance().windowViews.last()
        // Walks the view tree level by level until a level has no children, then takes the first
        // ListView.
        val list = generateSequence(listOf(root)) { l -> l.flatMap { v ->
            if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
        }.takeWhile { it.isNotEmpty() }.flatten().filterIsInstance<ListView>().first()
        // Matches the item by its toString, which is its title.
        val pos = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        list.performItemClick(null, pos, list.adapter.getItemId(pos))
    }

    /** Rows in the unit, freezer text, strike-through, one header a day, placeholder. */
    @Test
    fun listStash() {
        val activity = launch().get()
        openTab(activity, R.id.stashFragment)
        val screen = waitFor<StashFragment>(activity).requireView()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.empty_list).visibility)

        // Its ISO time of 09:00 sorts it above the -30 row of the same day. The list still shows
        // the stored time field, which is 08:00.
        insert(stash("2024-03-05", "120", "4.06", freezer = "1").copy(dateTimeIso = "2024-03-05T09:00:00"),
            stash("2024-03-05", "-30", "-1.01"),
            stash("2024-03-04", "90.5", "3.06", deep = "1", used = "1", note = "left"))
        val rows = TestSupport.stashRows(activity, 3)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.empty_list).visibility)
        assertEquals(listOf("120 ml", "-30 ml", "90.5 ml"), texts(rows, R.id.stash_amount))
        // freezer set reads Freezer, deep set reads Deep freezer, and neither set reads Not
        // specified.
        assertEquals(listOf("Freezer", "Not specified", "Deep freezer"), texts(rows, R.id.stash_bb_date))
        // Used rows and negative rows are struck through.
        assertEquals(listOf(false, true, true), shown(rows, R.id.divider_crossed_item))
        // Only the first row of each day gets a header.
        assertEquals(listOf(true, false, true), shown(rows, R.id.stash_date_label))
        assertEquals(listOf(false, false, true), shown(rows, R.id.stash_note))
        assertEquals("Tuesday, 05 Mar", text(rows[0], R.id.stash_date_label))
        assertEquals("05 Mar, 08:00", text(rows[0], R.id.stash_date))
    }

    /** Toolbar add -> amount, bags, freezer type, note, date and time -> stored in ml and oz. */
    @Test
    fun addStash() {
        insert(stash("2024-03-04", "10"), stash("2024-03-04", "20"), stash("2024-03-03", "30"))
        val activity = launch().get()
        openTab(activity, R.id.stashFragment)
        waitFor<StashFragment>(activity)
        tapMenu(activity, R.id.action_add)
        val v = waitFor<AddStashFragment>(activity).requireView()
        assertEquals("ml", text(v, R.id.amount_ml))
        v.findViewById<EditText>(R.id.add_amount).setText("150")
        v.findViewById<EditText>(R.id.add_bags).setText("2")
        v.findViewById<EditText>(R.id.add_note).setText("night")
        // Position 2 is the deep freezer: stored as freezer 0, deepFreezer 1.
        v.findViewById<Spinner>(R.id.freezerSpinner).setSelection(2)
        // The spinner reports its selection only on layout, so layout runs before saving.
        layout(activity)
        pick(v, R.id.add_date, R.id.add_time)
        assertEquals("05 Mar", text(v, R.id.add_date))
        v.findViewById<View>(R.id.add_stash_save).performClick()

        idleUntil { stashes().size == 4 }
        val s = stashes().last()
        // 150 / 29.5735 = 5.07 oz.
        assertEquals(listOf("2024-03-05", "09:30", "150", "5.07", "2", "night", "0", "1", "0"),
            listOf(s.date, s.time, s.amount_ml, s.amount_oz, s.bags, s.note, s.freezer, s.deepFreezer, s.markedAsUsed))
        // The seconds come from the moment of saving, so only the prefix is checked.
        assertTrue(s.dateTimeIso, s.dateTimeIso.startsWith("2024-03-05T09:30:"))
        val rows = TestSupport.stashRows(activity, 4)
        assertEquals("150 ml", text(rows[0], R.id.stash_amount))
        // Headers fall on 5 Mar, on the first of the two 4 Mar rows, and on 3 Mar.
        assertEquals(listOf(true, true, false, true), shown(rows, R.id.stash_date_label))
    }

    /** The remove screen stores the amount taken out as negative in both units. */
    @Test
    fun removeFromStash() {
        val activity = launch().get()
        openTab(activity, R.id.stashFragment)
        waitFor<StashFragment>(activity)
        navHost(activity).navController.navigate(R.id.removeStashFragment)
        val v = waitFor<RemoveStashFragment>(activity).requireView()
        v.findViewById<EditText>(R.id.add_amount).setText("120")
        v.findViewById<Spinner>(R.id.freezerSpinner).setSelection(1)
        layout(activity)
        v.findViewById<View>(R.id.add_stash_save).performClick()

        idleUntil { stashes().size == 1 }
        val s = stashes()[0]
        // Position 1 is the freezer. Remove stores 0 bags, and 120 ml becomes -4.06 oz.
        assertEquals(listOf("-120", "-4.06", "1", "0", "0"),
            listOf(s.amount_ml, s.amount_oz, s.freezer, s.deepFreezer, s.bags))
        assertEquals(listOf(true), shown(TestSupport.stashRows(activity, 1), R.id.divider_crossed_item))
    }

    /** Tap a row -> edit and save, mark as used (struck through), then delete it. */
    @Test
    fun editMarkUsedAndDeleteStash() {
        insert(stash("2024-03-05", "120", "4.06", freezer = "1", note = "a"))
        val activity = launch().get()
        openTab(activity, R.id.stashFragment)
        TestSupport.stashRows(activity, 1)[0].findViewById<View>(R.id.stash_item).performClick()
        var v = waitFor<EditStashFragment>(activity).requireView()
        // The stored amount loads asynchronously and is shown as a decimal.
        idleUntil { text(v, R.id.edit_amount) == "120.0" }
        layout(activity)
        assertEquals(listOf("1", "a", "08:00", "05 Mar", "ml"), listOf(R.id.edit_bags, R.id.edit_note,
            R.id.edit_time, R.id.edit_date, R.id.amount_ml).map { text(v, it) })
        assertEquals(1, v.findViewById<Spinner>(R.id.freezerSpinner).selectedItemPosition)
        val used = v.findViewById<CheckBox>(R.id.edit_checkbox_used)
        assertEquals(listOf(true, false), listOf(used.visibility == View.VISIBLE, used.isChecked))

        v.findViewById<EditText>(R.id.edit_amount).setText("200")
        v.findViewById<EditText>(R.id.edit_note).setText("b")
        used.performClick()
        // A date picker opened and cancelled leaves the stored date.
        v.findViewById<View>(R.id.edit_date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).cancel()
        v.findViewById<View>(R.id.edit_stash_save).performClick()
        idleUntil { stashes()[0].amount_ml == "200" }
        val s = stashes()[0]
        // 200 / 29.5735 = 6.76 oz. dateTimeIso is rebuilt to the minute, with no seconds.
        assertEquals(listOf("200", "6.76", "1", "0", "1", "b", "2024-03-05", "08:00", "2024-03-05T08:00"),
            listOf(s.amount_ml, s.amount_oz, s.freezer, s.deepFreezer, s.markedAsUsed, s.note, s.date, s.time, s.dateTimeIso))
        val row = TestSupport.stashRows(activity, 1)[0]
        assertEquals(listOf(true), shown(listOf(row), R.id.divider_crossed_item))

        row.findViewById<View>(R.id.stash_item).performClick()
        v = waitFor<EditStashFragment>(activity).requireView()
        idleUntil { text(v, R.id.edit_amount) == "200.0" }
        // Delete sits in the toolbar overflow popup and asks for confirmation in a dialog.
        activity.findViewById<View>(R.id.toolbar_more).performClick()
        tapPopup("Delete")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { stashes().isEmpty() }
        TestSupport.stashRows(activity, 0)
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.empty_list).visibility)
    }
}
