/*
 * Holds a mutable map from string keys to lists of ThirdPartyCalendar; the static factory simply
 * wraps the given map as the model.
 */
package com.netease.android.flamingo.calender.utils.kv

import com.netease.android.flamingo.calender.model.ThirdPartyCalendar

class ThirdCalenderKVModel(
    var map: HashMap<String, ArrayList<ThirdPartyCalendar>> = HashMap()
) {
    companion object {
        @JvmStatic
        fun createModel(map: HashMap<String, ArrayList<ThirdPartyCalendar>>) =
            ThirdCalenderKVModel(map)
    }
}
