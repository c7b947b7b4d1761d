/*
 * Shows the share settings of one cloud-disk resource in a single RecyclerView: a share-detail
 * header (link types, collaborator count, parent name) above a paged collaborator list, joined by
 * a ConcatAdapter. start puts the resource id and type into the intent extras. The activity
 * observes CloudShareViewModel's LiveData for the loading dialog, the page status and the header
 * data, and collects its paging flow for the collaborator list. As the ShareItemCallback it
 * handles copying the link, switching the link type, adding collaborators through a result
 * launcher, and changing or deleting a collaborator's role, refreshing the paged list after each
 * success.
 */
package com.netease.android.flamingo.clouddisk.ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.PageStatus
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.getLauncherForActivityResult
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.ShareItem
import com.netease.android.flamingo.clouddisk.ShareItemCallback
import com.netease.android.flamingo.clouddisk.databinding.CloudActivityShareBinding
import com.netease.android.flamingo.clouddisk.modeldata.Operator
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudShareDetailAdapter
import com.netease.android.flamingo.clouddisk.ui.adapter.CollaboratorPageAdapter
import com.netease.android.flamingo.clouddisk.ui.view.ShareRoleInfoBottomDialog
import com.netease.android.flamingo.clouddisk.vm.CloudShareViewModel
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.innershare.Role
import com.netease.android.flamingo.common.toastSuccess
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@Route(path = "/cloud_disk/share_activity")
class CloudShareActivity : BaseActivity(), ShareItemCallback {

    companion object {
        /**
         * A context that is not an Activity, such as the application context, has no task to start
         * into, so FLAG_ACTIVITY_NEW_TASK is added only in that case.
         */
        fun start(context: Context, rid: Long, resourceType: String) {
            val intent = Intent()
            intent.putExtra("KEY_RESOURCE_ID", rid)
            intent.putExtra("KEY_RESOURCE_TYPE", resourceType)
            intent.setClass(context, CloudShareActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var mBinding: CloudActivityShareBinding

    private val viewModel by viewModels<CloudShareViewModel>()

    /**
     * Replaces whatever is on the system clipboard with url as plain text, under a fixed label.
     */
    private fun putTextIntoClip(context: Context, url: String) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("simple text copy", url)
        clipboardManager.setPrimaryClip(clipData)
    }

    private val collaboratorAdapter by lazy {
        CollaboratorPageAdapter(this)
    }

    private val detailAdapter by lazy {
        CloudShareDetailAdapter(this)
    }

    /**
     * Adapter order sets the screen order: the single detail item always stays above the
     * collaborator pages.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(detailAdapter, collaboratorAdapter)
    }

    /**
     * Created as a property so it exists before onCreate. Only RESULT_OK reloads the collaborator
     * pages; a cancelled selection leaves the list as it was.
     */
    private val collaboratorLauncher = getLauncherForActivityResult {
        if (it.resultCode == Activity.RESULT_OK) {
            collaboratorAdapter.refresh()
        }
    }

    private fun startSelectCollaborator() {
        CollaboratorSelectActivity.launch(
            this,
            collaboratorLauncher,
            viewModel.resourceId,
            viewModel.resourceType
        )
    }

    /**
     * Returning 0 means no layout resource is used; onCreate inflates the view binding and sets it
     * as the content view.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        setFitStatusBar()
        val statusBarHeight = getStatusBarHeight()
        val viewBinding = CloudActivityShareBinding.inflate(layoutInflater)

        // 标题栏高度加上状态栏高度
        val titleContainerLayoutParams = viewBinding.titleContainer.layoutParams
        // The title bar grows by the status bar height, and the same amount is added as top
        // padding. For example, a 48px title with a 24px status bar becomes 72px tall with its
        // content starting 24px down, so it sits below the status bar.
        titleContainerLayoutParams.height += statusBarHeight
        viewBinding.titleContainer.setPadding(0, statusBarHeight, 0, 0)
        setContentView(viewBinding.root)

        viewBinding.close.setOnClickListener { onBackPressed() }
        // statusLayout wraps the content view, so showLoading, showError and showContent swap
        // between that content and the state views.
        viewBinding.statusLayout.setContentView(viewBinding.content)
        viewBinding.coordinatorList.adapter = concatAdapter

        viewBinding.btnCopyLink.setOnClickListener { onCopyLinkClick() }

        // Stored before the observers are attached, because the pageStatus observer reads
        // mBinding.
        mBinding = viewBinding

        viewModel.loadingState.observe(this) { isLoading ->
            if (isLoading) {
                this.showLoadingDialog()
            } else {
                this.dismissLoadingDialog()
            }
        }
        // core页面加载状态
        viewModel.pageStatus.observe(this) { pageStatus ->
            when (pageStatus) {
                is PageStatus.Loading -> {
                    mBinding.statusLayout.showLoading()
                }
                is PageStatus.Idle -> {
                    mBinding.statusLayout.showContent()
                }
                is PageStatus.Error -> {
                    // Without a network, the net-unavailable page is shown. Otherwise the error's
                    // own tip is used, or the generic exception text if the tip is null or empty.
                    // Both pages retry through refreshPageData.
                    if (!isNetworkConnected()) {
                        mBinding.statusLayout.showNetError(
                            PageStatusConfig(
                                tipsMsg = getString(R.string.core__s_net_unavailable),
                                action =  { refreshPageData() }
                            )
                        )
                    } else {
                        mBinding.statusLayout.showError(
                            PageStatusConfig(
                                tipsMsg = pageStatus.tip.takeUnless { it.isNullOrEmpty() }
                                    ?: getString(R.string.core__s_net_exception),
                                actionText = getString(R.string.core__retry),
                                action = { refreshPageData() }
                            )
                        )
                    }
                }
                else -> {}
            }
        }

        // The two loads are called first, in this order. LiveData then delivers its latest value
        // to each observer as it attaches, so values set during these calls still reach the
        // header.
        lifecycleScope.launchWhenCreated {
            viewModel.loadParentNameAndMyRoleInfo()
            viewModel.getShareLinkInfo()

            // Both observers rebuild the one header item from both values. The value that has not
            // arrived yet falls back to a count of 0 or an empty type list.
            viewModel.shareLinkTypeData.observe(this@CloudShareActivity) { shareLinkTypeList ->
                detailAdapter.submitList(
                    listOf(
                        ShareItem.ShareDetailItem(
                            shareLinkTypeList, viewModel.collaboratorCount.value ?: 0, viewModel.parentName
                        )
                    )
                )
            }
            // 协作者数量
            viewModel.collaboratorCount.observe(this@CloudShareActivity) { count ->
                val typeList = viewModel.shareLinkTypeData.value ?: emptyList()
                detailAdapter.submitList(
                    listOf(
                        ShareItem.ShareDetailItem(typeList, count ?: 0, viewModel.parentName)
                    )
                )
            }
            // 协作者列表
            viewModel.collaboratorPageDataFlow.collectLatest {
                // collectLatest never returns while the flow is active, so it must stay last in
                // this block; code placed after it would not run.
                collaboratorAdapter.submitData(lifecycle, it)
            }
        }
    }

    /**
     * Retry path: it repeats the header loads and asks the paging adapter to reload from the
     * start.
     */
    private fun refreshPageData() {
        lifecycleScope.launch {
            viewModel.loadParentNameAndMyRoleInfo()
            viewModel.getShareLinkInfo()
            collaboratorAdapter.refresh()
        }
    }

    override fun onSearchClick() {
        startSelectCollaborator()
    }

    override fun onCopyLinkClick() {
        viewModel.shareLinkInfo.value?.let {
            val url = if (it.shareUrl.startsWith("https://") || it.shareUrl.startsWith("http://")) {
                it.shareUrl
            } else {
                "https://${it.shareUrl}"
            }
            putTextIntoClip(this, url)
            toastSuccess(getString(R.string.cloud__t_copy_share_link_success))
        }
    }

    override fun onShareLinkTypeClick(type: ShareConstant.ShareLinkType) {
        viewModel.switchShareType(type)
    }

    /**
     * The operator's id and type depend on the item kind: contact uses qiyeAccountId as EMPLOYEE,
     * department uses oriUnitId as DEPARTMENT, and team uses id as GROUP. A null id becomes an
     * empty string. canEdit mirrors canDelete. Any other item kind leaves operator null and
     * returns early.
     */
    override fun onRoleInfoClick(shareItem: ShareItem) {
        var defaultRoleInfo: Role? = null
        var operator: Operator? = null
        var canEdit = true
        when (shareItem) {
            is ShareItem.CollaboratorContact -> {
                defaultRoleInfo = ShareConstant.getDefaultRoleInfo(shareItem.roleInfoList)
                operator = Operator(shareItem.collaborator.qiyeAccountId, ShareConstant.OperatorType.EMPLOYEE.type)
                canEdit = shareItem.canDelete()
            }
            is ShareItem.CollaboratorDepartment -> {
                defaultRoleInfo = ShareConstant.getDefaultRoleInfo(shareItem.roleInfoList)
                operator = Operator(shareItem.collaborator.oriUnitId ?: "", ShareConstant.OperatorType.DEPARTMENT.type)
                canEdit = shareItem.canDelete()
            }
            is ShareItem.CollaboratorTeam -> {
                defaultRoleInfo = ShareConstant.getDefaultRoleInfo(shareItem.roleInfoList)
                operator = Operator(shareItem.collaborator.id ?: "", ShareConstant.OperatorType.GROUP.type)
                canEdit = shareItem.canDelete()
            }
            else -> {
                /* do nothing */
            }
        }

        if (operator == null) {
            return
        }
        // The dialog opens only if a default role was found and the share link info is loaded;
        // otherwise the click does nothing.
        defaultRoleInfo?.let { roleInfo ->
            val shareLinkInfo = viewModel.shareLinkInfo.value ?: return
            ShareRoleInfoBottomDialog.createRoleInfoDialog(
                this, shareLinkInfo.availableShareTypes, roleInfo, canEdit
            ) { role, isDelete ->
                if (isDelete) {
                    // Deleting asks for confirmation first; deleteCollaborator is called from the
                    // confirm dialog's callback. Each call observes a fresh LiveData: success
                    // reloads the list, and failure shows the server message or a generic failure
                    // text if that message is empty.
                    val dialog = SiriusActionBottomDialog(this) {
                        viewModel.deleteCollaborator(operator)
                            .observe(this) { result ->
                                if (result.success) {
                                    collaboratorAdapter.refresh()
                                } else {
                                    val message = if (result.message.isNotEmpty()) {
                                        result.message
                                    } else {
                                        getString(R.string.core__s_operate_fail)
                                    }
                                    showFailInfo(message)
                                }
                            }
                    }
                    dialog.setTitleText(getString(R.string.cloud__t_confirm_delete_collaborator_tip))
                    dialog.setAction(
                        getString(R.string.cloud__t_confirm_delete_collaborator),
                        R.color.c_F74F4F
                    )
                    dialog.setCancelText(getString(R.string.core__cancel))
                    dialog.show()
                } else {
                    // If no delete was requested and role is null, nothing is sent.
                    role?.let {
                        viewModel.modifyCollaborator(
                            operator, it
                        ).observe(this@CloudShareActivity) { result ->
                            if (result.success) {
                                collaboratorAdapter.refresh()
                            } else {
                                val message = if (result.message.isNotEmpty()) {
                                    result.message
                                } else {
                                    getString(R.string.core__s_operate_fail)
                                }
                                showFailInfo(message)
                            }
                        }
                    }
                }
            }.show()
        }
    }
}
