/*
 * Holds an avatar's name, URL and colour and turns them into a JSON callback envelope string.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.EasyJson

import org.json.JSONObject

data class NetDiskAvatarModel(
    val name: String? = "",
    val url: String? = "",
    val color: String? = ""
) : BaseModel {

    // Wraps this model as the result of a callback payload
    fun parse(callbackName: String?): String {
        val json = EasyJson.toJson(this)
        val jo = JSONObject()
        // Re-parsing the serialised text nests the model as an object under result, not as an
        // escaped string.
        jo.put("result", JSONObject(json))
        jo.put("success", true)
        // With org.json, a null callbackName removes the key, so the output then omits it.
        jo.put("callbackName", callbackName)
        return jo.toString()
    }
}
