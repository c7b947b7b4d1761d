/*
 * Holds a cloud disk attachment body and sends it to hMailMailApi.appendCloudDiskFileAsAttachment
 * whenever call is invoked.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.CloudDiskAttachPostBody

internal class AppendCloudDiskAttachHMailCall(
    private val cloudPost: CloudDiskAttachPostBody
) {
    suspend fun call() = MailHttpClient.hMailMailApi.appendCloudDiskFileAsAttachment(cloudPost)
}
