/*
 * Hosts a stack of CloudDocListFragment pages for one cloud-disk directory and keeps a breadcrumb
 * bar in step with that child back stack. initArgs reads the arguments from either newInstance,
 * then startLoading resolves the directory: by id through CloudFileUtil or CorporateCloudFile when
 * no item was passed. It shows lock, error or no-auth states on failure, and otherwise builds
 * crumbs before pushFragment opens the list. The crumbs are either the parent path from the view
 * model or one root crumb from createRootTab. Each push stores its transaction's commit id on a
 * crumb, so crumb clicks and back-stack changes can trim the bar, while fakeTab counts crumbs that
 * have no back-stack entry.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.getColor
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.business.CorporateCloudFile
import com.netease.android.flamingo.clouddisk.databinding.FragmentDocDirBinding
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.clouddisk.ui.activity.CloudDocSecondaryActivity
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.innershare.Role
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.resource.breadcrumbs.BreadItem
import com.netease.android.flamingo.resource.breadcrumbs.OnCrumbItemClick
import com.netease.android.flamingo.resource.breadcrumbs.ParentBreadItem
import kotlinx.coroutines.launch

/**
 * AsyncLoadFragment supplies startLoading, showContent, showNetError and showCustomerEmpty, which
 * this class calls to switch page states.
 */
class CloudDocDirFragment : AsyncLoadFragment() {
    companion object {
        private const val EXTRA_DIR_ID = "EXTRA_DIR_ID"
        private const val EXTRA_DIR_NAME = "EXTRA_DIR_NAME"
        private const val EXTRA_LOAD_PARENT = "EXTRA_LOAD_PARENT"
        private const val EXTRA_ITEM = "extra_item"
        /**
         * Public so other code can put or read the share type under the same key. The value is
         * compared with zero both here and in createRootTab.
         */
        const val EXTRA_SHARE_TYPE = "share_type"
        
        /**
         * Builds the fragment from an existing list item. No dir id or name is stored, so initArgs
         * later reads dirId as 0 from getLong, but startLoading skips the id lookup because
         * currentDir is set.
         */
        fun newInstance(
            bizCode: BizCode?,
            shareType: Int,
            item: ListShowItem?,
            needLoadParent: Boolean
        ): CloudDocDirFragment {
            return CloudDocDirFragment().apply {
                val args = Bundle()
                args.putSerializable(EXTRA_ITEM, item)
                // The "biz_code" literal is repeated in the other newInstance and in initArgs; all
                // three must match.
                args.putSerializable("biz_code", bizCode)
                args.putSerializable(EXTRA_LOAD_PARENT, needLoadParent)
                args.putSerializable(EXTRA_SHARE_TYPE, shareType)
                arguments = args
            }
        }

        /**
         * Builds the fragment from a bare directory id and name, leaving currentDir null so
         * startLoading fetches the directory details or auth itself.
         */
        fun newInstance(
            bizCode: BizCode?,
            shareType: Int,
            dirId: Long,
            dirName: String,
            needLoadParent: Boolean
        ): CloudDocDirFragment {
            return CloudDocDirFragment().apply {
                val args = Bundle()
                args.putLong(EXTRA_DIR_ID, dirId)
                args.putString(EXTRA_DIR_NAME, dirName)
                args.putSerializable("biz_code", bizCode)
                args.putSerializable(EXTRA_LOAD_PARENT, needLoadParent)
                args.putSerializable(EXTRA_SHARE_TYPE, shareType)
                arguments = args
            }
        }

        /**
         * Ids for crumbs that stand for a space root rather than a real directory. opFragmentStack
         * treats any crumb with a negative commitID and a breadID from 1000 to 1005 as a root and
         * finishes the activity.
         */
        enum class RootTabId(val id: Long) {
            ROOT_TAB_UNKNOWN_ID(1000L),
            ROOT_TAB_CORPORATE_ID(1001L),
            ROOT_TAB_PERSONAL_ID(1002L),
            ROOT_TAB_SHARE_WITH_ME_ID(1003L),
            ROOT_TAB_SHARED_ID(1004L),
            ROOT_TAB_COLLECTION_ID(1005L)
        }

        private fun createRootTab(
            context: Context,
            curDir: ListShowItem?,
            rootBizCode: BizCode,
            rootShareType: Int,
            isShare: Boolean,
            isCollection: Boolean = false
        ): BreadItem {
            var tab: BreadItem? = null
            // True when curDir or its dir is null or parentIsRootDir() is not true. Only a
            // non-null dir then yields the parent-name crumb, so a null dir drops to the space
            // labels below.
            if (curDir?.dir?.parentIsRootDir() != true) {
                val dir = curDir?.dir
                if (dir != null) {
                    tab = BreadItem(
                        dir.parentName ?: "",
                        RootTabId.ROOT_TAB_UNKNOWN_ID.id,
                        null,
                        -1
                    )
                }
            }
            // Reached when the directory's parent is the root or there is no dir, e.g. a shared
            // item with isShare true and shareType 0 gets the "shared with me" crumb.
            if (tab == null) {
                tab = if (isShare) {
                    if (rootShareType == 0) {
                        BreadItem(
                            context.getString(R.string.cloud__t_share_with_me),
                            RootTabId.ROOT_TAB_SHARE_WITH_ME_ID.id,
                            null,
                            -1
                        )
                    } else {
                        BreadItem(
                            context.getString(R.string.cloud__t_i_shared),
                            RootTabId.ROOT_TAB_SHARED_ID.id,
                            null,
                            -1
                        )
                    }
                } else {
                    if (isCollection) {
                        BreadItem(
                            context.getString(R.string.cloud__t_collection_space),
                            RootTabId.ROOT_TAB_COLLECTION_ID.id,
                            null,
                            -1
                        )
                    } else if (rootBizCode == BizCode.QIYE) {
                        BreadItem(
                            context.getString(R.string.cloud__cloud__t_corporate_space),
                            RootTabId.ROOT_TAB_CORPORATE_ID.id,
                            null,
                            -1
                        )
                    } else {
                        BreadItem(
                            context.getString(R.string.cloud__t_personal_space),
                            RootTabId.ROOT_TAB_PERSONAL_ID.id,
                            null,
                            -1
                        )
                    }
                }
            }
            return tab
        }
    }


    /**
     * Bound in onContentInflated, so methods that touch the views must not run before it.
     */
    private lateinit var mBinding: FragmentDocDirBinding
    /**
     * Target of the create button; replaced on every push and by resetCurrentFragment after
     * back-stack changes.
     */
    private var currentFragment: CloudDocListFragment? = null
    /**
     * Defaults to QIYE but is always overwritten from arguments, and by a shared item's own biz
     * code.
     */
    private var currentBizCode: BizCode = BizCode.QIYE
    private var currentShareType: Int = 0
    /**
     * Nullable, but initArgs always assigns it through getLong, which returns 0 when the key is
     * absent.
     */
    private var dirId: Long? = null
    private var dirName: String? = null
    private var needLoadParent = false
    /**
     * When null, startLoading must resolve the directory from dirId before anything is pushed.
     */
    private var currentDir: ListShowItem? = null
    private val cloudDocListViewModel by viewModels<CloudDocViewModel>()
    /**
     * Role list from the directory auth call; shown only while the breadcrumb bar is hidden.
     */
    private var currentSpaceRight: List<Role>? = null

    /**
     * 面包屑中不属于fragment栈的tab数量
     */
    private var fakeTab = 0

    /**
     * Concrete ParentBreadItem used for the entries of a fetched parent path.
     */
    class ParentBreadImp(name: String, breadID: Long, data: Any? = null) : ParentBreadItem(name, breadID)

    /**
     * Runs before the view exists; restores ids, flags and the optional item from the Bundle built
     * by newInstance.
     */
    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        dirId = args.getLong(EXTRA_DIR_ID)
        dirName = args.getString(EXTRA_DIR_NAME)
        needLoadParent = args.getBoolean(EXTRA_LOAD_PARENT)
        /**
         * newInstance accepts a nullable bizCode, but this cast to a non-null BizCode throws if
         * none was stored.
         */
        currentBizCode = args.getSerializable("biz_code") as BizCode
        currentShareType = args.getInt(EXTRA_SHARE_TYPE)

        (args.getSerializable(EXTRA_ITEM) as ListShowItem?)?.let {
            currentDir = it
            // A shared item keeps the biz code of its owner's space, which then drives every fetch
            // and push below.
            if (it.isShare) {
                currentBizCode = it.bizCode
            }
        }
    }

    /**
     * Binds views and wires the two paths that change the crumbs: back-stack changes and crumb
     * clicks.
     */
    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        super.onContentInflated(view, savedInstanceState)
        mBinding = FragmentDocDirBinding.bind(view)
        childFragmentManager.addOnBackStackChangedListener {
            val backStackEntryCount = childFragmentManager.backStackEntryCount
            // Keeps one crumb per back-stack entry plus the non-stack crumbs, e.g. 2 entries and
            // fakeTab 1 keep 3 crumbs after a pop.
            mBinding.tabContainer.trimToCommitCount(backStackEntryCount + fakeTab)
            // The visible list changed, so the create target and title follow it before visibility
            // is rechecked.
            resetCurrentFragment()
            checkBreadSizeShowOrHide()
        }
        mBinding.tabContainer.setOnTabItemClick(object : OnCrumbItemClick {
            override fun onItemClick(item: BreadItem) {
                // Pops or reloads for the clicked crumb; visibility is rechecked because the crumb
                // count may have changed.
                opFragmentStack(item)
                checkBreadSizeShowOrHide()
            }
        })
        mBinding.docCreate.setOnClickListener {
            currentFragment?.showChooseFile()
        }
        // Any share type of zero or more hides the create button here, though startLoading's
        // showCreate makes it visible again each time it runs.
        if (currentShareType >= 0) {
            mBinding.docCreate.visibility = View.GONE
        }
    }

    /**
     * A single crumb is not worth a bar, so it is hidden and the space-rights label is shown in
     * its place; with two or more crumbs the label is hidden.
     */
    private fun checkBreadSizeShowOrHide() {
        if (mBinding.tabContainer.currentItemCount() == 1) {
            mBinding.tabContainer.visibility = View.GONE
            showOrHideSpaceRight(currentSpaceRight)
        } else {
            mBinding.tabContainer.visibility = View.VISIBLE
            mBinding.spaceRight.visibility = View.GONE
        }
    }

    /**
     * Crumbs with a negative commitID have no back-stack entry of their own: space roots close the
     * screen, parent-path crumbs reload this fragment for that directory. Crumbs from pushFragment
     * carry a real commit id and pop back to it.
     */
    private fun opFragmentStack(breadInfo: BreadItem) {
        if (breadInfo.commitID < 0) {
            if (breadInfo.breadID >= RootTabId.ROOT_TAB_UNKNOWN_ID.id && breadInfo.breadID <= RootTabId.ROOT_TAB_COLLECTION_ID.id) {
                activity?.finish()
                return
            }
        }
        if (breadInfo.commitID < 0) {
            // 说明是partent , 那么job就是重启当前
            childFragmentManager.popBackStackImmediate()
            dirId = breadInfo.breadID
            dirName = breadInfo.name
            currentDir = null
            startLoading()
        } else {
            // 说明是普通fragment
            childFragmentManager.popBackStackImmediate(breadInfo.commitID, 0)
            mBinding.tabContainer.trimFromCommitID(breadInfo.commitID)
        }
    }

    /**
     * Picks the last added, attached and visible child as the current list. Every child in the
     * container is expected to be a CloudDocListFragment, since any other type makes the cast
     * throw.
     */
    private fun resetCurrentFragment() {
        val fragments = childFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment?.isAdded == true && !fragment.isDetached && fragment.isVisible) {
                currentFragment = fragment as CloudDocListFragment
            }
        }
        updateTitle(mBinding.tabContainer.getLastItemTitle())
    }

    private fun showOrHideSpaceRight(spaceRight: List<Role>?) {
        // Null and empty role lists both hide the label.
        if (spaceRight.isNullOrEmpty()) {
            mBinding.spaceRight.visibility = View.GONE
        } else {
            mBinding.spaceRight.visibility = View.VISIBLE
            mBinding.spaceRight.text = buildString {
                append(getString(R.string.cloud__t_cloud_corporate_auth))
                // The label is the authority prefix followed by the name ShareConstant maps for
                // the default role's id, given the set of all role ids in the list.
                val recent = ShareConstant.getDefaultRoleInfo(spaceRight)?.roleId
                append(ShareConstant.mapRoleIdToName(recent, spaceRight.map { it.roleId }.toSet()))
            }
        }
    }

    /**
     * Search and title only apply when hosted by CloudDocSecondaryActivity; other hosts are left
     * untouched.
     */
    private fun showTopSearch(show: Boolean) {
        if (activity is CloudDocSecondaryActivity) {
            (activity as CloudDocSecondaryActivity).showSearch(show)
        }
    }

    private fun updateTitle(title: String?) {
        if (activity is CloudDocSecondaryActivity) {
            (activity as CloudDocSecondaryActivity).setTitle(title)
        }
    }

    /**
     * Lets the host handle back: pops one list and returns true only when attached with more than
     * one entry, so the first list is never popped here and the caller handles the rest.
     */
    fun canPop(): Boolean {
        return if (isAdded && childFragmentManager.backStackEntryCount > 1) {
            childFragmentManager.popBackStack()
            true
        } else {
            false
        }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.fragment_doc_dir
    }

    /**
     * Opens a new list for the item and adds its crumb. The crumb's commitID is the id returned by
     * commit(), which opFragmentStack later pops back to.
     */
    fun pushFragment(showItem: ListShowItem) {
        currentFragment = CloudDocListFragment.newInstance(
            currentBizCode,
            currentShareType,
            showItem.id,
            showItem
        )
        currentFragment?.let {
            val transaction = childFragmentManager.beginTransaction()
                .replace(R.id.fContainer, it)
            // Adding to the back stack is what lets popBackStack, canPop and the back-stack
            // listener undo this push and trim its crumb.
            transaction.addToBackStack(null)
            mBinding.tabContainer.put(showItem.name, showItem.id, transaction.commit())
            checkBreadSizeShowOrHide()
            updateTitle(showItem.name)
        }
    }

    /**
     * Resets the create button and search, then resolves the directory in a coroutine. When no
     * item was passed, personal dirs are fetched by id, while other spaces check directory auth
     * first. Each failure path shows its own page and returns before any list is pushed. A
     * resolved directory then gets its crumbs and first list.
     */
    override fun startLoading() {
        super.startLoading()
        showCreate()
        showTopSearch(true)

        lifecycleScope.launch {
            if (currentDir == null) {
                if (currentBizCode == BizCode.PERSONAL) {
                    // A null dirId is sent as -1.
                    val resInfo = CloudFileUtil.fetchDirDetailById(currentBizCode, dirId ?: -1)
                    if (resInfo.isSuccess) {
                        currentDir = resInfo.data?.toListShowItem(currentBizCode)
                    } else {
                        // Network failures show the retry page and stop; nothing else is changed.
                        if (resInfo.status == Status.NET_ERROR) {
                            showNetError()
                            return@launch
                        } else if (resInfo.code == "10403") {
                            View.inflate(context, R.layout.clouddoc_page_state_lock, null).apply {
                                val tv2 = findViewById<TextView>(R.id.lock_message)
                                val tv1 = findViewById<TextView>(R.id.lock_title)
                                tv1.visibility = View.GONE
                                tv2.text = getString(R.string.cloud__t_privilege_whole_no)
                                showCustomerEmpty(this)
                                hideCreate()
                            }
                            return@launch
                        } else if (resInfo.code == "10206") {
                            View.inflate(context, R.layout.clouddoc_page_state_lock, null).apply {
                                val tv2 = findViewById<TextView>(R.id.lock_message)
                                val key = getString(R.string.cloud__t_qiye_url)
                                val template = getString(R.string.cloud__t_lock_msg)
                                val word: String = java.lang.String.format(template, key)
                                // The formatted message must contain the key text; otherwise
                                // indexOf gives -1 and setSpan throws.
                                val keyStart = word.indexOf(key)
                                val messageSpan = SpannableString(word)


                                messageSpan.setSpan(
                                    ForegroundColorSpan(getColor(R.color.color_brand_6)),
                                    keyStart,
                                    keyStart + key.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                tv2.text = messageSpan
                                showCustomerEmpty(this)
                                hideCreate()
                            }
                        }
                        // Reached for every failure except the network case and "10403", which
                        // return earlier. currentDir stays null, so nothing is pushed below.
                        updateTitle(getString(R.string.cloud__t_personal_space))
                        showTopSearch(false)
                    }
                } else {
                    if (dirId == null) {
                        return@launch
                    }
                    // Non-personal spaces check the caller's roles on the directory before listing
                    // it.
                    val authInfo = CorporateCloudFile.getDirAuth(dirId!!)
                    if (authInfo.status != Status.SUCCESS) {
                        // Code "10100" keeps the screen open with the server's message as an
                        // error; any other failure closes the activity and toasts the message if
                        // there is one.
                        if (authInfo.code == "10100") {
                            mBinding.fragmentContainerStatusLayout.showError(
                                PageStatusConfig(
                                    tipsMsg = authInfo.message
                                )
                            )
                            updateTitle(mBinding.tabContainer.getLastItemTitle())
                            return@launch
                        }
                        activity?.finish()
                        authInfo.message?.let {
                            toastFailure(it)
                        }
                    } else {
                        // Success with no roles: QIYE dirs are still opened from the auth data,
                        // while other spaces show a no-auth error.
                        if (authInfo.data?.roleInfos.isNullOrEmpty()) {
                            // 无权限, 看能不能请求接口拼出当前的一些信息
                            CloudFileUtil.fetchParentPath(currentBizCode, dirId ?: -1)
                            if (currentBizCode == BizCode.QIYE) {
                                // Builds a NetDir carrying only the QIYE code, the auth data,
                                // dirId and dirName, with every other field empty, -1 or false, so
                                // the flow below has a list item to open.
                                currentDir = NetDir(
                                    BizCode.QIYE.code,
                                    authInfo.data,
                                    "",
                                    -1,
                                    "",
                                    "",
                                    "",
                                    "",
                                    -1,
                                    false,
                                    false,
                                    dirId ?: -1,
                                    -1,
                                    -1,
                                    "",
                                    "",
                                    dirName ?: "",
                                    -1,
                                    "",
                                    "",
                                    "",
                                    -1,
                                    -1,
                                    -1,
                                    "",
                                    false
                                ).toListShowItem(currentBizCode)
                            } else {
                                // currentDir is cleared so the push step below is skipped and only
                                // the error and title remain.
                                showContent()
                                mBinding.fragmentContainerStatusLayout.showError(
                                    PageStatusConfig(
                                        tipsMsg = getString(R.string.cloud__t_no_auth)
                                    )
                                )
                                updateTitle(dirName ?: "")
                                currentDir = null
                            }
                        } else {
                            // fetch名字看一下, 其他的不关注
                            val dirName =
                                CloudFileUtil.fetchDirDetailById(currentBizCode, dirId ?: -1)
                            // Only the fetched detail's data is used, and a failed fetch leaves
                            // currentDir null so nothing is pushed. The roles are kept for
                            // showOrHideSpaceRight.
                            currentDir = dirName.data?.toListShowItem(currentBizCode)
                            currentSpaceRight = authInfo.data?.roleInfos
                        }
                    }
                }

            } else {
                // A shared item that cannot show more gets the no-auth error instead of a list.
                if (currentDir?.isShare == true && currentDir?.canShowMore == false) {
                    showContent()
                    mBinding.fragmentContainerStatusLayout.showError(
                        PageStatusConfig(
                            tipsMsg = getString(R.string.cloud__t_no_auth)
                        )
                    )
                    updateTitle(currentDir?.name)
                    return@launch
                }
            }
            // Runs only once a directory is known; every branch below ends with exactly one
            // pushFragment, except when needLoadParent is set and the item matches none of the
            // three kinds.
            currentDir?.let {
                showContent()
                mBinding.fragmentContainerStatusLayout.showContent()
                // With needLoadParent, the parent path is fetched by the dir id for own dirs, the
                // share's resourceId for shares, or the record's resourceId for collections. The
                // crumbs are built once the result arrives.
                if (needLoadParent) {
                    if (it.isShare.not() && it.dir != null) {
                        currentDir?.dir?.let { dir ->
                            cloudDocListViewModel.fetchParentPath(
                                currentBizCode,
                                dir.id
                            ).observe(viewLifecycleOwner) { res ->
                                res.data?.itemList?.let { list ->
                                    if (res.status == Status.SUCCESS) {
                                        // Replaces all crumbs with the fetched path; e.g. a path
                                        // of 3 gives fakeTab 2, so after one push the back-stack
                                        // listener keeps 3 crumbs.
                                        mBinding.tabContainer.removeAll()
                                        mBinding.tabContainer.putParent(list.map { item ->
                                            return@map ParentBreadImp(
                                                item.dirName,
                                                item.dirId
                                            )
                                        })
                                        fakeTab = list.size - 1

                                    } else {
                                        // fake一个
                                        currentFakeTab = createRootTab(
                                            AppContext.application,
                                            currentDir!!,
                                            currentBizCode,
                                            currentShareType,
                                            it.isShare
                                        )
                                        // A failed fetch that still returned a list falls back to
                                        // one root crumb, as does a missing list below.
                                        mBinding.tabContainer.removeAll()
                                        mBinding.tabContainer.put(
                                            currentFakeTab.name,
                                            currentFakeTab.breadID,
                                            currentFakeTab.commitID
                                        )
                                        // Here fakeTab is reset, so the bar counts only the one
                                        // root crumb.
                                        fakeTab = 1
                                    }
                                    // Pushing after the crumbs are set makes the new list's crumb
                                    // land after the parent path.
                                    pushFragment(it)
                                } ?: run {
                                    // fake一个
                                    currentFakeTab = createRootTab(
                                        AppContext.application,
                                        currentDir!!,
                                        currentBizCode,
                                        currentShareType,
                                        it.isShare
                                    )
                                    // Same single root crumb as the failure case above, used when
                                    // the result has no list.
                                    mBinding.tabContainer.removeAll()
                                    mBinding.tabContainer.put(
                                        currentFakeTab.name,
                                        currentFakeTab.breadID,
                                        currentFakeTab.commitID
                                    )
                                    fakeTab = 1
                                    pushFragment(it)
                                }
                            }
                        }
                    } else if (it.isShare && it.shareInfo != null) {
                        currentDir?.shareInfo?.let { shareInfo ->
                            cloudDocListViewModel.fetchParentPath(
                                currentBizCode,
                                shareInfo.resourceId
                            ).observe(viewLifecycleOwner) { res ->
                                res.data?.itemList?.let { list ->
                                    if (res.status == Status.SUCCESS) {
                                        // fetch ok
                                        mBinding.tabContainer.removeAll()
                                        // Shared items build their path the same way as own dirs,
                                        // from the share's resourceId.
                                        mBinding.tabContainer.putParent(list.map { item ->
                                            return@map ParentBreadImp(
                                                item.dirName,
                                                item.dirId
                                            )
                                        })
                                        fakeTab = list.size - 1
                                    } else {
                                        // fake一个
                                        currentFakeTab = createRootTab(
                                            AppContext.application,
                                            currentDir!!,
                                            currentBizCode,
                                            currentShareType,
                                            it.isShare
                                        )
                                        // Unlike the own-dir fallback, the root crumb is appended
                                        // without clearing the bar, and fakeTab grows by one
                                        // instead of being set.
                                        mBinding.tabContainer.put(
                                            currentFakeTab.name,
                                            currentFakeTab.breadID,
                                            currentFakeTab.commitID
                                        )
                                        fakeTab += 1
                                    }
                                    pushFragment(it)
                                } ?: run {
                                    // fake一个
                                    currentFakeTab = createRootTab(
                                        AppContext.application,
                                        currentDir!!,
                                        currentBizCode,
                                        currentShareType,
                                        it.isShare
                                    )
                                    // Appends the root crumb when the result has no list, counting
                                    // it in fakeTab.
                                    mBinding.tabContainer.put(
                                        currentFakeTab.name,
                                        currentFakeTab.breadID,
                                        currentFakeTab.commitID
                                    )
                                    fakeTab += 1
                                    pushFragment(it)
                                }
                            }

                        }
                    } else if (it.isCollection && it.collectionRecord != null) {
                        currentDir?.collectionRecord?.let { collectionRecord ->
                            cloudDocListViewModel.fetchParentPath(
                                currentBizCode,
                                collectionRecord.resourceId
                            ).observe(viewLifecycleOwner) { res ->
                                res.data?.itemList?.let { list ->
                                    if (res.status == Status.SUCCESS) {
                                        // fetch ok
                                        mBinding.tabContainer.removeAll()
                                        // Collection items build their path from the collection
                                        // record's resourceId.
                                        mBinding.tabContainer.putParent(list.map { item ->
                                            return@map ParentBreadImp(
                                                item.dirName,
                                                item.dirId
                                            )
                                        })
                                        fakeTab = list.size - 1
                                    } else {
                                        // fake一个
                                        currentFakeTab = createRootTab(
                                            AppContext.application,
                                            currentDir!!,
                                            currentBizCode,
                                            currentShareType,
                                            it.isShare,
                                            true
                                        )
                                        // Collection fallback: createRootTab is called with
                                        // isCollection true, so a root-level crumb is labelled as
                                        // the collection space.
                                        mBinding.tabContainer.put(
                                            currentFakeTab.name,
                                            currentFakeTab.breadID,
                                            currentFakeTab.commitID
                                        )
                                        fakeTab += 1
                                        // The bar is hidden here, but the pushFragment call right
                                        // after rechecks visibility from the crumb count.
                                        mBinding.tabContainer.visibility = View.GONE
                                    }
                                    pushFragment(it)
                                } ?: run {
                                    // fake一个
                                    currentFakeTab = createRootTab(
                                        AppContext.application,
                                        currentDir!!,
                                        currentBizCode,
                                        currentShareType,
                                        it.isShare,
                                        true
                                    )
                                    // Same collection-space crumb when the result has no list; the
                                    // bar is again hidden before the push.
                                    mBinding.tabContainer.put(
                                        currentFakeTab.name,
                                        currentFakeTab.breadID,
                                        currentFakeTab.commitID
                                    )
                                    fakeTab += 1
                                    mBinding.tabContainer.visibility = View.GONE
                                    pushFragment(it)
                                }
                            }
                        }

                    }
                } else {
                    // Without needLoadParent no path is fetched: the bar is cleared and holds one
                    // root crumb from createRootTab, then the list is pushed after it.
                    currentFakeTab = createRootTab(
                        AppContext.application,
                        currentDir!!,
                        currentBizCode,
                        currentShareType,
                        it.isShare,
                        it.isCollection
                    )
                    mBinding.tabContainer.removeAll()
                    mBinding.tabContainer.put(
                        currentFakeTab.name,
                        currentFakeTab.breadID,
                        currentFakeTab.commitID
                    )
                    fakeTab += 1
                    pushFragment(it)
                }
            }

        }
    }

    /**
     * Assigned right before each read in startLoading; reading it before any assignment throws.
     */
    private lateinit var currentFakeTab: BreadItem

    /**
     * Called at the start of every startLoading, undoing the hide done in onContentInflated or by
     * the lock pages.
     */
    private fun showCreate() {
        mBinding.docCreate.visibility = View.VISIBLE
    }


    /**
     * Public so other code can hide the create button; the lock pages in startLoading also call
     * it.
     */
    fun hideCreate() {
        mBinding.docCreate.visibility = View.GONE
    }
}
