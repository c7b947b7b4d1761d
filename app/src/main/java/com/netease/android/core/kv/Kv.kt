/*
 * Property delegate that stores one value in KV under a fixed key, choosing the typed KV getter or
 * putter from the value's runtime type. Only Int, Long, Float, Double, String, Boolean and
 * ByteArray are handled. Any other type throws IllegalArgumentException on the first get or set,
 * not at construction.
 */
package com.netease.android.core.kv

import com.netease.android.core.util.mmkv.KV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 一个便捷类，避免手写一大堆
 */
class Kv<V : Any>(private val key: String, private val defValue: V) : ReadWriteProperty<Any, V> {
    @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): V {
        // The branch follows defValue, so `var n by Kv("n", 0)` reads through getIntegerSafely
        // with 0 as fallback, and the cast to V holds because that branch yields V's type.
        return when (defValue) {
            is Int -> KV.getIntegerSafely(key, defValue)
            is Long -> KV.getLongSafely(key, defValue)
            is Float -> KV.getFloatSafely(key, defValue)
            is Double -> KV.getDoubleSafely(key, defValue)
            is String -> KV.getStringSafely(key, defValue)
            is Boolean -> KV.getBoolSafely(key, defValue)
            is ByteArray -> KV.getBytesSafely(key, defValue)
            else -> throw IllegalArgumentException("Unsupported type")
        } as V
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
        // Dispatch follows the runtime type of value, mirroring getValue's branches.
        when (value) {
            is Int -> KV.putSafely(key, value)
            is Long -> KV.putSafely(key, value)
            is Float -> KV.putSafely(key, value)
            is Double -> KV.putSafely(key, value)
            is String -> KV.putSafely(key, value)
            is Boolean -> KV.putSafely(key, value)
            is ByteArray -> KV.putSafely(key, value)
            else -> throw IllegalArgumentException("Unsupported type")
        }
    }
}
