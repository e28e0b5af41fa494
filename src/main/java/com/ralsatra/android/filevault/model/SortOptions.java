package com.ralsatra.android.filevault.model;

/**
 * Sort operations by name, date and size, each taking a sort order.
 */
public final class SortOptions {
    public final void sortByName(int sortOrder) {}

    public final void sortByDate(int sortOrder) {}

    public final void sortBySize(int sortOrder) {}
}
