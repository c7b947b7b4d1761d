/*
 * A serializable event record, plus a conversion to a JSONObject whose keys match the property
 * names.
 */
package com.netease.framework.oxpecker

import java.io.Serializable
import org.json.JSONObject

data class OxEvent(
    val eventId: String,
    val eventType: String,
    val occurTime: Long,
    val attributes: Map<String, String>?
) : Serializable

fun OxEvent.toJsonObject() : JSONObject {
    val ret = JSONObject()
    ret.put("eventId", eventId)
    ret.put("eventType", eventType)
    ret.put("occurTime", occurTime)
    // When attributes is null, the "attributes" key is left out of the JSON entirely.
    attributes?.let {
        ret.put("attributes", JSONObject(it))
    }
    return ret
}
