/*
 * Creates one mail folder by wrapping its description in the list-based folder post model that the
 * mail API delegate takes, and returns the untyped response.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.CreateFolderInfo
import com.netease.android.flamingo.mail.data.model.post.FolderPostModel

internal suspend fun createFoldersRequest(
    createFolderInfo: CreateFolderInfo
): IApiResponse<Any> {
    val postModel = FolderPostModel(listOf(createFolderInfo))
    return MailApiDelegate.createFolders(postModel)
}
