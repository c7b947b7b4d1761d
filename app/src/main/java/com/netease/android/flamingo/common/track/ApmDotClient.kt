/*
 * Reports performance measurements to Oxpecker as Performance events, acting as the IApmDotClient
 * handed to LxHttpClient. Each public method either times a block in wall-clock milliseconds or
 * takes a ready number. All of them end in the private dot, which builds a string map holding the
 * value, an optional statSubKey and any extra fields, then tracks it. The object keeps no state
 * between calls.
 */
package com.netease.android.flamingo.common.track

import com.netease.android.core.http.LxHttpClient
import com.netease.android.core.log.IApmDotClient
import com.netease.framework.oxpecker.EventType
import com.netease.framework.oxpecker.Oxpecker

object ApmDotClient : IApmDotClient {
    init {
        // Because this runs in init, registration happens once, on first access to the object, not
        // at app start.
        LxHttpClient.registerDotClient(this)
    }

    /**
     * 打点
     * @param key 事件key
     * @param subKey 统计子Key，可为空
     * @param value 数值
     * @param fieldMap 扩展字段字典
     */
    private fun dot(
        key: String,
        subKey: String?,
        value: Any,
        fieldMap: Map<String, String> = mapOf(),
    ) {
        val map = mutableMapOf<String, String>()
        map["value"] = value.toString()
        if (!subKey.isNullOrEmpty()) {
            map["statSubKey"] = subKey
        }
        // Extra fields are added last, so a fieldMap entry named value or statSubKey overwrites
        // the ones set above.
        map.putAll(fieldMap)
        Oxpecker.trackEvent(key, map, EventType.Performance)
    }

    override fun <T> dotActionCost(
        key: String,
        subKey: String,
        fieldMap: HashMap<String, String>,
        block: () -> T
    ): T {
        val currentTimeMillis = System.currentTimeMillis()
        // If block throws, no event is sent and the exception propagates unchanged.
        val result = block()
        val cost = System.currentTimeMillis() - currentTimeMillis
        dot(key, subKey, cost, fieldMap)
        return result
    }

    override suspend fun <T> dotSuspendActionCost(
        key: String,
        subKey: String,
        fieldMap: HashMap<String, String>,
        block: suspend () -> T
    ): T {
        val currentTimeMillis = System.currentTimeMillis()
        // For a suspending block, the measured cost includes any time spent suspended, not only
        // running time.
        val result = block()
        val cost = System.currentTimeMillis() - currentTimeMillis
        dot(key, subKey, cost, fieldMap)
        return result
    }

    override fun dotActionCost(
        key: String,
        subKey: String,
        fieldMap: HashMap<String, String>,
        block: () -> Unit
    ) {
        val currentTimeMillis = System.currentTimeMillis()
        block()
        val cost = System.currentTimeMillis() - currentTimeMillis
        dot(key, subKey, cost, fieldMap)
    }

    override fun dotValue(
        key: String,
        subKey: String,
        value: Number,
        fieldMap: Map<String, String>,
    ) {
        dot(key, subKey, value, fieldMap)
    }

    override fun dotBatch(
        key: String,
        props: Map<String, Number>
    ) {
        // Each entry becomes its own event under the same key, e.g. key k with {a=3} sends value
        // "3" with statSubKey "a".
        props.keys.forEach {
            dotValue(key, it, props[it]!!)
        }
    }
}
