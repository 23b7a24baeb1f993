package com.brilenia.pumplog.ui.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.brilenia.pumplog.R
import com.brilenia.pumplog.ui.main.MainViewModel
import com.brilenia.pumplog.ui.settings.importexport.CsvUriCreated
import com.brilenia.pumplog.ui.settings.importexport.CsvUriError
import com.brilenia.pumplog.ui.settings.importexport.LocalExporter
import com.brilenia.pumplog.ui.settings.importexport.RealCsvParser
import com.brilenia.pumplog.ui.settings.premium.PurchaseActivity
import com.brilenia.pumplog.ui.settings.themes.ThemeActivity
import com.brilenia.pumplog.utils.CREATE_FILE
import com.brilenia.pumplog.utils.ExportCallback
import com.brilenia.pumplog.utils.IMPORT_CSV
import com.brilenia.pumplog.utils.MaterialDialog.Companion.message
import com.brilenia.pumplog.utils.MaterialDialog.Companion.negativeButton
import com.brilenia.pumplog.utils.MaterialDialog.Companion.positiveButton
import com.brilenia.pumplog.utils.Utils
import com.brilenia.pumplog.utils.sendScreenNameToAnalytics
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVParser
import org.threeten.bp.LocalDateTime
import java.io.InputStream
import java.nio.charset.Charset

@AndroidEntryPoint(PreferenceFragmentCompat::class)
class SettingsFragment : Hilt_SettingsFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    private val mainViewModel : MainViewModel by viewModels()
    private lateinit var firebaseAnalytics : FirebaseAnalytics
    /**
     * Both methods call requireView or requireContext, so they must only be invoked while the
     * fragment is attached and has a view.
     */
    private val exportCallback = object : ExportCallback {
        override fun onSuccess(uri: Uri) {
            val rootView = requireView()
            val snackBar = Snackbar.make(rootView, R.string.export_success, BaseTransientBottomBar.LENGTH_LONG)
                .setAction(R.string.open) {
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the document URI,
                    // which it could not open otherwise.
                    val openAsCsvIntent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(uri, "text/csv")
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // text/csv, and that case is turned into a toast here.
                    try {
                        startActivity(openAsCsvIntent)
                        firebaseAnalytics.logEvent("opening_exported_file_successful", null)
                    } catch (e: ActivityNotFoundException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        Log.e("YourTag", "No app found to open the file.")
                        Utils.showToast(requireContext(), getString(R.string.no_app_found))
                        val bundle = Bundle()
                        bundle.putString("error_message", "No app found to open the file.")
                        firebaseAnalytics.logEvent("opening_exported_file_unsuccessful", bundle)
                    }
                }
            snackBar.show()
        }

        override fun onFailure(exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            Utils.showToast(requireContext(), "Error : ${exception.localizedMessage}")
            val bundle = Bundle()
            bundle.putString("error_message", "Export failure: ${exception.localizedMessage}")
            firebaseAnalytics.logEvent("opening_exported_file_unsuccessful", bundle)
        }
    }


    /**
     * super.onCreate must run first because it builds the preference screen through
     * onCreatePreferences; the findPreference calls below would return null before it. The
     * analytics instance is assigned here, and click listeners only read it later, when a
     * preference is tapped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        sendScreenNameToAnalytics(requireContext(), "SettingsFragment")


        val remindersTag = findPreference<Preference>("REMINDERS")
        val remindersLockedTag = findPreference<Preference>("REMINDERS_LOCKED")
        val importDataTag = findPreference<Preference>("IMPORT_DATA")
        val importDataLockedTag = findPreference<Preference>("IMPORT_DATA_LOCKED")
        val exportDataTag = findPreference<Preference>("EXPORT_DATA")
        val exportDataLockedTag = findPreference<Preference>("EXPORT_DATA_LOCKED")
        val timeTag = findPreference<Preference>("TIME")
        val premiumTag = findPreference<Preference>("GET_PREMIUM")

        // Reminder entries are hidden in every state, whatever the entitlement result.
        remindersLockedTag?.isVisible = false
        remindersTag?.isVisible = false

        // The entitlement check answers asynchronously, so import, export and premium entries keep
        // their XML visibility until one of these callbacks runs.
        Qonversion.shared.checkEntitlements(object : QonversionEntitlementsCallback {
            override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                // A missing "Premium" key or an inactive entitlement both count as not premium.
                val premium = entitlements["Premium"]
                val isPremium = premium?.isActive == true

                // Each locked/unlocked pair is always set to opposite visibility, so exactly one
                // entry of each pair is shown after a successful check.
                importDataLockedTag?.isVisible = !isPremium
                importDataTag?.isVisible = isPremium

                exportDataLockedTag?.isVisible = !isPremium
                exportDataTag?.isVisible = isPremium

                premiumTag?.isVisible = !isPremium

                // The logged flags are read back from the preferences after they are set, so they
                // record what is actually shown. A null preference is logged as false.
                val bundle = Bundle()
                bundle.putBoolean("import_locked_visibility", importDataLockedTag?.isVisible == true)
                bundle.putBoolean("import_unlocked_visibility", importDataTag?.isVisible == true)
                bundle.putBoolean("export_locked_visibility", exportDataLockedTag?.isVisible == true)
                bundle.putBoolean("export_unlocked_visibility", exportDataTag?.isVisible == true)
                bundle.putBoolean("buy_premium_visibility", premiumTag?.isVisible == true)
                firebaseAnalytics.logEvent("preference_visibility", bundle)
            }

            // On error nothing is shown or hidden, so the XML defaults stay in place and only the
            // message is surfaced, while the screen is still attached.
            override fun onError(error: QonversionError) {
                context?.let { Utils.showToast(it, error.description) }
                val bundle = Bundle()
                bundle.putString("error", error.description)
                firebaseAnalytics.logEvent("preference_visibility", bundle)
            }
        })

    }




    /**
     * With resolveRefs set to true, a color attribute resolves to a packed color int in
     * typedValue.data, so it can be passed straight to setBackgroundColor.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.backgroundColor, typedValue, true)
        view.setBackgroundColor(typedValue.data)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Listeners attached here call firebaseAnalytics only on click. By then onCreate has assigned
     * it, because this method runs inside super.onCreate.
     */
    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?
    ) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey)

        val themesInSettings : Preference? = findPreference("THEMES")

        themesInSettings?.let {
            it.setOnPreferenceClickListener {
                firebaseAnalytics.logEvent("theme_preference_clicked", null)
                openThemes()
                true
            }
        }

        val resetApp : Preference? = findPreference("RESET_APP")
        resetApp?.let {
            it.setOnPreferenceClickListener {
                firebaseAnalytics.logEvent("reset_app_preference_clicked", null)
                openResetAppDialog()
                true
            }
        }

        val exportAsCsv : Preference? = findPreference("EXPORT_DATA")
        exportAsCsv?.let {
            it.setOnPreferenceClickListener {
                firebaseAnalytics.logEvent("export_preference_clicked", null)
                createFileOnDevice()
                true
            }
        }

        val exportAsCsvLocked : Preference? = findPreference("EXPORT_DATA_LOCKED")
        exportAsCsvLocked?.let {
            it.setOnPreferenceClickListener {
                firebaseAnalytics.logEvent("export_locked_preference_clicked", null)
                Utils.showToast(requireContext(), "Available in Premium")
                true
            }
        }

        val importFromCsv : Preference? = findPreference("IMPORT_DATA")
        importFromCsv?.let {
            it.setOnPreferenceClickListener {
                firebaseAnalytics.logEvent("import_preference_clicked", null)
                importFromCsvDialog()
                true
            }
        }

        val importFromCsvLocked : Preference? = findPreference("IMPORT_DATA_LOCKED")
        importFromCsvLocked?.let {
            it.setOnPreferenceClickListener {
                firebaseAnalytics.logEvent("import_locked_preference_clicked", null)
                Utils.showToast(requireContext(), "Available in Premium")
                true
            }
        }

        val shareApp : Preference? = findPreference("SHARE_APP")
        shareApp?.let {
            it.setOnPreferenceClickListener {
                firebaseAnalytics.logEvent("share_preference_clicked", null)
                shareApp()
                true
            }
        }

        val rateApp : Preference? = findPreference("RATE_APP")
        rateApp?.let {
            it.setOnPreferenceClickListener {
                firebaseAnalytics.logEvent("rate_preference_clicked", null)
                rateApp()
                true
            }
        }

        val sendFeedback : Preference? = findPreference("SEND_FEEDBACK")
        sendFeedback?.let {
            it.setOnPreferenceClickListener {
                firebaseAnalytics.logEvent("feedback_preference_clicked", null)
                sendFeedback()
                true
            }
        }

        val findOnFB : Preference? = findPreference("FIND_ON_FB")
        findOnFB?.let {
            it.setOnPreferenceClickListener {
                firebaseAnalytics.logEvent("facebook_preference_clicked", null)
                startActivity(Intent(Intent.ACTION_VIEW, "https://www.facebook.com/exampleapp".toUri()))
                true
            }
        }

        val premiumTag : Preference? = findPreference("GET_PREMIUM")
        premiumTag?.let {
            it.setOnPreferenceClickListener {
                firebaseAnalytics.logEvent("premium_preference_clicked", null)
                val intent = Intent(context, PurchaseActivity::class.java)
                startActivity(intent)
                true
            }

        }

    }

    /**
     * This fires only while the fragment is resumed, between the register call in onResume and the
     * unregister call in onPause.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "THEMES") {
            // "original" is the value used when no theme has been stored yet.
            val theme = sharedPreferences?.getString("THEMES", "original")
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_NAME, theme)
                putString(FirebaseAnalytics.Param.ITEM_ID, theme)
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, "theme")
            }
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
            Log.e("settings", "theme: $theme")
            // The activity is recreated so the newly chosen theme is applied to every view. The
            // check on activity skips this when the fragment is detached.
            activity?.recreate()
        }
    }

    private fun openThemes() {
        firebaseAnalytics.logEvent("themes_opened", null)
        val intent = Intent(context, ThemeActivity::class.java)
        startActivity(intent)
    }

    /**
     * Both the database deletes and the preference reset run only from the positive button;
     * dismissing or cancelling keeps all data.
     */
    private fun openResetAppDialog() {
        firebaseAnalytics.logEvent("reset_app_dialog_opened", null)
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered)
        dialogBuilder.message(R.string.remove_all_entries)
        dialogBuilder.positiveButton(getString(R.string.delete)) {
             mainViewModel.deleteAllEntries()
             mainViewModel.deleteAllStash()
            // These keys are overwritten with empty strings rather than removed, so later reads
            // get "" and not their own default values.
            val userInputSharedPref = requireActivity().getSharedPreferences(
                "USER_INPUT",
                Context.MODE_PRIVATE
            ).edit()
            userInputSharedPref.putString("babyDrinks", "")
            userInputSharedPref.putString("feedUntil", "")
            userInputSharedPref.putString("babyBirthday", "")
            userInputSharedPref.apply()
            firebaseAnalytics.logEvent("remove_data_successful", null)
            Utils.showToast(requireContext(), "Data removed successfully.")
        }
        dialogBuilder.negativeButton(getString(R.string.cancel)) {
            firebaseAnalytics.logEvent("remove_data_cancelled", null)
            Utils.showToast(requireContext(), "Cancelled.")
        }
        val dialog = dialogBuilder.create()
        dialog.show()
    }



    /**
     * If the fragment has no activity, the builder stays null and no dialog is shown.
     */
    private fun importFromCsvDialog() {
        val builder: AlertDialog.Builder? = activity?.let {
            AlertDialog.Builder(it)
        }
        builder?.apply {
            setTitle(R.string.import_data_dialog)
            setMessage(R.string.import_data_dialog_message)
            setPositiveButton(R.string.ok) { _, _ ->
                selectCSVFile()
            }
            setNegativeButton(R.string.cancel
            ) { _, _ ->
            }
        }
        val alertDialog: AlertDialog? = builder?.create()
        alertDialog?.show()
    }

    /**
     * EXTRA_MIME_TYPES narrows the picker to the listed CSV types. A type takes one MIME type, so
     * it admits every file, for pickers that ignore the extra.
     */
    private fun selectCSVFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf("text/comma-separated-values", "text/csv")
        )
        try {
            // Request code IMPORT_CSV must match the branch in onActivityResult that reads the
            // chosen file.
            startActivityForResult(Intent.createChooser(intent, "Select"), IMPORT_CSV)
        } catch (ex: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            Utils.showToast(requireContext(), getString(R.string.no_app_found))
        }
    }

    /**
     * Parsing uses the device default charset, so a file saved in another encoding may decode
     * differently. An exception raised here reaches the caller, which records it and shows it as
     * a parse error.
     */
    private fun importFromCsv(inputStream: InputStream) {
        val csvParser = CSVParser.parse(inputStream, Charset.defaultCharset(), CSVFormat.DEFAULT)
        val realCsvParser = RealCsvParser(csvParser)
        val entries = LocalExporter.convertCsvToEntries(realCsvParser)
        // Entries are handed to the view model only after the whole file has been converted,
        // so a parse failure adds nothing.
        mainViewModel.addEntries(entries)
        Utils.showToast(requireContext(), "Imported successfully!")
    }


    /**
     * Results arrive here for both request codes started in this fragment, IMPORT_CSV for import
     * and CREATE_FILE for export. Any other code is ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        when (requestCode) {

            IMPORT_CSV -> {
                firebaseAnalytics.logEvent("import_file", null)
                // A cancelled picker returns a result code other than RESULT_OK, and then nothing
                // is logged beyond "import_file".
                if (resultCode == Activity.RESULT_OK) {
                    val uri: Uri? = data?.data

                    if (uri == null) {
                        val bundle = Bundle()
                        bundle.putString("error_message", "URI was null when receiving file")
                        firebaseAnalytics.logEvent("import_file_unsuccessful", bundle)
                        FirebaseCrashlytics.getInstance().recordException(NullPointerException("URI was null when receiving file"))
                        Utils.showToast(requireContext(), getString(R.string.file_not_csv))
                    }
                    else {
                        // Only content URIs are read. A URI with any other scheme is dropped
                        // without a message.
                        if (uri.scheme == "content") {
                            // openInputStream may return null, and the activity may be gone, so
                            // both cases lead to the else branch below.
                            val inputStream = activity?.contentResolver?.openInputStream(uri)
                            if (inputStream != null) {
                                try {
                                    importFromCsv(inputStream)
                                    firebaseAnalytics.logEvent("import_file_successful", null)
                                    Log.e("settF", "import successful")
                                } catch (e: Exception) {
                                    val bundle = Bundle()
                                    bundle.putString("error_message", e.message)
                                    firebaseAnalytics.logEvent("import_file_unsuccessful", bundle)
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                    Log.e("settF", "Import failed with exception: ${e.message}")
                                    Utils.showToast(requireContext(), getString(R.string.error_parsing))
                                }
                            } else {
                                val bundle = Bundle()
                                bundle.putString("error_message", "inputStream is null, uri: $uri")
                                firebaseAnalytics.logEvent("import_file_unsuccessful", bundle)
                                FirebaseCrashlytics.getInstance().recordException(NullPointerException("inputStream is null, uri: $uri"))
                                Log.e("settF", "onactivityresult")
                                Utils.showToast(requireContext(), getString(R.string.error_parsing))
                            }
                        }

                    }
                }
            }

            // Request code CREATE_FILE must match the one used in createFileOnDevice.
            CREATE_FILE -> {
                firebaseAnalytics.logEvent("export_file", null)
                if (resultCode == Activity.RESULT_OK) {
                    val path : Uri? = data?.data
                    if (path != null) {
                        // The export runs in a coroutine because getEntries and the file write are
                        // suspending calls.
                        lifecycleScope.launch {
                            try {
                                // The result is either CsvUriCreated or CsvUriError. Exceptions
                                // thrown outside those two results are caught below.
                                val result = LocalExporter.exportEntriesToCsvFile(requireContext(), path, mainViewModel.getEntries())
                                if (result is CsvUriCreated){
                                    exportCallback.onSuccess(result.uri)
                                    Log.e("settF", "CSV export successful: " + result.uri)
                                    firebaseAnalytics.logEvent("export_file_successful", null)
                                }
                                else if (result is CsvUriError) {
                                    exportCallback.onFailure(result.exception)
                                    Log.e("settF", "CSV export failed: ${result.exception.message}")
                                    val bundle = Bundle()
                                    bundle.putString("error_message", "CSV export failed: ${result.exception.message}")
                                    firebaseAnalytics.logEvent("export_file_unsuccessful", bundle)
                                }
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                                Log.e("settF", "CSV export failed with exception: ${e.message}")
                                Utils.showToast(requireContext(), getString(R.string.error_creating_csv_file))
                                val bundle = Bundle()
                                bundle.putString("error_message", "CSV export failed with exception: ${e.message}")
                                firebaseAnalytics.logEvent("export_file_unsuccessful", bundle)
                            }
                        }
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(NullPointerException("URI was null after user selected file location"))
                        Utils.showToast(requireContext(), getString(R.string.error_creating_csv_file))
                        val bundle = Bundle()
                        bundle.putString("error_message", "URI was null after user selected file location")
                        firebaseAnalytics.logEvent("export_file_unsuccessful", bundle)
                    }
                }
            }
        }
    }


    /**
     * LocalDateTime.toString gives yyyy-MM-ddTHH:mm:ss once nanos are cleared, and omits the
     * seconds when they are zero. Colons are replaced because they are not allowed in many file
     * names, so a name looks like PumplogBackup<yyyy-MM-dd>T<HH-mm-ss>.csv.
     */
    private fun createFileOnDevice() {
        val date = LocalDateTime.now().withNano(0).toString()
        val fileName = "PumplogBackup${date.replace(':', '-')}.csv"

        // CATEGORY_OPENABLE limits the chooser to locations that return a URI which can be opened
        // as a stream for writing.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "text/csv"
            putExtra(Intent.EXTRA_TITLE, fileName)
        }

        // The user picks the location, and the actual writing happens in onActivityResult under
        // request code CREATE_FILE.
        startActivityForResult(intent, CREATE_FILE)
        firebaseAnalytics.logEvent("export_create_file", null)
    }


    private fun shareApp() {
        firebaseAnalytics.logEvent("share_app_opened", null)
        try {
            val appName = getString(R.string.app_name)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName)
            val shareMessage = getString(R.string.share_app_text) + " https://play.google.com/store/apps/details?id=com.brilenia.pumplog"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(shareIntent, appName))
            firebaseAnalytics.logEvent("share_app_successful", null)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            val bundle = Bundle()
            bundle.putString("error_message", e.message)
            firebaseAnalytics.logEvent("share_app_unsuccessful", bundle)
        }
    }


    private fun rateApp() {
        firebaseAnalytics.logEvent("rate_app_opened", null)
        // The market: scheme opens the store app. When no app handles it, the same listing is
        // opened as a web URL in a browser.
        try {
            context?.startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.brilenia.pumplog")
            )
            )

        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.brilenia.pumplog")
                )
            )
        }
        // This event is logged after either branch, including the browser fallback.
        firebaseAnalytics.logEvent("rate_app_successful", null)
    }

    private fun sendFeedback() {
        firebaseAnalytics.logEvent("send_feedback_opened", null)
        val manufacturer = android.os.Build.MANUFACTURER
        val model = android.os.Build.MODEL
        val sdkVersion = android.os.Build.VERSION.SDK_INT
        val androidRelease = android.os.Build.VERSION.RELEASE
        val information = "Your device info: \n" + "$manufacturer $model \n" +
                "" + "Android SDK: $sdkVersion (Android $androidRelease" + ")" +
                "\nPlease don't delete it if you're writing about bug you've spotted.\n\n"
        val bundle = Bundle().apply {
            putString("phone_manufacturer", manufacturer)
            putString("phone_model", model)
            putString("sdkVersion", sdkVersion.toString())
            putString("android_release", androidRelease)
        }
        firebaseAnalytics.logEvent("feedback_device_info", bundle)

        // ACTION_SENDTO with a bare mailto: URI matches only email clients, so share targets that
        // are not email apps are excluded.
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = "mailto:".toUri()
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, "Feedback Mail")
            putExtra(Intent.EXTRA_TEXT, information)
        }

        // Resolving the intent first avoids ActivityNotFoundException on devices without any mail
        // app.
        if (context?.let { emailIntent.resolveActivity(it.packageManager) } != null)  {
            context?.startActivity(emailIntent)
            firebaseAnalytics.logEvent("feedback_email_app_opened", null)
        } else {
            Utils.showToast(requireContext(), "No mail app is installed.")
            firebaseAnalytics.logEvent("feedback_email_app_not_found", null)
        }
    }


    /**
     * Registration is kept symmetric with onPause so the listener never outlives the visible
     * fragment.
     */
    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

}
