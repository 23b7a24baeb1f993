package com.brilenia.pumplog.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * No @Database here: its implementation is the hand-written StashDB_Impl, which uses the given
 * StashDao_Impl, so a processor run cannot generate a second StashDao_Impl.
 */
abstract class StashDB : RoomDatabase() {
    /**
     * StashDB_Impl supplies this, creating one StashDao_Impl per database.
     */
    abstract fun stashDao(): StashDao

    companion object {
        @Volatile private var INSTANCE: StashDB? = null

        /**
         * One database per process. Main-thread queries are allowed because CountdownFragment and
         * StatsFragment read their totals on the main thread.
         */
        fun getInstance(context: Context): StashDB =
            INSTANCE ?: synchronized(this) {
                // Room builds the class named StashDB_Impl in this package, so that class must
                // keep this exact name and package.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, StashDB::class.java, "stash_database")
                    .allowMainThreadQueries()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
