/*
 * Holds one file record row: key, name, path and backup flag.
 */
package com.ralsatra.android.filevault.roomdb;

public final class FileData {

    public int fid;
    public String fileName;
    public String filePath;
    public boolean isBackedUp;
}
