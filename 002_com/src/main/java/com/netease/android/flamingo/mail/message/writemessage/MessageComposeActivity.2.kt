package com.netease.android.flamingo.mail.message.writemessage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.basic.PictureSelector
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.util.UriUtils
import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.export.calendar.IScheduleService
import com.netease.android.flamingo.common.export.todo.Task
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.ReplyAttachment
import com.netease.android.flamingo.mail.data.model.post.SendActionType
import com.netease.android.flamingo.mail.data.model.post.SendMailType
import com.netease.android.flamingo.mail.databinding.MailActivityMessageComposeBinding
import com.netease.android.flamingo.mail.message.writemessage.compose.ComposeSignHelper
import com.netease.android.flamingo.mail.message.writemessage.compose.MessageTemplateComposeHelper
import com.netease.android.flamingo.mail.message.writemessage.iactions.IAttachmentFileWorker
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter
import com.netease.android.flamingo.mail.message.writemessage.iactions.ISchedulerFrameLayoutCheck
import com.netease.android.flamingo.mail.message.writemessage.iactions.IViewInteract
import com.netease.android.flamingo.mail.message.writemessage.iactions.LoadingDialogInterface
import com.netease.android.flamingo.mail.message.writemessage.iactions.PraiseOwner
import com.netease.android.flamingo.mail.message.writemessage.iactions.TaskOwner
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.ComposeTaskLayout
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.template.model.TemplateDetails
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import q.a
import java.io.Serializable

@Route(path = "/mail/compose")
class MessageComposeActivity :
    BaseViewBindingActivity<MailActivityMessageComposeBinding>(),
    IComposeInfoHunter,
    IViewInteract,
    ISchedulerFrameLayoutCheck,
    IAttachmentFileWorker,
    LoadingDialogInterface,
    TaskOwner,
    PraiseOwner {

    var editableMailModel: EditableMailModel = EditableMailModel()

    private fun doSave() {
        // Container attachments come first, then inline ones, and both are sent with the save.
        val attachments = mutableListOf<ReplyAttachment>()
        attachments.addAll(binding.attachContainer.fetchReplyAttachments())
        attachments.addAll(inlineAttachmentUploadViewModel.fetchInlineAttachments())
        // The content is replaced before convert() so the saved model carries the result of
        // removePersonalAttribution.
        val document = w8.a.a(editableMailModel.content)
        editableMailModel.content = ComposeSignHelper.removePersonalAttribution(document)
        editableMailModel.convert().apply {
            this.attachments = attachments
            this.scheduleDate = editableMailModel.scheduleDataString
        }.let {
            viewModelMessage.sendMessage(
                SendMailType.Empty,
                SendActionType.Save,
                it
            ).observe(this@MessageComposeActivity) {
                when (it.status) {

                    LoadingStatus.SUCCESS -> {
                        binding.messageComposeHeaderView.inProgress(false)
                        // The screen closes only on SUCCESS. ERROR just clears the progress, so
                        // the draft stays open.
                        this.onBackPressed()
                    }
                    LoadingStatus.LOADING -> {
                        binding.messageComposeHeaderView.inProgress(true)
                    }
                    LoadingStatus.ERROR -> {
                        binding.messageComposeHeaderView.inProgress(false)
                    }
                }
            }
        }
    }

    private fun createContactsIfNeed(model: EditableMailModel) {
        // Nothing is created unless auto-save is on in the mailbox config.
        if (MailConfigManager.getMailBoxConfig().isAutoSave) {
            // The set merges to, cc and bcc, so an address in several fields counts once.
            val compareNames = hashSetOf<String>().also {
                it.addAll(model.to.map { it.address })
                it.addAll(model.cc.map { it.address })
                it.addAll(model.bcc.map { it.address })
            }

            // Only strangers whose address is among the recipients are saved. The name falls back
            // from personal to the local part, then to an empty string.
            strangerViewModel.strangerMailList.filter {
                compareNames.contains(it.address)
            }.let {
                it.forEach {
                    ContactManager.getViewModel().createContactSilent(
                        emails = listOf(it.address),
                        name = it.personal ?: EmailHelper.getLocalPartFromEmailAddress(
                            it.address
                        ) ?: ""
                    )
                }
            }
        }
    }

    private fun dealSingleTooLarge(it: UpLoadAttachStateData) {
        // Each deal* handler returns unless the state matches, so all of them can be called for
        // every update.
        if (it.state != AttachmentUploadState.ErrorSingleLarge) return
        getString(R.string.mail__s_single_file_size_more_than_100m).showFailInfo()
    }

    private fun dealOtherError(it: UpLoadAttachStateData) {
        if (it.state != AttachmentUploadState.ErrorOther) return
        // 普通错误
        getString(R.string.core__s_net_error_upload_file_fail).showFailInfo()
    }

    private fun dealSingleUploadSuccess(it: UpLoadAttachStateData) {
        if (AttachmentUploadState.UpLoaded == it.state) {
            binding.attachContainer.uploadSuccess(it.editAttachment)
        }
    }

    private fun dealAttachmentUploading(upLoadAttachStateData: UpLoadAttachStateData) {
        if (AttachmentUploadState.Uploading == upLoadAttachStateData.state) {
            upLoadAttachStateData.editAttachment?.let {
                binding.attachContainer.updateProgress(it)
            }
        }
    }
    // 添加到附件容景器
    private fun dealAttachmentAddToContainer(it: UpLoadAttachStateData) {
        if (AttachmentUploadState.FetchedAttachmentID == it.state) {
            it.editAttachment?.let {
                editableMailModel.editableAttachments.add(it)
                binding.attachContainer.appendItemView(it)
                // Posted so the scroll runs after the new item is laid out. Scrolling at once
                // could stop short of it.
                binding.scroller.post {
                    binding.scroller.fullScroll(View.FOCUS_DOWN)
                }
            }
        }
    }

    private fun dealRequestImg(requestCode: Int, data: Intent?) {
        // 201 adds the picked images as attachments. 203 below inserts them inline instead.
        if (201 == requestCode) {
            val selectedMedia = PictureSelector.obtainSelectorList(data)
            if (selectedMedia.isNullOrEmpty()) {
                getString(R.string.core__s_unselect_file).toastFailure()
            } else {
                selectedMedia.map {
                    Uri.parse(it.path)
                }.let {
                    checkAndUploadAttachment(it)
                }
            }
        }
        if (203 == requestCode) {
            val selectedMedia = PictureSelector.obtainSelectorList(data)
            if (selectedMedia.isNullOrEmpty()) {
                getString(R.string.core__s_unselect_file).toastFailure()
            } else {
                selectedMedia.map {
                    var path = it.path
                    // Edited images use their cut path, not the original path.
                    if (it.isEditorImage) {
                        path = it.cutPath
                    }
                    path
                }.map {
                    UriUtils.fetchFileInfo(Uri.parse(it))
                }.let {
                    uploadAndInsertImg(it)
                }
            }
        }
    }

    private fun dealRequestFile(requestCode: Int, data: Intent?) {
        if (202 == requestCode) {
            // A null Intent makes both checks null, so this return also covers a missing result,
            // and data is non-null below. A single data Uri wins over clipData.
            if (data?.data == null && data?.clipData == null) {
                getString(R.string.core__s_unselect_file).toastFailure()
                return
            }
            if (data.data != null) {
                listOf(data.data).requireNoNulls().let {
                    checkAndUploadAttachment(it)
                }
            } else if (data.clipData != null) {
                fetchMultiUriFromIntent(data).let {
                    checkAndUploadAttachment(it)
                }
            }
        }
    }

    private fun dealTakePhoto(requestCode: Int, resultCode: Int) {
        if (200 == requestCode && resultCode == Activity.RESULT_OK) {
            // If there is no photo URI, nothing is uploaded and no message is shown.
            FileChooser.getPhotoUri()?.run {
                listOf(this)
            }?.let {
                checkAndUploadAttachment(it)
            }
        }
        if (204 == requestCode && resultCode == Activity.RESULT_OK) {
            FileChooser.getInsertPhotoUri()?.run {
                listOf(UriUtils.fetchFileInfo(this))
            }?.let {
                uploadAndInsertImg(it)
            }
        }
    }

    private fun dealSelectMailTemplate(requestCode: Int, resultCode: Int, data: Intent?) {
        if (808 == requestCode && resultCode == Activity.RESULT_OK) {
            val templateDetails = data?.getSerializableExtra(
                "EXTRA_TEMPLATE_DETAILS_MODEL"
            ) as? TemplateDetails
            val isInsertTemplate = data?.getBooleanExtra(
                "EXTRA_TEMPLATE_INSERT", false
            ) ?: false
            // Current edits are collected first so the template is applied to the latest state.
            templateDetails?.run {
                this@MessageComposeActivity.collectMailInfo()
                MessageTemplateComposeHelper.handleReplaceOrInsertTemplate(
                    this@MessageComposeActivity,
                    this@MessageComposeActivity.editableMailModel,
                    this@MessageComposeActivity.binding.richEditor,
                    templateDetails,
                    this@MessageComposeActivity.binding.messageComposeHeaderView,
                    isInsertTemplate
                )
            }

            templateDetails?.apply {
                // Use is recorded with the current time only when the template has an id.
                templateId?.let {
                    viewModel.trackUse(it, System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * Stays null until a signature comes back from the 6001 request.
     */
    private var currentPersonalSign = null as SignatureListItemModel?

    private fun dealSelectPersonalSign(requestCode: Int, resultCode: Int, data: Intent?) {
        if (6001 == requestCode && resultCode == Activity.RESULT_OK) {
            data?.getSerializableExtra(
                "RESULT_SIGN_MODEL"
            )?.let {
                if (it is SignatureListItemModel) {
                    // Whitespace and line breaks between a '>' and the next '<' are removed, then
                    // every remaining "\n". For example, "<p>a</p>\n  <p>b</p>" becomes
                    // "<p>a</p><p>b</p>", and a break inside text such as "a\nb" becomes "ab".
                    it.divContent
                        .replace("(?<=\\>)(?:\\s*\r?\n?)(?=\\<)".toRegex(), "")
                        .replace("\n", "")
                        .apply {
                            ComposeSignHelper.replacePersonalSign(
                                binding.richEditor,
                                this
                            )
                        }
                    // Set only after the signature has been put into the editor, and only when the
                    // extra is a SignatureListItemModel.
                    currentPersonalSign = it
                }
            }
        }
    }

    private fun dealScheduler(resultCode: Int, requestCode: Int, data: Intent?) {
        // This handler takes resultCode before requestCode, unlike the others.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            val scheduleData: Serializable? = data?.getSerializableExtra(
                "data"
            )

            (androidx.appcompat.graphics.drawable.a.c(IScheduleService::class.java) as IScheduleService)
                .fetchScheduleLayout(
                    this
                ).apply {
                    setData(scheduleData, {
                        this@MessageComposeActivity.binding.llComposeAdd.removeContainerLayout()
                        this@MessageComposeActivity.binding.messageComposeHeaderView.canShowShingleShow(true)
                    })
                    // The schedule gets the current to, cc and bcc recipients.
                    resetSchedulerReceiver(
                        collectSchedulerReceivers(
                            this@MessageComposeActivity.binding.messageComposeHeaderView.toList,
                            this@MessageComposeActivity.binding.messageComposeHeaderView.ccList,
                            this@MessageComposeActivity.binding.messageComposeHeaderView.bccList
                        )
                    )
                }.let {
                    binding.llComposeAdd.insertScheduleLayout(it)
                }
            binding.messageComposeHeaderView.canShowShingleShow(false)
        }
    }

    /**
     * Each entry is copied as a new MailAddress. Null groups add nothing, and distinct() drops
     * repeats as MailAddress equality judges them.
     */
    private fun collectSchedulerReceivers(
        toGroup: List<MailAddress>?,
        ccGroup: List<MailAddress>?,
        bccGroup: List<MailAddress>?
    ): List<MailAddress> {
        return mutableListOf<MailAddress>().apply {
            addAll(toGroup?.map { MailAddress(it.personal, it.address) }?.toMutableList() ?: listOf())
            addAll(ccGroup?.map { MailAddress(it.personal, it.address) }?.toMutableList() ?: listOf())
            addAll(bccGroup?.map { MailAddress(it.personal, it.address) }?.toMutableList() ?: listOf())
        }.distinct()
    }

    private fun dealFxxkUrl(jsoup: Document) {
        val elements = jsoup.T("img")
        for (element in elements) {
            element as Element
            val srcString = element.e("src")
            // Only values containing func=mbox:getComposeData are rewritten, by putting the mail
            // server URL in front. Others are left as they are.
            if (srcString.contains("func=mbox:getComposeData")) {
                element.f(
                    "src",
                    AccountManager.getMailServerUrl() + srcString
                )
            }
        }
    }

    private fun dealCreateTask(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            val task = data?.getSerializableExtra(
                "KEY_TASK_FOR_CREATE"
            ) as Task
            // The task title fills the subject only when the subject is blank.
            if (binding.messageComposeHeaderView.subject.isBlank()) {
                binding.messageComposeHeaderView.subject = task.title
            }

            val taskContainer = ComposeTaskLayout.obtain(this)
            taskContainer.apply {
                updateData(task)
                closeButton.setOnClickListener {
                    this@MessageComposeActivity.binding.llComposeAdd.removeTask()
                    this@MessageComposeActivity.binding.messageComposeHeaderView.switchToMailHeader()
                }

                // Tapping the card reopens task creation with the same task and request code 1003,
                // so its result comes back through this handler.
                setOnClickListener {
                    a.c()
                    a.b("/task/create")
                        .withSerializable("KEY_TASK_FOR_CREATE", task)
                        .withTransition(R.anim.activity_open, R.anim.activity_silent)
                        .navigation(
                            this@MessageComposeActivity,
                            1003
                        )
                }
            }

            binding.messageComposeHeaderView.switchToTaskHeader()
            binding.messageComposeHeaderView.canShowShingleShow(false)
            binding.llComposeAdd.insertTask(taskContainer)
            // Any schedule is cleared once a task is attached.
            clearSchedule()
        }
    }
}
