/*
 * Extends the mail-list request with a tag list marked with Gson's Expose. It fixes returnTag to
 * true and passes limit as summaryWindowSize, so a page limit of 20 also asks for a summary window
 * of 20. topFlag defaults to empty instead of "top".
 */
package com.netease.android.flamingo.mail.data.model.post

import com.google.gson.annotations.Expose

class ListMailPostModelWithTag(
    fids: List<Int>,
    start: Int,
    limit: Int,
    order: String = "date",
    desc: Boolean = true,
    returnAttachments: Boolean = true,
    skipLockedFolders: Boolean = true,
    filter: Map<String, Any> = hashMapOf(),
    filterFlags: Map<String, Any> = hashMapOf(),
    mode: String = "listinfo",
    topFlag: String = "",
    tag:ArrayList<String> = arrayListOf()
): ListMailPostModel(
    fids,
    start,
    limit,
    order,
    desc,
    returnAttachments,
    skipLockedFolders,
    filterFlags,
    filter,
    mode,
    topFlag,
    true,
    limit
) {
    @Expose
    var tag: ArrayList<String> = tag
}
