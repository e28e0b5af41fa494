package com.ralsatra.android.filevault.prefs

import java.util.Locale

/**
 * Custom comparator class for comparing/sorting arraylist of HashMap<String, String>
 *
 * @param key Use this key from the HashMap to compare
 * @param order Either of "asc" / "desc"
 */
internal class KeyOrderComparator(private val key: String, private val order: String) :
        Comparator<Map<String, String?>> {

    override fun compare(first: Map<String, String?>, second: Map<String, String?>): Int {
        var result = 0
        val value1 = first[key]
        val value2 = second[key]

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
