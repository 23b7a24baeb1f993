package com.brilenia.pumplog.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Written by hand in the form room-compiler 2.4.2 generates for a @Database; the schema and both
// identity hashes are what room-compiler 2.4.2 produces for the stash table that StashDao_Impl
// reads and writes. StashDB carries no @Database, so no second StashDao_Impl is generated.
@SuppressWarnings({"unchecked", "deprecation"})
public final class StashDB_Impl extends StashDB {
  // Volatile so that the double-checked creation in stashDao() publishes a fully built DAO to
  // other threads.
  private volatile StashDao _stashDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The schema version lives only in this delegate. A higher version without a Migration added
    // in StashDB.getInstance makes opening throw.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Names, types and nullability must match onValidateSchema exactly. Every column but id is
        // nullable TEXT, amounts and flags included.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stash` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `time` TEXT, `dateTimeIso` TEXT, `amount_ml` TEXT, `amount_oz` TEXT, `bags` TEXT, `note` TEXT, `freezer` TEXT, `deep_freezer` TEXT, `markedAsUsed` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed with the delegate. On open, Room compares the
        // stored value against it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '81ab18b8acf09701ab738e5d4890025d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when the schema is destroyed rather than migrated. Callbacks are told only after
        // the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `stash`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the database file is first created, after createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first because the invalidation tracker and user callbacks expect the
        // database to be open and attached.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration. The stash schema has no FTS tables, so there are currently no
        // triggers to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsStash = new HashMap<String, TableInfo.Column>(11);
        // Only id is NOT NULL, with primary-key position 1. Every other column has position 0 and
        // allows null.
        _columnsStash.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStash.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStash.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStash.put("dateTimeIso", new TableInfo.Column("dateTimeIso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStash.put("amount_ml", new TableInfo.Column("amount_ml", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStash.put("amount_oz", new TableInfo.Column("amount_oz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStash.put("bags", new TableInfo.Column("bags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStash.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStash.put("freezer", new TableInfo.Column("freezer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStash.put("deep_freezer", new TableInfo.Column("deep_freezer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStash.put("markedAsUsed", new TableInfo.Column("markedAsUsed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStash = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStash = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStash = new TableInfo("stash", _columnsStash, _foreignKeysStash, _indicesStash);
        // Reads the table as it exists in the file. The comparison covers columns, foreign keys
        // and indices.
        final TableInfo _existingStash = TableInfo.read(_db, "stash");
        if (! _infoStash.equals(_existingStash)) {
          // An invalid result makes Room refuse to open the database with this message, for
          // example after a column is renamed in createAllTables but not here.
          return new RoomOpenHelper.ValidationResult(false, "stash(com.brilenia.pumplog.data.model.Stash).\n"
                  + " Expected:\n" + _infoStash + "\n"
                  + " Found:\n" + _existingStash);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "81ab18b8acf09701ab738e5d4890025d", "066c01739d51c341717aceeb6ee6a9bc");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory set on the builder, so it may not be the framework SQLite
    // helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only stash is tracked, so observers are notified of changes to that table alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stash");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `stash`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves WAL pages into the main file first. VACUUM cannot run inside a
      // transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters StashDao_Impl declares, so Room can match them against those given to
    // the builder.
    _typeConvertersMap.put(StashDao.class, StashDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: there are no auto-migrations, so any schema change needs a hand-written Migration.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public StashDao stashDao() {
    // Double-checked under this instance's lock, so each database hands out one DAO.
    if (_stashDao != null) {
      return _stashDao;
    } else {
      synchronized(this) {
        if(_stashDao == null) {
          _stashDao = new StashDao_Impl(this);
        }
        return _stashDao;
      }
    }
  }
}
