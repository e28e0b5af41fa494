/*
 * Room database base type that hands out the FileDao for FileData.
 */
package com.ralsatra.android.filevault.roomdb;

import androidx.room.RoomDatabase;

public abstract class FileDatabase extends RoomDatabase {
    public abstract FileDao getFileDao();
}
