/*
 * Registered under MediaStore.AUTHORITY by install(), this provider answers queries from one
 * in-memory SQLite table that add() fills with real files written to disk. query() narrows rows by
 * URI: image and video segments filter on media_type, internal-volume URIs match nothing, and the
 * caller's selection is ANDed in front. Every cursor handed out is recorded so that openCursors()
 * can tell a test whether the callers closed them. delete removes matching rows, while insert,
 * update and getType do nothing.
 */
package com.ralsatra.android.filevault;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The device's media store for tests: one SQLite table of files, seen through the images, video
 * and files URIs of the external volume (the internal volume is empty).
 */
public final class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;
    private final java.util.List<Cursor> queried = new java.util.ArrayList<>();

    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // create(null) gives an in-memory database, so each provider starts empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT,"
                + " date_modified TEXT, mime_type TEXT, height INTEGER, width INTEGER, media_type INTEGER)");
        return true;
    }

    /** Writes bytes to a new file in folder and records it in the store; returns the file. */
    public File add(File folder, String name, String mimeType, byte[] bytes) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        java.nio.file.Files.write(file.toPath(), bytes);
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("bucket_display_name", folder.getName());
        // The modification time is derived from the name's hash. hashCode % 1000 can be negative,
        // so the value lies between 1699999001 and 1700000999.
        row.put("date_modified", String.valueOf(1700000000 + file.getName().hashCode() % 1000));
        row.put("mime_type", mimeType);
        row.put("height", 10);
        row.put("width", 10);
        // Uses the MediaStore codes 1 for images and 3 for video. Anything else gets 0 and is
        // found only through the files URI.
        row.put("media_type", mimeType.startsWith("image") ? 1 : mimeType.startsWith("video") ? 3 : 0);
        db.insert("files", null, row);
        return file;
    }

    /** How many of the cursors handed out are still open. */
    public long openCursors() {
        return queried.stream().filter(c -> !c.isClosed()).count();
    }

    public int count() {
        return (int) android.database.DatabaseUtils.queryNumEntries(db, "files");
    }

    private static String typeOf(Uri uri) {
        if (uri.getPathSegments().contains("images")) return "media_type = 1";
        if (uri.getPathSegments().contains("video")) return "media_type = 3";
        // Any other URI, such as the files URI, matches all rows.
        return "1";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The first path segment is the volume; internal gives the clause 0, which is always
        // false.
        String where = "internal".equals(uri.getPathSegments().get(0)) ? "0" : typeOf(uri);
        if (selection != null) where = "(" + selection + ") AND " + where;
        Cursor cursor = db.query("files", projection, where, args, null, null, sort);
        queried.add(cursor);
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
