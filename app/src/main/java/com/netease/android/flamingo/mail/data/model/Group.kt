/*
 * Describes an organization node whose child groups come from the "ou" JSON key; parentId and path
 * are ignored by equality.
 */
package com.netease.android.flamingo.mail.data.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Group(
    val id: String?,
    val name: String?,
    @SerializedName("ou")
    var child: List<Group>?,
): BaseModel {
    //父id
    var parentId: String? = null

    var path = ""
}
