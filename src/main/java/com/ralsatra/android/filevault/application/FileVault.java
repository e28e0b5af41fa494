/*
 * Application subclass that builds the app's Room database once in onCreate and hands it out
 * through static accessors. Until onCreate has run, the static field is still null, so the
 * accessors return null.
 */
package com.ralsatra.android.filevault.application;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ralsatra.android.filevault.roomdb.FileDatabase;

public final class FileVault extends Application {


    private static FileDatabase database;

    public static final Companion Companion = new Companion();

    @Override
    public void onCreate() {
        super.onCreate();
        RoomDatabase.Builder<FileDatabase> builder = Room.databaseBuilder(getApplicationContext(), FileDatabase.class, "FileDatabase");
        // When no migration path exists between schema versions, Room drops and recreates the
        // tables, discarding the stored rows.
        builder.fallbackToDestructiveMigration();
        database = builder.build();
    }

    /**
     * The Companion's getDatabase, reachable from Kotlin as FileVault.getDatabase().
     */
    public static FileDatabase getDatabase() {
        return Companion.getDatabase();
    }

    public static final class Companion {
        private Companion() {
        }

        public final FileDatabase getDatabase() {
            return FileVault.database;
        }
    }

}
