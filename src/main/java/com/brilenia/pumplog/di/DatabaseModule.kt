package com.brilenia.pumplog.di

import android.content.Context

import com.brilenia.pumplog.data.db.EntryDB
import com.brilenia.pumplog.data.db.EntryDao
import com.brilenia.pumplog.data.db.StashDB
import com.brilenia.pumplog.data.db.StashDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * The DAOs come from the same singleton databases that CountdownFragment and StatsFragment open
 * through getInstance, so both paths see one database each.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /**
     * Unscoped: every injection calls getInstance and entryDao() again, while the database
     * instance is shared.
     */
    @Provides
    fun provideEntryDao(@ApplicationContext context: Context): EntryDao =
        EntryDB.getInstance(context).entryDao()

    @Provides
    fun provideStashDao(@ApplicationContext context: Context): StashDao =
        StashDB.getInstance(context).stashDao()
}
