/*
 * Runs a cloud disk search screen in which keywords typed into the search bar go to
 * SearchViewModel, and the paged results it emits are submitted to SearchAdapter. That adapter is
 * shown inside a ConcatAdapter, followed by a footer that shows the append load state. A
 * load-state listener switches the status layout between content, loading, empty, network error
 * and error views, and it delays the loading and empty views by LOADING_DELAY. Adapter callbacks
 * open folders, preview files, show a detail dialog, or share and delete items. Share and delete
 * first fetch folder details when the item is a directory.
 */
package com.netease.android.flamingo.clouddisk.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.hideSoftInput
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.showSoftInputFromWindow
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.SearchLoadStateAdapter
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.databinding.CloudFragmentSearchBinding
import com.netease.android.flamingo.clouddisk.modeldata.SearchModel
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDiskFilePreviewActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDocSecondaryActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudLxPreviewActivity
import com.netease.android.flamingo.clouddisk.ui.activity.CloudShareActivity
import com.netease.android.flamingo.clouddisk.ui.adapter.SearchAdapter
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.clouddisk.ui.view.DeleteConfirmDialog
import com.netease.android.flamingo.clouddisk.ui.view.DetailInfoBottomDialog
import com.netease.android.flamingo.clouddisk.vm.SearchViewModel
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.event.TimeZoneChangedEvent
import com.netease.android.flamingo.common.event.TimeZoneEventKey
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.core.log.Logger
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 搜索界面
 */
class SearchFragment : BaseViewBindingFragment<CloudFragmentSearchBinding>(), SearchAdapter.Callback {

    private val viewModel by viewModels<SearchViewModel>()

    /**
     * Set by each search after the footer is removed; the next row insertion re-adds the footer
     * and clears this flag, so a search that inserts no rows leaves the footer off.
     */
    private var needResetAdapter = false

    /**
     * The observer is registered once, when the adapter is first created, and it is the only place
     * where the footer is added back to the ConcatAdapter.
     */
    private val adapter: SearchAdapter by lazy {
        SearchAdapter(this).apply {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    if (needResetAdapter) {
                        concatAdapter.addAdapter(footerAdapter)
                        needResetAdapter = false
                    }
                }
            })
        }
    }
    /**
     * Starts with only the search rows; the footer is added after them and is removed and re-added
     * around each search.
     */
    private val concatAdapter: ConcatAdapter by lazy { ConcatAdapter(adapter) }

    /**
     * Created on first use, which the first search triggers by removing it; from then on it
     * mirrors the append state only, so it reports loading of further pages and its retry calls
     * the paging retry.
     */
    private val footerAdapter: SearchLoadStateAdapter by lazy {
        SearchLoadStateAdapter { adapter.retry() }.also { footerAdapter ->
            adapter.addLoadStateListener {
                footerAdapter.loadState = it.append
            }
        }
    }

    // 时区变化时刷新列表
    private fun initEventObserver() {
        // Bound to the fragment lifecycle rather than the view lifecycle; a time zone change
        // rebinds every row without reloading data.
        LiveEventBus.get<TimeZoneChangedEvent>(TimeZoneEventKey.KEY_TIME_ZONE_CHANGE)
            .observe(this) {
                adapter.notifyDataSetChanged()
            }
    }

    // 文件夹需要先拉取详情，再交给具体操作处理
    private fun onItemMenuClick(model: SearchModel?, action: (ListShowItem, BizCode) -> Unit) {
        // Does nothing when there is no model or the fragment is detached from its activity.
        if (model == null || activity == null) {
            return
        }
        // Runs in the view lifecycle scope, so a folder fetch still in progress is cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            if (model.isFile()) {
                action(model.mapToListShowItem(), BizCode.valueOf(model.bizCode))
            } else {
                // The loading dialog covers only the directory branch, because only that branch
                // waits on a network call.
                this@SearchFragment.showLoadingDialog()

                // Turns the fetched folder detail into a ListShowItem; a failed status or null
                // data gives null instead.
                val subDirs = CloudFileUtil.fetchDirDetailById(BizCode.valueOf(model.bizCode), model.id).run {
                    if (this.status == Status.SUCCESS && this.data != null) {
                        this.data!!.toListShowItem(BizCode.valueOf(model.bizCode))
                    } else null
                }

                this@SearchFragment.dismissLoadingDialog()

                // The action always runs, for example with a failed fetch it receives the search
                // model's own mapping, so share and delete still proceed with less detail.
                action(subDirs ?: model.mapToListShowItem(), BizCode.valueOf(model.bizCode))
            }

        }
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        initEventObserver()

        // The list shows the ConcatAdapter, so rows and footer scroll together.
        viewBinding.list.adapter = concatAdapter
        viewBinding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the keyboard as soon as the user starts dragging the list, not on every
                // scroll event.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftInput(viewBinding.searchBar.getSearchEditView().windowToken)
                }
            }
        })

        viewBinding.searchBar.setHintText(R.string.common__t_search)
        viewBinding.searchBar.showCancelButton()
        viewBinding.searchBar.setCancelButtonClickListener {
            activity?.finish()
        }

        // Replaces the default loading view with a search-specific layout.
        viewBinding.statusLayout.setLoadingView(View.inflate(context, R.layout.clouddoc_layout_search_loading, null))

        viewBinding.statusLayout.setContentView(viewBinding.list)
        // Called on every combined load state change; pending delayed tasks are cancelled first,
        // so an earlier loading or empty task cannot overwrite the state handled now.
        adapter.addLoadStateListener {
            UIThreadHelper.removePendingTask(showLoadingTask)
            UIThreadHelper.removePendingTask(showEmptyTask)
            viewBinding.statusLayout.showContent()

            // With no search key the list is hidden and the refresh state is ignored.
            val isEmpty = viewModel.searchKeyFlow.value.isEmpty()
            if (isEmpty) {
                viewBinding.list.visibility = View.GONE
            } else {
                // Only the refresh state drives the page view; append progress is left to the
                // footer.
                when (val state = it.refresh) {
                    is LoadState.Loading -> {
                        // Rows from a previous page stay visible while loading; the loading view
                        // appears only if the list is still empty 300 ms later, which avoids a
                        // flash on fast responses.
                        if (adapter.isEmpty()) {
                            UIThreadHelper.postDelayed(showLoadingTask, LOADING_DELAY)
                        }
                    }
                    is LoadState.Error -> {
                        when {
                            // Offline failures show the network error page whatever the list
                            // holds, and its action refreshes the adapter.
                            !isNetworkConnected() -> viewBinding.statusLayout.showNetError(
                                PageStatusConfig(
                                    tipsMsg = getString(R.string.core__s_net_unavailable),
                                    action = { adapter.refresh() }
                                )
                            )
                            else -> {
                                state.error.localizedMessage?.let(::toastFailure)
                                // An error with rows already shown keeps them and only toasts; the
                                // full error page with a retry button appears only for an empty
                                // list.
                                if (adapter.isEmpty()) {
                                    viewBinding.statusLayout.showError(
                                        PageStatusConfig(
                                            tipsMsg = getString(R.string.cloud__t_search_error),
                                            actionText = getString(R.string.core__retry),
                                            action = { adapter.refresh() }
                                        )
                                    )
                                } else {
                                    viewBinding.statusLayout.showContent()
                                }
                            }
                        }
                    }
                    is LoadState.NotLoading -> {
                        // An empty finished result shows the empty view after the same delay, and
                        // any rows present are shown at once.
                        if (adapter.isEmpty()) {
                            UIThreadHelper.postDelayed(showEmptyTask, LOADING_DELAY)
                        } else {
                            viewBinding.statusLayout.showContent()
                        }
                    }
                }
            }
            Logger.addLog("LoadState ${it.refresh}")
        }

        viewBinding.searchBar.setOnSearchListener(object : SiriusSearchBar.OnSearchListener {
            override fun onSearch(query: String?) {
                // Removes the footer so it is not shown over the old rows while the new query
                // loads; the insert observer adds it back.
                concatAdapter.removeAdapter(footerAdapter)
                needResetAdapter = true
                // When the query equals the current key, the key is first set to an empty string,
                // so the search that follows is a change of value rather than a repeat.
                if (viewModel.searchKeyFlow.value == query) {
                    viewModel.search("")
                }
                // A null query is searched as an empty string, which the load-state listener
                // treats as a hidden list.
                viewModel.search(query.orEmpty())
            }
        })
        showSoftInputFromWindow(activity, viewBinding.searchBar.getSearchEditView())

        // Collects only while the view is started; each new PagingData replaces the adapter's
        // content under the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.pageDataFlow.collect {
                adapter.submitData(viewLifecycleOwner.lifecycle, it)
            }
        }
    }

    override fun initViewBinding(): CloudFragmentSearchBinding = CloudFragmentSearchBinding.inflate(layoutInflater)

    override fun onDestroyView() {
        // Hides the keyboard before super.onDestroyView(), while the binding and its window token
        // are still reachable.
        hideSoftInput(viewBinding.searchBar.getSearchEditView().windowToken)
        super.onDestroyView()
    }

    companion object {
        /**
         * Delay in milliseconds before the loading or empty view is shown.
         */
        private const val LOADING_DELAY = 300L
    }

    /**
     * Each lazy runnable is a single instance, so removePendingTask can cancel the exact task that
     * postDelayed queued.
     */
    private val showLoadingTask by lazy {
        Runnable {
            viewBinding.statusLayout.showLoading()
        }
    }
    private val showEmptyTask by lazy {
        Runnable {
            viewBinding.statusLayout.showEmpty(PageStatusConfig(tipsMsg = getString(R.string.core_no_data), actionText = null))
        }
    }

    /**
     * Folders open the folder screen, and the last argument is true only for items that are not
     * shared; files are previewed by type.
     */
    override fun onItemClick(model: SearchModel?) {
        if (model == null) {
            return
        }
        activity?.let {
            val listShowItem = model.mapToListShowItem()
            if (listShowItem.isDir) {
                if (listShowItem.isShare) {
                    CloudDocSecondaryActivity.start(
                        it,
                        BizCode.valueOf(model.bizCode),
                        -1,
                        listShowItem,
                        false
                    )
                } else {
                    CloudDocSecondaryActivity.start(
                        it,
                        BizCode.valueOf(model.bizCode),
                        -1,
                        listShowItem,
                        true
                    )
                }
            } else {
                // For example fileType "pdf" opens the file preview with a CloudDiskFile built
                // from the model, whose isShare is true only when the bizCode equals the personal
                // share code, while "doc" or "excel" open CloudLxPreviewActivity.
                if (model.fileType != "doc" && model.fileType != "excel") {
                    CloudDiskFilePreviewActivity.start(
                        it, CloudDiskFile(
                            bizCode = BizCode.valueOf(model.bizCode),
                            createTime = model.createTime,
                            fileName = model.name,
                            id = model.id,
                            parentId = model.parentId,
                            pathName = model.pathName,
                            roles = model.authorityDetail?.roleInfos ?: emptyList(),
                            size = model.size,
                            updateTime = model.updateTime,
                            isShare = BizCode.PERSONAL_SHARE.code == model.bizCode,
                            spaceId = model.spaceId,
                            canDelete = listShowItem.canDeleteAndMove
                        )
                    )
                } else {
                    CloudLxPreviewActivity.start(requireContext(), listShowItem)
                }
            }
        }
    }

    override fun onItemDetailClick(model: SearchModel?) {
        if (model == null) {
            return
        }
        val listShowItem = model.mapToListShowItem()
        // The dialog loads full details and returns them to this callback, which opens the item's
        // parent folder.
        DetailInfoBottomDialog.show(this, listShowItem, needDetail = true) { detailListShowItem ->
            // 跳转到所在的父目录
            if (detailListShowItem != null) {
                // The parent id and name come from the dir part for folders and the file part for
                // files, and they fall back to -1 and an empty name when that part is missing.
                val parentId: Long = if (detailListShowItem.isDir) {
                    detailListShowItem.dir?.parentId ?: -1L
                } else {
                    detailListShowItem.file?.parentId ?: -1L
                }
                val parentName = if (detailListShowItem.isDir) {
                    detailListShowItem.dir?.parentName ?: ""
                } else {
                    detailListShowItem.file?.parentName ?: ""
                }

                // Only a positive parent id opens a folder; for example a missing parent gives -1,
                // which shows a toast and records a tracking entry instead.
                if (parentId > 0) {
                    // The last argument is the inverse of the detail item's isShare flag, matching
                    // the flag passed in onItemClick.
                    CloudDocSecondaryActivity.start(
                        requireContext(),
                        BizCode.valueOf(model.bizCode),
                        -1,
                        parentId,
                        parentName,
                        !detailListShowItem.isShare,
                    )
                } else {
                    Toasty.normal(requireContext(), getString(R.string.cloud__t_parent_jump_error)).show()
                    LinkTracker.track("cloud_disk_module_detail_dialog", "dirId <= 0 ,consider a error id,don't jump")
                }
            }
        }
    }

    override fun onItemShareClick(model: SearchModel?) {
        onItemMenuClick(model) { listShowItem, _ ->
            activity?.let {
                // The resource type sent to the share screen is the directory type for folders and
                // the file type otherwise.
                CloudShareActivity.start(
                    it,
                    rid = listShowItem.id,
                    resourceType = if (listShowItem.isDir) {
                        ShareConstant.ResourceType.DIRECTORY.type
                    } else {
                        ShareConstant.ResourceType.FILE.type
                    }
                )
            }
        }
    }

    override fun onItemDeleteClick(model: SearchModel?) {
        onItemMenuClick(model) { listShowItem, bizCode ->
            activity?.let {
                // The permission flag comes from the fetched detail when a folder fetch succeeded,
                // otherwise from the search model.
                if (listShowItem.canDeleteAndMove) {
                    // A successful delete refreshes the whole paged list; only error code "10202"
                    // gets a dialog with the delete error title and message, and other failures
                    // show nothing from here.
                    DeleteConfirmDialog.showDeleteDialog(it, listShowItem) {isSuccess, errCode, _, isBatch ->
                        if (isSuccess){
                            adapter.refresh()
                        }else if (errCode == "10202"){
                            showIKnownDialog(requireActivity(), getString(R.string.cloud__t_delete_error_title), getString(R.string.cloud__t_delete_error_message))
                        }
                    }
                } else {
                    // Without delete permission no dialog is opened and only a toast is shown.
                    Toasty.normal(it, this.getString(R.string.cloud__t_delete_no_permission)).show()
                }
            }
        }
    }
}
