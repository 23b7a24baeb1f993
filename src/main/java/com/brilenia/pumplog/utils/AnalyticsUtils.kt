package com.brilenia.pumplog.utils

import android.content.Context
import android.os.Bundle
import com.brilenia.pumplog.data.model.Entry
import com.brilenia.pumplog.data.model.Stash
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs a screen_view event carrying the screen's name.
 */
fun sendScreenNameToAnalytics(context: Context, screenName: String) {
    // Screen class is set to the screen name as well, so both fields carry the same text.
    FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
        putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
    })
}

/**
 * Stores the chosen unit, time system and input preference as user properties; an empty value is
 * not known to the caller and is skipped.
 */
fun setUserPropertyForUnitTimeInputPreferences(context: Context, unitSystem: String, timeSystem: String, inputPreference: String) {
    val analytics = FirebaseAnalytics.getInstance(context)
    // The three properties are set independently; one empty value does not stop the others.
    if (unitSystem.isNotEmpty()) analytics.setUserProperty("unit_system", unitSystem)
    if (timeSystem.isNotEmpty()) analytics.setUserProperty("time_system", timeSystem)
    if (inputPreference.isNotEmpty()) analytics.setUserProperty("input_preference", inputPreference)
}

fun setUserPropertyForLanguageAndCountry(context: Context, country: String, language: String) {
    val analytics = FirebaseAnalytics.getInstance(context)
    // Unlike the unit and time setter, empty values are stored here as given.
    analytics.setUserProperty("country", country)
    analytics.setUserProperty("language", language)
}

/**
 * The callers build one row for each unit system; the row that is saved for [unitSystem] is the
 * one described.
 */
fun createEntryParams(entryMl: Entry, entryOz: Entry, unitSystem: String): Bundle {
    // Any value other than "ml" selects the oz row.
    val entry = if (unitSystem == "ml") entryMl else entryOz
    return createEditEntryParams(entry).apply { putString("unitSystem", unitSystem) }
}

fun createStashParams(stashMl: Stash, stashOz: Stash, unitSystem: String): Bundle {
    // As for entries, any value other than "ml" selects the oz row.
    val stash = if (unitSystem == "ml") stashMl else stashOz
    return createParamsMap(
        "date" to stash.date, "time" to stash.time, "amount_ml" to stash.amount_ml,
        "amount_oz" to stash.amount_oz, "bags" to stash.bags, "freezer" to stash.freezer,
        "deep_freezer" to stash.deepFreezer, "marked_as_used" to stash.markedAsUsed,
        "unitSystem" to unitSystem
    )
}

fun createEditEntryParams(entry: Entry): Bundle = createParamsMap(
    "date" to entry.date, "time" to entry.time, "duration" to entry.duration,
    "left_ml" to entry.left_ml, "right_ml" to entry.right_ml, "total_ml" to entry.total_ml,
    "left_oz" to entry.left_oz, "right_oz" to entry.right_oz, "total_oz" to entry.total_oz,
    "period" to entry.period, "add_to_stash" to entry.addToStash
)

/**
 * Every value is logged as its text; a null value as an empty string.
 */
fun createParamsMap(vararg params: Pair<String, Any?>): Bundle = Bundle().apply {
    // Numbers and flags all arrive as text, e.g. 1 becomes "1". A repeated key keeps the last
    // value, because putString replaces.
    for ((key, value) in params) putString(key, value?.toString() ?: "")
}
