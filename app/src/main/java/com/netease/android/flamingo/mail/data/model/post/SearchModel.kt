/*
 * Request body for a mail search serialized with Gson; pattern is the only required value, and the
 * dotted fts keys come from SerializedName.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class SearchModel(
    var fid: List<Int> = listOf(),
    val pattern: String,
    @SerializedName("fts.ext")
    val ftsExt: Boolean = true,
    val start: Int = 0,
    val limit: Int = 50,
    @SerializedName("fts.fields")
    val ftsFields: String = SearchFiled.ALL_FIELD,
    val conditions: List<Conditions>? = null,
    val desc: Boolean = true,
    val order: String = "date",
    val windowSize: Int = 50,
    val returnTag: Boolean = true,
    val returnAttachments: Boolean = true,
    var summaryWindowSize: Int = 50,
) : BaseModel {
    companion object{
        /**
         * LIMIT equals the default 50 used for limit, windowSize and summaryWindowSize.
         */
        const val LIMIT = 50
    }
}
