package com.brilenia.pumplog.utils

import android.content.Context
import androidx.preference.PreferenceManager
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Object containing utility functions for handling time-related operations.
 * This object provides methods for formatting dates, converting time to different systems, and checking time conditions.
 */
object TimeUtils {

    /**
     * Converts a [Date] to a formatted [String] using a specified format and locale.
     *
     * @param format The format of the resulting string.
     * @param locale The locale to use for formatting (default is [Locale.getDefault()]).
     * @return The formatted date as a [String].
     */
    fun Date.toString(format: String, locale: Locale = Locale.getDefault()): String {
        val formatter = SimpleDateFormat(format, locale)
        return formatter.format(this)
    }

    /**
     * Gets the current date and time as a [Date] object.
     *
     * @return The current date and time.
     */
    fun getCurrentDateTime(): Date {
        return Calendar.getInstance().time
    }

    /**
     * Converts a time string in the format "HH:mm" to an hour as an integer.
     *
     * @param time The time string in "HH:mm" format.
     * @return The hour as an integer.
     */
    fun getHourIntegerFormat(time: String): Int {
        // Throws if the string has no digits before the first colon, so callers must pass a
        // validated "HH:mm" value.
        return time.split(":")[0].toInt()
    }

    /**
     * Converts a time string in the format "HH:mm" to minutes as an integer.
     *
     * @param time The time string in "HH:mm" format.
     * @return The minutes as an integer.
     */
    fun getMinutesIntegerFormat(time: String): Int {
        // Index 1 throws when the string has no colon at all; any seconds part after a second
        // colon is ignored.
        return time.split(":")[1].toInt()
    }

    /**
     * Parses the time from a [TimePicker] dialog and returns it as a formatted string.
     *
     * @param hour The hour of the time.
     * @param minute The minute of the time.
     * @return The time in "HH:mm" format.
     */
    //region set time from time picker
    fun parseTimeFromTimePicker(hour: Int, minute: Int): String {
        var hourString = hour.toString()
        var minuteString = minute.toString()

        // Pads single digits so 9 and 5 become "09:05", matching the "HH:mm" pattern the other
        // methods parse.
        if (hour < 10) {
            hourString = "0$hour"
        }
        if (minute < 10) {
            minuteString = "0$minute"
        }
        //this returns string of chosen time in HH:mm format
        return "$hourString:$minuteString"
    }
    //endregion

    /**
     * Retrieves the time system preference (24-hour or 12-hour format).
     *
     * @param context The context used to access shared preferences.
     * @return The time system ("24H" or "12H").
     */
    fun getTimeSystem(context: Context): String {
        // Any stored value other than "TWENTYFOURHOUR", including a missing key's null, falls
        // through to "12H".
        val timeSystem = PreferenceManager.getDefaultSharedPreferences(context).getString("TIME_SYSTEM", "TWENTYFOURHOUR")
        if (timeSystem == "TWENTYFOURHOUR") {
            return "24H"
        } else {
            return "12H"
        }
    }

    // Convert 12-hour format time to 24-hour format
    fun convertTo24HourFormat(context: Context, time: String): String {
        var convertedTimeFormat = time
        val timeSystem = getTimeSystem(context)
        if (timeSystem == "12H") {
            // The "a" marker is locale dependent, so a time written with English AM/PM may fail to
            // parse under another default locale.
            val sdf12 = SimpleDateFormat("h:mm a", Locale.getDefault())
            // Throws ParseException when the input is not in "h:mm a" form, for example when it is
            // already 24-hour text.
            val date = sdf12.parse(time)
            val sdf24 = SimpleDateFormat("HH:mm", Locale.getDefault())
            // For example "1:05 PM" becomes "13:05".
            convertedTimeFormat = sdf24.format(date)
        }
        return convertedTimeFormat
    }

    // Convert 24-hour format time to 12-hour format if the 12-hour system is selected
    fun convertTo12HourFormat(context: Context, time: String): String {
        var returnedTimeFormat = time
        val timeSystem = getTimeSystem(context)
        if (timeSystem == "12H") {
            val sdf24 = SimpleDateFormat("HH:mm", Locale.getDefault())
            // Expects 24-hour input; "13:05" becomes "1:05 PM", while under the 24H system the
            // text is returned unchanged.
            val date = sdf24.parse(time)
            val sdf12 = SimpleDateFormat("h:mm a", Locale.getDefault())
            returnedTimeFormat = sdf12.format(date)
        }
        return returnedTimeFormat
    }

    fun displayTimeInCorrectFormat(context: Context, time: String): String {
        val currentTimeSystem = getTimeSystem(context)
        // Parse the time with the given format
        val inputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        // Unlike convertTo12HourFormat, this pads the hour, so 13:05 shows as "01:05 PM".
        val outputFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())

        // Parse input time in 24-hour format
        val parsedDate = inputFormat.parse(time)

        // Format based on the current time system
        return if (currentTimeSystem == "24H") {
            // Reformatting rather than returning the input normalises values such as "9:5" to
            // "09:05".
            inputFormat.format(parsedDate)
        } else {
            outputFormat.format(parsedDate)
        }
    }

    //region between times
    fun LocalTime.isAfterOrEqual(other: LocalTime): Boolean {
        // LocalTime has isAfter but no inclusive form, so equality is checked separately.
        return this.isAfter(other) || this == other
    }
    //endregion
}
