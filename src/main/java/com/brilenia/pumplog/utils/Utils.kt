package com.brilenia.pumplog.utils

import android.content.Context
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.brilenia.pumplog.R
import java.util.Locale

/**
 * Utility class that provides helper methods for general tasks such as language settings, unit conversions, and theme management.
 */
object Utils {
    /**
     * Read once when the object is first used, so a later change of the default locale is not
     * reflected.
     */
    val language: String = Locale.getDefault().language
    val country: String = Locale.getDefault().country

    //region Unit
    /**
     * Fetches the user's unit system preference (Metric or Imperial) from shared preferences.
     *
     * @param context The context used to access shared preferences.
     * @return "ml" for Metric system or "oz" for Imperial system.
     */
    fun getUnitSystem(context: Context) : String {
        // Any value other than "METRIC", including a null from a missing key, maps to "oz".
        val unitValue = PreferenceManager.getDefaultSharedPreferences(context).getString("UNIT_SYSTEM", "METRIC")
        return if (unitValue == "METRIC") {
            "ml"
        } else {
            "oz"
        }
    }
    //endregion

    //region Drink entry
    /**
     * Retrieves the user's input preference (Separate or Total) from shared preferences.
     *
     * @param context The context used to access shared preferences.
     * @return "separate" if separate input is selected, otherwise "total".
     */
    fun getInputPreference(context: Context): String {
        // Any value other than "SEPARATE" is treated as "total".
        return if (PreferenceManager.getDefaultSharedPreferences(context).getString("INPUT_PREFERENCE", "SEPARATE") == "SEPARATE") {
            "separate"
        } else {
            "total"
        }
    }

    /**
     * Determines the user's preferred sorting order from shared preferences.
     *
     * @param context The context used to access shared preferences.
     * @return "desc" for descending order or "asc" for ascending order.
     */
    fun getSortingOrder(context: Context): String {
        // Any value other than "DESCENDING" is treated as ascending.
        return if (PreferenceManager.getDefaultSharedPreferences(context).getString("SORTING", "DESCENDING") == "DESCENDING") {
            "desc"
        } else {
            "asc"
        }
    }
    //endregion

    //region Themes
    /**
     * Fetches the user's theme preference from shared preferences.
     *
     * @param context The context used to access shared preferences.
     * @return The theme value ("ORIGINAL", "Dark", "Black", etc.)
     */
    fun getAppTheme(context: Context) : String {
        // The elvis guards against the platform returning null even when a default is supplied, so
        // callers always get a non-null string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("THEMES", "ORIGINAL") ?: "ORIGINAL"
    }

    /**
     * Applies the selected theme to the activity based on the user's theme preference.
     * If the user selects a theme, it sets the appropriate theme for the activity.
     * Defaults to "Original" theme if no preference is set.
     *
     * @param activity The activity where the theme will be applied.
     */
    fun setAppTheme(activity: AppCompatActivity) {
        val theme = getAppTheme(activity)

        // Compares against "Dark" and "Black" exactly as stored; the default "ORIGINAL" and every
        // unmatched value fall back to AppTheme. setTheme only takes effect when it is called
        // before the activity inflates its views.
        if (theme == "Dark") {
            activity.setTheme(R.style.AppTheme_DARK)
        } else if (theme == "Black") {
            activity.setTheme(R.style.AppTheme_BLACK)
        } else {
            activity.setTheme(R.style.AppTheme)
        }
    }
    //endregion

    /**
     * Displays a toast message with the provided string.
     *
     * @param context The context used to display the toast.
     * @param message The message to be shown in the toast.
     */
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Sets the text of a TextView to the provided string or clears it if the text parses to zero.
     *
     * @param view The TextView to modify.
     * @param text The text to set or clear.
     */
    fun setTextOrEmpty(view: TextView, text: String) {
        // Zero in any form, such as "0", "0.0" or "0.00", shows as blank, but text that does not
        // parse, like "0,0", is shown as given.
        view.text = if (text.toFloatOrNull() == 0f) {
            ""
        } else {
            text
        }
    }

    /**
     * Converts a string with a comma as a decimal separator into a float.
     *
     * @param value The string containing a decimal number with a comma.
     * @return The converted float value, or 0.0 if conversion fails.
     */
    fun parseFloatWithComma(value: String) : Float {
        // Only the comma is swapped, so "1,5" becomes "1.5"; a value with grouping commas like
        // "1,234.5" becomes unparseable and yields 0.
        val normalizedValue = value.replace(",", ".")
        // Logs every call at error level, including the raw user input.
        Log.e("utils", "value: $value, normalizedValue: $normalizedValue")
        // Empty or invalid input yields 0 rather than throwing.
        return normalizedValue.toFloatOrNull() ?: 0f
    }

    /**
     * Maps navigation destination IDs to their corresponding screen names.
     */
    val destinationMap = mapOf(
        R.id.logFragment to "LogFragment",
        R.id.addEntryFragment to "AddEntryFragment",
        R.id.editEntryFragment to "EditEntryFragment",
        R.id.stashFragment to "StashFragment",
        R.id.addStashFragment to "AddStashFragment",
        R.id.removeStashFragment to "RemoveStashFragment",
        R.id.editStashFragment to "EditStashFragment",
        R.id.countdownFragment to "CountdownFragment",
        R.id.statsFragment to "StatsFragment",
        R.id.settingsActivity to "SettingsActivity",
        R.id.settingsFragment to "SettingsFragment",
        R.id.remindersFragment to "RemindersFragment"
    )
}
