package com.brilenia.pumplog.data.db;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brilenia.pumplog.data.model.Stash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StashDao_Impl implements StashDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Stash> __insertionAdapterOfStash;

  private final EntityDeletionOrUpdateAdapter<Stash> __updateAdapterOfStash;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStash;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStash;

  public StashDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfStash = new EntityInsertionAdapter<Stash>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id; any non-zero
        // id is stored as given. OR IGNORE means a row whose id already exists is skipped silently
        // instead of raising an error.
        return "INSERT OR IGNORE INTO `stash` (`id`,`date`,`time`,`dateTimeIso`,`amount_ml`,`amount_oz`,`bags`,`note`,`freezer`,`deep_freezer`,`markedAsUsed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stash value) {
        // The id is bound as a long even when it is 0; the nullif in the SQL, not this binder,
        // decides that a new id is generated.
        stmt.bindLong(1, value.getId());
        // Every other column is nullable text, so each null field is bound as SQL NULL rather than
        // as an empty string.
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTime());
        }
        if (value.getDateTimeIso() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateTimeIso());
        }
        if (value.getAmount_ml() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAmount_ml());
        }
        if (value.getAmount_oz() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAmount_oz());
        }
        if (value.getBags() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBags());
        }
        if (value.getNote() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNote());
        }
        if (value.getFreezer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFreezer());
        }
        if (value.getDeepFreezer() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeepFreezer());
        }
        if (value.getMarkedAsUsed() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMarkedAsUsed());
        }
      }
    };
    this.__updateAdapterOfStash = new EntityDeletionOrUpdateAdapter<Stash>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and throw, rather than
        // skipping it the way the insert does.
        return "UPDATE OR ABORT `stash` SET `id` = ?,`date` = ?,`time` = ?,`dateTimeIso` = ?,`amount_ml` = ?,`amount_oz` = ?,`bags` = ?,`note` = ?,`freezer` = ?,`deep_freezer` = ?,`markedAsUsed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stash value) {
        // The id appears twice: position 1 rewrites the id column and position 12 selects the row,
        // so a row is only matched when the id already exists.
        stmt.bindLong(1, value.getId());
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTime());
        }
        if (value.getDateTimeIso() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateTimeIso());
        }
        if (value.getAmount_ml() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAmount_ml());
        }
        if (value.getAmount_oz() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAmount_oz());
        }
        if (value.getBags() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBags());
        }
        if (value.getNote() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNote());
        }
        if (value.getFreezer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFreezer());
        }
        if (value.getDeepFreezer() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeepFreezer());
        }
        if (value.getMarkedAsUsed() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMarkedAsUsed());
        }
        // Position 12 feeds the WHERE clause; with no row holding this id the update changes
        // nothing and raises no error.
        stmt.bindLong(12, value.getId());
      }
    };
    // Shared statements are compiled once and reused; acquire and release must always be paired so
    // the next caller can take the statement.
    this.__preparedStmtOfDeleteStash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stash WHERE id = ?";
        return _query;
      }
    };
    // Removes every row with no filter; the shared statement has no bound arguments.
    this.__preparedStmtOfDeleteAllStash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stash";
        return _query;
      }
    };
  }

  /**
   * Inserts a new stash into the database.
   */
  @Override
  public Object insertStash(final Stash stash, final Continuation<? super Unit> continuation) {
    // The second argument true runs the work inside a transaction on Room's write path, off the
    // caller's thread, and resumes the coroutine when done.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful must run before endTransaction, or the insert is rolled back;
        // an exception skips it and so rolls back.
        db.beginTransaction();
        try {
          __insertionAdapterOfStash.insert(stash);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Updates the stash with the matching id.
   */
  @Override
  public Object updateStash(final Stash stash, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same commit order as the insert: an exception from handle leaves the transaction
        // unmarked, so endTransaction rolls it back.
        db.beginTransaction();
        try {
          __updateAdapterOfStash.handle(stash);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes the row with this id; a missing id deletes nothing and is not reported.
  @Override
  public Object deleteStash(final int id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the transaction begins; release happens in the finally block
        // after endTransaction, so the statement returns to the pool even on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStash.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          // Release must come after the statement is no longer executing; moving it before
          // executeUpdateDelete would hand out a statement still in use.
          __preparedStmtOfDeleteStash.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Deletes all stash records in the database.
   */
  @Override
  public Object deleteAllStash(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // No arguments to bind; the statement is released in finally whether the delete commits or
        // not.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStash.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteAllStash.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Gets a stash from the database with a specific id.
   */
  @Override
  public Flow<Stash> getStash(final int id) {
    // The query is built once per call and bound to this id; the returned Flow re-runs it whenever
    // the `stash` table changes.
    final String _sql = "SELECT * FROM stash WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false means no transaction around the read; the table list tells Room which invalidations
    // re-emit the Flow.
    return CoroutinesRoom.createFlow(db, false, new String[]{"stash"}, new Callable<Stash>() {
      @Override
      public Stash call() throws Exception {
        // Each emission opens a new cursor on the same bound statement and always closes it in
        // finally.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfDateTimeIso = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimeIso");
          final int _cursorIndexOfAmountMl = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_ml");
          final int _cursorIndexOfAmountOz = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_oz");
          final int _cursorIndexOfBags = CursorUtil.getColumnIndexOrThrow(_cursor, "bags");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfFreezer = CursorUtil.getColumnIndexOrThrow(_cursor, "freezer");
          final int _cursorIndexOfDeepFreezer = CursorUtil.getColumnIndexOrThrow(_cursor, "deep_freezer");
          final int _cursorIndexOfMarkedAsUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "markedAsUsed");
          final Stash _result;
          // No matching row yields a null Stash, so collectors must handle null emissions, for
          // example after the row is deleted.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            // The id column is read as an int; row ids above the int range would be truncated
            // here.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final String _tmpDateTimeIso;
            if (_cursor.isNull(_cursorIndexOfDateTimeIso)) {
              _tmpDateTimeIso = null;
            } else {
              _tmpDateTimeIso = _cursor.getString(_cursorIndexOfDateTimeIso);
            }
            final String _tmpAmount_ml;
            if (_cursor.isNull(_cursorIndexOfAmountMl)) {
              _tmpAmount_ml = null;
            } else {
              _tmpAmount_ml = _cursor.getString(_cursorIndexOfAmountMl);
            }
            final String _tmpAmount_oz;
            if (_cursor.isNull(_cursorIndexOfAmountOz)) {
              _tmpAmount_oz = null;
            } else {
              _tmpAmount_oz = _cursor.getString(_cursorIndexOfAmountOz);
            }
            final String _tmpBags;
            if (_cursor.isNull(_cursorIndexOfBags)) {
              _tmpBags = null;
            } else {
              _tmpBags = _cursor.getString(_cursorIndexOfBags);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpFreezer;
            if (_cursor.isNull(_cursorIndexOfFreezer)) {
              _tmpFreezer = null;
            } else {
              _tmpFreezer = _cursor.getString(_cursorIndexOfFreezer);
            }
            final String _tmpDeepFreezer;
            if (_cursor.isNull(_cursorIndexOfDeepFreezer)) {
              _tmpDeepFreezer = null;
            } else {
              _tmpDeepFreezer = _cursor.getString(_cursorIndexOfDeepFreezer);
            }
            final String _tmpMarkedAsUsed;
            if (_cursor.isNull(_cursorIndexOfMarkedAsUsed)) {
              _tmpMarkedAsUsed = null;
            } else {
              _tmpMarkedAsUsed = _cursor.getString(_cursorIndexOfMarkedAsUsed);
            }
            // Constructor argument order must match Stash's constructor parameter order exactly,
            // since all text fields share one type and a swap would compile.
            _result = new Stash(_tmpId,_tmpDate,_tmpTime,_tmpDateTimeIso,_tmpAmount_ml,_tmpAmount_oz,_tmpBags,_tmpNote,_tmpFreezer,_tmpDeepFreezer,_tmpMarkedAsUsed);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is only returned when this callable is garbage collected, because the
      // Flow may run the query many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Gets every stash in the database, in no particular order.
   */
  @Override
  public DataSource.Factory<Integer, Stash> getAllStashEntries() {
    // Without ORDER BY the row order is whatever SQLite returns, and may change between pages or
    // runs.
    final String _sql = "SELECT * FROM stash";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Stash>() {
      @Override
      public LimitOffsetDataSource<Stash> create() {
        // LimitOffsetDataSource pages by appending LIMIT and OFFSET to this query and invalidates
        // itself when `stash` changes, so a new factory source is created after each write.
        return new LimitOffsetDataSource<Stash>(db, _statement, false, true, "stash") {
          @Override
          protected List<Stash> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            final int _cursorIndexOfDateTimeIso = CursorUtil.getColumnIndexOrThrow(cursor, "dateTimeIso");
            final int _cursorIndexOfAmountMl = CursorUtil.getColumnIndexOrThrow(cursor, "amount_ml");
            final int _cursorIndexOfAmountOz = CursorUtil.getColumnIndexOrThrow(cursor, "amount_oz");
            final int _cursorIndexOfBags = CursorUtil.getColumnIndexOrThrow(cursor, "bags");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            final int _cursorIndexOfFreezer = CursorUtil.getColumnIndexOrThrow(cursor, "freezer");
            final int _cursorIndexOfDeepFreezer = CursorUtil.getColumnIndexOrThrow(cursor, "deep_freezer");
            final int _cursorIndexOfMarkedAsUsed = CursorUtil.getColumnIndexOrThrow(cursor, "markedAsUsed");
            // The list is sized to the page's row count; an empty page returns an empty list,
            // never null.
            final List<Stash> _result = new ArrayList<Stash>(cursor.getCount());
            // moveToNext starts before the first row, so every row of the page is visited exactly
            // once.
            while(cursor.moveToNext()) {
              final Stash _item;
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final String _tmpDate;
              if (cursor.isNull(_cursorIndexOfDate)) {
                _tmpDate = null;
              } else {
                _tmpDate = cursor.getString(_cursorIndexOfDate);
              }
              final String _tmpTime;
              if (cursor.isNull(_cursorIndexOfTime)) {
                _tmpTime = null;
              } else {
                _tmpTime = cursor.getString(_cursorIndexOfTime);
              }
              final String _tmpDateTimeIso;
              if (cursor.isNull(_cursorIndexOfDateTimeIso)) {
                _tmpDateTimeIso = null;
              } else {
                _tmpDateTimeIso = cursor.getString(_cursorIndexOfDateTimeIso);
              }
              final String _tmpAmount_ml;
              if (cursor.isNull(_cursorIndexOfAmountMl)) {
                _tmpAmount_ml = null;
              } else {
                _tmpAmount_ml = cursor.getString(_cursorIndexOfAmountMl);
              }
              final String _tmpAmount_oz;
              if (cursor.isNull(_cursorIndexOfAmountOz)) {
                _tmpAmount_oz = null;
              } else {
                _tmpAmount_oz = cursor.getString(_cursorIndexOfAmountOz);
              }
              final String _tmpBags;
              if (cursor.isNull(_cursorIndexOfBags)) {
                _tmpBags = null;
              } else {
                _tmpBags = cursor.getString(_cursorIndexOfBags);
              }
              final String _tmpNote;
              if (cursor.isNull(_cursorIndexOfNote)) {
                _tmpNote = null;
              } else {
                _tmpNote = cursor.getString(_cursorIndexOfNote);
              }
              final String _tmpFreezer;
              if (cursor.isNull(_cursorIndexOfFreezer)) {
                _tmpFreezer = null;
              } else {
                _tmpFreezer = cursor.getString(_cursorIndexOfFreezer);
              }
              final String _tmpDeepFreezer;
              if (cursor.isNull(_cursorIndexOfDeepFreezer)) {
                _tmpDeepFreezer = null;
              } else {
                _tmpDeepFreezer = cursor.getString(_cursorIndexOfDeepFreezer);
              }
              final String _tmpMarkedAsUsed;
              if (cursor.isNull(_cursorIndexOfMarkedAsUsed)) {
                _tmpMarkedAsUsed = null;
              } else {
                _tmpMarkedAsUsed = cursor.getString(_cursorIndexOfMarkedAsUsed);
              }
              _item = new Stash(_tmpId,_tmpDate,_tmpTime,_tmpDateTimeIso,_tmpAmount_ml,_tmpAmount_oz,_tmpBags,_tmpNote,_tmpFreezer,_tmpDeepFreezer,_tmpMarkedAsUsed);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Gets every stash ordered by dateTimeIso DESC.
   */
  @Override
  public DataSource.Factory<Integer, Stash> getAllStashEntriesDesc() {
    // dateTimeIso is text, so DESC sorts by string order; this matches time order only while every
    // value uses the same fixed-width ISO layout. NULL values sort last in descending order.
    final String _sql = "SELECT * FROM stash ORDER BY dateTimeIso DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Stash>() {
      @Override
      public LimitOffsetDataSource<Stash> create() {
        // Stable paging needs a stable order; rows sharing a dateTimeIso may shift between pages
        // because no tie-breaker is given.
        return new LimitOffsetDataSource<Stash>(db, _statement, false, true, "stash") {
          @Override
          protected List<Stash> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            final int _cursorIndexOfDateTimeIso = CursorUtil.getColumnIndexOrThrow(cursor, "dateTimeIso");
            final int _cursorIndexOfAmountMl = CursorUtil.getColumnIndexOrThrow(cursor, "amount_ml");
            final int _cursorIndexOfAmountOz = CursorUtil.getColumnIndexOrThrow(cursor, "amount_oz");
            final int _cursorIndexOfBags = CursorUtil.getColumnIndexOrThrow(cursor, "bags");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            final int _cursorIndexOfFreezer = CursorUtil.getColumnIndexOrThrow(cursor, "freezer");
            final int _cursorIndexOfDeepFreezer = CursorUtil.getColumnIndexOrThrow(cursor, "deep_freezer");
            final int _cursorIndexOfMarkedAsUsed = CursorUtil.getColumnIndexOrThrow(cursor, "markedAsUsed");
            final List<Stash> _result = new ArrayList<Stash>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Stash _item;
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final String _tmpDate;
              if (cursor.isNull(_cursorIndexOfDate)) {
                _tmpDate = null;
              } else {
                _tmpDate = cursor.getString(_cursorIndexOfDate);
              }
              final String _tmpTime;
              if (cursor.isNull(_cursorIndexOfTime)) {
                _tmpTime = null;
              } else {
                _tmpTime = cursor.getString(_cursorIndexOfTime);
              }
              final String _tmpDateTimeIso;
              if (cursor.isNull(_cursorIndexOfDateTimeIso)) {
                _tmpDateTimeIso = null;
              } else {
                _tmpDateTimeIso = cursor.getString(_cursorIndexOfDateTimeIso);
              }
              final String _tmpAmount_ml;
              if (cursor.isNull(_cursorIndexOfAmountMl)) {
                _tmpAmount_ml = null;
              } else {
                _tmpAmount_ml = cursor.getString(_cursorIndexOfAmountMl);
              }
              final String _tmpAmount_oz;
              if (cursor.isNull(_cursorIndexOfAmountOz)) {
                _tmpAmount_oz = null;
              } else {
                _tmpAmount_oz = cursor.getString(_cursorIndexOfAmountOz);
              }
              final String _tmpBags;
              if (cursor.isNull(_cursorIndexOfBags)) {
                _tmpBags = null;
              } else {
                _tmpBags = cursor.getString(_cursorIndexOfBags);
              }
              final String _tmpNote;
              if (cursor.isNull(_cursorIndexOfNote)) {
                _tmpNote = null;
              } else {
                _tmpNote = cursor.getString(_cursorIndexOfNote);
              }
              final String _tmpFreezer;
              if (cursor.isNull(_cursorIndexOfFreezer)) {
                _tmpFreezer = null;
              } else {
                _tmpFreezer = cursor.getString(_cursorIndexOfFreezer);
              }
              final String _tmpDeepFreezer;
              if (cursor.isNull(_cursorIndexOfDeepFreezer)) {
                _tmpDeepFreezer = null;
              } else {
                _tmpDeepFreezer = cursor.getString(_cursorIndexOfDeepFreezer);
              }
              final String _tmpMarkedAsUsed;
              if (cursor.isNull(_cursorIndexOfMarkedAsUsed)) {
                _tmpMarkedAsUsed = null;
              } else {
                _tmpMarkedAsUsed = cursor.getString(_cursorIndexOfMarkedAsUsed);
              }
              _item = new Stash(_tmpId,_tmpDate,_tmpTime,_tmpDateTimeIso,_tmpAmount_ml,_tmpAmount_oz,_tmpBags,_tmpNote,_tmpFreezer,_tmpDeepFreezer,_tmpMarkedAsUsed);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Gets every stash ordered by dateTimeIso ASC.
   */
  @Override
  public DataSource.Factory<Integer, Stash> getAllStashEntriesAsc() {
    // Ascending text order of dateTimeIso; NULL values sort first here.
    final String _sql = "SELECT * FROM stash ORDER BY dateTimeIso ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Stash>() {
      @Override
      public LimitOffsetDataSource<Stash> create() {
        // Same paging source as the other list queries, differing only in the ORDER BY.
        return new LimitOffsetDataSource<Stash>(db, _statement, false, true, "stash") {
          @Override
          protected List<Stash> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            final int _cursorIndexOfDateTimeIso = CursorUtil.getColumnIndexOrThrow(cursor, "dateTimeIso");
            final int _cursorIndexOfAmountMl = CursorUtil.getColumnIndexOrThrow(cursor, "amount_ml");
            final int _cursorIndexOfAmountOz = CursorUtil.getColumnIndexOrThrow(cursor, "amount_oz");
            final int _cursorIndexOfBags = CursorUtil.getColumnIndexOrThrow(cursor, "bags");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            final int _cursorIndexOfFreezer = CursorUtil.getColumnIndexOrThrow(cursor, "freezer");
            final int _cursorIndexOfDeepFreezer = CursorUtil.getColumnIndexOrThrow(cursor, "deep_freezer");
            final int _cursorIndexOfMarkedAsUsed = CursorUtil.getColumnIndexOrThrow(cursor, "markedAsUsed");
            final List<Stash> _result = new ArrayList<Stash>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Stash _item;
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final String _tmpDate;
              if (cursor.isNull(_cursorIndexOfDate)) {
                _tmpDate = null;
              } else {
                _tmpDate = cursor.getString(_cursorIndexOfDate);
              }
              final String _tmpTime;
              if (cursor.isNull(_cursorIndexOfTime)) {
                _tmpTime = null;
              } else {
                _tmpTime = cursor.getString(_cursorIndexOfTime);
              }
              final String _tmpDateTimeIso;
              if (cursor.isNull(_cursorIndexOfDateTimeIso)) {
                _tmpDateTimeIso = null;
              } else {
                _tmpDateTimeIso = cursor.getString(_cursorIndexOfDateTimeIso);
              }
              final String _tmpAmount_ml;
              if (cursor.isNull(_cursorIndexOfAmountMl)) {
                _tmpAmount_ml = null;
              } else {
                _tmpAmount_ml = cursor.getString(_cursorIndexOfAmountMl);
              }
              final String _tmpAmount_oz;
              if (cursor.isNull(_cursorIndexOfAmountOz)) {
                _tmpAmount_oz = null;
              } else {
                _tmpAmount_oz = cursor.getString(_cursorIndexOfAmountOz);
              }
              final String _tmpBags;
              if (cursor.isNull(_cursorIndexOfBags)) {
                _tmpBags = null;
              } else {
                _tmpBags = cursor.getString(_cursorIndexOfBags);
              }
              final String _tmpNote;
              if (cursor.isNull(_cursorIndexOfNote)) {
                _tmpNote = null;
              } else {
                _tmpNote = cursor.getString(_cursorIndexOfNote);
              }
              final String _tmpFreezer;
              if (cursor.isNull(_cursorIndexOfFreezer)) {
                _tmpFreezer = null;
              } else {
                _tmpFreezer = cursor.getString(_cursorIndexOfFreezer);
              }
              final String _tmpDeepFreezer;
              if (cursor.isNull(_cursorIndexOfDeepFreezer)) {
                _tmpDeepFreezer = null;
              } else {
                _tmpDeepFreezer = cursor.getString(_cursorIndexOfDeepFreezer);
              }
              final String _tmpMarkedAsUsed;
              if (cursor.isNull(_cursorIndexOfMarkedAsUsed)) {
                _tmpMarkedAsUsed = null;
              } else {
                _tmpMarkedAsUsed = cursor.getString(_cursorIndexOfMarkedAsUsed);
              }
              _item = new Stash(_tmpId,_tmpDate,_tmpTime,_tmpDateTimeIso,_tmpAmount_ml,_tmpAmount_oz,_tmpBags,_tmpNote,_tmpFreezer,_tmpDeepFreezer,_tmpMarkedAsUsed);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Blocking call; assertNotSuspendingTransaction makes Room throw if it is run inside a
  // suspending transaction.
  @Override
  public float getAvgLast7DaysMl() {
    // 'localtime' comes after '-7 day', so the shift is applied to UTC now and then converted to
    // the local date. The range is inclusive at both ends, so it spans eight calendar days: if
    // today is day D, rows dated D-7 through D count. date is compared as text, which orders
    // correctly only for YYYY-MM-DD strings.
    final String _sql = "SELECT AVG(amount_ml) AS value FROM stash WHERE date >= date('now','-7 day', 'localtime') AND date <= date('now', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      // An aggregate without GROUP BY always returns exactly one row, so the 0f branch is only
      // reached if the cursor is empty; with no matching rows AVG gives NULL on that single row
      // and getFloat reads it.
      if(_cursor.moveToFirst()) {
        // amount_ml is stored as text; AVG converts each value to a number, so non-numeric text
        // counts as 0 in the average.
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      // Cursor is closed before the pooled statement is released, in finally, so both happen even
      // if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same eight-day inclusive local-date window as getAvgLast7DaysMl, averaging the ounce column
  // instead.
  @Override
  public float getAvgLast7DaysOz() {
    final String _sql = "SELECT AVG(amount_oz) AS value FROM stash WHERE date >= date('now','-7 day', 'localtime') AND date <= date('now', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sums bags across all rows, including those marked as used; text values are converted to
  // numbers by SUM.
  @Override
  public float getTotalBags() {
    final String _sql = "SELECT SUM(bags) AS value FROM stash";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        // SUM over no rows gives NULL on the single result row rather than zero; the value
        // returned is whatever getFloat yields for NULL.
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // freezer is bound as text on insert; = 1 relies on SQLite's type affinity for the column to
  // match a stored '1', so the stored form decides which rows count.
  @Override
  public float getTotalFreezerMl() {
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE freezer = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same matching rule as the freezer total, applied to deep_freezer.
  @Override
  public float getTotalDeepFreezerMl() {
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE deep_freezer = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Only rows whose markedAsUsed compares equal to 0 are counted; NULL never equals 0, so rows
  // with no flag set are left out of the total.
  @Override
  public float getTotalSumMl() {
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE markedAsUsed = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Ounce total for the freezer; the matching rule is the same as getTotalFreezerMl.
  @Override
  public float getTotalFreezerOz() {
    final String _sql = "SELECT SUM(amount_oz) AS value FROM stash WHERE freezer = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Ounce total for the deep freezer, with the same = 1 matching rule.
  @Override
  public float getTotalDeepFreezerOz() {
    final String _sql = "SELECT SUM(amount_oz) AS value FROM stash WHERE deep_freezer = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Ounce counterpart of getTotalSumMl; rows with a NULL markedAsUsed are again excluded.
  @Override
  public float getTotalSumOz() {
    final String _sql = "SELECT SUM(amount_oz) AS value FROM stash WHERE markedAsUsed = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches only rows whose date text equals today's local date in YYYY-MM-DD form; a date stored
  // with a time part or another layout never matches.
  @Override
  public float getTodayTotalStash() {
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Each of the day-offset queries below sums amount_ml for exactly one local calendar day, N days
  // before today: with N = 1 and today D, only rows dated D-1 count.
  @Override
  public float get1DayAgoTotalStash() {
    // The shift is applied to UTC now before converting to local time, so near midnight the result
    // follows the local calendar, not UTC.
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now','-1 day', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public float get2DaysAgoTotalStash() {
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now','-2 day', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public float get3DaysAgoTotalStash() {
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now','-3 day', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public float get4DaysAgoTotalStash() {
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now','-4 day', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public float get5DaysAgoTotalStash() {
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now','-5 day', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public float get6DaysAgoTotalStash() {
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now','-6 day', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public float get7DaysAgoTotalStash() {
    // The 7-days-ago day is also the oldest day inside the getAvgLast7DaysMl window.
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now','-7 day', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public float get8DaysAgoTotalStash() {
    // Offsets beyond 7 fall outside the seven-day average window; these per-day sums run back to
    // 14 days.
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now','-8 day', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public float get9DaysAgoTotalStash() {
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now','-9 day', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public float get10DaysAgoTotalStash() {
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now','-10 day', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public float get11DaysAgoTotalStash() {
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now','-11 day', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public float get12DaysAgoTotalStash() {
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now','-12 day', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public float get13DaysAgoTotalStash() {
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now','-13 day', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public float get14DaysAgoTotalStash() {
    // The oldest single-day sum; offsets 0 to 14 together give fifteen separate days.
    final String _sql = "SELECT SUM(amount_ml) AS value FROM stash WHERE date = date('now','-14 day', 'localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        _result = 0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Room asks for type converters here; none are needed because every column maps to an int or a
  // String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
