/*
 * Value pairing a name string with a free-form Gson JsonObject of properties.
 */
package com.netease.android.flamingo.mail.data.model.post.tag

import com.google.gson.JsonObject
import com.netease.android.core.model.BaseModel

data class Tag(val name: String, val properties: JsonObject) : BaseModel
