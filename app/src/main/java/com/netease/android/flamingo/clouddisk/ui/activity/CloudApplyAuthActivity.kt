/*
 * Lets a user who lacks access to a cloud-disk resource ask its approver for a permission role,
 * then shows a waiting screen once a request exists. onCreate wires the view binding, registers
 * LiveData observers on ApplyAuthViewModel and finally calls loadApplyInfo. The shared observer
 * handles only failed loads, turning them into error states with retry. When apply info arrives,
 * an existing applyId leads straight to the success view; otherwise the form is set up with a
 * clickable approver name, a role picker and a 140-character comment box. Submitting calls
 * sendApplyRequest and, on success, switches to the same success view.
 */
package com.netease.android.flamingo.clouddisk.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.collection.ArraySet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.highlight
import com.netease.android.core.fixspan.OnSpecialTextClickListener
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.clouddisk.ActionResult
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.databinding.CloudActivityApplyAuthBinding
import com.netease.android.flamingo.clouddisk.ui.view.AuthApplyShareRoleInfoDialog
import com.netease.android.flamingo.clouddisk.vm.ApplyAuthViewModel
import com.netease.android.flamingo.common.TextLengthLimit
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.innershare.Role
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.data.ContactUiModel

class CloudApplyAuthActivity : BaseActivity() {
    companion object {
        /**
         * The extras carry the resource id, resource type and optional file type. Starting an
         * activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the flag is
         * added only in that case.
         */
        fun start(context: Context, rid: Long, resourceType: String, fileType: String?) {
            val intent = Intent()
            intent.putExtra("KEY_RESOURCE_ID", rid)
            intent.putExtra("KEY_RESOURCE_TYPE", resourceType)
            intent.putExtra("KEY_FILE_TYPE", fileType)
            intent.setClass(context, CloudApplyAuthActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Activity-scoped view model, so the loaded apply info and the selected role survive
     * configuration changes.
     */
    val viewModel by viewModels<ApplyAuthViewModel>()
    lateinit var mBinding: CloudActivityApplyAuthBinding

    /**
     * Lazy so the retry lambdas inside can refer to this same observer and re-register it on the
     * LiveData returned by a fresh loadApplyInfo call. Successful results are ignored here,
     * because content is shown by the applyInfoData observer.
     */
    val observer: Observer<ActionResult> by lazy {
        Observer { result ->
            if (!result.success) {
                // Connectivity is checked when the failure arrives, not when the request was sent.
                if (!isNetworkConnected()) {
                    mBinding.statusLayout.showNetError(PageStatusConfig(
                        tipsMsg = getString(R.string.core__s_net_unavailable),
                        action = {
                            viewModel.loadApplyInfo().observe(this, observer)
                        }
                    ))
                } else {
                    // For this result code the server's own message is shown with no retry button,
                    // and the return skips the generic error below.
                    if (result.code == "10100") {
                        mBinding.statusLayout.showError(
                            PageStatusConfig(tipsMsg = result.message, actionText = null)
                        )
                        return@Observer
                    }
                    // Any other failure while online shows a generic network-exception message
                    // whose retry reloads the apply info.
                    mBinding.statusLayout.showError(PageStatusConfig(
                        tipsMsg = getString(R.string.core__s_net_exception),
                        actionText = getString(R.string.core__retry),
                        action = {
                            viewModel.loadApplyInfo().observe(this, observer)
                        }
                    ))
                }
            }
        }
    }

    /**
     * Content comes from the view binding set in onCreate, not from this id.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        window.decorView.setBackgroundColor(Color.WHITE)
        val binding = CloudActivityApplyAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.close.setOnClickListener { onBackPressed() }
        // Content goes inside statusLayout so the loading, error and content states can replace
        // one another.
        binding.statusLayout.setContentView(binding.content)

        // Each click shows a loading dialog that the result observer dismisses, and it observes a
        // new LiveData from sendApplyRequest. The tracking event below fires right away on every
        // click, whatever the outcome, and uses the role selected at click time.
        binding.applyButton.setOnClickListener { v ->
            showLoadingDialog()
            viewModel.sendApplyRequest().observe(this, Observer { result ->
                dismissLoadingDialog()
                if (result.success) {
                    val selectedRole = viewModel.selectedAuth.value
                    // The role name is resolved against the set of role ids on offer. If no name
                    // matches, orEmpty gives an empty string, so the success text still formats.
                    val selectedRoleName = ShareConstant.mapRoleIdToName(
                        selectedRole?.roleId, viewModel.availableAuth.mapTo(ArraySet()) { it.roleId }
                    ).orEmpty()
                    val ownerName = viewModel.applyInfoData.value?.approveUserName.orEmpty()
                    val ownerId = viewModel.applyInfoData.value?.approveUserId.orEmpty()
                    showSuccessView(selectedRoleName, ownerName, ownerId)
                } else {
                    if (!isNetworkConnected()) {
                        toastFailure(getString(R.string.core__s_net_unavailable))
                    } else {
                        toastFailure(getString(R.string.core__s_operate_fail) + ":" + result.message)
                    }
                }
            })
            val selectedRole = viewModel.selectedAuth.value
            EventTracker.trackEvent(
                "app_disk_request_access",
                mapOf(
                    "permission" to ShareConstant.mapToEventValue(selectedRole?.roleId),
                    "way" to "NoPermission",
                    "fileType" to viewModel.fileType
                )
            )
        }
        // Only true acts here. Leaving the loading state is up to the applyInfoData observer or
        // the failure observer.
        viewModel.loadingState.observe(this, Observer { loading ->
            if (loading) {
                binding.statusLayout.showLoading()
            }
        })
        // A disabled button stays visible at 40% opacity instead of being hidden.
        viewModel.applyEnable.observe(this, Observer { enable: Boolean ->
            binding.applyButton.isEnabled = enable
            binding.applyButton.alpha = if (enable) {
                1f
            } else {
                0.4f
            }
        })
        // Null data is skipped. Non-null data first brings statusLayout back to its content state.
        viewModel.applyInfoData.observe(this, Observer { data ->
            if (data == null) {
                return@Observer
            }
            binding.statusLayout.showContent()
            // A non-null applyId means a request already exists, so the form is skipped and the
            // success view shows the currently selected role.
            val applyId = viewModel.applyInfoData.value?.applyInfo?.applyId
            if (applyId != null) {
                val selectedRole = viewModel.selectedAuth.value
                val selectedRoleName = ShareConstant.mapRoleIdToName(
                    selectedRole?.roleId, viewModel.availableAuth.mapTo(ArraySet()) { it.roleId }
                ).orEmpty()
                val ownerName = viewModel.applyInfoData.value?.approveUserName.orEmpty()
                val ownerId = viewModel.applyInfoData.value?.approveUserId.orEmpty()
                showSuccessView(selectedRoleName, ownerName, ownerId)
            } else {
                // 申请
                binding.applyAuthFromOwner.text = getString(R.string.cloud__apply_auth_from_owner).format(data.approveUserName)
                    .highlight(
                        data.approveUserName,
                        ContextCompat.getColor(this, R.color.c_5383FE), onSpanClickListener = object : OnSpecialTextClickListener() {
                            // Fetches the approver's contact by id and opens the contact details
                            // route only when a contact comes back.
                            override fun onSpanClick(widget: View) {
                                viewModel.getContact(data.approveUserId).observe(this@CloudApplyAuthActivity, Observer<ContactUiModel?> { uiModel ->
                                    if (uiModel != null) {
                                        ARouter.getInstance()
                                            .build("/contact/details")
                                            .withString("contact_extra_id", uiModel.qiyeAccountId)
                                            .navigation(this@CloudApplyAuthActivity)
                                    }
                                })
                            }
                        }
                    )

                // Every change of the selected role rebinds the role label. Null roles are
                // ignored.
                viewModel.selectedAuth.observe(this, Observer { role ->
                    role?.let { bindAuthRoleView(binding, this, it) }
                })
                // TextLengthLimit caps input at 140 characters and calls exceedAction past that.
                // On each change, checkoutApplyEnable returns a message when the comment is
                // invalid, or null or empty when it is valid. The editText tag keeps the last
                // message, so the toast shows only while the tag is null. Example: two invalid
                // edits in a row show one toast, because the first sets the tag to the message and
                // the text simply stays red.
                binding.editText.addTextChangedListener(TextLengthLimit(
                    binding.editText,
                    140,
                    textAction = {
                        viewModel.onCommentInput(it)
                        val checkoutApplyEnable = viewModel.checkoutApplyEnable()
                        if (checkoutApplyEnable.isNullOrEmpty()) {
                            binding.editText.setTextColor(resources.getColor(R.color.c_262A33))
                        } else {
                            if (binding.editText.tag == null) {
                                toast(checkoutApplyEnable)
                            }
                            binding.editText.setTextColor(resources.getColor(R.color.c_F74F4F))
                        }
                        binding.editText.tag = checkoutApplyEnable
                    },
                    exceedAction = {
                        toastFailure(
                            String.format(
                                getString(R.string.cloud__apply_auth_comment_limit_tip), 140
                            )
                        )
                    }
                ))
                // Clearing the tag on focus loss lets the next invalid edit toast again.
                binding.editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        binding.editText.tag = null
                    }
                }
            }
        })
        // Assigned before loadApplyInfo is observed, because the failure observer and
        // showSuccessView both read mBinding.
        mBinding = binding
        viewModel.loadApplyInfo().observe(this, observer)
    }

    /**
     * Hides the whole statusLayout, form included, and shows successView. The highlighted owner
     * name opens that owner's contact details in the same way as the form's approver link.
     */
    private fun showSuccessView(auth: String, ownerName: String, ownerId: String) {
        mBinding.statusLayout.visibility = View.GONE
        mBinding.successView.visibility = View.VISIBLE
        mBinding.hasApply.text =
            getString(R.string.cloud__apply_auth_has_apply_auth).format(auth)
        mBinding.hasApplyTip.text =
            getString(R.string.cloud__apply_auth_please_wait_for_apply_result).format(ownerName)
                .highlight(
                    ownerName,
                    ContextCompat.getColor(this, R.color.c_5383FE), onSpanClickListener = object : OnSpecialTextClickListener() {
                        override fun onSpanClick(widget: View) {
                            viewModel.getContact(ownerId).observe(this@CloudApplyAuthActivity, Observer<ContactUiModel?> { uiModel ->
                                if (uiModel != null) {
                                    ARouter.getInstance()
                                        .build("/contact/details")
                                        .withString("contact_extra_id", uiModel.qiyeAccountId)
                                        .navigation(this@CloudApplyAuthActivity)
                                }
                            })
                        }
                    }
                )
    }

    /**
     * Sets the label from the role id, resolved against the set of role ids on offer. Tapping the
     * label opens the role info dialog for this role.
     */
    private fun bindAuthRoleView(b: CloudActivityApplyAuthBinding, activity: CloudApplyAuthActivity, role: Role) {
        b.authTv.text = AuthApplyShareRoleInfoDialog.mapRoleIdToName(
            role.roleId, activity.viewModel.availableAuth.mapTo(ArraySet()) { it.roleId }
        )
        b.authTv.setOnClickListener { v ->
            showAuthRoleInfo(activity, role, v)
        }
    }

    /**
     * The dialog callback selects the chosen role by id and ignores its second argument. The
     * change comes back through the selectedAuth observer, which calls bindAuthRoleView again.
     */
    private fun showAuthRoleInfo(activity: CloudApplyAuthActivity, role: Role, v: View) {
        AuthApplyShareRoleInfoDialog.createRoleInfoDialog(
            activity, activity.viewModel.availableAuth, role
        ) { r, close ->
            r?.let {
                activity.viewModel.selectAuth(it.roleId)
            }
        }.show()
    }
}
