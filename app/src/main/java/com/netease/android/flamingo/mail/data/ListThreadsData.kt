/*
 * Loads a page of mail threads from the server, choosing a plain or a tag-filtered request
 * depending on whether the tag is blank. Both branches expand the folder id into a folder id list
 * through MailPageListHelper, then pass the offset, limit and filter flags on unchanged.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.http.MailApiResponse
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModelWithTag
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MailPageListHelper

suspend fun listThreadsData(
    tag: String,
    folderId: Int,
    offset: Int,
    limit: Int,
    descConditionMap: Map<String, Any>
): MailApiResponse<List<MessageListModel>> {
    // Blank covers empty and whitespace-only tags, so a tag of " " takes the untagged path.
    return if (tag.isBlank()) {
        val folderList = with(MailPageListHelper) { folderId.fetchFoldIDsOnMsgList() }
        val paramModel = ListMailPostModel(
            fids = folderList, start = offset, limit = limit, filterFlags = descConditionMap,
            summaryWindowSize = limit
        )
        MailApiDelegate.listThreads(paramModel)
    } else {
        val folderList = with(MailPageListHelper) { folderId.fetchFoldIDsOnMsgList() }
        // The tagged request wraps the single tag in a list and, unlike the untagged branch, sets
        // no summaryWindowSize.
        val paramModel = ListMailPostModelWithTag(
            fids = folderList, start = offset, limit = limit, filterFlags = descConditionMap,
            tag = arrayListOf(tag)
        )
        MailApiDelegate.listThreadsWithTag(paramModel)
    }
}
