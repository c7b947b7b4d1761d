/*
 * Request body whose JsonArray Gson writes under the JSON key "replace" instead of tagList.
 */
package com.netease.android.flamingo.mail.data.model.post.tag

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class UpdateTagPostModel(@SerializedName(value = "replace")val tagList: JsonArray): BaseModel
