/*
 * Lists the user's collected cloud files with pull-to-refresh and load-more, and lets the user
 * open, share or unstar them. When content is inflated, the fragment binds the view and creates
 * the adapter. It then wires the list, refresh and load-more callbacks, starts collecting the view
 * model's collection flow and subscribes to a refresh event on the bus. A pull-refresh goes
 * through fetchList and a load-more calls the view model directly; both results arrive on one
 * flow, and each emission's status and load state decide how the adapter, page state and refresh
 * layout change.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.clouddisk.CloudSettingDataStore
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ClouddocFragmentRecentlyBinding
import com.netease.android.flamingo.clouddisk.event.RefreshCollectionListEvent
import com.netease.android.flamingo.clouddisk.modeldata.CollectionRecord
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDiskFilePreviewActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDocSecondaryActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudShareActivity
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudDocListAdapter
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.clouddisk.ui.view.ListBottomDecoration
import com.netease.android.flamingo.common.export.clouddiskservice.CloudManager
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.toast
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch
import com.jeremyliao.liveeventbus.LiveEventBus

class CollectionFilesFragment : CloudMoreOptionFragment() {

    /**
     * Assigned in onContentInflated; every other method here reads it, so touching it before
     * inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ClouddocFragmentRecentlyBinding

    override fun getContentLayoutResId(): Int {
        return R.layout.clouddoc_fragment_recently
    }

    /**
     * Order matters: the binding must exist before initRecyclerView uses it, and the adapter must
     * exist before it is set on the list and before the flow collector starts writing into it.
     */
    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        mBinding = ClouddocFragmentRecentlyBinding.bind(view)
        adapter = CloudDocListAdapter(this)
        initRecyclerView()
        initDataObserve()
        initEventObserver()
    }

    /****************************************初始化**********************************************/
    private fun initRecyclerView() {
        mBinding.pageStatusContent.adapter = adapter

        val decoration = ListBottomDecoration().apply {
            setBottomCallAndPain(object : ListBottomDecoration.BottomCall {
                // Draws the bottom decoration only when currentLastBottom is the last index of
                // normal plus uploading items and the view model reports arrivedBottom; e.g. 5
                // normal and 2 uploading items need index 6. Without the offset flag the list must
                // also not be clipped short.
                override fun canShowBottomDeco(currentLastBottom: Int, isOffset: Boolean): Boolean {
                    // Assumes the list uses a LinearLayoutManager; any other manager makes this
                    // cast throw.
                    val layoutManager = mBinding.pageStatusContent.layoutManager as LinearLayoutManager
                    val lastVisibleHolder =
                        layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition())
                    // If no view sits at the last visible position, for example on an empty list,
                    // the bottom counts as 0. That makes shouldClip true whenever the threshold
                    // below is positive.
                    val deltaY = lastVisibleHolder?.bottom ?: 0
                    val recyclerBottom = mBinding.pageStatusContent.bottom
                    // True when the last visible item ends above recyclerBottom minus (height +
                    // marginTop * 2); e.g. bottom 1000, height 40, marginTop 10 gives 940, so an
                    // item ending at 900 clips and an item ending at 960 does not.
                    val shouldClip = deltaY < (recyclerBottom - (height + marginTop * 2))

                    return if (isOffset) {
                        currentLastBottom == adapter.normalDataSet.size +
                            adapter.uploadingDataSet.size - 1 && cloudDocListViewModel.arrivedBottom
                    } else {
                        currentLastBottom == adapter.normalDataSet.size +
                            adapter.uploadingDataSet.size - 1 && cloudDocListViewModel.arrivedBottom && !shouldClip
                    }
                }
            })
        }

        mBinding.pageStatusContent.addItemDecoration(decoration)

        // 设置下拉刷新
        mBinding.smartRefreshLayout.apply {
            // Clears any earlier no-more-data flag so that load-more starts out enabled.
            resetNoMoreData()
            setHeaderHeight(84f)
            setOnRefreshListener {
                fetchList()
            }
            // 加载更多
            setOnLoadMoreListener {
                cloudDocListViewModel.loadMoreCollection()
            }
        }
    }

    override fun initEventObserver() {
        super.initEventObserver()

        // Refreshes only when the event and its resource are present and isCollection is false; a
        // null event or resource does nothing, because null == false is false.
        LiveEventBus.get<RefreshCollectionListEvent>("KEY_NOTIFY_REFRESH_COLLECTION_LIST")
            .observe(this) { event: RefreshCollectionListEvent? ->
                if (event != null && event.resource?.isCollection == false) {
                    showTipAndRefresh()
                }
            }
    }

    /*************************************** 数据请求 ********************************************/
    override fun fetchList() {
        // With the whole cloud closed, no request is sent. The empty page is shown instead, and
        // finishRefresh stops the pull header, which would otherwise keep spinning without any
        // emission.
        if (CloudManager.wholeCloudClose()) {
            showEmpty(
                PageStatusConfig(
                    tipsMsg = getString(R.string.cloud__t_privilege_whole_no),
                    actionText = null
                )
            )
            mBinding.smartRefreshLayout.finishRefresh()
            return
        }
        cloudDocListViewModel.fetchCollectionList()
    }

    private fun initDataObserve() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED and is cancelled when
            // the view is destroyed, so a recreated view starts a fresh collector.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                cloudDocListViewModel.collectionFlow.collect { collection ->
                    showContent()
                    // Every emission first shows content and ends the refresh header, whatever its
                    // status. The branches below then only settle load-more state or switch to
                    // loading, empty or error pages.
                    mBinding.smartRefreshLayout.finishRefresh()
                    when (collection.data.status) {
                        Status.SUCCESS -> {
                            showContent()
                            when (collection.loadState) {
                                // A successful refresh replaces all adapter items with the mapped
                                // records, or shows the empty page when there are none. It then
                                // re-enables load-more with setNoMoreData(false).
                                LoadState.RefreshSuccess -> {
                                    // 刷新成功
                                    if (collection.data.data?.starRecords?.isNotEmpty() == true) {
                                        val list =
                                            collection.data.data!!.starRecords.map {
                                                it.toListShowItem()
                                            }
                                        adapter.setNormalData(list)
                                    } else {
                                        showEmpty(
                                            PageStatusConfig(
                                                tipsMsg = getString(R.string.cloud__t_empty_no_file),
                                                actionText = null
                                            )
                                        )
                                    }
                                    mBinding.smartRefreshLayout.finishRefresh(0, true, false)
                                    mBinding.smartRefreshLayout.setNoMoreData(false)
                                }

                                // Same replacement as a normal refresh, but finishLoadMore with
                                // noMoreData true marks that this first page was already the last.
                                LoadState.RefreshBottom -> {
                                    // 刷新成功到底了
                                    if (collection.data.data?.starRecords?.isNotEmpty() == true) {
                                        val list =
                                            collection.data.data!!.starRecords.map {
                                                it.toListShowItem()
                                            }
                                        adapter.setNormalData(list)
                                    } else {
                                        showEmpty(
                                            PageStatusConfig(
                                                tipsMsg = getString(R.string.cloud__t_empty_no_file),
                                                actionText = null
                                            )
                                        )
                                    }
                                    mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                                }

                                // Appends the final page's records, if any, and marks no more
                                // data; an empty final page leaves the current items untouched.
                                LoadState.LoadMoreBottom -> {
                                    // 加载更多到底了
                                    if (collection.data.data?.starRecords?.isNotEmpty() == true) {
                                        val list =
                                            collection.data.data!!.starRecords.map {
                                                it.toListShowItem()
                                            }
                                        adapter.appendNormalData(list)
                                    }
                                    mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                                }

                                // Replaces the content shown above with the loading page while a
                                // refresh runs.
                                LoadState.RefreshStart -> {
                                    showLoading()
                                }

                                LoadState.LoadMoreFail -> {
                                    // A failed load-more only stops the footer; items already
                                    // shown stay in place.
                                    mBinding.smartRefreshLayout.finishLoadMore(true)
                                }

                                else -> {
                                    // 加载更多成功
                                    if (!collection.data.data?.starRecords.isNullOrEmpty()) {
                                        // Any other success state counts as a load-more page; its
                                        // records are mapped and appended after the current items.
                                        val list =
                                            collection.data.data!!.starRecords.map { it.toListShowItem() }
                                        adapter.appendNormalData(list)
                                    } else {
                                        showError(
                                            PageStatusConfig(action = {
                                                startLoading()
                                            })
                                        )
                                    }
                                    mBinding.smartRefreshLayout.finishLoadMore(true)
                                }
                            }
                        }

                        // For RefreshFailBottom the footer is marked as having no more data; any
                        // other network error just ends both header and footer. The network-error
                        // page appears only when the adapter holds no items, so loaded items stay
                        // visible.
                        Status.NET_ERROR -> {
                            if (collection.loadState == LoadState.RefreshFailBottom) {
                                mBinding.smartRefreshLayout.finishRefresh()
                                mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                            } else {
                                mBinding.smartRefreshLayout.finishRefresh()
                                mBinding.smartRefreshLayout.finishLoadMore(true)
                            }

                            if (adapter.hasNoData()) {
                                showNetError(
                                    PageStatusConfig(
                                        action = {
                                            startLoading()
                                        }
                                    )
                                )
                            }
                            // The toast always shows; a null server message adds nothing to the
                            // base text.
                            toast(getString(R.string.core__s_net_exception) + (collection.data.message ?: ""))
                        }

                        else -> {
                            // Non-success statuses other than network errors end both header and
                            // footer, and show the error page only when the list is empty. The
                            // retry action on that page calls startLoading.
                            mBinding.smartRefreshLayout.finishRefresh()
                            mBinding.smartRefreshLayout.finishLoadMore(true)
                            if (adapter.hasNoData()) {
                                showError(
                                    PageStatusConfig(action = {
                                        startLoading()
                                    })
                                )
                            }
                            toast((collection.data.message).toString())
                        }
                    }
                }
            }
        }
    }

    /*************************************** 功能 **********************************************/
    override fun onItemClick(item: ListShowItem) {
        // Each branch acts only when the item carries a collectionRecord; an item without one
        // ignores the click.
        if (item.isDir) { // 文件夹跳转
            if (item.collectionRecord != null) {
                CloudDocSecondaryActivity.start(
                    requireContext(),
                    item.bizCode,
                    -1,
                    item
                )
            }
        } else if (item.isLxFile) { // 流程文档
            if (item.collectionRecord != null) {
                CloudLxPreviewActivity.start(
                    requireContext(),
                    item
                )
            }
        } else { // 文件跳转到预览
            if (item.collectionRecord != null) {
                // The non-null assertion relies on the null check on the line above.
                openPreview(item.collectionRecord!!)
            }
        }
    }

    /**
     * Shows the empty page and halts any nested scroll still in progress on the list.
     */
    override fun childShowEmpty() {
        showEmpty(
            PageStatusConfig(
                tipsMsg = getString(R.string.cloud__t_empty_no_file),
                actionText = null
            )
        )
        mBinding.pageStatusContent.stopNestedScroll()
    }

    private fun openPreview(collectionRecord: CollectionRecord) {
        // Built from the record only to read its delete/move and rename permissions for the
        // preview.
        val listShowItem = collectionRecord.toListShowItem()
        val activity = requireActivity()
        // Only files come here: folders take the directory branch in onItemClick. updateTime
        // falls back to recordTime when it is null. Delete/move and rename follow the list item.
        val cloudDiskFile = CloudDiskFile(
            BizCode.valueOf(collectionRecord.bizCode),
            createTime = collectionRecord.createTime,
            fileName = collectionRecord.resourceName,
            id = collectionRecord.resourceId,
            parentId = collectionRecord.resourceParentId,
            pathName = "",
            roles = collectionRecord.roles,
            size = collectionRecord.resourceSize,
            updateTime = collectionRecord.updateTime ?: collectionRecord.recordTime,
            spaceId = collectionRecord.spaceId,
            recordId = collectionRecord.useRecordId,
            canDelete = listShowItem.canDeleteAndMove,
            canRename = listShowItem.canRename
        )
        CloudDiskFilePreviewActivity.start(activity, cloudDiskFile)
    }

    /**
     * Chooses one of three reload paths. With the first item fully visible, it reloads in place
     * behind the loading page. When the fragment is not visible, it refetches quietly and jumps to
     * the top. Otherwise it asks the parent tab fragment to show a refresh tip and reloads only
     * when that tip runs the callback.
     */
    private fun showTipAndRefresh() {
        val layoutManager = mBinding.pageStatusContent.layoutManager
        // Returns RecyclerView.NO_POSITION (-1) when no item is fully visible, for example on an
        // empty list, so that case falls through to the checks below.
        val position = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        if (position == 0) {
            showLoading()
            fetchList()
            return
        }
        // Requires the parent fragment to be a CloudDiskHomeTabFragment when visible; the cast
        // below throws otherwise.
        if (!isVisible) {
            fetchList()
            mBinding.pageStatusContent.scrollToPosition(0)
            return
        }

        (parentFragment as CloudDiskHomeTabFragment).showRefreshTip {
            showLoading()
            fetchList()
            mBinding.pageStatusContent.scrollToPosition(0)
        }
    }

    override fun onShareRemove(item: ListShowItem?) {
        // A null item is ignored, so nothing is unstarred.
        if (item == null) {
            return
        }
        unStar(item)
    }

    private fun unStar(item: ListShowItem) {
        // Only items carrying a collectionRecord are unstarred, by its resource id and type. The
        // list is refetched only when the call succeeds and returns true; a false result or a
        // failure just shows the failure toast.
        item.collectionRecord?.let {
            cloudDocListViewModel.removeStar(it.resourceId, it.resourceType)
                .observe(viewLifecycleOwner) { resource ->
                    if (resource.isSuccess) {
                        if (resource.data == true) {
                            Toasty.normal(requireContext(), getString(R.string.cloud__t_remove_success)).show()
                            fetchList()
                        } else {
                            Toasty.normal(requireContext(), getString(R.string.cloud__t_remove_fail)).show()
                        }
                    } else {
                        Toasty.normal(requireContext(), getString(R.string.cloud__t_remove_fail)).show()
                    }
                }
        }
    }

    /**
     * Serves as the retry action for the error and network-error pages: it shows loading, then
     * fetches the list again.
     */
    override fun startLoading() {
        showLoading()
        fetchList()
    }

    override fun onShareClick(item: ListShowItem) {
        // Skipped when the fragment is detached from an activity. A missing collectionRecord sends
        // an empty resource type.
        activity?.let {
            CloudShareActivity.start(
                context = it,
                rid = item.id,
                resourceType = item.collectionRecord?.resourceType ?: ""
            )
        }
    }

    /**
     * Reads the guide flag in a coroutine, so the parent's guide is hidden after pause returns.
     * This is skipped when the context is gone by then.
     */
    override fun onPause() {
        super.onPause()
        // 引导未完成时隐藏引导
        viewLifecycleOwner.lifecycleScope.launch {
            context?.let {
                val setFinish = CloudSettingDataStore.getGuideFinish(it)
                if (!setFinish) {
                    (parentFragment as CloudDiskHomeTabFragment).hideGuide()
                }
            }
        }
    }

    /**
     * Writes the guide flag in a coroutine on the view lifecycle scope. Nothing is written if the
     * fragment has lost its context when the coroutine runs.
     */
    private fun setGuideFinish(isFinished: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            context?.let {
                CloudSettingDataStore.setGuideFinish(it, isFinished)
            }
        }
    }

}
