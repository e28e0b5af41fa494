/*
 * Orders AlbumModel items by timestamp, ascending when order equals "asc" in any letter case and
 * descending for any other string. A pair where either timestamp is null compares as equal, so it
 * keeps no defined order relative to the other.
 */
package com.ralsatra.android.filevault.ads

import com.ralsatra.android.filevault.model.AlbumModel
import java.util.Locale

class ItemNameComparator(
    private val order: String
) : Comparator<AlbumModel> {
    override fun compare(p0: AlbumModel?, p1: AlbumModel?): Int {
        var result = 0
        // A null item throws from !!, unlike a null timestamp, which only makes the result 0.
        val value1 = p0!!.getTimeStamp()
        val value2 = p1!!.getTimeStamp()

        if (value1 != null && value2 != null) {

            //check sorting order for ascending
            if (order.toLowerCase(Locale.getDefault()).contentEquals("asc")) {
                result = value1.compareTo(value2)
            } else {
                // otherwise result for descending order
                result = value2.compareTo(value1)
            }

        }
        return result
    }
}
