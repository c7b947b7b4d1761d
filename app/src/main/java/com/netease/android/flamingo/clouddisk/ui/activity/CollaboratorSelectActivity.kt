/*
 * Lets the user pick collaborators for a cloud-disk resource and submit them. On the first resume
 * it opens the contact selector, and the picked contacts, teams and departments go to
 * CloudShareViewModel as pending additions. The view model's uiData list then drives the adapter
 * and the confirm button. Role changes and deletions from a row's dialog are also only pending
 * until confirm posts them and returns RESULT_OK. Two flags, kept across recreation, decide when
 * the page closes on its own.
 */
package com.netease.android.flamingo.clouddisk.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.ShareItem
import com.netease.android.flamingo.clouddisk.ShareItemCallback
import com.netease.android.flamingo.clouddisk.databinding.CloudActivityCollaboratorBinding
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudShareAdapter
import com.netease.android.flamingo.clouddisk.ui.view.ShareRoleInfoBottomDialog
import com.netease.android.flamingo.clouddisk.vm.CloudShareViewModel
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.innershare.Role
import com.netease.android.flamingo.contact.selector.ContactSelector

/**
 * Builds its adapter with itself as the ShareItemCallback, so onRoleInfoClick is where per-row
 * role and delete actions start.
 */
class CollaboratorSelectActivity : BaseActivity(), ShareItemCallback {

    private lateinit var mBinding: CloudActivityCollaboratorBinding

    private val viewModel by viewModels<CloudShareViewModel>()
    private val shareAdapter by lazy {
        CloudShareAdapter(this)
    }

    /**
     * Collects the raw selector results. It is appended to and never cleared here, and it is not
     * saved in the instance state.
     */
    private val primitiveSelected = ArrayList<ContactItemType>()
    /**
     * Set before the selector opens, so the next onResume checks for a selection instead of
     * opening the selector again.
     */
    private var hasStartContactSelect = false
    /**
     * Stands in for primitiveSelected after recreation, since only the fact that something was
     * selected survives the Bundle.
     */
    private var hasRestoredSelection = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            hasStartContactSelect = it.getBoolean("KEY_HAS_START_CONTACT_SELECT", false)
            hasRestoredSelection = it.getBoolean("KEY_HAS_SELECTION", false)
        }

        window.decorView.setBackgroundColor(Color.WHITE)
        val binding = CloudActivityCollaboratorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.close.setOnClickListener {
            onBackPressed()
        }
        binding.collaboratorList.adapter = shareAdapter
        // The checkbox is seeded from the view model, which outlives recreation, so the toggle
        // survives rotation.
        binding.checkBox.isChecked = viewModel.needNotifyCollaborator
        binding.checkBox.setOnClickListener {
            // Flips the model flag, then resyncs the box from it, so the view always shows the
            // model's value.
            viewModel.needNotifyCollaborator = !viewModel.needNotifyCollaborator
            binding.checkBox.isChecked = viewModel.needNotifyCollaborator
        }
        binding.confirmButton.setOnClickListener {
            // Each tap observes a fresh result from postCollaborator. On success, RESULT_OK
            // reaches a caller that used launch. On failure, the server message is shown, or the
            // generic failure string if that message is empty.
            viewModel.postCollaborator().observe(this) { result ->
                if (result.success) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    showFailInfo(
                        if (result.message.isNotEmpty()) result.message
                        else getString(R.string.core__s_operate_fail)
                    )
                }
            }
        }
        mBinding = binding

        viewModel.uiData.observe(this) { list ->
            shareAdapter.submitList(list)
            val hasCollaborator = viewModel.hasCollaborators()
            // The selection check stops the page from closing on an empty list that
            // arrives before the user has picked anyone. After a selection, an empty list means
            // every collaborator was removed.
            if (!hasCollaborator && hasSelection()) {
                finish()
                return@observe
            }
            // Confirm is enabled only while at least one collaborator remains in the list.
            mBinding.confirmButton.isEnabled = hasCollaborator
            // Share link info is requested only while it is still null. When it arrives, the
            // observer below refreshes each collaborator's role info with it.
            if (viewModel.shareLinkInfo.value == null) {
                viewModel.loadShareLinkInfo()
            }
        }
        viewModel.loadingState.observe(this) { loading ->
            when (loading) {
                true -> showLoadingDialog()
                false -> dismissLoadingDialog()
            }
        }
        viewModel.shareLinkInfo.observe(this) { shireLinkInfo ->
            viewModel.freshCollaboratorRoleInfo(shireLinkInfo)
        }
    }

    override fun onResume() {
        super.onResume()
        // After returning from the contact selector with nothing picked, close the page
        if (hasStartContactSelect) {
            if (!hasSelection()) {
                finish()
            }
        } else {
            // First resume, or any resume before the selector has ever been opened.
            startSelectCollaborator()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("KEY_HAS_START_CONTACT_SELECT", hasStartContactSelect)
        // Stores the combined check, so a page recreated twice still remembers that a selection
        // existed.
        outState.putBoolean("KEY_HAS_SELECTION", hasSelection())
    }

    /**
     * For example, after recreation hasRestoredSelection is true and primitiveSelected is empty,
     * and this still returns true.
     */
    private fun hasSelection(): Boolean = hasRestoredSelection || primitiveSelected.isNotEmpty()

    private fun startSelectCollaborator() {
        hasStartContactSelect = true
        ContactSelector.startSelect(
            this,
            ContactSelector.SelectParams.Builder()
                .setMaxSelectCount(10000)
                .setIncludeIMTeam(true)
                .setShowArrivedMaxCountTips(true)
                .setOnlySupportIM(true)
                .setReturnPrimitiveData(true)
                .setIncludeOtherOrganization(false)
                .build()
        ) { contactList, teamList, departmentList, _, cancel ->
            if (cancel) {
                // A cancel leaves the list empty, so the following onResume finds no selection and
                // finishes the page.
                return@startSelect
            }
            primitiveSelected.addAll(contactList.orEmpty())
            primitiveSelected.addAll(teamList.orEmpty())
            primitiveSelected.addAll(departmentList.orEmpty())
            // The model is only called when something was actually picked.
            if (primitiveSelected.isNotEmpty()) {
                viewModel.addCollaboratorListPending(primitiveSelected)
            }
        }
    }

    override fun onRoleInfoClick(shareItem: ShareItem) {
        // Only the three collaborator kinds set a default role. Any other item leaves it null and
        // returns without a dialog.
        var defaultRoleInfo: Role? = null
        var canDelete = true
        when (shareItem) {
            is ShareItem.CollaboratorContact -> {
                defaultRoleInfo = ShareConstant.getDefaultRoleInfo(shareItem.roleInfoList)
                canDelete = shareItem.canDelete()
            }
            is ShareItem.CollaboratorDepartment -> {
                defaultRoleInfo = ShareConstant.getDefaultRoleInfo(shareItem.roleInfoList)
                canDelete = shareItem.canDelete()
            }
            is ShareItem.CollaboratorTeam -> {
                defaultRoleInfo = ShareConstant.getDefaultRoleInfo(shareItem.roleInfoList)
                canDelete = shareItem.canDelete()
            }
            else -> {}
        }
        defaultRoleInfo ?: return
        // The dialog needs availableShareTypes, so nothing opens until the share link info has
        // loaded.
        val shareLinkInfo = viewModel.shareLinkInfo.value ?: return

        ShareRoleInfoBottomDialog.createRoleInfoDialog(
            this,
            shareLinkInfo.availableShareTypes,
            defaultRoleInfo,
            canDelete
        ) { onSelect, isDelete ->
            if (isDelete) {
                // Deletion asks for a second confirmation. If that removes the last collaborator,
                // the page finishes without setResult, so the caller gets the default
                // RESULT_CANCELED.
                SiriusActionBottomDialog(this) {
                    viewModel.deleteCollaboratorPending(shareItem)
                    if (!viewModel.hasCollaborators()) {
                        finish()
                    }
                }.apply {
                    setTitleText(getString(R.string.cloud__t_confirm_delete_collaborator_tip))
                    setAction(
                        getString(R.string.cloud__t_confirm_delete_collaborator),
                        R.color.c_F74F4F
                    )
                    setCancelText(getString(R.string.core__cancel))
                }.show()
            } else if (onSelect != null) {
                // Neither a delete nor a chosen role means the dialog closed with no change, so
                // nothing happens.
                viewModel.modifyCollaboratorRoleInfoPending(shareItem, onSelect)
            }
        }.show()
    }

    /**
     * The layout comes from view binding in onCreate, not from a resource id.
     */
    override fun getLayoutResId(): Int = 0

    companion object {
        /**
         * Delivers the outcome to the caller's launcher, which receives RESULT_OK only after a
         * successful confirm.
         */
        fun launch(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>,
            rid: Long,
            resourceType: String
        ) {
            val intent = Intent().apply {
                putExtra("KEY_RESOURCE_ID", rid)
                putExtra("KEY_RESOURCE_TYPE", resourceType)
                setClass(activity, CollaboratorSelectActivity::class.java)
            }
            launcher.launch(intent)
        }

        fun start(context: Context, rid: Long, resourceType: String) {
            val intent = Intent()
            intent.putExtra("KEY_RESOURCE_ID", rid)
            intent.putExtra("KEY_RESOURCE_TYPE", resourceType)
            intent.setClass(context, CollaboratorSelectActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
