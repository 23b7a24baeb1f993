package com.brilenia.pumplog.data.db

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.brilenia.pumplog.data.model.Stash
import kotlinx.coroutines.flow.Flow

/** The Data Access Object for the Stash class. */
@Dao
interface StashDao {
    /**
     * Dates sort as text, so the order is chronological only while date is stored as YYYY-MM-DD.
     */
    @get:Query("SELECT * FROM Stash ORDER BY date ASC")
    val allStashEntries: DataSource.Factory<Int, Stash>

    @get:Query("SELECT * FROM Stash ORDER BY date ASC")
    val allStashEntriesAsc: DataSource.Factory<Int, Stash>

    @get:Query("SELECT * FROM Stash ORDER BY date DESC")
    val allStashEntriesDesc: DataSource.Factory<Int, Stash>

    /**
     * The flags are text columns, so 1 and 0 are compared as '1' and '0'. A row with both flags
     * set, or neither, counts in neither total.
     */
    @Query("SELECT SUM(amount_oz) FROM Stash WHERE deepFreezer = 1 AND freezer = 0")
    fun getTotalDeepFreezerOz(): Float

    @Query("SELECT SUM(amount_oz) FROM Stash WHERE deepFreezer = 0 AND freezer = 1")
    fun getTotalFreezerOz(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE deepFreezer = 1 AND freezer = 0")
    fun getTotalDeepFreezerMl(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE freezer = 1 AND deepFreezer = 0")
    fun getTotalFreezerMl(): Float

    /**
     * SUM returns NULL when no rows match. Amounts are stored as text; SQLite reads each one as a
     * number, and text that isn't a number adds 0.
     */
    @Query("SELECT SUM(bags) FROM Stash")
    fun getTotalBags(): Float

    @Query("SELECT SUM(amount_oz) FROM Stash")
    fun getTotalSumOz(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash")
    fun getTotalSumMl(): Float

    /**
     * DATE('now') is the UTC date. BETWEEN is inclusive, so this spans eight days: today and the
     * seven before it.
     */
    @Query("SELECT AVG(amount_oz) FROM Stash WHERE date BETWEEN DATE('now', '-7 days') AND DATE('now')")
    fun getAvgLast7DaysOz(): Float

    @Query("SELECT AVG(amount_ml) FROM Stash WHERE date BETWEEN DATE('now', '-7 days') AND DATE('now')")
    fun getAvgLast7DaysMl(): Float

    /**
     * DATE() is today's UTC date. This matches only rows whose date is exactly YYYY-MM-DD, with no
     * time part.
     */
    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE()")
    fun getTodayTotalStash(): Float

    /**
     * There is one query per day back, up to 14 days, so with today there are 15 daily totals.
     */
    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE('now', '-1 days')")
    fun get1DayAgoTotalStash(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE('now', '-2 days')")
    fun get2DaysAgoTotalStash(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE('now', '-3 days')")
    fun get3DaysAgoTotalStash(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE('now', '-4 days')")
    fun get4DaysAgoTotalStash(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE('now', '-5 days')")
    fun get5DaysAgoTotalStash(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE('now', '-6 days')")
    fun get6DaysAgoTotalStash(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE('now', '-7 days')")
    fun get7DaysAgoTotalStash(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE('now', '-8 days')")
    fun get8DaysAgoTotalStash(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE('now', '-9 days')")
    fun get9DaysAgoTotalStash(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE('now', '-10 days')")
    fun get10DaysAgoTotalStash(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE('now', '-11 days')")
    fun get11DaysAgoTotalStash(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE('now', '-12 days')")
    fun get12DaysAgoTotalStash(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE('now', '-13 days')")
    fun get13DaysAgoTotalStash(): Float

    @Query("SELECT SUM(amount_ml) FROM Stash WHERE date = DATE('now', '-14 days')")
    fun get14DaysAgoTotalStash(): Float

    /**
     * An id of 0 lets Room generate a new one.
     */
    @Insert suspend fun insertStash(stash: Stash)
    @Update suspend fun updateStash(stash: Stash)
    /**
     * SQLite table names are case-insensitive, so stash is the Stash table. Deleting a missing id
     * changes nothing.
     */
    @Query("DELETE FROM stash WHERE id = :id") suspend fun deleteStash(id: Int)
    /**
     * Emits again whenever the stash table changes, and null once the row is gone.
     */
    @Query("SELECT * FROM stash WHERE id = :id") fun getStash(id: Int): Flow<Stash?>
    @Query("DELETE FROM stash") suspend fun deleteAllStash()
}
