/*
 * Sends a folder update request to the core mail API, passing the typed FolderPostModel through
 * unchanged and returning a response typed only as Any.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.FolderPostModel
import com.netease.android.flamingo.mail.data.model.post.UpdateFolderInfo

/**
 * core域名
 * 文件夹操作接口
 */
suspend fun coreUpdateFolders(
    updateFolderPostBean: FolderPostModel<UpdateFolderInfo>
): MailApiResponse<Any> {
    return MailHttpClient.coreMailApi.updateFolders(updateFolderPostBean)
}
