/*
 * Implements FileDao on a RoomDatabase: a prepared INSERT OR REPLACE statement is filled from each
 * FileData, and all rows passed in one call are written inside a single transaction.
 */
package com.ralsatra.android.filevault.roomdb;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FileDaoImpl implements FileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileData> __insertionAdapterOfFileData;

  public FileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileData = new EntityInsertionAdapter<FileData>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound fid of 0 into NULL, so SQLite picks the next AUTOINCREMENT key; a
        // nonzero fid such as 5 replaces row 5 instead.
        return "INSERT OR REPLACE INTO `FileData` (`fid`,`FileName`,`FilePath`,`isBackedUp`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileData value) {
        stmt.bindLong(1, value.fid);
        if (value.fileName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fileName);
        }
        if (value.filePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.filePath);
        }
        final int _tmp;
        // The isBackedUp column is INTEGER, so true is stored as 1 and false as 0.
        _tmp = value.isBackedUp ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // The deletion adapter is created but never kept or used
    new EntityDeletionOrUpdateAdapter<FileData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FileData` WHERE `fid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileData value) {
        stmt.bindLong(1, value.fid);
      }
    };
  }

  @Override
  public void insert(FileData... fileData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileData.insert(fileData);
      // Marking success before endTransaction commits every row; if insert throws, this step is
      // skipped and endTransaction rolls all of them back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
