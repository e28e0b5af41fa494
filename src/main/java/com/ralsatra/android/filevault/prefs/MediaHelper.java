/*
 * Stateless helpers for runtime permissions and media albums: a permission check, a builder for
 * one album row as a string map, a timestamp formatter, and a MediaStore count of a bucket's
 * photos or videos. Nothing is cached, so each count runs fresh content resolver queries.
 */
package com.ralsatra.android.filevault.prefs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * Stateless media and permission helpers: the permission check through INSTANCE, the album
 * helpers static.
 */
public final class MediaHelper {
    /**
     * Shared instance for hasPermissions, the only instance method. The private constructor blocks
     * any other instance.
     */
    public static final MediaHelper INSTANCE = new MediaHelper();

    private MediaHelper() {}

    /**
     * Checks whether all the given permissions are granted
     * @param context
     * @param permissions - Permissions to check
     * @return false if we need more permissions
     */
    public final boolean hasPermissions(Context context, String... permissions) {
        // Below API 23, or with a null context, no check runs and the result is true. An empty
        // permission list also gives true.
        if (Build.VERSION.SDK_INT >= 23 && context != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    //method for building hashmap
    public static HashMap<String, String> buildAlbumMap(
            String albumName,
            String albumPath,
            String timeStamp,
            String date,
            String fileType,
            String dateOverride) {
        //each hashmap contains items of one row
        HashMap<String, String> albumMap = new HashMap<>();
        // A null albumName, albumPath, timeStamp, date or fileType throws NullPointerException,
        // and no map is returned.
        albumMap.put("album_name", Objects.requireNonNull(albumName));
        albumMap.put("path", Objects.requireNonNull(albumPath));
        albumMap.put("timestamp", Objects.requireNonNull(timeStamp));
        albumMap.put("date", Objects.requireNonNull(date));
        // This put replaces the date stored above, so the row holds dateOverride, or "0" when that
        // is null. The date argument only has to pass the null check.
        if (dateOverride != null)
            albumMap.put("date", dateOverride);
        else
            albumMap.put("date", "0");
        albumMap.put("fileType", Objects.requireNonNull(fileType));
        albumMap.put("isSelected", "0");
        return albumMap;
    }


    public static String formatTimestamp(String timeStamp) {
        // Only an all-digit string is read as epoch milliseconds. Null, empty or other text such
        // as "12:30" comes back unchanged, and digits too long for a long throw
        // NumberFormatException.
        if (timeStamp != null && timeStamp.matches("[0-9]+")) {
            long lTime = Long.parseLong(timeStamp);
            Date date = new Date(lTime);
            // Gives day/month and 24-hour time in the default time zone, without the year.
            String sDate = new SimpleDateFormat("dd/MM HH:mm").format(date);
            return sDate;
        }
        return timeStamp;
    }

    public static String countMedia(Context c, String album_name, String type) {

        Uri image_queryCard = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri image_query_localnand = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        String[] imageColumns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED};
        String[] selectionArgs = {album_name};
        // Each medium is queried on both external and internal storage for rows whose bucket name
        // equals album_name. The name is passed as a selection argument, not spliced into SQL.
        Cursor imagecursor_early = c.getContentResolver().query(image_queryCard, imageColumns,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", selectionArgs, null);
        Cursor imagecursor_later = c.getContentResolver().query(image_query_localnand, imageColumns,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", selectionArgs, null);
        // The merged cursor counts matches from both stores together; e.g. 3 external and 1
        // internal give 4.
        Cursor cursor = new MergeCursor(new Cursor[]{imagecursor_early, imagecursor_later});

        String[] videoColumns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_MODIFIED};
        Uri video_queryCard = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Uri video_query_localnand = MediaStore.Video.Media.INTERNAL_CONTENT_URI;

        Cursor videocursor_early = c.getContentResolver().query(video_queryCard, videoColumns,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?", selectionArgs, null);
        Cursor videocursor_later = c.getContentResolver().query(video_query_localnand, videoColumns,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?", selectionArgs, null);
        Cursor vCursor = new MergeCursor(new Cursor[]{videocursor_early, videocursor_later});

        StringBuilder count = new StringBuilder();
        // type is matched ignoring case; e.g. "IMAGE" with 4 rows yields "4 Photos". A type that
        // is neither word yields an empty string, though both queries still run.
        if (type.equalsIgnoreCase("image")) {
            count.append(String.valueOf(cursor.getCount()) + " Photos");
        }
        if (type.equalsIgnoreCase("video")) {
            count.append(String.valueOf(vCursor.getCount()) + " Videos");
        }
        // Closing each merged cursor closes the two it holds.
        cursor.close();
        vCursor.close();
        return count.toString();

    }

}
