package com.netease.android.flamingo.mail.message.writemessage

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.http.Status
import com.netease.android.core.util.px2dp
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.BoundClickDispatcher
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.dialog.SiriusLoading
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.post.SendMailType
import com.netease.android.flamingo.mail.databinding.MailActivityMessageComposeBinding
import com.netease.android.flamingo.mail.medal.ActivityRouterClickListener
import com.netease.android.flamingo.mail.medal.CommendModel
import com.netease.android.flamingo.mail.message.writemessage.compose.AtContactHelper
import com.netease.android.flamingo.mail.message.writemessage.compose.ComposeSignHelper
import com.netease.android.flamingo.mail.message.writemessage.iactions.IAttachmentFileWorker
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter
import com.netease.android.flamingo.mail.message.writemessage.iactions.ISchedulerFrameLayoutCheck
import com.netease.android.flamingo.mail.message.writemessage.iactions.IViewInteract
import com.netease.android.flamingo.mail.message.writemessage.iactions.LoadingDialogInterface
import com.netease.android.flamingo.mail.message.writemessage.iactions.PraiseOwner
import com.netease.android.flamingo.mail.message.writemessage.iactions.TaskOwner
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.ComposePraiseLayout
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import jp.wasabeef.richeditor.RichEditor

@Route(path = "/mail/compose")
class MessageComposeActivity : BaseViewBindingActivity<MailActivityMessageComposeBinding>(), IComposeInfoHunter,
    IViewInteract, ISchedulerFrameLayoutCheck, IAttachmentFileWorker, LoadingDialogInterface, TaskOwner,
    PraiseOwner {

    companion object

    /**
     * Other classes can read the model but only this activity can replace it.
     */
    var editableMailModel = EditableMailModel()
        private set

    private var dialog: Dialog? = null
    /**
     * Updated only when default sign creation succeeds.
     */
    private var currentPersonalSign: SignatureListItemModel? = null

    //收取cloudAttachment中的结果
    private fun applyCloudAttachState(
        activity: MessageComposeActivity,
        callback: AttachUploadCallback?,
        data: UpLoadAttachStateData
    ) {
        // Every branch is an independent check against one state, so at most one of them runs per
        // call.
        if (data.state == AttachmentUploadState.FetchedAttachmentID) {
            data.editAttachment?.let {
                activity.editableMailModel.editableCloudAttachments.add(it)
            }
            activity.binding.attachContainer.appendItemView(data.editAttachment!!)
            activity.binding.scroller.post { activity.binding.scroller.fullScroll(ScrollView.FOCUS_DOWN) }
        }
        if (data.state == AttachmentUploadState.Uploading) {
            data.editAttachment?.let { activity.binding.attachContainer.updateProgress(it) }
        }
        if (data.state == AttachmentUploadState.UpLoaded) {
            activity.binding.attachContainer.uploadSuccess(data.editAttachment)
            data.editAttachment?.let { activity.binding.attachContainer.updateExpire(it) }
        }
        // The callback is told first. The cloud content is then assembled from the identities of
        // all listed attachments, with null identities passed through as null.
        if (data.state == AttachmentUploadState.AllUpLoadSuccess) {
            callback?.onUploadSuccess()
            activity.viewModelMessage
                .assembleCloudAttach(data.editAttachmentList.map { it?.cloudAttachInfo?.identity })
                .observe(activity) { applyCloudAttachContent(activity, it) }
        }
        if (data.state == AttachmentUploadState.MultiFetchedAttachmentID) {
            data.editAttachmentList.forEach { attachment ->
                attachment?.let { activity.binding.attachContainer.appendItemView(it) }
            }
            // The list must hold no null, or requireNoNulls throws IllegalArgumentException.
            activity.editableMailModel.editableCloudAttachments.addAll(data.editAttachmentList.requireNoNulls())
            activity.clearHeaderViewFocus()
            activity.binding.scroller.post { activity.binding.scroller.fullScroll(ScrollView.FOCUS_DOWN) }

        }

        if (data.state == AttachmentUploadState.ErrorSingleLarge) {
            showFailInfo(
                activity.getString(R.string.mail__s_single_file_size_more_than_100m)
            )
        }

        if (data.state == AttachmentUploadState.ErrorOther) {
            callback?.onUploadFail()
            showFailInfo(
                activity.getString(R.string.core__s_net_error_upload_file_fail)
            )
        }
        if (data.state == AttachmentUploadState.SingleUploadError) {
            callback?.onUploadFail()
            activity.binding.attachContainer.uploadError(data.editAttachment)
        }

        if (data.state == AttachmentUploadState.ErrorPreCheck) {
            callback?.onUploadFail()
            showIKnownDialog(
                activity,
                activity.getString(R.string.mail__s_add_fail_email_all_size_not_more_than_110m),
                "",
                false
            )
        }
    }

    private fun applyCloudAttachContent(activity: MessageComposeActivity, s: String?) {
        // A null or empty result keeps the previously stored cloud content.
        if (s.isNullOrEmpty()) {
            return
        }
        activity.editableMailModel.cloudAttachmentsContent = s
    }

    private fun fetchMultiUriFromIntent(intent: Intent?): List<Uri> {
        // With no clipData, including a null intent, the result is an empty list.
        return if (intent?.clipData != null) {
            val clipData = intent.clipData
            clipData?.let {
                val uris = arrayOfNulls<Uri>(it.itemCount)
                for (index in 0 until it.itemCount) {
                    uris[index] = it.getItemAt(index).uri
                }
                // This return leaves fetchMultiUriFromIntent itself, not just the let block.
                // requireNoNulls throws IllegalArgumentException if any clip item has no uri.
                return uris.requireNoNulls().toList()
            } ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * Every handler receives each state, in this order.
     */
    fun handleUploadState(uploadState: UpLoadAttachStateData) {
        dealAttachmentAddToContainer(uploadState)
        dealAttachmentUploading(uploadState)
        dealSingleUploadSuccess(uploadState)
        dealSingleTooLarge(uploadState)
        dealOtherError(uploadState)
        singleUploadError(uploadState)
        preCheckError(uploadState)

        // Multi-file results are handled here rather than in the deal helpers. They go into
        // editableAttachments, while the cloud path fills editableCloudAttachments.
        if (uploadState.state == AttachmentUploadState.MultiFetchedAttachmentID) {
            uploadState.editAttachmentList.forEach { attachment ->
                attachment?.let { binding.attachContainer.appendItemView(it) }
            }
            editableMailModel.editableAttachments.addAll(uploadState.editAttachmentList.requireNoNulls())
            clearHeaderViewFocus()
            // Posted so the size calculation and header tip run on a later main-thread pass,
            // reading the container after the appends above.
            binding.scroller.post {
                viewModelMessage.calculateAttachmentSize(editableMailModel.id, editableMailModel.editableAttachments)
                val (bigFileTip, normalFileTip) = ButtonUtils.getHeaderAttachmentTip(
                    binding.attachContainer.bigOrNormalFileList(),
                    editableMailModel.id
                )
                binding.messageComposeHeaderView.initOrMakeAttachment(bigFileTip, normalFileTip)
            }
        }
    }

    private fun fetchRichEditorTop(): Int {
        // The pixel height of richTopLayout goes through px2dp, is truncated to an Int, and then
        // has 10 added.
        return px2dp(binding.richTopLayout.height).toInt() + 10
    }

    // Closes the screen without a transition animation
    private fun finishWithoutTransition() {
        super.finish()
        // Zero for both enter and exit animations suppresses the transition. The call has to
        // follow finish() to take effect.
        overridePendingTransition(0, 0)
    }

    private fun focusEditCursor() {
        // Leave the focus untouched when replying while the stranger tip is shown
        if (strangerViewModel.tipVisibilityState.value == true && editableMailModel.sendMailType == SendMailType.Reply) {
            return
        }
        if (editableMailModel.sendMailType == SendMailType.Forward) {
            binding.messageComposeHeaderView.postDelayed({
                binding.messageComposeHeaderView.focusToEditAddress()
            }, 100)
        }
        if (editableMailModel.sendMailType == SendMailType.Reply) {
            // The editor is focused at 5 ms and the scroll to the bottom runs at 100 ms, so
            // scrolling always follows focusing.
            binding.richEditor.postDelayed({
                focusRichEditor(binding.richEditor)
            }, 5)
            binding.richEditor.postDelayed({
                binding.scroller.fullScroll(ScrollView.FOCUS_DOWN)
            }, 100)
        }

        if (editableMailModel.sendMailType == SendMailType.Empty) {
            // For an Empty mail, focus moves to the address field only when the id contains "c:"
            // or attachments already exist. Otherwise focus is left as is.
            if (editableMailModel.id.contains("c:") || editableMailModel.editableAttachments.isNotEmpty()) {
                binding.messageComposeHeaderView.postDelayed({
                    binding.messageComposeHeaderView.focusToEditAddress()
                }, 100)
            }
        }
    }

    private fun focusRichEditor(editor: RichEditor) {
        editor.let {
            it.requestFocus()
            it.c("javascript:RE.focus();")
            it.showSoftInput()
        }
    }

    private fun generateDefaultSign() {
        val uiName = AccountManager.currentUser?.toMailAddress()?.displayName.orEmpty()
        val aliasName = AccountManager.currentUser?.avatarUrl.orEmpty()
        val accountName = LetterBitmap.fetchShowText(AccountManager.currentUser?.toMailAddress())
        composeSignViewModel.createDefaultSign(uiName, aliasName, accountName)
            .observe(this) { v ->
                if (v.status == Status.SUCCESS) {
                    // The cast allows null data, in which case an empty string replaces the
                    // personal sign.
                    currentPersonalSign = v.data as SignatureListItemModel?
                    ComposeSignHelper.replacePersonalSign(binding.richEditor, currentPersonalSign?.divContent ?: "")
                }
            }
    }

    private fun initAtButton() {
        // Gaining focus sends a text change after 300 ms and shows the image button. The at-layout
        // is shown only when AtContactHelper supports it, and the label only when the tag config
        // also enables it.
        binding.richEditor.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.richEditor.postDelayed({
                    notifyEditorTextChange(this)
                }, 300)
                if (AtContactHelper.isSupport()) {
                    binding.atLayout.visibility = View.VISIBLE
                    if (ConfigManager.getTagConfig().atContact()) {
                        binding.freeLimitedLabelThumbs.root.visibility = View.VISIBLE
                    }
                }
                binding.btInsertImg.visibility = View.VISIBLE
                tryShowInsertImgGuide()
            } else {
                binding.btInsertImg.visibility = View.GONE
                if (AtContactHelper.isSupport()) {
                    binding.atLayout.visibility = View.GONE
                    binding.richEditor.c("javascript:RE.onExitAtState()")
                }
            }
        }
        binding.atLayout.setOnClickListener { view -> onAtButtonClicked(this, view) }
    }

    private fun notifyEditorTextChange(activity: MessageComposeActivity) {
        activity.binding.richEditor.apply {
            // With no listener set, nothing is notified.
            textChangeListener?.onTextChange(activity.binding.richEditor, html)
        }
    }

    private fun onAtButtonClicked(activity: MessageComposeActivity, view: View) {
        AtContactHelper.atButtonClick()
        EventTracker.trackEvent("click_bottomReferToIcon_writeMailPage")
        activity.binding.richEditor.c("RE.insertContentAtCursor('@');")
    }

    private fun initAtEvent() {
        AtContactHelper.insertKeyListener(
            binding.richEditor,
            binding.scroller,
            binding.bottomSpace,
            object : AtContactHelper.IComposeHeaderProxy {
                override fun addToMail(mailAddress: MailAddress?) {
                    // A null address is ignored, and a non-null one is appended as a single-item
                    // list.
                    mailAddress?.let { binding.messageComposeHeaderView.appendToAddress(listOf(it)) }
                }

                override fun removeToMail(mailAddress: MailAddress?) {
                }
            }
        )
    }

    fun hideSendImgLoadingDialog() {
        // Copied to a local so the type check can smart-cast a mutable property. A SiriusLoading
        // is hidden through hideDialog, any other dialog is dismissed, and null does nothing.
        val d = dialog
        if (d is SiriusLoading) {
            d.hideDialog()
        } else {
            d?.dismiss()
        }
    }

    private fun onCommendReceived(activity: MessageComposeActivity, model: CommendModel) {
        activity.appendToReceiver(model)
        activity.binding.messageComposeHeaderView.canShowShingleShow(false)
        val layout = ComposePraiseLayout.obtain(activity)
        layout.updateData(model)
        layout.closeButton.setOnClickListener(ActivityRouterClickListener(activity, 11))
        layout.setOnClickListener(BoundClickDispatcher(activity, model, 11))
        activity.binding.llComposeAdd.insertPraise(layout)
        activity.binding.messageComposeHeaderView.canShowShingleShow(false)
        activity.clearSchedule()
    }
}
