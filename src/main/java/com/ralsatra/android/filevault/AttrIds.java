/*
 * Exposes one public static int array that holds a single id value.
 */
package com.ralsatra.android.filevault;

public final class AttrIds {
    public static final int[] ids = {2130969502};
}
