/*
 * Room type converters that store List<String> and List<Int> columns as JSON text through EasyJson
 * and Gson. Null passes through as null in both directions. Text that fails to parse is logged and
 * read back as null, so a bad row does not throw.
 */
package com.netease.android.flamingo.common.database

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson

class Converters {
    @TypeConverter
    fun jsonToList(json: String?): List<String>? {
        if (json == null) return null
        try {
            // The anonymous TypeToken subclass keeps the generic list type at runtime, so Gson
            // knows which element type to build.
            return EasyJson.gson(null).fromJson(json, object : TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
        }
        return null
    }

    @TypeConverter
    fun listToJson(list: List<String>?): String? {
        if (list == null) return null
        return EasyJson.toJson(list)
    }

    @TypeConverter
    fun jsonToIntList(json: String?): List<Int>? {
        if (json == null) return null
        try {
            return EasyJson.gson(null).fromJson(json, object : TypeToken<List<Int>>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
        }
        return null
    }

    @TypeConverter
    fun intListToJson(list: List<Int>?): String? {
        if (list == null) return null
        return EasyJson.toJson(list)
    }
}
