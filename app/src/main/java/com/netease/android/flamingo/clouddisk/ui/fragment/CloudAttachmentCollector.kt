/*
 * Applies each cloud-attachment load result to the fragment's page status, list adapter and
 * refresh layout. The result's load state picks the branch. Refresh states replace the adapter's
 * data, load-more states append to it, and a failed bottom refresh only shows the empty tip. Any
 * other state is ignored. Each attachment is mapped together with the current selection fetched
 * from the click callback.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.modeldata.AttachmentCloudResponse
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.ui.model.toSelectedAdapter
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every emit reads the fragment's pageStatus, adapter, refreshLayout and click callback, so those
 * must already exist when the flow emits.
 */
internal class CloudAttachmentCollector(private val fragment: CloudItemDirFragment) :
    FlowCollector<CloudDocViewModel.LoadResult<AttachmentCloudResponse>> {
    override suspend fun emit(value: CloudDocViewModel.LoadResult<AttachmentCloudResponse>) {
        when (value.loadState) {
            // A null response or null attachment list becomes an empty list here. Unlike
            // RefreshBottom, this branch still shows content rather than the empty tip.
            LoadState.RefreshSuccess -> {
                fragment.pageStatus.showContent()
                val momoDocs =
                    value.data.data?.cloudAttachments?.map {
                        // fetchCurrentSelect is called again for every item, not once per result.
                        it.toSelectedAdapter(fragment.cloudFileClickCallback.fetchCurrentSelect())
                    } ?: emptyList()
                fragment.adapter.setData(momoDocs)
            }

            LoadState.RefreshBottom -> {
                val momoDocs =
                    value.data.data?.cloudAttachments?.map {
                        it.toSelectedAdapter(fragment.cloudFileClickCallback.fetchCurrentSelect())
                    } ?: emptyList()
                // momoDocs is never null, so this only tests for emptiness. Both branches replace
                // the adapter's data and end load-more with the same arguments.
                if (momoDocs.isNullOrEmpty()) {
                    fragment.pageStatus.showEmpty(
                        PageStatusConfig(tipsMsg = fragment.getString(R.string.cloud__t_empty_no_file))
                    )
                    fragment.adapter.setData(emptyList())
                    fragment.refreshLayout.finishLoadMore(0, true, true)
                } else {
                    fragment.adapter.setData(momoDocs)
                    fragment.pageStatus.showContent()
                    fragment.refreshLayout.finishLoadMore(0, true, true)
                }
            }

            // Leaves the adapter and refresh layout untouched and only swaps in the empty-state
            // tip.
            LoadState.RefreshFailBottom -> {
                fragment.pageStatus.showEmpty(
                    PageStatusConfig(
                        tipsMsg = fragment.getString(R.string.cloud__t_empty_no_file)
                    )
                )
            }

            LoadState.LoadMoreSuccess -> {
                // Loading is finished before mapping. The new items are appended, so earlier pages
                // stay in the list.
                fragment.refreshLayout.finishLoadMore(true)
                val data =
                    value.data.data?.cloudAttachments?.map {
                        it.toSelectedAdapter(fragment.cloudFileClickCallback.fetchCurrentSelect())
                    } ?: emptyList()
                fragment.adapter.appendData(data)
            }

            LoadState.LoadMoreBottom -> {
                // No more data is signalled first, but this final page's items are still appended.
                fragment.refreshLayout.finishLoadMoreWithNoMoreData()
                val data =
                    value.data.data?.cloudAttachments?.map {
                        it.toSelectedAdapter(fragment.cloudFileClickCallback.fetchCurrentSelect())
                    } ?: emptyList()
                fragment.adapter.appendData(data)
            }

            else -> {}
        }
    }
}
