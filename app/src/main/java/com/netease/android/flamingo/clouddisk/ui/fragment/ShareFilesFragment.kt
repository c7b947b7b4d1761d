/*
 * Lists cloud-disk items shared with the user or by the user. Two filter buttons switch the
 * request type between 0 and 1. Requests go to the shared CloudDocViewModel through fetchShareList
 * or loadMoreShare, and results come back through shareLiveData into handleLoadResult. That
 * handler either replaces or appends adapter rows and settles the pull-to-refresh and load-more
 * indicators. When CloudManager reports the whole cloud closed, each fetch path shows a
 * privilege-empty page instead of calling the view model. Bus events for renames and share changes
 * patch one row in place or reload the list, and removals reload the list after a successful
 * delete.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.getColor
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ClouddocFragmentShareBinding
import com.netease.android.flamingo.clouddisk.event.RefreshShareListEvent
import com.netease.android.flamingo.clouddisk.event.RenameLxFileEvent
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.modeldata.ShareInfo
import com.netease.android.flamingo.clouddisk.modeldata.ShareResponse
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDiskFilePreviewActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDocSecondaryActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudShareActivity
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudDocListAdapter
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.clouddisk.ui.view.ListBottomDecoration
import com.netease.android.flamingo.clouddisk.ui.view.RemoveShareDialog
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.export.clouddiskservice.CloudManager
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Acts as its own click listener for the two filter buttons, and is passed to the adapter and
 * RemoveShareDialog, so their item, delete, share and remove callbacks arrive through the
 * overrides below.
 */
class ShareFilesFragment : CloudMoreOptionFragment(),
    View.OnClickListener {

    /**
     * Bound in onContentInflated; almost every method here reads it, so any call that reaches
     * mBinding before the view is inflated throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ClouddocFragmentShareBinding

    override fun getContentLayoutResId(): Int = R.layout.clouddoc_fragment_share

    /**
     * Uses the cloud__t_empty_no_file message, while empty refresh results in handleLoadResult use
     * cloud__t_no_files instead.
     */
    override fun childShowEmpty() {
        mBinding.pageStatus.showEmpty(
            PageStatusConfig(
                tipsMsg = getString(R.string.cloud__t_empty_no_file)
            )
        )
    }

    /**
     * Reloads without passing a type, leaving the choice to the view model's fetchShareList. It
     * serves pull-to-refresh, network retry, share events and removals. When the cloud is closed
     * it also ends the refresh so the header does not keep spinning.
     */
    override fun fetchList() {
        if (CloudManager.wholeCloudClose()) {
            mBinding.pageStatus.showEmpty(
                PageStatusConfig(
                    tipsMsg = getString(
                        R.string.cloud__t_privilege_whole_no
                    )
                )
            )
            mBinding.refreshLayout.finishRefresh()
            return
        }
        cloudDocListViewModel.fetchShareList()
    }

    /**
     * Adds the rename and refresh-share bus listeners on top of the base observers; the fragment
     * itself is the lifecycle owner here, unlike shareLiveData which uses viewLifecycleOwner.
     */
    override fun initEventObserver() {
        super.initEventObserver()
        LiveEventBus.get<RenameLxFileEvent>("KEY_NOTIFY_REFRESH_LIST_RENAME")
            .observe(this, ::handleRenameEvent)
        LiveEventBus.get<RefreshShareListEvent>("KEY_NOTIFY_REFRESH_SHARE_LIST")
            .observe(this, ::handleRefreshShareEvent)
    }

    /**
     * Swaps text color and background between the two buttons, then requests type 0 for shareToMe
     * or 1 for shareFromMe; clicks from any other view do nothing.
     */
    override fun onClick(v: View?) {
        if (v == mBinding.shareToMe) {
            mBinding.shareToMe.setTextColor(getColor(R.color.app_color))
            mBinding.shareFromMe.setTextColor(getColor(R.color.c_262A33))

            mBinding.shareToMe.setBackgroundResource(R.drawable.clouddoc_share_filter_bg_selected)
            mBinding.shareFromMe.setBackgroundResource(R.drawable.clouddoc_share_filter_bg)
            fetchList(0)
        } else if (v == mBinding.shareFromMe) {
            mBinding.shareToMe.setTextColor(getColor(R.color.c_262A33))
            mBinding.shareFromMe.setTextColor(getColor(R.color.app_color))

            mBinding.shareToMe.setBackgroundResource(R.drawable.clouddoc_share_filter_bg)
            mBinding.shareFromMe.setBackgroundResource(R.drawable.clouddoc_share_filter_bg_selected)
            fetchList(1)
        }
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        super.onContentInflated(view, savedInstanceState)
        // Bound before the observer is added, since handleLoadResult reads mBinding.
        mBinding = ClouddocFragmentShareBinding.bind(view)
        cloudDocListViewModel.shareLiveData.observe(viewLifecycleOwner, ::handleLoadResult)
        adapter = CloudDocListAdapter(this)
        mBinding.pageStatusContent.adapter = adapter
        val decoration = ListBottomDecoration()
        // Decides whether the bottom decoration appears under the row at index currentLastBottom;
        // the index must be the last row across normal and uploading data.
        decoration.setBottomCallAndPain(object : ListBottomDecoration.BottomCall {
            override fun canShowBottomDeco(currentLastBottom: Int, isOffset: Boolean): Boolean {
                val layoutManager = mBinding.pageStatusContent.layoutManager as LinearLayoutManager
                var lastVisibleBottom =
                    layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition())?.bottom ?: 0
                // 可见条目的最后一个bottom 是否小于 recyclerView bottom - 分割线占位
                val visibleBottomCondition =
                    lastVisibleBottom < mBinding.pageStatusContent.bottom - (decoration.height + decoration.marginTop * 2)
                // 要展示条目的条件
                if (isOffset) { // 移动 OffSet 判断
                    // With 8 normal and 2 uploading rows the last index is 9. During offset
                    // measuring, the decoration counts only when currentLastBottom is 9 and the
                    // view model reports arrivedBottom.
                    return currentLastBottom == (adapter.normalDataSet.size + adapter.uploadingDataSet.size -1)
                            && cloudDocListViewModel.arrivedBottom
                } else { // 绘制时 判断
                    // While drawing, the list must also fill the view. With a RecyclerView bottom
                    // of 1000, height 40 and marginTop 10, the limit is 940, so a last visible
                    // bottom of 900 hides the decoration.
                    return currentLastBottom == (adapter.normalDataSet.size + adapter.uploadingDataSet.size -1)
                            && cloudDocListViewModel.arrivedBottom && !visibleBottomCondition
                }
            }
        })
        mBinding.pageStatusContent.addItemDecoration(decoration)
        // Clears any earlier no-more-data flag so load-more starts enabled; refresh then goes to
        // fetchList and load-more to loadMoreShare.
        mBinding.refreshLayout.resetNoMoreData()
        mBinding.refreshLayout.setHeaderHeight(84f)
        mBinding.refreshLayout.setOnRefreshListener { handleRefresh() }
        mBinding.refreshLayout
            .setOnLoadMoreListener { handleLoadMoreEvent() }
        mBinding.shareToMe.setOnClickListener(this)
        mBinding.shareFromMe.setOnClickListener(this)
        // Bus observers are registered only here, after mBinding and adapter exist, since both
        // handlers use them.
        initEventObserver()

    }

    /**
     * Only share rows that carry shareInfo react. If the stored flag
     * key_cloud_share_remove_prompt_no_longer is true, the share is removed at once. Otherwise
     * RemoveShareDialog is shown, and its confirmation comes back through onShareRemove.
     */
    override fun onDeleteClick(item: ListShowItem) {
        if (item.isShare && item.shareInfo != null) {
            val noLongerReminder = KVBool("key_cloud_share_remove_prompt_no_longer", false).get()
            if (noLongerReminder) {
                removeShare(item)
            } else {
                RemoveShareDialog.show(childFragmentManager, item, this)
            }
        }
    }

    /**
     * Folders open the secondary list with the current share type. Lx files open their preview
     * only when shareInfo exists. Other files build a preview from shareInfo and are skipped when
     * it is null.
     */
    override fun onItemClick(item: ListShowItem) {
        if (item.isDir) {
            CloudDocSecondaryActivity.start(
                requireContext(), item.bizCode, cloudDocListViewModel.currentShareType, item
            )
        } else {
            if (item.isLxFile) {
                if (item.shareInfo != null) {
                    CloudLxPreviewActivity.start(requireContext(), item)
                }
            } else {
                item.shareInfo?.let {
                    openPreview(it)
                }
            }
        }
    }

    /**
     * A missing shareInfo passes resourceId -1 and an empty resourceType; nothing starts when the
     * fragment is not attached to an activity.
     */
    override fun onShareClick(item: ListShowItem) {
        activity?.let {
            CloudShareActivity.start(
                it, item.shareInfo?.resourceId ?: -1, item.shareInfo?.resourceType ?: ""
            )
        }
    }

    /**
     * Confirmation path from RemoveShareDialog; a null item is ignored.
     */
    override fun onShareRemove(item: ListShowItem?) {
        if (item != null) {
            removeShare(item)
        }
    }

    /**
     * The initial load always requests type 0, the same as tapping shareToMe. Unlike the refresh
     * paths, it does not finish the refresh header when the cloud is closed.
     */
    override fun startLoading() {
        if (CloudManager.wholeCloudClose()) {
            mBinding.pageStatus.showEmpty(
                PageStatusConfig(
                    tipsMsg = getString(
                        R.string.cloud__t_privilege_whole_no
                    )
                )
            )
            return
        }
        cloudDocListViewModel.fetchShareList(0)
    }

    /**
     * Filter-button variant of fetchList: the same closed-cloud guard, then an explicit type.
     */
    private fun fetchList(type: Int) {
        if (CloudManager.wholeCloudClose()) {
            mBinding.pageStatus.showEmpty(
                PageStatusConfig(
                    tipsMsg = getString(
                        R.string.cloud__t_privilege_whole_no
                    )
                )
            )
            mBinding.refreshLayout.finishRefresh()
            return
        }
        cloudDocListViewModel.fetchShareList(type)
    }

    /**
     * Converts shareInfo to a ListShowItem twice to read canDeleteAndMove and canRename, so
     * preview permissions follow the same conversion as the list rows; the current share type is
     * passed along too.
     */
    private fun openPreview(shareInfo: ShareInfo) {
        CloudDiskFilePreviewActivity.start(
            requireActivity(),
            CloudDiskFile(
                BizCode.valueOf(shareInfo.bizCode),
                shareInfo.createTime,
                shareInfo.resourceName,
                shareInfo.resourceId,
                shareInfo.resourceParentId,
                "",
                shareInfo.roles,
                shareInfo.resourceSize,
                shareInfo.updateTime,
                true,
                cloudDocListViewModel.currentShareType,
                shareInfo.spaceId,
                shareInfo.recordId,
                shareInfo.toListShowItem().canDeleteAndMove,
                false,
                shareInfo.toListShowItem().canRename,
                shareInfo.starred
            )
        )
    }

    /**
     * The delete LiveData is observed with the fragment as owner and reports to
     * handleRemoveResult; items without shareInfo are ignored.
     */
    private fun removeShare(item: ListShowItem) {
        item.shareInfo?.let { shareInfo ->
            cloudDocListViewModel.deleteShare(shareInfo.recordId).observe(this, ::handleRemoveResult)
        }
    }

    /**
     * Maps the response status and load state to page and refresh-layout changes; every branch
     * calls finishRefresh or finishLoadMore so no indicator is left running.
     */
    private fun handleLoadResult(loadResult: CloudDocViewModel.LoadResult<ShareResponse>) {
        val response = loadResult.data
        when (response.status) {
            Status.NET_ERROR -> {
                mBinding.pageStatus.showNetError(PageStatusConfig(
                    action = { fetchList() }
                ))
                mBinding.refreshLayout.finishRefresh(false)
                mBinding.refreshLayout.finishLoadMore(false)
                // A network error replaces the page with a retry view that reloads the list in the
                // direction shown.
                return
            }

            Status.SUCCESS -> {
                mBinding.pageStatus.showContent()
                when(loadResult.loadState) {
                    // A refresh with more pages available replaces the rows, or shows the no-files
                    // page when empty. It then clears no-more-data so load-more works again.
                    LoadState.RefreshSuccess -> {
                        if (!response.data?.records.isNullOrEmpty()) {
                            adapter.setNormalData(response.data!!.records.map {
                                it.toListShowItem()
                            })
                        } else {
                            mBinding.pageStatus.showEmpty(PageStatusConfig(
                                tipsMsg = getString(R.string.cloud__t_no_files)
                            ))
                            mBinding.pageStatusContent.stopNestedScroll()
                        }
                        mBinding.refreshLayout.finishRefresh(0, true, false)
                        mBinding.refreshLayout.setNoMoreData(false)
                    }
                    // The last page was reached while loading more: any rows are appended and
                    // load-more finishes with the no-more-data flag set.
                    LoadState.LoadMoreBottom -> {
                        // 加载更多 全部加载完毕
                        if (!response.data?.records.isNullOrEmpty()) {
                            adapter.appendNormalData(response.data!!.records.map {
                                it.toListShowItem()
                            })
                        }
                        mBinding.refreshLayout.finishLoadMore(0, true, true)
                    }
                    // A refresh that returned everything gets the same replace-or-empty handling
                    // as RefreshSuccess, but the refresh ends with the no-more-data flag.
                    LoadState.RefreshBottom -> {
                        //刷新加载全部
                        if (!response.data?.records.isNullOrEmpty()) {
                            adapter.setNormalData(response.data!!.records.map {
                                it.toListShowItem()
                            })
                        } else {
                            mBinding.pageStatus.showEmpty(PageStatusConfig(
                                tipsMsg = getString(R.string.cloud__t_no_files)
                            ))
                            mBinding.pageStatus.stopNestedScroll()
                        }
                        // 刷新结束 加载全部
                        mBinding.refreshLayout.finishRefresh(0, true, true)
                    }
                    // A failed page keeps the existing rows and only marks load-more as failed.
                    LoadState.LoadMoreFail -> {
                        mBinding.refreshLayout.finishLoadMore(false)
                    }
                    else -> {
                        // 加载更多
                        if (!response.data?.records.isNullOrEmpty()) {
                            adapter.appendNormalData(response.data!!.records.map {
                                it.toListShowItem()
                            })
                        } else {
                            mBinding.pageStatus.showError()
                        }
                        // Load-more finishes as successful and stays open for further pages.
                        mBinding.refreshLayout.finishLoadMore(true)
                    }
                }
            }

            else -> {
                // Any status other than NET_ERROR or SUCCESS shows the generic error page and
                // fails both indicators.
                mBinding.pageStatus.showError()
                mBinding.refreshLayout.finishRefresh(false)
                mBinding.refreshLayout.finishLoadMore(false)
            }
        }
    }

    private fun handleRefresh() {
        fetchList()
    }

    /**
     * Only share resources trigger a reload; a null resource is ignored.
     */
    private fun handleRefreshShareEvent(event: RefreshShareListEvent) {
        event.resource?.run {
            if(isShare) {
                showTipAndRefresh()

            }
        }
    }

    /**
     * Only share resources are renamed in this list; a null resource is ignored.
     */
    private fun handleRenameEvent(event: RenameLxFileEvent) {
        event.resource?.run {
            if(isShare) {
                renameItem(event.resource)
            }
        }
    }

    /**
     * Matches the first normal row by id and updates both its name and shareInfo.resourceName, so
     * a later openPreview uses the new name. The adapter is redrawn even when no row matches.
     */
    private fun renameItem(resource: ListShowItem?) {
        resource?.let {
            adapter.normalDataSet.firstOrNull {
                it.id == resource.id
            }?.run {
                this.name = resource.name
                this.shareInfo?.resourceName = resource.name
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * If the first row is fully visible, the list reloads at once. Otherwise the parent
     * CloudDiskHomeTabFragment shows a tip whose action reloads and scrolls back to the top.
     */
    private fun showTipAndRefresh() {
        val layoutManager = mBinding.pageStatusContent.layoutManager as LinearLayoutManager
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            mBinding.pageStatus.showLoading()
            fetchList()
        } else {
            // call parent show refresh tip
            (parentFragment as CloudDiskHomeTabFragment).showRefreshTip {
                mBinding.pageStatus.showLoading()
                fetchList()
                mBinding.pageStatusContent.scrollToPosition(0)

            }
        }
    }

    /**
     * Ignored when the fragment has no context. Success needs both isSuccess and data equal to
     * true, and only then is the list reloaded.
     */
    private fun handleRemoveResult(res : Resource<Boolean>) {
        context?.also { context ->
            if(res.isSuccess && res.data == true){
                Toasty.normal(context, getString(R.string.cloud__t_remove_success)).show()
                fetchList()
            } else {
                Toasty.normal(context, getString(R.string.cloud__t_remove_fail)).show()

            }
        }
    }

    /**
     * Next-page results arrive through shareLiveData with a load-more state and are handled in
     * handleLoadResult.
     */
    private fun handleLoadMoreEvent() {
        cloudDocListViewModel.loadMoreShare()
    }
}
