/*
 * Looks up a string value in a JSON object by a dotted key path such as "a.b". The string
 * overloads parse JSON into a map with Gson and delegate to the map-walking overload, which
 * recurses one level per key.
 */
package com.netease.android.flamingo.im.utils

import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson

object JsonHelper {

    fun findDynamicParam(keysStr: String?, json: String?): String? {
        return if (keysStr.isNullOrEmpty() || json.isNullOrEmpty()) null
        else findDynamicParam(keysStr.split("."), jsonToMap(json))
    }

    /**
     * Parse failures are logged and return null, so callers see them as "not found".
     */
    fun jsonToMap(json: String): Map<String, Any>? {
        return try {
            EasyJson.gson(null).fromJson(json, object : TypeToken<Map<String, Any>>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    fun findDynamicParam(keys: List<String>, json: String?): String? {
        return if (json.isNullOrEmpty()) null
        else findDynamicParam(keys, jsonToMap(json))
    }

    /**
     * Example: keys ["a","b"] on {"a":{"b":"x"}} finds a map under "a", recurses with ["b"], and
     * returns "x" because one key remains. A string is returned only when it is the last key;
     * empty keys return null.
     */
    fun findDynamicParam(keys: List<String>, map: Any?): String? {
        if (keys.isNotEmpty() && map !is Map<*, *>) {
            return null
        }
        var location = 0
        keys.forEach { key ->
            location += 1
            val child = (map as Map<*, *>)[key]
            if (child is String && keys.size == 1) {
                return child
            } else if (child is Map<*, *>) {
                return findDynamicParam(keys.subList(location, keys.size), child)
            }
        }
        return null
    }
}
