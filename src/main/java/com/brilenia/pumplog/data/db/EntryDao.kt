package com.brilenia.pumplog.data.db

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brilenia.pumplog.data.model.Entry
import kotlinx.coroutines.flow.Flow

/** The Data Access Object for the Entry class. */
@Dao
interface EntryDao {
    /**
     * No order: used only to tell whether the log is empty.
     */
    @get:Query("SELECT * FROM entries")
    val allEntries: DataSource.Factory<Int, Entry>

    /**
     * dateTimeIso sorts as text, which is chronological while it keeps the yyyy-MM-ddTHH:mm:ss
     * layout; id breaks ties so paging stays stable.
     */
    @get:Query("SELECT * FROM entries ORDER BY dateTimeIso ASC, id ASC")
    val allEntriesAsc: DataSource.Factory<Int, Entry>

    /**
     * Newest first. The id tie-break is reversed too, so rows with equal timestamps keep one
     * order.
     */
    @get:Query("SELECT * FROM entries ORDER BY dateTimeIso DESC, id DESC")
    val allEntriesDesc: DataSource.Factory<Int, Entry>

    /**
     * The last 7 days are today's local date and the six before it; date must be yyyy-MM-dd.
     * SUM gives NULL, read as 0, when no rows match.
     */
    @Query("SELECT SUM(total_ml) FROM entries WHERE date BETWEEN DATE('now', 'localtime', '-6 days') AND DATE('now', 'localtime')")
    fun getSumLast7DaysMl(): Float

    /**
     * Same 7-day window and NULL behaviour as the millilitre sum.
     */
    @Query("SELECT SUM(total_oz) FROM entries WHERE date BETWEEN DATE('now', 'localtime', '-6 days') AND DATE('now', 'localtime')")
    fun getSumLast7DaysOz(): Float

    /**
     * Days with at least one entry in the same window, so the 7-day sum divided by this is the
     * average per pumping day.
     */
    @Query("SELECT COUNT(DISTINCT date) FROM entries WHERE date BETWEEN DATE('now', 'localtime', '-6 days') AND DATE('now', 'localtime')")
    fun getCountNoDuplicatesLast7Days(): Int

    /**
     * The total for one day; date is yyyy-MM-dd.
     */
    @Query("SELECT SUM(total_ml) FROM entries WHERE date = :date")
    fun getDaysAgoTotalSumMl(date: String): Float

    @Query("SELECT SUM(total_oz) FROM entries WHERE date = :date")
    fun getDaysAgoTotalSumOz(date: String): Float

    /**
     * Counts every row ever logged. The 7-day count above counts distinct days instead.
     */
    @Query("SELECT COUNT(*) FROM entries")
    fun getTotalCount(): Int

    /**
     * Durations are stored as text minutes; SQLite reads each as a number.
     */
    @Query("SELECT SUM(duration) FROM entries")
    fun getTotalDuration(): Float

    @Query("SELECT SUM(left_ml) FROM entries")
    fun getTotalLeftMl(): Float

    @Query("SELECT SUM(right_ml) FROM entries")
    fun getTotalRightMl(): Float

    @Query("SELECT SUM(total_ml) FROM entries")
    fun getTotalSumMl(): Float

    @Query("SELECT SUM(left_oz) FROM entries")
    fun getTotalLeftOz(): Float

    @Query("SELECT SUM(right_oz) FROM entries")
    fun getTotalRightOz(): Float

    @Query("SELECT SUM(total_oz) FROM entries")
    fun getTotalSumOz(): Float

    /**
     * An id of 0 lets Room generate a new one.
     */
    @Insert suspend fun insertEntry(entry: Entry)
    /**
     * Rows are matched on primary key, so an id not in the table changes nothing.
     */
    @Update suspend fun updateEntry(entry: Entry)
    /**
     * Deleting an id that is not present removes nothing and does not fail.
     */
    @Query("DELETE FROM entries WHERE id = :id") suspend fun deleteEntry(id: Int)
    @Query("DELETE FROM entries") suspend fun deleteAllEntries()
    /**
     * Emits again whenever the entries table changes; null once the row is gone.
     */
    @Query("SELECT * FROM entries WHERE id = :id") fun getEntry(id: Int): Flow<Entry?>
    /**
     * A single blocking snapshot in the same order as allEntriesAsc. It is neither paged nor
     * observed, and runs on the calling thread.
     */
    @Query("SELECT * FROM entries ORDER BY dateTimeIso ASC, id ASC") fun getEntries(): List<Entry>
    /**
     * A row whose id already exists is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertEntries(entries: List<Entry>)
}
