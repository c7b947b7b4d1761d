/*
 * Room type converter that stores a Map<String, TranslateBean> as one JSON text column and reads
 * it back with Gson.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson

class TranslateConverter {
    @TypeConverter
    fun stringToMap(value: String): Map<String, TranslateBean>? {
        var temp: Map<String, TranslateBean>? = null
        // Bad JSON is logged and gives null instead of throwing during a Room read.
        try {
            // The anonymous TypeToken keeps the generic types, so Gson builds TranslateBean values
            // rather than plain maps.
            val type = object : TypeToken<Map<String, TranslateBean>>() {}.type
            temp = EasyJson.gson(null).fromJson(value, type)
        } catch (e: Exception) {
            Logger.d(e)
        }
        return temp
    }

    @TypeConverter
    fun mapToString(value: Map<String, TranslateBean>?): String {
        return EasyJson.toJson(value)
    }
}
