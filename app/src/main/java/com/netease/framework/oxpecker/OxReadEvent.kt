/*
 * Wraps a stored event row whose props hold the event as JSON text. parse rebuilds an OxEvent from
 * eventId, eventType, occurTime and the attributes object, flattened into a string map.
 */
package com.netease.framework.oxpecker

import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.util.HashMap

data class OxReadEvent(val id: Long, val sessionId: Long, val props: String) : Serializable {
    @Throws(JSONException::class)
    fun parse(): OxEvent {
        val event = JSONObject(props)
        val eventId = event.optString("eventId")
        val eventType = event.optString("eventType")
        // A missing or non-numeric occurTime becomes 0, and missing id fields become empty
        // strings.
        val occurTime = event.optLong("occurTime")
        val mapData = json2Map(event.optJSONObject("attributes"))
        if (mapData != null) {
            event.put("data", mapData)
        }
        return OxEvent(eventId, eventType, occurTime, mapData)
    }
    /**
     * Each value goes through optString, so numbers, booleans and nested objects become their
     * string forms. The result is null when attributes is absent or not an object.
     */
    private fun json2Map(jsonObj: JSONObject?): Map<String, String>? {
        // 返回map
        if (jsonObj == null) {
            return null
        }
        val map = HashMap<String, String>()
        // 采用迭代器
        val it = jsonObj.keys()
        while (it.hasNext()) {
            val key = it.next()
            val value = jsonObj.optString(key)
            map[key] = value
        }
        return map
    }
}
