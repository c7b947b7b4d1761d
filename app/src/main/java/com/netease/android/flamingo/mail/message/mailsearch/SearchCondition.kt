/*
 * A singleton that holds fixed search condition lists and folder id lists as private state.
 * allFolds is computed when the object is first initialized. It reads FolderManager.getCategory()
 * and keeps every category folder id except the five ids listed in the filter.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import com.netease.android.flamingo.mail.data.model.post.AttachmentCondition
import com.netease.android.flamingo.mail.data.model.post.Conditions
import com.netease.android.flamingo.mail.data.model.post.Expand
import com.netease.android.flamingo.mail.data.model.post.IntConditions
import com.netease.android.flamingo.mail.util.FolderManager

object SearchCondition {
    /**
     * A single integer condition that requires label0 to equal 1.
     */
    private var redFlagConditions = listOf(IntConditions("label0", 1, "="))
    private var emptyConditions = listOf<Conditions>()
    /**
     * A condition on flags, built with Expand(true) and the "=" operator.
     */
    private var attachmentConditions = listOf(AttachmentCondition("flags", Expand(true), "="))
    private var hasSendFid = listOf(3)
    private var receiveFid = listOf(1)

    // Folder ids of all categories except the excluded server folders
    private val allFolds =
        FolderManager.getCategory().map { it.folder.id }.filter {
            when (it) {
                6,
                7,
                18,
                89,
                4 -> false
                else -> true
            }
        }

}
