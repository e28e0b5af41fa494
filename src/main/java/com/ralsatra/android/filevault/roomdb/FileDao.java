/*
 * Declares one insert operation that stores any number of FileData rows.
 */
package com.ralsatra.android.filevault.roomdb;

public interface FileDao {
    void insert(FileData... fileData);
}
