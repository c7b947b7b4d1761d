/*
 * Turns each recently-used load result into list and page-state changes on RecentlyFilesFragment.
 * Every emission first shows content and ends any pull-to-refresh, then stops if
 * CloudManager.wholeCloudClose() is true. Otherwise it branches on the HTTP status and, for
 * successes, on the LoadState. Records are mapped with toListShowItem and either replace the
 * adapter's rows on refresh or are appended on load more. The SmartRefreshLayout header and footer
 * are closed with a success or no-more-data flag. Failures keep any existing rows and only cover
 * the list with an error page when the adapter is empty.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyRecordResponse
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.export.clouddiskservice.CloudManager
import com.netease.android.flamingo.common.toast
import kotlinx.coroutines.flow.FlowCollector

class RecentlyRecordCollector(val fragment: RecentlyFilesFragment) :
    FlowCollector<CloudDocViewModel.LoadResult<RecentlyRecordResponse>> {
    override suspend fun emit(value: CloudDocViewModel.LoadResult<RecentlyRecordResponse>) {
        // These two calls run for every emission, including when the early return below fires, so
        // a loading page or pulling header is cleared before any return.
        fragment.showContent()
        fragment.mBinding.smartRefreshLayout.finishRefresh()
        if (CloudManager.wholeCloudClose()) {
            return
        }
        when (value.data.status) {
            Status.SUCCESS -> {
                fragment.showContent()
                when (value.loadState) {
                    LoadState.RefreshSuccess -> {
                        // Worked case: three records replace the adapter's rows with three items;
                        // null data or an empty list shows the empty page instead.
                        if (value.data.data?.recentlyUseRecords.isNullOrEmpty().not()) {
                            fragment.adapter.setNormalData( //刷新成功
                                value.data.data!!.recentlyUseRecords.map {
                                    it.toListShowItem()
                                }
                            )
                        } else {
                            fragment.showEmpty(
                                PageStatusConfig(
                                    tipsMsg = fragment.getString(R.string.cloud__t_recent_no_file)
                                )
                            )
                            fragment.mBinding.pageStatusContent.stopNestedScroll()
                        }
                        // The arguments are delay, success and noMoreData, so the refresh ends as
                        // a success with more data available. setNoMoreData(false) re-enables the
                        // footer after an earlier no-more-data state.
                        fragment.mBinding.smartRefreshLayout.finishRefresh(0, true, false)
                        fragment.mBinding.smartRefreshLayout.setNoMoreData(false)
                    }
                    // A refresh that also reached the last page gets the same replace-or-empty
                    // handling, but the footer is marked as having no more data.
                    LoadState.RefreshBottom -> {
                        if (value.data.data?.recentlyUseRecords.isNullOrEmpty().not()) {
                            fragment.adapter.setNormalData( //刷新成功且没有更多数据
                                value.data.data!!.recentlyUseRecords.map {
                                    it.toListShowItem()
                                }
                            )
                        } else {
                            fragment.showEmpty(
                                PageStatusConfig(
                                    tipsMsg = fragment.getString(R.string.cloud__t_recent_no_file)
                                )
                            )
                            fragment.mBinding.pageStatusContent.stopNestedScroll()
                        }
                        fragment.mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                    }
                    LoadState.LoadMoreBottom -> { //加载更多且没有更多数据
                        if (value.data.data?.recentlyUseRecords.isNullOrEmpty().not()) {
                            // Appends rather than replaces; an empty last page keeps the current
                            // rows and only marks the footer as finished with no more data.
                            fragment.adapter.appendNormalData(
                                value.data.data!!.recentlyUseRecords.map {
                                    it.toListShowItem()
                                }
                            )
                        }
                        fragment.mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                    }
                    LoadState.RefreshStart -> {
                        fragment.showLoading()//通知Fragment开始刷新
                    }
                    LoadState.LoadMoreFail -> {//通知Fragment刷新失败
                        // A load-more failure leaves the list untouched and only closes the
                        // footer.
                        fragment.mBinding.smartRefreshLayout.finishLoadMore(true)
                    }
                    else -> {
                        // Any other successful load state appends its records; with none, a full
                        // error page whose retry is RetryLoadingFromLoadState replaces the list.
                        if (value.data.data?.recentlyUseRecords.isNullOrEmpty().not()) {
                            fragment.adapter.appendNormalData(
                                value.data.data!!.recentlyUseRecords.map {
                                    it.toListShowItem()
                                }
                            )
                        } else {
                            fragment.showError(
                                PageStatusConfig(
                                    action = RetryLoadingFromLoadState(fragment)
                                )
                            )
                        }
                        fragment.mBinding.smartRefreshLayout.finishLoadMore(true)
                    }
                }
            }
            Status.NET_ERROR -> {
                // RefreshFailBottom closes the footer in the no-more-data state; any other network
                // failure just closes the header and footer.
                if (value.loadState == LoadState.RefreshFailBottom) {
                    fragment.mBinding.smartRefreshLayout.finishRefresh()
                    fragment.mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                } else {
                    fragment.mBinding.smartRefreshLayout.finishRefresh()
                    fragment.mBinding.smartRefreshLayout.finishLoadMore(true)
                }
                // The full-page network error appears only when nothing is listed, so a failed
                // load more keeps the rows already shown.
                if (fragment.adapter.hasNoData()) {
                    fragment.showNetError(
                        PageStatusConfig(
                            action = RetryLoadingOnNetError(fragment)
                        )
                    )
                }
                // A null message leaves only the generic network-exception text.
                toast(fragment.getString(R.string.core__s_net_exception) + (value.data.message ?: ""))
            }
            else -> {
                // The remaining statuses mirror the network-error path without the bottom case: an
                // error page only on an empty adapter, then a toast of the server message.
                fragment.mBinding.smartRefreshLayout.finishRefresh()
                fragment.mBinding.smartRefreshLayout.finishLoadMore(true)
                if (fragment.adapter.hasNoData()) {
                    fragment.showError(
                        PageStatusConfig(
                            action = RetryLoadingOnError(fragment)
                        )
                    )
                }
                // A null message is shown as empty text.
                toast(value.data.message ?: "")
            }
        }
    }

}
