package com.brilenia.pumplog

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.ShapeDrawable
import android.net.Uri
import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.brilenia.pumplog.TestSupport.context
import com.brilenia.pumplog.TestSupport.entries
import com.brilenia.pumplog.TestSupport.entry
import com.brilenia.pumplog.TestSupport.idleUntil
import com.brilenia.pumplog.TestSupport.insert
import com.brilenia.pumplog.TestSupport.launch
import com.brilenia.pumplog.TestSupport.openTab
import com.brilenia.pumplog.TestSupport.rows
import com.brilenia.pumplog.TestSupport.stash
import com.brilenia.pumplog.TestSupport.stashes
import com.brilenia.pumplog.TestSupport.tapMenu
import com.brilenia.pumplog.TestSupport.text
import com.brilenia.pumplog.TestSupport.waitFor
import com.brilenia.pumplog.ui.log.AddEntryFragment
import com.brilenia.pumplog.ui.log.LogFragment
import com.brilenia.pumplog.ui.main.MainActivity
import com.brilenia.pumplog.ui.settings.SettingsFragment
import com.brilenia.pumplog.ui.settings.themes.ThemeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Settings screen, reached from MainActivity's bottom navigation. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before fun setUp() = TestSupport.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openSettings(activity: MainActivity): SettingsFragment {
        openTab(activity, R.id.settingsFragment)
        return waitFor(activity)
    }

    /** Taps a preference the user can see. */
    private fun click(settings: SettingsFragment, key: String): Preference {
        val pref = settings.findPreference<Preference>(key)!!
        assertTrue("$key shown", pref.isShown)
        pref.performClick()
        idle()
        return pref
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Recurses into categories so nested keys count too; preferences without a key are skipped.
     */
    private fun keys(g: PreferenceGroup): List<String> = (0 until g.preferenceCount).flatMap {
        val p = g.getPreference(it)
        listOfNotNull(p.key) + if (p is PreferenceGroup) keys(p) else emptyList()
    }

    /**
     * Without a resolvable handler the app treats the target app as absent. The package and class
     * names only need to exist in the shadow package manager.
     */
    private fun resolvable(intent: Intent) = shadowOf(context.packageManager).addResolveInfoForIntent(intent,
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "other.app.A" } })

    @Test
    fun listPreferencesChangeWhatLogAndAddEntryShow() {
        insert(entry("2024-03-01", "13:05", "50", "50", "100", totalOz = "3.38"),
            entry("2024-03-02", "08:00", "10", "10", "20", totalOz = "0.68"))
        val activity = launch().get()
        val settings = openSettings(activity)
        // Every key on the screen, the hidden ones included, sorted so their order does not
        // matter. Adding or removing a preference means updating this list.
        assertEquals(("UNIT_SYSTEM TIME_SYSTEM INPUT_PREFERENCE SORTING THEMES REMINDERS REMINDERS_LOCKED TIME " +
            "EXPORT_DATA EXPORT_DATA_LOCKED IMPORT_DATA IMPORT_DATA_LOCKED RESET_APP GET_PREMIUM SHARE_APP " +
            "RATE_APP SEND_FEEDBACK FIND_ON_FB").split(" ").sorted(), keys(settings.preferenceScreen).sorted())
        for ((key, value) in listOf("UNIT_SYSTEM" to "IMPERIAL", "TIME_SYSTEM" to "TWELVEHOUR",
                "INPUT_PREFERENCE" to "TOTAL", "SORTING" to "ASCENDING")) {
            val pref = click(settings, key) as ListPreference
            // Picks the item by the index of its stored value, so the test does not depend on the
            // displayed labels.
            dialog().listView.performItemClick(null, pref.findIndexOfValue(value), 0L)
            idle()
            assertEquals(value, PreferenceManager.getDefaultSharedPreferences(context).getString(key, null))
        }

        openTab(activity, R.id.logFragment)
        val list = waitFor<LogFragment>(activity).requireView().findViewById<RecyclerView>(R.id.log_recycler_view)
        idleUntil { rows(list).size == 2 }
        // ASCENDING puts 1 Mar first, TWELVEHOUR shows 13:05 as 01:05 PM, and IMPERIAL shows
        // totalOz.
        assertEquals("01 Mar, 01:05 PM", text(rows(list)[0], R.id.entry_date_time))
        assertEquals("3.38 oz", text(rows(list)[0], R.id.entry_total))

        tapMenu(activity, R.id.action_add)
        val add = waitFor<AddEntryFragment>(activity).requireView()
        // INPUT_PREFERENCE TOTAL hides the left/right table and leaves only the total, labelled in
        // oz.
        assertEquals(View.GONE, add.findViewById<View>(R.id.tableLeftAndRight).visibility)
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.tableTotal).visibility)
        assertEquals("oz", text(add, R.id.total_ml))
    }

    @Test
    fun themesListsSwatchesAndTappingDarkRestartsMainActivityDark() {
        TestSupport.prefs("THEMES" to "Original")
        val controller = launch()
        click(openSettings(controller.get()), "THEMES")
        val intent = shadowOf(controller.get()).nextStartedActivity
        controller.pause().stop()
        val themes = Robolectric.buildActivity(ThemeActivity::class.java, intent).setup().get()
        // Layout has to run so the RecyclerView binds its rows.
        TestSupport.layout(themes)
        val rows = rows(themes.findViewById(R.id.themes))
        assertEquals(listOf("Original", "Dark", "Black"), rows.map { text(it, R.id.theme_name) })
        for ((row, color) in rows.zip(listOf(R.color.originalColorPrimary, R.color.darkColorPrimary, R.color.blackColorPrimary)))
            // Each row's first swatch is a ShapeDrawable painted with that theme's primary colour.
            assertEquals(ContextCompat.getColor(themes, color),
                (row.findViewById<View>(R.id.colour1).background as ShapeDrawable).paint.color)
        // With Original in use, the white swatches are swapped for their bordered twins.
        assertEquals(View.INVISIBLE, rows[0].findViewById<View>(R.id.colour2).visibility)
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.white_with_border2).visibility)
        for (row in rows.drop(1)) assertEquals(View.VISIBLE, row.findViewById<View>(R.id.white_with_border4).visibility)

        rows[1].performClick()
        idle()
        assertEquals("Dark", PreferenceManager.getDefaultSharedPreferences(context).getString("THEMES", null))
        // Robolectric does not carry out navigateUpTo, so the parent it goes up to is started here.
        val up = NavUtils.getParentActivityIntent(themes)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, up).setup().get()
        // With resolveRefs set to true, data holds the final colour value and not a resource
        // reference.
        val background = TypedValue().also { main.theme.resolveAttribute(R.attr.backgroundColor, it, true) }
        assertEquals(ContextCompat.getColor(main, R.color.darkBackgroundColor), background.data)
    }

    @Test
    fun resetAppDeletesEverythingOnConfirmOnly() {
        insert(entry("2024-03-01", "08:00", "10", "10", "20"))
        insert(stash("2024-03-01", "100"))
        // Confirming the reset must overwrite this value; the last assertion reads it back as
        // stored, not removed.
        context.getSharedPreferences("USER_INPUT", Context.MODE_PRIVATE).edit().putString("babyDrinks", "700").commit()
        val settings = openSettings(launch().get())

        click(settings, "RESET_APP")
        // The negative button only toasts and keeps every entry and stash row.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals("Cancelled.", ShadowToast.getTextOfLatestToast())
        assertEquals(1, entries().size)
        assertEquals(1, stashes().size)

        click(settings, "RESET_APP")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deletion is asynchronous, so the test waits for both tables to empty.
        idleUntil { entries().isEmpty() && stashes().isEmpty() }
        assertEquals("", context.getSharedPreferences("USER_INPUT", Context.MODE_PRIVATE).getString("babyDrinks", null))
    }

    @Test
    fun shareRateFeedbackAndFacebookStartTheirIntents() {
        // Making a mail app resolvable lets SEND_FEEDBACK start its intent instead of toasting.
        resolvable(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
        val activity = launch().get()
        val settings = openSettings(activity)
        val started = shadowOf(activity)

        click(settings, "SHARE_APP")
        val share = started.nextStartedActivity
        // Share goes through a chooser that wraps ACTION_SEND, and its text ends with this
        // package's store path.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.brilenia.pumplog"))

        click(settings, "RATE_APP")
        // Rating tries the market: scheme first.
        assertEquals("market://details?id=com.brilenia.pumplog", started.nextStartedActivity.dataString)

        click(settings, "SEND_FEEDBACK")
        val mail = started.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)

        click(settings, "FIND_ON_FB")
        val fb = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, fb.action)
        assertEquals("https://www.facebook.com/exampleapp", fb.dataString)
    }

    /** Without a store app rating opens the web page; without a mail app feedback only toasts. */
    @Test
    fun rateFallsBackToWebAndFeedbackWithoutMailAppToasts() {
        val web = "https://play.google.com/store/apps/details?id=com.brilenia.pumplog"
        resolvable(Intent(Intent.ACTION_VIEW, Uri.parse(web)))
        // With activity checks on, starting an unresolvable intent throws. The market: link then
        // fails, and rating falls back to the web URL registered above.
        shadowOf(context as Application).checkActivities(true)
        val activity = launch().get()
        val settings = openSettings(activity)

        click(settings, "RATE_APP")
        assertEquals(web, shadowOf(activity).nextStartedActivity.dataString)

        click(settings, "SEND_FEEDBACK")
        assertEquals("No mail app is installed.", ShadowToast.getTextOfLatestToast())
        // Feedback starts nothing when no mail app resolves.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun withoutPremiumExportAndImportAreLocked() {
        val settings = openSettings(launch().get())
        // Without Premium the unlocked export and import keys are hidden, and so are both reminder
        // keys.
        for (key in listOf("EXPORT_DATA", "IMPORT_DATA", "REMINDERS", "REMINDERS_LOCKED"))
            assertFalse(key, settings.findPreference<Preference>(key)!!.isShown)
        assertTrue(settings.findPreference<Preference>("GET_PREMIUM")!!.isShown)
        for (key in listOf("EXPORT_DATA_LOCKED", "IMPORT_DATA_LOCKED")) {
            // Clears old toasts so the assertion sees the toast from this click.
            ShadowToast.reset()
            assertEquals("Available in Premium", click(settings, key).summary)
            assertEquals("Available in Premium", ShadowToast.getTextOfLatestToast())
        }
    }
}
