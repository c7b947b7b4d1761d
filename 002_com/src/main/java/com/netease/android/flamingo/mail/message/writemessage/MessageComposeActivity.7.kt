package com.netease.android.flamingo.mail.message.writemessage

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.ReplyAttachment
import com.netease.android.flamingo.mail.data.model.post.SendActionType
import com.netease.android.flamingo.mail.data.model.post.SendMailType
import com.netease.android.flamingo.mail.databinding.MailActivityMessageComposeBinding
import com.netease.android.flamingo.mail.message.writemessage.compose.MessageTemplateComposeHelper
import com.netease.android.flamingo.mail.message.writemessage.iactions.IAttachmentFileWorker
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter
import com.netease.android.flamingo.mail.message.writemessage.iactions.ISchedulerFrameLayoutCheck
import com.netease.android.flamingo.mail.message.writemessage.iactions.IViewInteract
import com.netease.android.flamingo.mail.message.writemessage.iactions.LoadingDialogInterface
import com.netease.android.flamingo.mail.message.writemessage.iactions.PraiseOwner
import com.netease.android.flamingo.mail.message.writemessage.iactions.TaskOwner
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.TimePickerSheetDialog
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData
import com.netease.android.flamingo.mail.viewmodels.compose.ComposeMailSignatureViewModel
import jp.wasabeef.richeditor.RichEditor
import richeditor.JsResultCallback

// Compose screen: sets up the window, inserts signatures, renders attachments,
// saves or schedules a mail, and shows the option and delete dialogs.
@Route(path = "/mail/compose")
class MessageComposeActivity : BaseViewBindingActivity<MailActivityMessageComposeBinding>(),
    IComposeInfoHunter, IViewInteract, ISchedulerFrameLayoutCheck, IAttachmentFileWorker, LoadingDialogInterface,
    TaskOwner, PraiseOwner {

    private var editableMailModel = EditableMailModel()

    private fun onUploadFileClick(activity: MessageComposeActivity, view: View) {
        EventTracker.trackEvent("click_mailTemplateIcon_writeMailPage")
        val model = activity.collectMailInfo()
        val richEditor = activity.binding.richEditor
        activity.isMsgChanged(model, richEditor, UploadFileCallback(activity))
    }

    private fun initWindow() {
        // A clear window background lets the decor view's colour show behind the content instead
        // of the theme's.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(AppContext.getColor(R.color.c_000000_80))
    }

    private fun insertSign() {
        // Only ids that start with "c:" count as carrying contact info; a new empty mail without
        // that prefix skips the signature fetch.
        val editModelHasContactInfo = editableMailModel.id.startsWith("c:")
        val useDBSign = editableMailModel.sendMailType == SendMailType.Draft
        val needChangeSign = editableMailModel.sendMailType == SendMailType.Empty && !editModelHasContactInfo

        // Drafts and plain new mails get no signature here; both buttons are hidden, so the user
        // cannot insert a signature or template later in this session.
        if (useDBSign || needChangeSign) {
            binding.btInsertSign.visibility = View.GONE
            binding.btTemplate.visibility = View.GONE
            focusEditCursor()
        } else {
            val type = when (editableMailModel.sendMailType) {
                SendMailType.Reply -> ComposeMailSignatureViewModel.SignType.REPLY
                SendMailType.Forward -> ComposeMailSignatureViewModel.SignType.FORWARD
                else -> ComposeMailSignatureViewModel.SignType.COMPOSE
            }

            showLoadingDialog()
            // Focus is posted once right away so the editor is usable while the signature loads,
            // then taken again after the result arrives.
            window.decorView.post { focusEditCursor() }
            composeSignViewModel.fetchMailSign(type).observe(this) {
                hideLoadingDialog()
                focusEditCursor()
                // A null signature still hides the loading dialog and restores focus; it only
                // skips changing the body.
                if (it == null) {
                    return@observe
                }
                appendSignTextToContent(it)
            }
        }
    }

    private fun isMsgChanged(editModel: EditableMailModel, richEditor: RichEditor, callBack: (Boolean) -> Unit) {
        val callbackTransformer = SessionAckTransformer(editModel, callBack)
        richEditor.evaluateJavascript(
            "javascript:RE.fetchElementContentById('divNeteaseSiriusUserEdit');",
            JsResultCallback(richEditor, callbackTransformer)
        )
    }

    private fun onMsgChangedCheck(editModel: EditableMailModel, callBack: (Boolean) -> Unit, s: String) {
        // The mail counts as unchanged only when all three recipient lists are empty, the subject
        // is untouched and the edited block is exactly the five-break placeholder. Any other
        // markup, even extra whitespace, counts as a change.
        val isMsgChanged = !(editModel.to.isEmpty()
                && editModel.cc.isEmpty()
                && editModel.bcc.isEmpty()
                && "<div><br><br><br><br><br></div>" == s
                && !editModel.isSubjectChanged)
        callBack(isMsgChanged)
    }

    private fun languageCompatible() {
        if (LanguageUtils.isEnglishLocal()) {
            // English labels are longer, so the template button text drops to 10sp to fit.
            binding.btTemplate.textSize = 10f
        }
    }

    private fun preCheckError(upLoadAttachStateData: UpLoadAttachStateData) {
        // Only the pre-check failure shows a dialog; every other state is ignored here.
        if (AttachmentUploadState.ErrorPreCheck != upLoadAttachStateData.state) {
            return
        }
        val warningDesc = getString(R.string.mail__s_add_fail_email_all_size_not_more_than_110m)
        showIKnownDialog(this@MessageComposeActivity, warningDesc, "", false)
    }

    private fun renderAttachments() {
        // Inline parts normally live in the body, so only non-inline files are listed, plus inline
        // calendar files ending in ".ics". The suffix check is case-sensitive.
        val showAttachList = editableMailModel.editableAttachments.filter { !it.inLine || it.fileName.endsWith(".ics") }
        // The map changes and returns the same objects, so the mail id is also written into the
        // model's own attachment list.
        val targetList = showAttachList.map {
            it.mailID = editableMailModel.id
            return@map it
        }
        binding.attachContainer.renderEditAttachment(targetList)
    }

    private fun onRequestStartFocus(activity: MessageComposeActivity) {
        val richEditor = activity.binding.richEditor
        richEditor.requestFocus()
        // Android focus goes to the WebView first; the script then puts the caret at the start of
        // the content.
        richEditor.exec("javascript:RE.focusStart();")
    }

    private fun saveDraft() {
        // The send dialog is shown before inline images are processed, because the save only
        // completes in the observer.
        showSendDialog()
        this.inlineAttachmentUploadViewModel.dealInlineImgBeforeSave(editableMailModel.content)
            .observe(this, ComposeActivityObserverK(this))
    }

    private fun saveDraftWithAttachmentCheck() {
        // Saving is blocked while any upload is running, locally or as a task, or while any
        // attachment has failed. The user is asked instead.
        if (viewModelMessage.isUploadingTask() || attachmentUploadViewModel.existLocalUploading() ||
            binding.attachContainer.fetchCurrentUploadErrorAttachment().isNotEmpty()
        ) {
            showDraftAttachmentAlertWarning()
        } else {
            saveDraft()
        }
    }

    private fun scheduleSendMessage() {
        showSendDialog()
        // Both the container's reply attachments and the inline images are sent, so inline images
        // are not dropped from a scheduled mail.
        val replyAttachments = mutableListOf<ReplyAttachment>().apply {
            addAll(binding.attachContainer.fetchReplyAttachments())
            addAll(inlineAttachmentUploadViewModel.fetchInlineAttachments())
        }

        val sendParams = editableMailModel.convertSchedulerModel().apply {
            this.attachments = replyAttachments
            this.scheduleDate = editableMailModel.scheduleDataString
        }

        viewModelMessage.scheduleSendMessage(sendParams)
            .observe(this) { onScheduleSendResult(this, it) }

        // Remember every recipient as a recent contact
        val addressList: MutableList<String> = ArrayList()
        addressList.addAll(MailAddress.parse(sendParams.to).map { it -> it.address })
        addressList.addAll(MailAddress.parse(sendParams.cc).map { it -> it.address })
        addressList.addAll(MailAddress.parse(sendParams.bcc).map { it -> it.address })
        ContactManager.addRecentContact(emails = addressList)
    }

    /**
     * The screen finishes after the first result whatever its status. Statuses other than the
     * three handled ones show no message.
     */
    private fun onScheduleSendResult(activity: MessageComposeActivity, resource: Resource<*>?) {
        activity.hideSendDialog()
        if (resource == null) {
            val string = activity.getString(R.string.core__s_send_fail)
            showFailInfo(string)
        } else if (resource.status == Status.SUCCESS) {
            val string2 = activity.getString(R.string.mail__s_timer_task_setting_success_save_draft)
            showSuccessInfo(string2)
        } else if (resource.status == Status.ERROR) {
            val string3 = activity.getString(R.string.core__s_send_fail)
            showFailInfo(string3)
        } else if (resource.status == Status.NET_ERROR) {
            val string4 = activity.getString(R.string.core__s_send_fail_for_net_exception)
            showFailInfo(string4)
        }
        activity.finish()
    }

    internal fun shouldInvokeUploadFail(upLoadAttachStateData: UpLoadAttachStateData, callback: AttachUploadCallback) {
        // Three states count as failure: ErrorOther, ErrorPreCheck and SingleUploadError. Other
        // states do not call the callback.
        if (upLoadAttachStateData.state == AttachmentUploadState.ErrorOther || AttachmentUploadState.ErrorPreCheck == upLoadAttachStateData.state
            || AttachmentUploadState.SingleUploadError == upLoadAttachStateData.state
        ) {
            callback.onUploadFail()
        }
    }

    internal fun shouldInvokeUploadSuccess(upLoadAttachStateData: UpLoadAttachStateData, uploadCallback: AttachUploadCallback?) {
        // Only the all-uploaded state counts as success; a null callback is ignored.
        if (AttachmentUploadState.AllUpLoadSuccess != upLoadAttachStateData.state) {
            return
        }
        uploadCallback?.onUploadSuccess()
    }

    private fun showBottomSheet() {
        val bottomSheet = SiriusBottomSheetDialog(this)
        bottomSheet.itemTextGravity = Gravity.CENTER
        bottomSheet.setItemList(collectCurrentItem())
        bottomSheet.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(id: Int, itemData: MenuItem) {
                when (id) {
                    1 -> {
                        // Scheduling is refused while a task or a praise item is attached to the
                        // mail; the sheet closes and the picker never opens.
                        val currentTaskModel = this@MessageComposeActivity.fetchCurrentTask()
                        if (currentTaskModel != null) {
                            AppContext.getString(R.string.mail_s_compose_add_schedule_compose_warning).toastFailure()
                            bottomSheet.dismiss()
                            return
                        }

                        val praiseModel = this@MessageComposeActivity.fetchCurrentPraiseModel()
                        if (praiseModel != null) {
                            AppContext.getString(R.string.mail_s_compose_add_schedule_compose_praise).toastFailure()
                            bottomSheet.dismiss()
                            return
                        }
                        EventTracker.trackEvent(
                            "click_options_more_titleBar_writeMailPage",
                            mapOf("options" to "\u5b9a\u65f6\u53d1\u9001")
                        )
                        // The picker starts from the mail's current schedule time and flag, so
                        // reopening it shows the previous choice.
                        TimePickerSheetDialog(
                            this@MessageComposeActivity,
                            this@MessageComposeActivity.editableMailModel.fetchScheduleTime(),
                            this@MessageComposeActivity.editableMailModel.isSchedule
                        ).show {
                            this@MessageComposeActivity.editableMailModel.let { mailModel ->
                                mailModel.isSchedule = it.isSchedule
                                mailModel.scheduleTimeInfo = it
                                // The mail is scheduled only when the picker returned a time. The
                                // flag and time info are still overwritten when it did not.
                                mailModel.scheduleStatus = it.scheduleTime != null

                                if (mailModel.scheduleStatus) {
                                    binding.scheduleStatus = true
                                    // Both !! are safe here: scheduleTimeInfo was just set to the
                                    // picker result, and scheduleStatus is true only when its time
                                    // is non-null.
                                    binding.messageScheduleTimeView.renderTime(mailModel.scheduleTimeInfo!!.scheduleTime!!)
                                    renderAttachments()
                                    binding.messageComposeHeaderView.renderSchedulerLayout(this@MessageComposeActivity)
                                }
                            }
                        }
                        EventTracker.trackEvent("click_timingIcon_writeMail")
                    }
                    2 -> {
                        // Toggle the read receipt request
                        val openReadNotifyStatus = !this@MessageComposeActivity.collectMailInfo().notifyReadStatusEnable
                        this@MessageComposeActivity.collectMailInfo().notifyReadStatusEnable = openReadNotifyStatus
                        if (openReadNotifyStatus) {
                            EventTracker.trackEvent(
                                "click_options_more_titleBar_writeMailPage",
                                mapOf("options" to "\u6253\u5f00\u5df2\u8bfb\u63d0\u9192")
                            )
                            AppContext.getString(R.string.mail__compose_mail_read_notify_has_open_msg).toastSuccess()
                        } else {
                            AppContext.getString(R.string.mail__compose_mail_read_notify_has_close).toastSuccess()
                            EventTracker.trackEvent(
                                "click_options_more_titleBar_writeMailPage",
                                mapOf("options" to "\u5173\u95ed\u5df2\u8bfb\u63d0\u9192")
                            )
                        }
                    }
                    3 -> {
                        val model = this@MessageComposeActivity.collectMailInfo()
                        MessageTemplateComposeHelper.jumpSaveTemplatePage(
                            this@MessageComposeActivity,
                            this@MessageComposeActivity.binding.richEditor,
                            model
                        )
                        EventTracker.trackEvent(
                            "click_options_more_titleBar_writeMailPage",
                            mapOf("options" to "\u4fdd\u5b58\u4e3a\u6a21\u677f")
                        )
                    }
                }
            }
        })
        bottomSheet.show()
    }

    private fun showDeletePraiseDialog() {
        SiriusDialog.showDialog(
            this,
            title = AppContext.getString(R.string.mail_s_compose_add_delete_praise_title),
            leftBtnLis = DialogInterface.OnClickListener { _, _ -> },
            rightBtnListener = DialogInterface.OnClickListener { di, _ ->
                with(binding) {
                    // The single-show option is enabled before the praise container is removed and
                    // the header goes back to plain compose mode.
                    messageComposeHeaderView.canShowShingleShow(true)
                    llComposeAdd.removeContainerLayout()
                    messageComposeHeaderView.switchToCompose()
                }
                di.dismiss()
                EventTracker.trackEvent("click_writeMail_deletePraiseLetter")
            },
            leftText = AppContext.getString(R.string.core__cancel),
            rightText = AppContext.getString(R.string.core__delete),
            rightTextColor = R.color.c_F74F4F
        )
    }

    // Warns that some attachments are not uploaded; continuing saves the draft with the uploaded ones only
    private fun showDraftAttachmentAlertWarning() {
        SiriusDialog.showCannotCancelDialog(
            this, title = getString(R.string.mail__s_update_file_dialog_title),
            leftText = getString(R.string.core__s_return),
            rightText = getString(R.string.mail__s_continue_save_draft),
            rightListener = DialogInterface.OnClickListener { _, _ ->
                showLoadingDialog()
                // Only attachments that finished uploading are kept, plus the inline images;
                // pending or failed files are left out of the draft.
                val replyAttachments = mutableListOf<ReplyAttachment>().apply {
                    addAll(binding.attachContainer.fetchUpSuccessAttachments())
                    addAll(inlineAttachmentUploadViewModel.fetchInlineAttachments())
                }
                // Saved as an Empty-type Save action, the same path as a plain new draft.
                viewModelMessage.cancelAndSave(SendMailType.Empty, SendActionType.Save, editableMailModel.convert().apply {
                    attachments = replyAttachments
                }).observe(
                    this,
                    ComposeActivityObserverV(this)
                )
            },
            rightTextColorId = R.color.c_F24957
        )
    }

}
