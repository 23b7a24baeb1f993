package com.brilenia.pumplog.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.brilenia.pumplog.data.model.Entry

/**
 * With exportSchema false, no schema file is written, so version 1 leaves no recorded baseline for
 * later migrations.
 */
@Database(entities = [Entry::class], version = 1, exportSchema = false)
abstract class EntryDB : RoomDatabase() {
    abstract fun entryDao(): EntryDao

    companion object {
        @Volatile private var INSTANCE: EntryDB? = null

        /**
         * One database per process. Main-thread queries are allowed because CountdownFragment and
         * StatsFragment read their totals on the main thread.
         */
        fun getInstance(context: Context): EntryDB =
            INSTANCE ?: synchronized(this) {
                // Checked again inside the lock so that two threads passing the first check build
                // one database. The application context keeps no Activity alive.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, EntryDB::class.java, "entry_database")
                    .allowMainThreadQueries()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
