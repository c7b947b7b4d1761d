package com.netease.android.flamingo.mail.message.writemessage

import android.net.Uri
import android.os.Bundle
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.whenStateAtLeast
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.http.Resource
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.UriUtils
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.dialog.SiriusLoading
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactSearchHelper
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailActivityMessageComposeBinding
import com.netease.android.flamingo.mail.message.writemessage.iactions.IAttachmentFileWorker
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter
import com.netease.android.flamingo.mail.message.writemessage.iactions.ISchedulerFrameLayoutCheck
import com.netease.android.flamingo.mail.message.writemessage.iactions.IViewInteract
import com.netease.android.flamingo.mail.message.writemessage.iactions.LoadingDialogInterface
import com.netease.android.flamingo.mail.message.writemessage.iactions.PraiseOwner
import com.netease.android.flamingo.mail.message.writemessage.iactions.TaskOwner
import com.netease.android.flamingo.mail.stanger.StrangerViewModel
import com.netease.android.flamingo.mail.template.TemplateViewModel
import com.netease.android.flamingo.mail.viewmodels.compose.AttachmentUploadViewModel
import com.netease.android.flamingo.mail.viewmodels.compose.ComposeMailSignatureViewModel
import com.netease.android.flamingo.mail.viewmodels.compose.InlineAttachmentUploadViewModel
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModel
import kotlinx.coroutines.launch

@Route(path = "/mail/compose")
class MessageComposeActivity : BaseViewBindingActivity<MailActivityMessageComposeBinding>(),
    IComposeInfoHunter,
    IViewInteract, ISchedulerFrameLayoutCheck, IAttachmentFileWorker,
    LoadingDialogInterface, TaskOwner, PraiseOwner {

    var composeMailUiHelper = ComposeMailUiHelper.obtain()
    var editableMailModel = EditableMailModel()

    val viewModelMessage by viewModels<MessageComposeViewModel>()
    private val viewModel by viewModels<TemplateViewModel>()
    private val composeSignViewModel by viewModels<ComposeMailSignatureViewModel>()
    val attachmentUploadViewModel by viewModels<AttachmentUploadViewModel>()
    val inlineAttachmentUploadViewModel by viewModels<InlineAttachmentUploadViewModel>()
    private val contactSearchHelper: ContactSearchHelper by lazy {
        ContactSearchHelper.obtain()
    }
    val strangerViewModel: StrangerViewModel by viewModels()
    private val accountListener = object : AccountListener {
    }

    override fun hideLoadingDialog() {
        // The dialog is tied to this activity's window, so dismissing is skipped once the activity
        // is finishing or destroyed.
        if (!isDestroyed && !isFinishing) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * 重新编辑的云盘附件回显。
     */
    fun initUploadCloudAttachment() {
        if (editableMailModel.cloudAttachments.isNullOrEmpty()) {
            return
        }
        editableMailModel.cloudAttachments?.forEach {
            editableMailModel.editableCloudAttachments.add(it)
            binding.attachContainer.appendItemView(it)
        }
        // One HTML block is built from the identities of all editable cloud attachments and
        // appended after the editor's current content, with null content treated as empty.
        viewModelMessage.assembleCloudAttach(editableMailModel.editableCloudAttachments.map { it.cloudAttachInfo?.identity })
            .observe(this) { cloudAttachHtml ->
                binding.richEditor.html = binding.richEditor.html.orEmpty() + cloudAttachHtml
            }
        // The source list is cleared after its items are copied, so a repeated call returns early
        // at the empty check instead of adding the same attachments and HTML twice.
        editableMailModel.cloudAttachments?.clear()
    }

    fun initUploadEmailsAttachment() {
        // An empty list is only logged, and no upload is started.
        if (editableMailModel.emailsAttachments.isEmpty()) {
            LinkTracker.track("mail_module_mails_attachment", "editableMailModel.emailsAttachment is empty")
            return
        }
        viewModelMessage.addEmailsAttachments(editableMailModel).observeForever { stateData ->
            binding.attachContainer.updateUploadState(stateData)
        }
    }

    /**
     * Every result is passed to each handler below in this fixed order, with the raw request code,
     * result code and data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        dealRequestFile(requestCode, data)
        dealRequestImg(requestCode, data)
        dealTakePhoto(requestCode, resultCode)
        dealScheduler(resultCode, requestCode, data)
        dealSelectPersonalSign(requestCode, resultCode, data)
        dealSelectMailTemplate(requestCode, resultCode, data)
        dealCreateTask(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        collectMailInfo()
        if (WriteChecker.shouldSaveDraft(editableMailModel)) {
            showSaveDraftDialog()
        } else {
            binding.llComposeAdd.closeGuide()
            binding.navigation.post {
                finish()
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResId(R.color.color_fill_2)
        // With no signed-in email the activity closes right away. The return keeps the listener
        // registration and view setup below from running.
        if (AccountManager.getEmail().isEmpty()) {
            finish()
            return
        }
        AccountManager.accountViewModel.fetchUserInfo()
        AccountManager.addAccountListener(this, accountListener)
        initWindow()
        initComposeEngine()
        setStatusBarDarkText()
        initTopLeftButton()
        // This fills editableMailModel from the intent, so it must run before the later steps that
        // read the model, such as the emails and cloud attachment setup.
        fetchDataFromIntent()
        initContactLayout()
        initSendButton()
        initRichEditor()
        insertSign()
        renderAttachments()
        initUploadFile()
        initScroller()
        initInsertPersonalSign()
        initRecentContact()
        uploadLogFile()
        uploadFileFromUri()
        initAtEvent()
        initAtButton()
        initMoreButton()
        languageCompatible()
        initCloudDocUrl()
        initComposeAdd()
        initCommend()
        initMsgComposeHeaderView()
        initStrangerComponent()
        initUploadEmailsAttachment()
        observeAttachmentFlow()
        initUploadCloudAttachment()
        initInsertImg()
    }

    private fun doUploadCloudAttach(
        uriList: List<Uri?>,
        attachUploadCallback: AttachUploadCallback?
    ) {
        // Precondition: uriList must hold no null entries, because requireNoNulls throws
        // IllegalArgumentException on the first null.
        viewModelMessage.getCloudAttachToken(uriList.requireNoNulls()).observe(this) {
            when (it) {
                is Resource.Loading -> {
                    showLoadingDialog()
                }

                is Resource.Success -> {
                    hideLoadingDialog()
                    // A Success with no data only hides the dialog and starts no upload.
                    it.data ?: return@observe
                    uploadCloudDisk(
                        tokenInfo = it.data,
                        editableMailModel = editableMailModel,
                        callback = attachUploadCallback
                    )
                }

                is Resource.Failure -> {
                    hideLoadingDialog()
                    startForUpLoadCloudFailResource(binding.root.context, it, viewModelMessage)
                }
            }
        }
    }

    override fun requestContentFocus() {
        binding.richEditor.run {
            requestFocus()
            // After the view takes focus, the editor's script focus is run so the editable page
            // content gets focus as well.
            exec("javascript:RE.focus();")
        }
    }

    override fun showLoadingDialog() {
        // The dialog is created on first use and reused afterwards. It is not cancelable, so back
        // presses and outside touches cannot close it.
        if (loadingDialog == null) {
            loadingDialog =
                SiriusLoading.Builder(this)
                    .setCancelable(false)
                    .create()
        }
        loadingDialog?.show()
    }

    /**
     * 点击添加附件时，展示选择云文件、本地文件弹窗。
     * @param firstShowAttach 是否第一次添加附件。
     */
    fun showPersonCloudSelectFragment(firstShowAttach: Boolean) {
        // firstShowAttach is passed through unchanged to the chooser dialog along with the
        // attachment container and scroller it updates.
        FileChooser.showCloudFileSelectedDialog(
            this,
            viewModelMessage,
            editableMailModel,
            binding.attachContainer,
            binding.scroller,
            composeMailUiHelper,
            firstShowAttach
        )
        EventTracker.clickEvent("options", "网盘文件", "click_options_addAttachment_writeMail")
    }

    fun uploadAndInsertImg(selectedMedia: List<UriUtils.LocalFileInfo>) {
        // The loading dialog appears at once, even if insertion then waits for the activity to
        // reach STARTED.
        showSendImgLoadingDialog()
        lifecycle.coroutineScope.launch {
            // Insertion is suspended while the activity is below STARTED and resumes when it
            // returns. The coroutine is cancelled once the lifecycle is destroyed.
            lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {
                insertSelectedImages(selectedMedia)
            }
        }
    }

    override fun initViewBinding(): MailActivityMessageComposeBinding {
        return MailActivityMessageComposeBinding.inflate(layoutInflater)
    }

    private fun fetchDataFromIntent() {
        try {
            ComposeStater.fetchDataFromIntent(intent, editableMailModel)
        } catch (e: Exception) {
        }
    }
}
