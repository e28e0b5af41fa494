/*
 * Builds the Room database for FileData: createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops, opens and validates the schema, then hands it to the configured SQLite helper
 * factory. The invalidation tracker watches the FileData table, clearAllTables empties its rows,
 * and getFileDao lazily creates one shared FileDaoImpl. Table creation, schema validation and
 * FileDaoImpl's insert statement all describe the same four columns and must change together.
 */
package com.ralsatra.android.filevault.roomdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FileDatabase_Impl extends FileDatabase {
  /**
   * Volatile so that a FileDaoImpl assigned under the lock in getFileDao is seen fully by threads
   * that read it without locking.
   */
  private volatile FileDao _fileDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1. The first hash passed after this delegate must stay identical to the
    // string written into room_master_table in createAllTables().
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // fid is the AUTOINCREMENT key, and only fid and isBackedUp are NOT NULL. onValidateSchema() checks
        // exactly these four columns, so change both together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FileData` (`fid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `FileName` TEXT, `FilePath` TEXT, `isBackedUp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8eae3b3589f59ac647d514d57ea3480')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FileData`");
        // After the table is dropped, each registered callback is told of the destructive
        // migration with the same database handle.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Each registered callback's onCreate runs after the tables have been created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker set up before the registered onOpen
        // callbacks run, so the database object is ready inside those callbacks.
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
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // After a migration, FTS sync triggers are removed; this schema declares no FTS shadow
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of FileData. Each entry must agree with the CREATE TABLE in createAllTables(); for
        // example, fid is INTEGER, not null, primary key position 1.
        final HashMap<String, TableInfo.Column> _columnsFileData = new HashMap<String, TableInfo.Column>(4);
        _columnsFileData.put("fid", new TableInfo.Column("fid", "INTEGER", true, 1, null, 1));
        _columnsFileData.put("FileName", new TableInfo.Column("FileName", "TEXT", false, 0, null, 1));
        _columnsFileData.put("FilePath", new TableInfo.Column("FilePath", "TEXT", false, 0, null, 1));
        _columnsFileData.put("isBackedUp", new TableInfo.Column("isBackedUp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileData = new TableInfo("FileData", _columnsFileData, _foreignKeysFileData, _indicesFileData);
        // Reads the live table's columns, foreign keys and indices; any difference from the
        // expected TableInfo fails validation, and the message shows both versions.
        final TableInfo _existingFileData = TableInfo.read(_db, "FileData");
        if (!_infoFileData.equals(_existingFileData)) {
          return new RoomOpenHelper.ValidationResult(false, "FileData(com.ralsatra.android.filevault.roomdb.FileData).\n"
                  + " Expected:\n" + _infoFileData + "\n"
                  + " Found:\n" + _existingFileData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a8eae3b3589f59ac647d514d57ea3480", "fb13e954cee5fc8722d77b90bf46e35f");
    // The helper gets the app context, the database file name and the RoomOpenHelper callback, and
    // the factory from the configuration then creates it.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so only changes to FileData are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FileData");
  }

  @Override
  public void clearAllTables() {
    // Deletes rows only; the FileData table and room_master_table stay in place.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `FileData`");
  }

  @Override
  public FileDao getFileDao() {
    // Double-checked locking: once set, the fast path skips the lock, and the second check inside
    // the lock makes racing callers share one FileDaoImpl.
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDaoImpl(this);
        }
        return _fileDao;
      }
    }
  }
}
