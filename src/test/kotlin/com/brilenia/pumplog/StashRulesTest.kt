package com.brilenia.pumplog

import android.graphics.Typeface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brilenia.pumplog.TestSupport.context
import com.brilenia.pumplog.TestSupport.idleUntil
import com.brilenia.pumplog.TestSupport.insert
import com.brilenia.pumplog.TestSupport.launch
import com.brilenia.pumplog.TestSupport.navHost
import com.brilenia.pumplog.TestSupport.openTab
import com.brilenia.pumplog.TestSupport.prefs
import com.brilenia.pumplog.TestSupport.stash
import com.brilenia.pumplog.TestSupport.stashes
import com.brilenia.pumplog.TestSupport.tapMenu
import com.brilenia.pumplog.TestSupport.text
import com.brilenia.pumplog.TestSupport.waitFor
import com.brilenia.pumplog.data.db.StashDB
import com.brilenia.pumplog.ui.main.MainActivity
import com.brilenia.pumplog.ui.stash.AddStashFragment
import com.brilenia.pumplog.ui.stash.EditStashFragment
import com.brilenia.pumplog.ui.stash.RemoveStashFragment
import com.brilenia.pumplog.ui.stash.StashFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** The rules the Stash screen rests on: stash totals, list display rules, and the unit branches. */
@RunWith(RobolectricTestRunner::class)
class StashRulesTest {
    @Before fun setUp() = TestSupport.reset()

    /** Saves one add (R.id.action_add) or remove (R.id.removeStashFragment) with the amount typed. */
    private fun save(a: MainActivity, route: Int, amount: String) {
        // Add is reached through the toolbar item; remove is reached by navigating straight to its
        // destination.
        if (route == R.id.action_add) tapMenu(a, route) else navHost(a).navController.navigate(route)
        val v = if (route == R.id.action_add) waitFor<AddStashFragment>(a).requireView()
            else waitFor<RemoveStashFragment>(a).requireView()
        v.findViewById<EditText>(R.id.add_amount).setText(amount)
        // Saving is asynchronous, so the wait is on the row count going up by one and then on the
        // return to the list.
        val before = stashes().size
        v.findViewById<View>(R.id.add_stash_save).performClick()
        idleUntil { stashes().size == before + 1 }
        waitFor<StashFragment>(a)
    }

    /**
     * Pairs of (ml, oz) in the order the rows are stored.
     */
    private fun amounts() = stashes().map { it.amount_ml to it.amount_oz }

    /** Countdown's total stash counts rows not marked as used, negatives subtracting; per-freezer sums. */
    @Test
    fun stashTotals() {
        val dao = StashDB.getInstance(context).stashDao()
        // An empty table sums to 0 in both units.
        assertEquals(listOf(0f, 0f), listOf(dao.getTotalSumMl(), dao.getTotalSumOz()))
        // The ml total is 100 + (-30) = 70. The used 50 row is left out, and "abc" adds nothing.
        // The oz total is 3.38 - 1.01 = 2.37.
        insert(stash("2024-03-05", "100", "3.38", freezer = "1"),
            stash("2024-03-05", "50", "1.69", deep = "1", used = "1"),
            stash("2024-03-06", "-30", "-1.01", freezer = "1", deep = "1"),
            stash("2024-03-06", "abc", "x"))
        assertEquals(70f, dao.getTotalSumMl(), 0.001f)
        assertEquals(2.37f, dao.getTotalSumOz(), 0.001f)
        // The freezer sums ignore the used flag. Freezer is 100 + (-30) = 70; deep freezer is 50 +
        // (-30) = 20, and in oz 1.69 - 1.01 = 0.68. The bag total counts all four rows.
        assertEquals(listOf(70f, 20f), listOf(dao.getTotalFreezerMl(), dao.getTotalDeepFreezerMl()))
        assertEquals(0.68f, dao.getTotalDeepFreezerOz(), 0.001f)
        assertEquals(4f, dao.getTotalBags())
    }

    /** Ounces, 12-hour time, ascending order; both flags set reads "Not specified"; struck rows are italic. */
    @Test
    fun listRules() {
        prefs("UNIT_SYSTEM" to "IMPERIAL", "TIME_SYSTEM" to "TWELVEHOUR", "SORTING" to "ASCENDING")
        insert(stash("2024-03-06", "-30", "-1.01", used = "1"),
            stash("2024-03-05", "100", "3.38", freezer = "1", deep = "1"))
        val activity = launch().get()
        openTab(activity, R.id.stashFragment)
        val rows = TestSupport.stashRows(activity, 2)
        // ASCENDING puts 5 Mar before 6 Mar. The row with both flags set reads "Not specified".
        assertEquals(listOf("3.38 oz", "-1.01 oz"), rows.map { text(it, R.id.stash_amount) })
        assertEquals("05 Mar, 08:00 AM", text(rows[0], R.id.stash_date))
        assertEquals("Not specified", text(rows[0], R.id.stash_bb_date))
        assertEquals(listOf(false, true), rows.map {
            it.findViewById<TextView>(R.id.stash_amount).typeface?.style == Typeface.ITALIC })
    }

    /** One header per day, also for days on the pages loaded after the first 60 rows. */
    @Test
    fun dayHeaderOnFirstRowOfEachDayPastTheFirstPages() {
        val last = LocalDate.of(2024, 3, 10)
        // 70 days with one row each, plus a second row on the earliest day: 71 rows, which runs
        // past the first 60-row page. Only that last row shares a day with the row above it, so it
        // alone has no header.
        insert(*(0 until 70).map { stash(last.minusDays(it.toLong()).toString(), "10") }
            .plus(stash(last.minusDays(69).toString(), "20")).toTypedArray())
        val activity = launch().get()
        openTab(activity, R.id.stashFragment)
        assertEquals(List(70) { true } + false,
            TestSupport.stashRows(activity, 71).map { it.findViewById<View>(R.id.stash_date_label).visibility == View.VISIBLE })
    }

    /** Add: ml typed -> oz computed, oz typed -> ml computed; an empty amount and bags save "0". */
    @Test
    fun addStashUnits() {
        val activity = launch().get()
        openTab(activity, R.id.stashFragment)
        waitFor<StashFragment>(activity)
        // An empty amount stores "0" in ml and in oz.
        save(activity, R.id.action_add, "")
        prefs("UNIT_SYSTEM" to "IMPERIAL")
        // 4 oz becomes 4 × 29.5735 = 118.294, stored as 118.29 ml.
        save(activity, R.id.action_add, "4")
        assertEquals(listOf("0" to "0", "118.29" to "4"), amounts())
        assertEquals(listOf("0", "0"), stashes().map { it.bags })
    }

    /** Remove: positive or negative input stores negative in both units; zero, or a lone sign, stores zero. */
    @Test
    fun removeStashSigns() {
        val activity = launch().get()
        openTab(activity, R.id.stashFragment)
        waitFor<StashFragment>(activity)
        save(activity, R.id.removeStashFragment, "-50")
        save(activity, R.id.removeStashFragment, "0")
        save(activity, R.id.removeStashFragment, "0.0")
        save(activity, R.id.removeStashFragment, "-")
        prefs("UNIT_SYSTEM" to "IMPERIAL")
        save(activity, R.id.removeStashFragment, "4")
        save(activity, R.id.removeStashFragment, "-2")
        // -50 ml stores -1.69 oz (50 / 29.5735 = 1.69). "0.0" keeps its ml text. A lone "-" stores
        // 0. In oz, 4 stores -118 ml and -2 stores -59 ml: whole millilitres, unlike add's two
        // decimals.
        assertEquals(listOf("-50" to "-1.69", "0" to "0", "0.0" to "0", "0" to "0", "-118" to "-4", "-59" to "-2"), amounts())
    }

    /** Edit keeps a negative row negative and hides its "used" box; an empty amount saves 0; 12-hour time. */
    @Test
    fun editStashRules() {
        prefs("TIME_SYSTEM" to "TWELVEHOUR")
        insert(stash("2024-03-05", "-50", "-1.69"), stash("2024-03-04", "60", "2.03"))
        val activity = launch().get()
        openTab(activity, R.id.stashFragment)
        // Row 0 is the negative 5 Mar row. Typing 80 there stores -80 ml and -2.71 oz (80 /
        // 29.5735 = 2.705). Emptying row 1 stores 0.
        listOf("80", "").forEachIndexed { i, typed ->
            TestSupport.stashRows(activity, 2)[i].findViewById<View>(R.id.stash_item).performClick()
            val v = waitFor<EditStashFragment>(activity).requireView()
            idleUntil { text(v, R.id.edit_time) == "8:00 AM" }
            assertEquals(if (i == 0) View.GONE else View.VISIBLE, v.findViewById<View>(R.id.edit_checkbox_used).visibility)
            v.findViewById<EditText>(R.id.edit_amount).setText(typed)
            v.findViewById<View>(R.id.edit_stash_save).performClick()
            waitFor<StashFragment>(activity)
        }
        idleUntil { stashes()[1].amount_ml == "0" }
        assertEquals(listOf("-80" to "-2.71", "0" to "0"), amounts())
        // The form shows 12-hour time, but the stored time stays 24-hour.
        assertEquals(listOf("08:00", "08:00"), stashes().map { it.time })
    }
}
