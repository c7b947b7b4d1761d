/*
 * Holds a cloud disk attachment body and sends it to coreMailApi.appendCloudDiskFileAsAttachment
 * whenever call is invoked.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.CloudDiskAttachPostBody

internal class AppendCloudDiskAttachCoreCall(
    private val cloudPost: CloudDiskAttachPostBody
) {
    suspend fun call() = MailHttpClient.coreMailApi.appendCloudDiskFileAsAttachment(cloudPost)
}
