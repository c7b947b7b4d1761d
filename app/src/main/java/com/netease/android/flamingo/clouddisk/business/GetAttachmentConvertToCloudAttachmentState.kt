/*
 * Queries the conversion state of attachments being turned into cloud attachments and returns the
 * raw API response.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentConvertStateResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.ConvertStatePostBody

suspend fun getAttachmentConvertToCloudAttachmentState(
    taskId: List<String>
): IApiResponse<List<AttachmentConvertStateResponse>> {
    // All task ids go into one post body, so one request covers the whole list.
    val convertStatePostBody = ConvertStatePostBody(taskId)
    return DiskOkHttpClient.diskApi.getAttachmentConvertToCloudAttachmentState(
        convertStatePostBody
    )
}
