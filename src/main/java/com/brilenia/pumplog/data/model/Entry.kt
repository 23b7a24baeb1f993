package com.brilenia.pumplog.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every measurement is kept as text. An id of 0 on insert makes Room assign a new id.
 */
@Entity(tableName = Entry.TABLE_NAME)
data class Entry(
    @PrimaryKey(autoGenerate = true) val id: Int,
    var date: String, var time: String, var dateTimeIso: String, // ISO timestamp
    var duration: String, var left_ml: String, var right_ml: String,
    var total_ml: String, var left_oz: String, var right_oz: String,
    var total_oz: String, var note: String, var period: String,
    var addToStash: String,
) {
    /**
     * Raw queries on this entity must name the table entries.
     */
    companion object { const val TABLE_NAME = "entries" }
}
