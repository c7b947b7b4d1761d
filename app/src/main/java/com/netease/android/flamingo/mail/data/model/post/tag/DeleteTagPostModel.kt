/*
 * Request body whose string list Gson writes under the JSON key "delete" instead of deleteList.
 */
package com.netease.android.flamingo.mail.data.model.post.tag

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class DeleteTagPostModel(@SerializedName(value = "delete") val deleteList: List<String>) : BaseModel
