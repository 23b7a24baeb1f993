package com.brilenia.pumplog.repository

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.brilenia.pumplog.data.db.StashDao
import com.brilenia.pumplog.data.model.Stash

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow

/**
 * One instance app-wide, so each paged LiveData below is built once and shared.
 */
@Singleton
class StashRepository @Inject constructor(private val stashDao: StashDao) {

    /**
     * Pages of 20 without placeholders, so every list position holds a loaded stash.
     */
    private val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
        .setPageSize(20)
        .setEnablePlaceholders(false)
        .build()

    /**
     * Built at construction. Pages load only while the list is observed.
     */
    val stashEntries: LiveData<PagedList<Stash>> = LivePagedListBuilder(stashDao.allStashEntries, pagedListConfig).build()
    val stashEntriesDesc: LiveData<PagedList<Stash>> = LivePagedListBuilder(stashDao.allStashEntriesDesc, pagedListConfig).build()
    val stashEntriesAsc: LiveData<PagedList<Stash>> = LivePagedListBuilder(stashDao.allStashEntriesAsc, pagedListConfig).build()

    /**
     * StashDao_Impl emits null when no row has this id.
     */
    fun getStash(id: Int): Flow<Stash?> = stashDao.getStash(id)

    suspend fun insertStash(stash: Stash) = stashDao.insertStash(stash)

    /**
     * Takes only the id, so callers need not hold a loaded Stash to delete it.
     */
    suspend fun deleteStash(id: Int) = stashDao.deleteStash(id)

    suspend fun deleteAllStash() = stashDao.deleteAllStash()

    suspend fun updateStash(stash: Stash) = stashDao.updateStash(stash)
}
