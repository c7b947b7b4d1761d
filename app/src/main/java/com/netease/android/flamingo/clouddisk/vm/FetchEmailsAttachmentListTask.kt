/*
 * Requests the first page of mail attachments, ordered by desc, and hands each result to
 * EmailsAttachmentListCollector; any exception from the request flow is mapped to a network-error
 * LoadResult.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.common.export.mail.ListEmailsAttachmentPostBody
import kotlinx.coroutines.flow.catch

/**
 * 获取邮件解析后的云收藏夹文件列表数据
 */
private suspend fun CloudDocViewModel.fetchEmailsAttachmentListTask(desc: Boolean) {
    // Starting at 0 with PAGE_SIZE items always fetches the first page, which matches the
    // collector resetting the current page to 1.
    val listEmailsAttachmentPostBody = ListEmailsAttachmentPostBody(
        start = 0L,
        limit = PAGE_SIZE,
        desc = desc
    )
    // The catch operator only handles exceptions from upstream of it, so exceptions thrown inside
    // the collector are not turned into this network error.
    CloudFileUtil.fetchEmailsAttachmentList(listEmailsAttachmentPostBody)
            .catch {
                // 请求异常时按网络错误处理
                _attachmentFlow.emit(
                    CloudDocViewModel.LoadResult(
                        LoadState.RefreshSuccess,
                        Resource.netError(null)
                    )
                )
            }
            .collect(EmailsAttachmentListCollector(this))
}
