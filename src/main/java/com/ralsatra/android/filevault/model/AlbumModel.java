/*
 * Album record of six strings: name, path, timestamp, date, keyCount and file type. The
 * constructor sets them once and no setters exist. Only four fields have getters, so date and
 * fileType take part only in equality, hashing and toString.
 */
package com.ralsatra.android.filevault.model;

import java.util.Objects;

public final class AlbumModel {
    private String albumName;
    private String albumPath;
    private String timeStamp;
    private String date;
    private String keyCount;
    private String fileType;

    public AlbumModel(String albumName, String albumPath, String timeStamp, String date, String keyCount,
            String fileType) {
        this.albumName = albumName;
        this.albumPath = albumPath;
        this.timeStamp = timeStamp;
        this.date = date;
        this.keyCount = keyCount;
        this.fileType = fileType;
    }

    public final String getAlbumName() {
        return albumName;
    }

    public final String getAlbumPath() {
        return albumPath;
    }

    public final String getKeyCount() {
        return keyCount;
    }

    public final String getTimeStamp() {
        return timeStamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AlbumModel)) {
            return false;
        }
        AlbumModel other = (AlbumModel) o;
        // Two models are equal when all six fields match pairwise, with Objects.equals counting
        // two nulls as equal.
        return Objects.equals(albumName, other.albumName) && Objects.equals(albumPath, other.albumPath)
                && Objects.equals(timeStamp, other.timeStamp) && Objects.equals(date, other.date)
                && Objects.equals(keyCount, other.keyCount) && Objects.equals(fileType, other.fileType);
    }

    @Override
    public int hashCode() {
        // Folds the same six fields as equals, in the same order, multiplying by 31 at each step
        // and counting null as 0, so equal models hash alike; e.g. all fields null gives 0.
        // Overflow wraps silently.
        int result = albumName != null ? albumName.hashCode() : 0;
        result = result * 31 + (albumPath != null ? albumPath.hashCode() : 0);
        result = result * 31 + (timeStamp != null ? timeStamp.hashCode() : 0);
        result = result * 31 + (date != null ? date.hashCode() : 0);
        result = result * 31 + (keyCount != null ? keyCount.hashCode() : 0);
        result = result * 31 + (fileType != null ? fileType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AlbumModel(albumName=" + albumName + ", albumPath=" + albumPath + ", timeStamp=" + timeStamp
                + ", date=" + date + ", keyCount=" + keyCount + ", fileType=" + fileType + ")";
    }
}
