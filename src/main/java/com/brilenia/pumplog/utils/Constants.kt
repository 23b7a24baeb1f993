package com.brilenia.pumplog.utils

/**
 * These string values act as preference and navigation keys; renaming one stops earlier stored
 * values from being found.
 */
const val INPUT_PREFERENCE = "INPUT_PREFERENCE"
const val RESET_APP = "RESET_APP"
const val RATE_APP = "RATE_APP"
const val FACEBOOK_PAGE_ID = "000000000000000"
const val FACEBOOK_URL = "https://www.facebook.com/sample.page"
const val FIND_ON_FB = "FIND_ON_FB"
const val FIND_ON_IG = "FIND_ON_IG"
const val SHARE_APP = "SHARE_APP"
const val SEND_FEEDBACK = "SEND_FEEDBACK"
const val GET_PREMIUM = "GET_PREMIUM"
const val EXPORT_DATA_LOCKED = "EXPORT_DATA_LOCKED"
const val IMPORT_DATA_LOCKED = "IMPORT_DATA_LOCKED"

const val EXPORT_DATA = "EXPORT_DATA"
/**
 * Request codes used to match activity results for the create-file and CSV import flows; they must
 * stay distinct.
 */
const val CREATE_FILE = 1994
const val DEFAULT_SEPARATOR = ','
const val DEFAULT_LINE_END = "\n"

const val IMPORT_DATA = "IMPORT_DATA"
const val IMPORT_CSV = 206

/**
 * CSV header names; import and export must use the same spelling for the columns to line up.
 */
const val ID_COLUMN_HEADER = "id"
const val TIME_COLUMN_HEADER = "time"
const val DATE_COLUMN_HEADER = "date"
const val PERIOD_COLUMN_HEADER = "period"
const val LEFT_ML_COLUMN_HEADER = "left_ml"
const val LEFT_OZ_COLUMN_HEADER = "left_oz"
const val RIGHT_ML_COLUMN_HEADER = "right_ml"
const val RIGHT_OZ_COLUMN_HEADER = "right_oz"
const val TOTAL_ML_COLUMN_HEADER = "total_ml"
const val TOTAL_OZ_COLUMN_HEADER = "total_oz"
const val DURATION_COLUMN_HEADER = "duration"
const val NOTE_COLUMN_HEADER = "note"
const val APP_NAME = "com.brilenia.pumplog"

const val fromNotification = "fromNotification"

const val REMINDERS_LOCKED = "REMINDERS_LOCKED"
const val REMINDERS = "REMINDERS"

const val THEMES = "THEMES"

const val TIME_SYSTEM = "TIME_SYSTEM"
const val TIME = "TIME"
const val ACTION_CLEAR_TEXT_VIEW =
    "com.brilenia.pumplog.ui.main.CLEAR_TEXT_VIEW"

const val EMAIL = "contact@app.example"

const val UNIT_SYSTEM = "UNIT_SYSTEM"

const val ALARM_TYPE_RTC = 100

const val NIGHT_MODE = "NIGHT_MODE"
const val ENABLE_NIGHT_MODE = "ENABLE_NIGHT_MODE"
const val DISABLE_NIGHT_MODE_AT = "DISABLE_NIGHT_MODE_AT"
const val ENABLE_NIGHT_MODE_AT = "ENABLE_NIGHT_MODE_AT"

/**
 * Channel ID for reminder notifications; changing it makes a new channel and loses the user's
 * settings on the old one.
 */
const val CHANNEL_ID = "Exclusive Pumping Tracker Reminder"
const val NOTIFICATION_ID = 200
const val PENDING_INTENT = 101


const val SORTING = "SORTING"
