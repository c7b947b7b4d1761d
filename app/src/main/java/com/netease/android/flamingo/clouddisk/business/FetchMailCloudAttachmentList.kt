/*
 * Requests one page of the mail cloud-attachment list from the disk API, passing pageSize before
 * page as the endpoint expects.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.modeldata.AttachmentCloudResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

suspend fun fetchMailCloudAttachmentList(
    pageSize: Int,
    page: Int
): IApiResponse<AttachmentCloudResponse> =
    DiskOkHttpClient.diskApi.fetchCloudAttachment(
        pageSize,
        page
    )
