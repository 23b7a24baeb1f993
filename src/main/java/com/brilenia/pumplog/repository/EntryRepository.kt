package com.brilenia.pumplog.repository

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.brilenia.pumplog.data.db.EntryDao
import com.brilenia.pumplog.data.model.Entry

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow

/**
 * One instance app-wide, so the three paged LiveData below are built once and every observer
 * shares them.
 */
@Singleton
class EntryRepository @Inject constructor(private val entryDao: EntryDao) {

    /**
     * Pages of 20 without placeholders, so every list position holds a loaded entry.
     */
    private val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
        .setPageSize(20)
        .setEnablePlaceholders(false)
        .build()

    /**
     * Built at construction. Each list loads pages only while it is observed.
     */
    val entryList: LiveData<PagedList<Entry>> = LivePagedListBuilder(entryDao.allEntries, pagedListConfig).build()
    val entriesDesc: LiveData<PagedList<Entry>> = LivePagedListBuilder(entryDao.allEntriesDesc, pagedListConfig).build()
    val entriesAsc: LiveData<PagedList<Entry>> = LivePagedListBuilder(entryDao.allEntriesAsc, pagedListConfig).build()

    /**
     * The element type is nullable, so collectors must handle an id that has no entry.
     */
    fun getEntry(id: Int): Flow<Entry?> = entryDao.getEntry(id)

    suspend fun insertEntry(entry: Entry) = entryDao.insertEntry(entry)

    suspend fun deleteEntry(id: Int) = entryDao.deleteEntry(id)

    suspend fun deleteAllEntries() = entryDao.deleteAllEntries()

    suspend fun updateEntry(entry: Entry) = entryDao.updateEntry(entry)

    /**
     * Blocking read of every entry; callers run it off the main thread.
     */
    fun getEntries(): List<Entry> = entryDao.getEntries()

    /**
     * Inserts the whole list through a single DAO call.
     */
    suspend fun addEntries(entries: List<Entry>) = entryDao.insertEntries(entries)
}
