/*
 * Wraps Gson for parsing and serializing, building a new Gson per call from the optional builder
 * or from defaults. The fromJson variants log and return null on any exception; toJson catches
 * only JsonIOException; toList lets parse errors propagate.
 */
package com.netease.android.core.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger

object EasyJson {
    @JvmStatic
    @JvmOverloads
    fun <T> fromJson(json: String?, clazz: Class<T>, builder: GsonBuilder? = null): T? {
        return try {
            gson(builder).fromJson(json, clazz)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    @JvmStatic
    @JvmOverloads
    inline fun <reified T> fromJson(json: String?, builder: GsonBuilder? = null): T? {
        return try {
            // The anonymous TypeToken captures the reified type with its generic arguments, so
            // List<Foo> parses as Foo items rather than maps.
            gson(builder).fromJson(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    @JvmStatic
    @JvmOverloads
    fun <T> toJson(src: T, builder: GsonBuilder? = null, defValue: String = ""): String {
        return try {
            gson(builder).toJson(src)
        } catch (e: JsonIOException) {
            defValue
        }
    }

    /** The JSON array as a list of [clazz]; null or empty text gives an empty list. */
    @JvmStatic
    fun <T> toList(json: String?, clazz: Class<T>): List<T> {
        if (json.isNullOrEmpty()) return emptyList()
        // getParameterized builds List<clazz> at runtime, since clazz is not reified here.
        return gson().fromJson(json, TypeToken.getParameterized(List::class.java, clazz).type)
    }

    fun gson(builder: GsonBuilder? = null): Gson {
        return builder?.create() ?: Gson()
    }
}
