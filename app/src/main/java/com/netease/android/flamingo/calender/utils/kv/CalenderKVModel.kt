/*
 * Holds a mutable map from string keys to lists of CalenderListItem; the static factory wraps the
 * passed map unchanged.
 */
package com.netease.android.flamingo.calender.utils.kv

import com.netease.android.flamingo.calender.model.CalenderListItem

class CalenderKVModel(
    var map: HashMap<String, ArrayList<CalenderListItem>> = HashMap()
) {
    companion object {
        @JvmStatic
        fun createModel(map: HashMap<String, ArrayList<CalenderListItem>>) =
            CalenderKVModel(map)
    }
}
