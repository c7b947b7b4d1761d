/*
 * Session record whose profile string holds JSON; profileToJson parses it anew on each call and
 * throws JSONException if it is malformed.
 */
package com.netease.framework.oxpecker

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

data class Session(
    val id: Long,
    val userId: String,
    val profile: String
) : Serializable {
    @Throws(JSONException::class)
    fun profileToJson(): JSONObject {
        return JSONObject(profile)
    }
}
