/*
 * Shows the first screen for picking where to move a cloud item: a personal space entry, a
 * corporate space entry and a paged list of recently used directories. AsyncLoadFragment calls
 * startLoading, which asks CloudDocViewModel for the first page. Results come back only through
 * recentlyUseDirFlow. Each result's status picks the page state, and its loadState decides whether
 * the adapter is replaced or appended and how the refresh layout stops. Every tap hands a
 * RecentlyUseDir to CloudMovementActivity.pushFragment, and every activity access casts to
 * CloudMovementActivity, so the fragment must be hosted there.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.databinding.CloudFragmentMoveHomeBinding
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyUseDir
import com.netease.android.flamingo.clouddisk.ui.activity.CloudMovementActivity
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudMoveHomeListAdapter
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import kotlinx.coroutines.launch

class CloudDocMovementHomeFragment : AsyncLoadFragment(),
    CloudMoveHomeListAdapter.ItemClickListener {

    /**
     * Assigned in onContentInflated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mBinding: CloudFragmentMoveHomeBinding

    /**
     * Scoped to this fragment by viewModels(), so paging state survives view recreation but not
     * fragment removal.
     */
    internal val cloudDocListViewModel: CloudDocViewModel by viewModels()

    /**
     * Created with the fragment rather than the view, so loaded items persist when the view is
     * rebuilt.
     */
    internal val adapter = CloudMoveHomeListAdapter()

    override fun onContentInflated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onContentInflated(view, savedInstanceState)
        // Must run before initObserver and initRecycler, which both read mBinding.
        mBinding = CloudFragmentMoveHomeBinding.bind(view)
        (activity as CloudMovementActivity).updateTitle(
            getString(R.string.cloud__t_move_to)
        )
        (activity as CloudMovementActivity).showRight()
        initObserver()
        initRecycler()

        // Pull-down refetches the first page and pull-up requests the next; neither listener
        // touches the UI, as outcomes arrive through the flow.
        mBinding.smartRefreshLayout.apply {
            // Clears the no-more-data flag that finishLoadMore(0, true, true) sets; it is reset
            // only here, when the view is inflated.
            resetNoMoreData()
            setHeaderHeight(84f)
            setOnRefreshListener {
                cloudDocListViewModel.fetchRecentUseDirList()
            }
            setOnLoadMoreListener {
                cloudDocListViewModel.loadMoreRecentUseDir()
            }
        }

        // The entry is built locally with -1 ids and empty paths; it differs from the corporate
        // entry only in name and bizCode.
        mBinding.personalSpace.setOnClickListener {

            (activity as CloudMovementActivity).pushFragment(
                RecentlyUseDir(
                    resourceType = ShareConstant.ResourceType.DIRECTORY.type,
                    resourceName = com.netease.android.core.extension.getString(R.string.cloud__t_personal_space),
                    resourcePath = "",
                    creatorId = -1,
                    creatorName = "",
                    createTime = -1,
                    updateTime = -1,
                    spaceId = -1,
                    resourceId = -1,
                    bizCode = BizCode.PERSONAL.code,
                    resourcePathName = ""
                )
            )
        }
        mBinding.corporateSpace.setOnClickListener {
            (activity as CloudMovementActivity).pushFragment(
                RecentlyUseDir(
                    resourceType = ShareConstant.ResourceType.DIRECTORY.type,
                    resourceName = com.netease.android.core.extension.getString(R.string.cloud__cloud__t_corporate_space),
                    resourcePath = "",
                    creatorId = -1,
                    creatorName = "",
                    createTime = -1,
                    updateTime = -1,
                    spaceId = -1,
                    resourceId = -1,
                    bizCode = BizCode.QIYE.code,
                    resourcePathName = ""
                )
            )
        }
    }

    /**
     * Reapplied on every resume, not just on first display.
     */
    override fun onResume() {
        super.onResume()

        (activity as CloudMovementActivity).updateTitleBarColor(R.color.color_fill_2)
    }

    /**
     * Also used as the retry action for the network-error and error pages.
     */
    override fun startLoading() {
        super.startLoading()
        cloudDocListViewModel.fetchRecentUseDirList()
    }

    private fun initRecycler() {
        mBinding.recyclerView.adapter = adapter
        adapter.setItemClickListener(this)
    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Repeats on the fragment's own lifecycle, not the view's
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                cloudDocListViewModel.recentlyUseDirFlow.collect {
                    // Runs for every emission, so the refresh spinner stops on error results too.
                    mBinding.listContainer.showContent()
                    mBinding.smartRefreshLayout.finishRefresh()
                    // loadState is only consulted when the status is SUCCESS; other statuses
                    // replace the whole page with an error view.
                    when (it.data.status) {
                        Status.SUCCESS -> {
                            showContent()
                            when (it.loadState) {
                                LoadState.RefreshStart -> {
                                    // Overrides the showContent call above, putting the list
                                    // container back into its loading state.
                                    mBinding.listContainer.showLoading()
                                }
                                LoadState.RefreshSuccess -> {
                                    // A null or empty first page leaves the adapter's previous
                                    // items shown.
                                    if (it.data.data?.recentlyUseDirs != null && it.data.data?.recentlyUseDirs!!.isNotEmpty()) {
                                        adapter.setData(it.data.data!!.recentlyUseDirs!!)
                                    }
                                }
                                LoadState.RefreshBottom -> {
                                    if (it.data.data?.recentlyUseDirs != null && it.data.data?.recentlyUseDirs!!.isNotEmpty()) {
                                        adapter.setData(it.data.data!!.recentlyUseDirs!!)
                                    }
                                    // No delay, success, and no more data, which disables further
                                    // pull-up loading until resetNoMoreData runs.
                                    mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                                }
                                LoadState.LoadMoreBottom -> {
                                    if (it.data.data?.recentlyUseDirs != null && it.data.data?.recentlyUseDirs!!.isNotEmpty()) {
                                        adapter.appendData(it.data.data!!.recentlyUseDirs!!)
                                    }
                                    mBinding.smartRefreshLayout.finishLoadMore(0, true, true)
                                }
                                else -> {
                                    // For other load states, such as a middle page, non-empty
                                    // results are appended and an empty result shows the list's
                                    // error view.
                                    if (it.data.data?.recentlyUseDirs != null && it.data.data?.recentlyUseDirs!!.isNotEmpty()) {
                                        adapter.appendData(it.data.data!!.recentlyUseDirs!!)
                                    } else {
                                        mBinding.listContainer.showError()
                                    }
                                    // Unlike the bottom cases, this leaves load-more enabled.
                                    mBinding.smartRefreshLayout.finishLoadMore(true)
                                }
                            }
                        }
                        Status.NET_ERROR -> {
                            // The retry calls startLoading, which fetches the first page again.
                            showNetError(PageStatusConfig { startLoading() })
                        }
                        else -> {
                            showError(PageStatusConfig { startLoading() })
                        }
                    }
                }
            }
        }
    }

    /**
     * The base class inflates this layout and passes the view to onContentInflated.
     */
    override fun getContentLayoutResId(): Int = R.layout.cloud_fragment_move_home

    /**
     * List items go through the same push path as the two space entries.
     */
    override fun onItemClick(item: RecentlyUseDir) {
        (activity as CloudMovementActivity).pushFragment(item)
    }

    companion object {
        fun newInstance(
            item: ListShowItem,
        ): CloudDocMovementHomeFragment {

            val args = Bundle()
            val fragment = CloudDocMovementHomeFragment()
            val bundle = Bundle()
            bundle.putSerializable("resource", item)

            fragment.arguments = bundle
            // This assignment replaces the bundle set just above, so the fragment keeps args.
            fragment.arguments = args

            return fragment
        }
    }

}
