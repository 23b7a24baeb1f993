package com.brilenia.pumplog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import com.brilenia.pumplog.TestSupport.context
import com.brilenia.pumplog.TestSupport.entries
import com.brilenia.pumplog.TestSupport.entry
import com.brilenia.pumplog.TestSupport.idleUntil
import com.brilenia.pumplog.TestSupport.insert
import com.brilenia.pumplog.TestSupport.launch
import com.brilenia.pumplog.TestSupport.openTab
import com.brilenia.pumplog.TestSupport.visibleTexts
import com.brilenia.pumplog.TestSupport.waitFor
import com.brilenia.pumplog.data.model.Entry
import com.brilenia.pumplog.ui.main.MainActivity
import com.brilenia.pumplog.ui.settings.SettingsFragment
import com.brilenia.pumplog.ui.settings.importexport.LocalExporter
import com.brilenia.pumplog.ui.settings.importexport.RealCsvParser
import com.brilenia.pumplog.ui.settings.premium.PurchaseActivity
import com.qonversion.android.sdk.Qonversion
import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream

/** The Premium screen and the CSV export/import it unlocks, then the CSV rules. */
@RunWith(RobolectricTestRunner::class)
class PremiumCsvTest {
    /**
     * Runs before every test, so the rows and entitlement one test sets up cannot reach the next.
     */
    @Before fun setUp() = TestSupport.reset()

    /**
     * The first note holds a comma, so the export has to quote it. The second row has an empty
     * note and period 1. The first row's duration of 10 and its zero left and right oz in [csv]
     * are what entry() fills in when they are not passed.
     */
    private val entries = listOf(
        entry("2024-03-01", "13:05", "50", "50", "100", totalOz = "3.38", note = "a, b"),
        entry("2024-03-02", "08:00", "10", "0", "10", duration = "5", period = "1"))

    /** What exporting [entries] writes, and so what importing must turn back into them. */
    private val csv = "id,date,time,duration,left_ml,right_ml,total_ml,left_oz,right_oz,total_oz,note,period\n" +
        "1,2024-03-01,13:05,10,50,50,100,0,0,3.38,\"a, b\",0\n2,2024-03-02,08:00,5,10,0,10,0,0,0,,1\n"

    private fun premiumSettings(): Pair<MainActivity, SettingsFragment> {
        // The entitlement is granted before launch, so Settings opens with EXPORT_DATA and
        // IMPORT_DATA shown instead of their _LOCKED twins.
        Qonversion.shared.grantEntitlementForTest("Premium")
        val activity = launch().get()
        openTab(activity, R.id.settingsFragment)
        return activity to waitFor(activity)
    }

    private fun click(settings: SettingsFragment, key: String) {
        val pref = settings.findPreference<Preference>(key)!!
        assertTrue("$key shown", pref.isShown)
        pref.performClick()
        // The click may post its work; idling the main looper runs it before the caller looks for
        // a dialog or a started activity.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The picker started for a result answers with [uri]; returns the picker's intent. */
    private fun answer(activity: MainActivity, uri: Uri): Intent {
        // Throws if the click started nothing for a result, because the intent is read from null.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().setData(uri))
        return started
    }

    private fun import(activity: MainActivity, settings: SettingsFragment, text: String): Intent {
        val uri = Uri.parse("content://docs/import.csv")
        // Registered before the picker answers, so the app reads this text when it opens [uri].
        shadowOf(context.contentResolver).registerInputStream(uri, text.byteInputStream())
        click(settings, "IMPORT_DATA")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return answer(activity, uri)
    }

    /**
     * Blanks id and dateTimeIso so rows compare on the values a CSV carries. Import hands out new
     * ids, and the file has no ISO column.
     */
    private fun Entry.values() = copy(id = 0, dateTimeIso = "")

    /**
     * Goes straight to the converter without the UI. CSVFormat.DEFAULT means comma separators and
     * double-quoted fields.
     */
    private fun parse(text: String) = LocalExporter.convertCsvToEntries(RealCsvParser(CSVParser.parse(text, CSVFormat.DEFAULT)))

    @Test
    fun premiumScreenShowsThemeLogoAndPurchaseEndsUnpaid() {
        TestSupport.prefs("THEMES" to "Dark")
        val activity = launch().get()
        openTab(activity, R.id.settingsFragment)
        click(waitFor(activity), "GET_PREMIUM")
        // The Premium screen is built from the intent GET_PREMIUM recorded, because a started
        // activity is only recorded, not run.
        val purchase = Robolectric.buildActivity(PurchaseActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // With the Dark theme only the white-on-black logo shows.
        assertEquals(View.VISIBLE, purchase.findViewById<View>(R.id.logo_white_on_black).visibility)
        assertEquals(View.GONE, purchase.findViewById<View>(R.id.logo_black_on_white).visibility)

        purchase.findViewById<View>(R.id.purchaseButton).performClick()
        // Nothing grants the entitlement here, so the purchase fails and a relaunch still shows
        // the locked keys.
        assertEquals("Purchase unsuccessful", ShadowToast.getTextOfLatestToast())
        val again = launch().get()
        openTab(again, R.id.settingsFragment)
        val settings = waitFor<SettingsFragment>(again)
        for (key in listOf("GET_PREMIUM", "EXPORT_DATA_LOCKED"))
            assertTrue(key, settings.findPreference<Preference>(key)!!.isShown)
    }

    @Test
    fun exportWritesEveryEntryToTheChosenDocument() {
        insert(*entries.toTypedArray())
        val (activity, settings) = premiumSettings()
        val uri = Uri.parse("content://docs/backup.csv")
        val file = ByteArrayOutputStream()
        shadowOf(context.contentResolver).registerOutputStream(uri, file)
        click(settings, "EXPORT_DATA")
        val picker = answer(activity, uri)
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        assertEquals("text/csv", picker.type)
        // The export finishes asynchronously; "Data exported" on screen marks it done.
        idleUntil { visibleTexts(activity.window.decorView).contains("Data exported") }
        assertEquals(csv, file.toString())

        val readOnly = Uri.parse("content://docs/read-only.csv")
        // Fails on the first byte written. The toast shows "Error : " followed by the exception's
        // message.
        shadowOf(context.contentResolver).registerOutputStream(readOnly,
            object : OutputStream() { override fun write(b: Int) = throw IOException("read-only") })
        click(settings, "EXPORT_DATA")
        answer(activity, readOnly)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Error : read-only" }
    }

    @Test
    fun importAddsTheRowsOfAnExportedFile() {
        val (activity, settings) = premiumSettings()
        val picker = import(activity, settings, csv)
        // The GET_CONTENT intent arrives wrapped in a chooser, inside EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        idleUntil { entries().size == 2 }
        assertEquals(entries.map { it.values() }, entries().map { it.values() })
        assertEquals("Imported successfully!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun csvNeedsEveryNamedColumnAndNumbers() {
        // Columns in any order, the id column optional; the row gets a new id.
        assertEquals(Entry(0, "2024-01-02", "07:30", "2024-01-02T07:30", "5", "29.5", "0", "29.5", "1", "0", "1", "x", "0", "0"),
            parse("note,period,total_oz,right_oz,left_oz,total_ml,right_ml,left_ml,duration,time,date\n" +
                "x,0,1,0,1,29.5,0,29.5,5,07:30,2024-01-02\n").single())
        // good[0] is the header and good[1] the first data row.
        val good = csv.lines()
        // In order: the note column missing, a non-numeric duration, a date not in yyyy-MM-dd
        // form, and a row with fewer fields than the header.
        for (bad in listOf(good[0].replace(",note", "") + "\n" + good[1].replace(",\"a, b\"", ""),
                csv.replace("13:05,10", "13:05,ten"), csv.replace("2024-03-02", "02/03/2024"), good[0] + "\n1,2024-03-01"))
            assertThrows(bad, Exception::class.java) { parse(bad) }

        // On the screen a malformed file shows the parse error and adds nothing.
        val (activity, settings) = premiumSettings()
        import(activity, settings, "date,time\n2024-03-01")
        assertEquals(context.getString(R.string.error_parsing), ShadowToast.getTextOfLatestToast())
        assertEquals(0, entries().size)
    }
}
