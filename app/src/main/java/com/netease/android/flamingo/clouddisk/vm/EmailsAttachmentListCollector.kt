/*
 * Turns each mail attachment list response into a LoadResult on the view model's _attachmentFlow,
 * and resets the view model's paging state when the response is usable. A null value maps to a
 * network error, a notReady flag to ServerDataIsNotReady, and a missing total to an error;
 * otherwise the total sets the page count and the current page restarts at 1.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.common.export.mail.EmailsAttachmentList
import kotlinx.coroutines.flow.FlowCollector

/**
 * 云附件列表结果处理
 */
internal class EmailsAttachmentListCollector(private val cloudDocViewModel: CloudDocViewModel) :
    FlowCollector<EmailsAttachmentList?> {

    /**
     * The checks run in this order, so a response flagged notReady is reported as not ready even
     * when its total is also null.
     */
    override suspend fun emit(value: EmailsAttachmentList?) {
        // 当返回的数据为空，表示本次网络请求失败
        if (value == null) {
            cloudDocViewModel._attachmentFlow.emit(
                CloudDocViewModel.LoadResult(
                    LoadState.RefreshSuccess,
                    Resource.netError(null)
                )
            )
            // 当前数据尚未完全同步成功，不能展示,
        } else if (value.notReady == true) {
            cloudDocViewModel._attachmentFlow.emit(
                CloudDocViewModel.LoadResult(
                    LoadState.ServerDataIsNotReady,
                    Resource.success(null)
                )
            )
            // 获取的数据属于业务处理错误
        } else if (value.total == null) {
            cloudDocViewModel._attachmentFlow.emit(
                CloudDocViewModel.LoadResult(
                    LoadState.RefreshSuccess,
                    Resource.error("")
                )
            )
            // 正常情况
        } else {
            // 首次加载，更新数据最大页
            cloudDocViewModel.attachListTotalCount = value.total!!.toLong()
            cloudDocViewModel.attachListTotalPage = if (cloudDocViewModel.attachListTotalCount == 0L) {
                1
            } else {
                // This is a ceiling division: if PAGE_SIZE were 20, a total of 45 gives 2 + 1 = 3
                // pages and a total of 40 gives 2. A total of 0 takes the branch above and counts
                // as 1 page, so an empty list still ends at its first page.
                cloudDocViewModel.attachListTotalCount / cloudDocViewModel.PAGE_SIZE + if (cloudDocViewModel.attachListTotalCount % cloudDocViewModel.PAGE_SIZE == 0L) 0 else 1
            }
            cloudDocViewModel.arrivedBottom = false
            // 重置本次网络请求的数据所展示的页码位置
            cloudDocViewModel.attachListCurrentPage = 1L

            // 如果重置之后的分页，与总页码只差为0，则已经到底
            if (cloudDocViewModel.attachListCurrentPage == cloudDocViewModel.attachListTotalPage) {
                cloudDocViewModel.arrivedBottom = true
                cloudDocViewModel._attachmentFlow.emit(
                    CloudDocViewModel.LoadResult(
                        LoadState.RefreshBottom,
                        Resource.success(value)
                    )
                )
            } else {
                cloudDocViewModel._attachmentFlow.emit(
                    CloudDocViewModel.LoadResult(
                        LoadState.RefreshSuccess,
                        Resource.success(value)
                    )
                )
            }
        }

    }
}
