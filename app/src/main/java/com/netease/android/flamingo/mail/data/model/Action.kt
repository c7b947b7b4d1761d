/*
 * Gson-mapped action settings; when built through the Kotlin constructor, type defaults to "reply"
 * and both nullable flags to false.
 */
package com.netease.android.flamingo.mail.data.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Action(
  @SerializedName("content")
  var content: String? = null,
  @SerializedName("onceForSameSender")
  var onceForSameSender: Boolean? = false,
  @SerializedName("onlyContact")
  var onlyContact: Boolean? = false,
  @SerializedName("type")
  var type: String? = "reply"
) : BaseModel
