package com.brilenia.pumplog.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList

import com.brilenia.pumplog.data.model.Entry
import com.brilenia.pumplog.data.model.Stash
import com.brilenia.pumplog.repository.EntryRepository
import com.brilenia.pumplog.repository.StashRepository
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class MainViewModel @Inject constructor(
    private val entryRepository: EntryRepository,
    private val stashRepository: StashRepository) : ViewModel() {

    /**
     * These paged lists are taken once from the repository at construction, so every observer of
     * this ViewModel shares the same instances.
     */
    val entryList: LiveData<PagedList<Entry>> = entryRepository.entryList
    val entriesDesc: LiveData<PagedList<Entry>> = entryRepository.entriesDesc
    val entriesAsc: LiveData<PagedList<Entry>> = entryRepository.entriesAsc

    val stashEntries: LiveData<PagedList<Stash>> = stashRepository.stashEntries
    val stashEntriesDesc: LiveData<PagedList<Stash>> = stashRepository.stashEntriesDesc
    val stashEntriesAsc: LiveData<PagedList<Stash>> = stashRepository.stashEntriesAsc

    // ENTRY fun block

    fun getEntry(id: Int): LiveData<Entry?> = entryRepository.getEntry(id).asLiveData()

    /**
     * Each write is launched in viewModelScope, so it is cancelled with the ViewModel; the
     * returned Job lets a caller join or await completion.
     */
    fun insertEntry(entry: Entry): Job = viewModelScope.launch { entryRepository.insertEntry(entry) }

    fun deleteEntry(id: Int): Job = viewModelScope.launch { entryRepository.deleteEntry(id) }

    fun deleteAllEntries(): Job = viewModelScope.launch { entryRepository.deleteAllEntries() }

    fun updateEntry(entry: Entry): Job = viewModelScope.launch { entryRepository.updateEntry(entry) }

    /**
     * Suspends the caller until the whole list is read; the read runs on the IO dispatcher, so it
     * may be called from the main thread.
     */
    suspend fun getEntries(): List<Entry> {
        return withContext(Dispatchers.IO) {entryRepository.getEntries()}
    }

    /**
     * Returns at once; the insert runs on the IO dispatcher inside viewModelScope and is cancelled
     * if the ViewModel is cleared first.
     */
    fun addEntries(entries: List<Entry>): Job =
        viewModelScope.launch(Dispatchers.IO) {entryRepository.addEntries(entries)}

// STASH fun block (stash table)

    fun getStash(id: Int): LiveData<Stash?> = stashRepository.getStash(id).asLiveData()

    fun insertStash(stash: Stash): Job = viewModelScope.launch { stashRepository.insertStash(stash) }

    fun deleteStash(id: Int): Job = viewModelScope.launch { stashRepository.deleteStash(id) }

    fun deleteAllStash(): Job = viewModelScope.launch { stashRepository.deleteAllStash() }

    fun updateStash(stash: Stash): Job = viewModelScope.launch { stashRepository.updateStash(stash) }
}
