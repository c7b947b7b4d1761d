/*
 * Handles each emitted attachment load result by updating the fragment's page status view, its
 * list adapter and its refresh layout. It branches first on the network status, then on the load
 * state for successful results. All UI state is reached through the fragment, so the fragment's
 * views and adapter must exist before collection starts.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.view.View
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.ui.model.toSelectAdapter
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.export.mail.EmailsAttachmentList
import com.netease.android.flamingo.common.toast
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the email attachment flow.
 */
internal class EmailAttachmentCollector(
    private val fragment: CloudItemDirFragment
) : FlowCollector<CloudDocViewModel.LoadResult<EmailsAttachmentList>> {
    override suspend fun emit(result: CloudDocViewModel.LoadResult<EmailsAttachmentList>) {
        // It runs on every emission, so none of the branches below leaves the hope layout showing.
        fragment.mBinding.hopeLayout.setVisibility(View.GONE)
        // There are three paths: a network error, a success that is further split by load state,
        // and any other status.
        when (result.data.status) {
            Status.NET_ERROR -> {
                // RefreshFailBottom finishes load-more with delay 0 and the extra true flag, as
                // LoadMoreBottom and RefreshBottom do. Other network failures pass only the
                // success flag.
                if (result.loadState == LoadState.RefreshFailBottom) {
                    fragment.refreshLayout.finishLoadMore(0, true, true)
                } else {
                    fragment.refreshLayout.finishLoadMore(true)
                }
                // The full-page error with a retry action appears only when nothing is listed yet.
                // A failure over existing items keeps the list visible.
                if (fragment.adapter.isEmpty()) {
                    fragment.pageStatus.showNetError(
                        PageStatusConfig(
                            tipsMsg = fragment.getString(R.string.core__s_net_unavailable),
                            actionText = fragment.getString(R.string.core__retry),
                            action = {
                                fragment.startLoad()
                            }
                        )
                    )
                } else {
                    fragment.pageStatus.showContent()
                }
            }

            Status.SUCCESS -> {
                when (result.loadState) {
                    LoadState.RefreshSuccess -> {
                        // Only a null payload shows the empty page here. A non-null payload, even
                        // one with zero items, goes to showContent and setData.
                        if (result.data.data != null) {
                            fragment.pageStatus.showContent()
                            // The payload is converted using the selection fetched from
                            // cloudFileClickCallback at this moment, so the adapter gets the
                            // current selection state.
                            fragment.adapter.setData(
                                result.data.data?.toSelectAdapter(fragment.cloudFileClickCallback.fetchCurrentSelect())
                            )
                        } else {
                            fragment.pageStatus.showEmpty(
                                PageStatusConfig(
                                    tipsMsg = fragment.getString(R.string.cloud__t_empty_no_file),
                                    actionText = null
                                )
                            )
                        }
                        // The no-more-data state is reset after a fresh refresh, so that paging
                        // can continue from the new first page.
                        fragment.refreshLayout.setNoMoreData(false)
                        fragment.dealProgressAfterSuccess()
                    }

                    // When the server data is not ready, the adapter is left unchanged, the
                    // content stays visible and circularPoll is started to ask again.
                    LoadState.ServerDataIsNotReady -> {
                        fragment.mBinding.pageStatus.showContent()
                        fragment.circularPoll()
                    }

                    LoadState.LoadMoreBottom -> {
                        // If the payload or its converted list is null, nothing is appended.
                        // Load-more is still finished with the end flag.
                        result.data.data?.let { it1 ->
                            it1.toSelectAdapter(fragment.cloudFileClickCallback.fetchCurrentSelect())?.let { list ->
                                fragment.adapter.appendData(list)
                            }
                        }
                        fragment.refreshLayout.finishLoadMore(0, true, true)
                    }

                    LoadState.RefreshBottom -> {
                        // Unlike RefreshSuccess, an empty converted list also leads to the empty
                        // page. For example, a payload with zero items makes isNotEmpty false, so
                        // showEmpty runs. The conversion runs twice, once to test the list and
                        // once to set it.
                        if (result.data.data?.toSelectAdapter(fragment.cloudFileClickCallback.fetchCurrentSelect())?.isNotEmpty() == true) {
                            fragment.pageStatus.showContent()
                            fragment.adapter.setData(
                                result.data.data?.toSelectAdapter(fragment.cloudFileClickCallback.fetchCurrentSelect())
                            )
                        } else {
                            fragment.pageStatus.showEmpty(
                                PageStatusConfig(
                                    tipsMsg = fragment.getString(R.string.cloud__t_empty_no_file),
                                    actionText = null
                                )
                            )
                        }
                        fragment.refreshLayout.finishLoadMore(0, true, true)
                        fragment.dealProgressAfterSuccess()
                    }

                    // RefreshStart only switches to the loading view; the list and the refresh
                    // layout are untouched.
                    LoadState.RefreshStart -> {
                        fragment.mBinding.pageStatus.showLoading()
                    }

                    LoadState.LoadMoreFail -> {
                        fragment.refreshLayout.finishLoadMore(true)
                    }

                    else -> {
                        // Any other successful load state appends the converted items. A null
                        // payload there shows the generic error page instead of the empty page.
                        if (result.data.data != null) {
                            result.data.data?.let { it1 ->
                                it1.toSelectAdapter(fragment.cloudFileClickCallback.fetchCurrentSelect())?.let { list ->
                                    fragment.adapter.appendData(list)
                                }
                            }
                        } else {
                            fragment.pageStatus.showError()
                        }
                        fragment.refreshLayout.finishLoadMore(true)
                    }
                }
            }

            else -> {
                // For any other status, both refresh and load-more are ended. The list stays shown
                // if it has items, and the server message is toasted; a null message toasts an
                // empty string.
                fragment.refreshLayout.finishRefresh()
                fragment.refreshLayout.finishLoadMore(true)
                if (fragment.adapter.isEmpty()) {
                    fragment.pageStatus.showEmpty(
                        PageStatusConfig(
                            tipsMsg = fragment.getString(R.string.cloud__t_empty_no_file),
                            actionText = null
                        )
                    )
                } else {
                    fragment.pageStatus.showContent()
                }
                toast(result.data.message ?: "")
            }
        }
    }

}
