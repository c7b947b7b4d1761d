/*
 * Holds shared condition lists for the SearchRequest presets and a helper that lists the
 * searchable folder ids.
 */
@file:JvmName("SearchRequestKt")

package com.netease.android.flamingo.mail.message.mailsearch.viewmodel

import com.netease.android.flamingo.mail.data.model.post.AttachmentCondition
import com.netease.android.flamingo.mail.data.model.post.Conditions
import com.netease.android.flamingo.mail.data.model.post.Expand
import com.netease.android.flamingo.mail.data.model.post.IntConditions
import com.netease.android.flamingo.mail.util.FolderManager

val redFlagConditions = listOf<IntConditions>(IntConditions("label0", 1, "=")) //红旗邮件

/**
 * A single empty list, reused by every preset that adds no extra condition.
 */
val emptyConditions = emptyList<Conditions>()

val attachmentConditions = listOf<AttachmentCondition>(AttachmentCondition("flags", Expand(true), "=")) //有附件的

//所有文件夹id，排除id<=0和id为4的文件夹
fun fetchAllFolds(): List<Int> {
   // Reads FolderManager's current categories on each call; for example, ids 1, 2, 4, 0, 5 give
   // [1, 2, 5].
   return FolderManager.getCategory().map {
       it.folder.id
   }.filter {
       it>0 && it!=4
   }
}
