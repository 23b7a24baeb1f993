package com.brilenia.pumplog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.brilenia.pumplog.data.db.EntryDB
import com.brilenia.pumplog.data.db.StashDB
import com.brilenia.pumplog.data.model.Entry
import com.brilenia.pumplog.data.model.Stash
import com.brilenia.pumplog.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qonversion.android.sdk.Qonversion
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Shared steps of the tests: the app is driven the way a user drives it. */
object TestSupport {
    val context: android.content.Context get() = RuntimeEnvironment.getApplication()

    /** Each test starts on empty databases (the singletons outlive Robolectric's app) and unpaid. */
    fun reset() {
        // Closing before nulling the field releases the old database; getInstance then builds a
        // new instance on this test's application.
        for (cls in listOf(EntryDB::class.java, StashDB::class.java)) {
            val field = cls.getDeclaredField("INSTANCE").apply { isAccessible = true }
            (field.get(null) as? androidx.room.RoomDatabase)?.close()
            field.set(null, null)
        }
        Qonversion.shared.revokeAllForTest()
    }

    fun prefs(vararg values: Pair<String, String>) {
        // commit writes synchronously, so the values are stored before a fragment reads them.
        PreferenceManager.getDefaultSharedPreferences(context).edit().apply {
            values.forEach { (k, v) -> putString(k, v) }
        }.commit()
    }

    /**
     * Idling the main looper runs posted UI work. The sleep gives background threads time to
     * finish. After timeoutMs it fails with AssertionError rather than hanging.
     */
    fun idleUntil(timeoutMs: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    fun launch(): ActivityController<MainActivity> {
        // setup() takes the activity through create, start, resume and visible.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        layout(controller.get())
        return controller
    }

    /** Lays the window out at a phone's size so lists bind their rows. */
    fun layout(activity: android.app.Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2200)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    fun current(activity: MainActivity): Fragment? =
        navHost(activity).childFragmentManager.primaryNavigationFragment

    inline fun <reified T : Fragment> waitFor(activity: MainActivity): T {
        // The check waits for both the right fragment type and its view; the layout then gives its
        // views real sizes.
        idleUntil { current(activity) is T && current(activity)!!.view != null }
        layout(activity)
        return current(activity) as T
    }

    fun openTab(activity: MainActivity, id: Int) {
        // Setting selectedItemId runs the same selection listener a tap on the item does.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = id
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the toolbar action as the menu does. */
    fun tapMenu(activity: MainActivity, id: Int) {
        shadowOf(activity).clickMenuItem(id)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun rows(list: RecyclerView): List<View> {
        // A 20000 px height lets the list bind every row that fits, not just one screen's worth,
        // so childCount counts them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The stash list's rows once it shows n of them (laid out on each wait, as frames do). */
    fun stashRows(a: MainActivity, n: Int): List<View> {
        val list = waitFor<com.brilenia.pumplog.ui.stash.StashFragment>(a).requireView()
            .findViewById<RecyclerView>(R.id.stash_recycler_view)
        // rows() lays the list out again on each poll, so rows bound since the last poll are
        // counted.
        idleUntil { rows(list).size == n }
        return rows(list)
    }

    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

    /** All texts that are shown on screen, in layout order. */
    fun visibleTexts(view: View): List<String> = when {
        // A hidden or invisible group hides all its children, whatever their own visibility.
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    fun entries(): List<Entry> = runBlocking { EntryDB.getInstance(context).entryDao().getEntries() }

    /**
     * The timestamp is date + "T" + time + ":00", so "08:00" gives "<date>T08:00:00".
     */
    fun entry(date: String, time: String, leftMl: String, rightMl: String, totalMl: String,
              totalOz: String = "0", duration: String = "10", note: String = "", period: String = "0") =
        Entry(0, date, time, "${date}T$time:00", duration, leftMl, rightMl, totalMl, "0", "0", totalOz, note, period, "0")

    fun insert(vararg entries: Entry) = runBlocking {
        EntryDB.getInstance(context).entryDao().insertEntries(entries.toList())
    }

    fun stash(date: String, ml: String, oz: String = "0", freezer: String = "0", deep: String = "0",
              used: String = "0", note: String = "") =
        Stash(0, date, "08:00", "${date}T08:00:00", ml, oz, "1", note, freezer, deep, used)

    fun insert(vararg stashes: Stash) = runBlocking {
        stashes.forEach { StashDB.getInstance(context).stashDao().insertStash(it) }
    }

    fun stashes(): List<Stash> {
        val db = StashDB.getInstance(context)
        val c = db.query("SELECT id FROM stash ORDER BY id", null)
        // The sequence ends at the first null, which is the cursor's end; the cursor is closed
        // once the ids are listed.
        val ids = generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList().also { c.close() }
        // getStash gives a Flow; first() takes its current value, and !! fails if the row is gone.
        return ids.map { runBlocking { db.stashDao().getStash(it).first()!! } }
    }
}
