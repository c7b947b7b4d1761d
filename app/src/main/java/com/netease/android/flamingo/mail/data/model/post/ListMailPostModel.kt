/*
 * Holds the request parameters for listing mail in the folders given by fids, paged by start and
 * limit. Mail is sorted by date, newest first, unless the caller overrides it. The class is open
 * so subclasses can add fields. forceRefresh is not a constructor parameter, so it stays false
 * unless set on the instance after construction.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

open class ListMailPostModel (
    var fids: List<Int>,
    var start: Int,
    var limit: Int,
    var order: String? = "date",
    var desc: Boolean = true,
    var returnAttachments: Boolean = true,
    var skipLockedFolders: Boolean = true,
    var filterFlags: Map<String, Any> = hashMapOf(),
    var filter: Map<String, Any>? = hashMapOf(),
    var mode: String? = "listinfo",
    var topFlag: String = "top",
    var returnTag: Boolean = true,
    var summaryWindowSize: Int = 0,
    var returnTid: Boolean = true,
    var returnMailUniqueIdOnly: Boolean = false) : BaseModel {

    //是否需要强制刷新邮件列表
    var forceRefresh: Boolean = false

    /**
     * The summary string includes forceRefresh alongside the constructor values.
     */
    override fun toString(): String {
        return "ListMailPostModel(fids=$fids, start=$start, limit=$limit, order='$order', desc=$desc, returnAttachments=$returnAttachments, skipLockedFolders=$skipLockedFolders, filterFlags=$filterFlags, mode='$mode', topFlag='$topFlag', returnTag=$returnTag, summaryWindowSize=$summaryWindowSize, returnTid=$returnTid, forceRefresh=$forceRefresh)"
    }
}
