package com.netease.android.flamingo.common.util

/**
 * 最后一个满足条件的键值对（按 map 的遍历顺序），没有时为 null
 */
fun <K, V> Map<K, V>.lastSatisfy(predicate: (K, V) -> Boolean): Map.Entry<K, V>? {
    var result: Map.Entry<K, V>? = null
    for (entry in entries) {
        if (predicate(entry.key, entry.value)) {
            result = entry
        }
    }
    return result
}

/**
 * 最后一个键值对（按 map 的遍历顺序），空 map 时为 null
 */
fun <K, V> Map<K, V>.last(): Map.Entry<K, V>? = entries.lastOrNull()
