package com.brilenia.pumplog.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * freezer and deepFreezer hold text flags that StashDao compares with 1 and 0.
 */
@Entity(tableName = Stash.TABLE_NAME)
data class Stash(
    @PrimaryKey(autoGenerate = true) val id: Int,
    var date: String, var time: String, var dateTimeIso: String, // ISO timestamp
    var amount_ml: String, var amount_oz: String, var bags: String,
    var note: String, var freezer: String, var deepFreezer: String,
    var markedAsUsed: String
) {
    /**
     * StashDao's queries refer to this table by this name.
     */
    companion object { const val TABLE_NAME = "stash" }
}
