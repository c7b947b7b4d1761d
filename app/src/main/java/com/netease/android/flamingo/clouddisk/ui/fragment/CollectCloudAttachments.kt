/*
 * Collects the view model's cloud attachment flow and applies each load result to the fragment's
 * list, page status and refresh layout. Each emission first ends the pull-to-refresh animation,
 * and then its load state picks a branch. Refresh states replace the adapter's data, load-more
 * states append to it, and a failed refresh shows an empty page with a retry action. The Nothing
 * return type means the call ends only by cancellation or an exception, so it has to run in a
 * coroutine of its own.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.modeldata.AttachmentCloudResponse
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AttachmentCloudFragment.collectCloudAttachments(): Nothing {
    cloudPageViewModel.cloudAttachmentFlow.collect(object :
        FlowCollector<CloudDocViewModel.LoadResult<AttachmentCloudResponse>> {
        override suspend fun emit(value: CloudDocViewModel.LoadResult<AttachmentCloudResponse>) {
            // This runs before the state check, so the refresh indicator closes whatever state
            // arrives, including ignored ones.
            mBinding.smartRefreshLayout.finishRefresh()
            when (value.loadState) {
                LoadState.RefreshSuccess -> {
                    pageStatus.showContent()
                    // value.data is a wrapper whose data is the response. A null response or a
                    // null attachment list becomes an empty list, so setData then clears the
                    // adapter.
                    val attachResponse = value.data.data
                    val list =
                        attachResponse?.cloudAttachments?.map { it.toListShowItem() }
                            ?: listOf()
                    adapter.setData(list)
                }

                LoadState.RefreshBottom -> {
                    pageStatus.showContent()
                    val attachResponse = value.data.data
                    val list =
                        attachResponse?.cloudAttachments?.map { it.toListShowItem() }
                            ?: listOf()
                    // The custom empty view shows only when both the fetched list and the pending
                    // upload list are empty, so uploads in progress keep the content visible.
                    if (list.isEmpty() && uploadAdapter.isEmpty()) {
                        showCustomerEmpty()
                    }
                    adapter.setData(list)
                    // In SmartRefreshLayout's finishLoadMore(delay, success, noMoreData), this
                    // ends loading at once as a success and turns off further paging.
                    mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                }

                LoadState.RefreshFailBottom -> {
                    showEmpty(
                        PageStatusConfig(
                            actionText = AppContext.getString(R.string.core__retry),
                            action = {
                                refreshList()
                            })
                    )
                }
                LoadState.LoadMoreSuccess -> {
                    mBinding.smartRefreshLayout.finishLoadMore(true)
                    val attachResponse = value.data.data
                    val list =
                        attachResponse?.cloudAttachments?.map { it.toListShowItem() }
                            ?: listOf()
                    // The new page is appended after the rows already shown.
                    adapter.appendData(list)
                }

                LoadState.LoadMoreBottom -> {
                    // Before the final items are appended, the footer switches to its no-more-data
                    // state so paging stops.
                    mBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    val attachResponse = value.data.data
                    val list =
                        attachResponse?.cloudAttachments?.map { it.toListShowItem() }
                            ?: listOf()
                    adapter.appendData(list)
                }

                else -> {}
            }
        }
    })
}
