package com.netease.android.flamingo.mail.message.writemessage

import android.app.Dialog
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.View
import androidx.core.view.get
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.runners.OnceRunner
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.dialog.SiriusLoading
import com.netease.android.flamingo.common.export.SchedulerFrameLayout
import com.netease.android.flamingo.common.export.todo.Task
import com.netease.android.flamingo.common.ext.getColorCompat
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.generateAvatarBackgroundSign
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailActivityMessageComposeBinding
import com.netease.android.flamingo.mail.medal.CommendModel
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
import com.netease.android.flamingo.mail.message.writemessage.view.ComposeTaskLayout
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData
import com.netease.android.flamingo.mail.signature.SignatureActivity
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.viewmodels.compose.ComposeMailSignatureViewModel
import com.netease.android.flamingo.resource.dialog.showAlert
import com.netease.android.flamingo.resource.dialog.DialogBuilder
import org.jsoup.Jsoup as HtmlDocument

import java.io.File
import kotlinx.coroutines.launch

/**
 * 邮件书写页面
 */
@Route(path = "/mail/compose")
class MessageComposeActivity : BaseViewBindingActivity<MailActivityMessageComposeBinding>(),
    IComposeInfoHunter, IViewInteract, ISchedulerFrameLayoutCheck, IAttachmentFileWorker,
    LoadingDialogInterface, TaskOwner, PraiseOwner {
    var editableMailModel = EditableMailModel()

    /**
     * 保存原始html，并移除个人签名的属性
     */
    fun dealPersonalSignAttributes() {
        // The html is stored before the personal-sign attributes are stripped, so the version that
        // still has them stays available.
        beforeRemoveAttrHtmlString = editableMailModel.content
        val document = HtmlDocument.parse(editableMailModel.content)
        ComposeSignHelper.removePersonalAttribution(document)
    }
    /**
     * 发送图片时的Loading弹窗
     */
    private var dialog: Dialog? = null

    /**
     * 发送中的Loading弹窗
     */
    private var sendingDialog: SiriusLoading? = null


    /**
     * 个人签名
     */
    private var currentPersonalSign: SignatureListItemModel? = null

    /**
     * 移除签名属性前的原始html
     */
    private var beforeRemoveAttrHtmlString: String? = null

    /**
     *   是否显示签名的引导按钮
     */
    private fun showInsertSignGuid(result: ComposeMailSignatureViewModel.SignResult) {
        // The guide appears only if it was never handled and the user has no personal signature.
        if (composeSignViewModel.hasGuidSign() || result.personalSignCount != 0) {
            //用户已经操作过签名的引导
            return
        }
        binding.llSignGuid.root.visibility = View.VISIBLE
        val user = AccountManager.currentUser
        val avatar = user?.avatarUrl ?: ""
        val mailAddress = user?.toMailAddress()
        val name = mailAddress?.displayName ?: ""
        val email = AccountManager.email
        val layout = binding.llSignGuid
        layout.guidSignName.text = name
        layout.guidSignMail.text = email
        // With no avatar URL, a 40dp by 40dp letter bitmap in white is drawn, on a background
        // chosen from the email address.
        if (avatar.isBlank()) {
            layout.guidSignHead.apply {
                val user = AccountManager.currentUser?.toMailAddress()
                val bitmap = LetterBitmap.generateTextBitmap(
                    LetterBitmap.fetchShowText(user), dp2px(40), dp2px(40), Color.WHITE
                )
                setImageBitmap(bitmap)
                setBackgroundResource(generateAvatarBackgroundSign(email))
            }
        } else {
            Glide.with(this).load(avatar).into(layout.guidSignHead)
        }
        layout.btGenerateDefaultSign.setOnClickListener {
            // The guide is marked as handled before the default signature is generated, so it is
            // not offered again.
            composeSignViewModel.setHasGuidSign()
            layout.root.visibility = View.GONE
            generateDefaultSign()
            EventTracker.trackEvent("click_create_templateSignatureBeginner_writeMailPage")
        }
        layout.btSignGuidClose.setOnClickListener {
            // Closing only hides the guide and does not call setHasGuidSign, so the guide can show
            // again on a later compose.
            layout.root.visibility = View.GONE
            EventTracker.trackEvent("click_close_templateSignatureBeginner_writeMailPage")
        }
    }

    override fun currentSchedulerFrameLayout(): SchedulerFrameLayout? {
        // Only the first child of the add container is checked. Null when it is empty or holds
        // another layout, such as a task or praise layout.
        if (binding.llComposeAdd.fetchContainerLayout().childCount > 0) {
            val view = binding.llComposeAdd.fetchContainerLayout().getChildAt(0)
            if (view is SchedulerFrameLayout) {
                return view
            }
            return null

        }
        return null
    }

    override fun collectMailInfo(): EditableMailModel {
        // The recipient lists are cleared and refilled so the model mirrors the header view
        // exactly. The same model instance is mutated and returned.
        editableMailModel.from = binding.messageComposeHeaderView.messageSender
        val to = editableMailModel.to
        to.clear()
        to.addAll(binding.messageComposeHeaderView.toList)
        val cc = editableMailModel.cc
        cc.clear()
        cc.addAll(binding.messageComposeHeaderView.ccList)
        val bcc = editableMailModel.bcc
        bcc.clear()
        bcc.addAll(binding.messageComposeHeaderView.bccList)
        editableMailModel.subject = binding.messageComposeHeaderView.subject
        editableMailModel.content = binding.richEditor.html
        return editableMailModel
    }

    private fun showSaveDraftDialog() {
        val builder = SiriusBottomSheetDialog(this)
        builder.setTextGravity(Gravity.CENTER)
        builder.setItemList(
            listOf(
                MenuItem(
                    0, id = 1, text = getString(R.string.mail__save_draft),
                    textColor = getColorCompat(this, R.color.app_color)
                ), MenuItem(
                    0,
                    id = 2,
                    text = getString(R.string.mail__s_lost_draft),
                    textColor = getColorCompat(this, R.color.c_F74F4F)
                )
            )
        )
        builder.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(id: Int, itemData: MenuItem) {
                when (id) {
                    1 -> {
                        //保存草稿逻辑
                        saveDraftWithAttachmentCheck()
                        EventTracker.trackEvent("click_savedraft_write")
                    }

                    2 -> {
                        // Discarding cancels uploads in progress and removes pre-upload IDs before
                        // the page finishes.
                        viewModelMessage.cancelAllUploadingAttachment()
                        attachmentUploadViewModel.cancelAllUpTaskAndRemovePreID()
                        showSuccessInfo(getString(R.string.mail__s_losted))
                        EventTracker.trackEvent("click_canceldraft_write")
                        finish()
                    }
                }
            }
        })
        builder.show()
    }

    private fun showSendDialog() {
        // Created once and reused. It is not cancelable, so the user cannot dismiss it while
        // sending.
        if (sendingDialog == null) {
            sendingDialog = SiriusLoading.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.mail__s_sending)).create()
        }
        sendingDialog?.show()
    }

    private fun showSendImgLoadingDialog() {
        if (dialog == null) {
            dialog = SiriusLoading.Builder(this)
                .setCancelable(false).create()
        }
        // The field is typed as Dialog, so a SiriusLoading is shown through showDialog and any
        // other dialog through show.
        if (dialog is SiriusLoading) {
            (dialog as? SiriusLoading)?.showDialog()
        } else {
            dialog?.show()
        }
    }

    private fun showTaskDeleteDialog() {
        showAlert(
            DialogBuilder.obtain().title(
                AppContext.getString(R.string.mail_s_compose_add_delete_task_title)
            ).okBtnText(AppContext.getString(R.string.core__delete))
                .cancelBtnText(AppContext.getString(R.string.core__cancel))
                .optionText("", false)
                .cancelClickCallback { dialog, _ ->
                    dialog.dismiss()
                }
                .okClickCallBack { dialog, _ ->
                    binding.llComposeAdd.removeContainerLayout()
                    dialog.dismiss()
                    // After the added layout is removed, the header returns to normal compose mode
                    // and the shingle can show again.
                    binding.messageComposeHeaderView.switchToCompose()
                    binding.messageComposeHeaderView.canShowShingleShow(true)
                }
                .okBtnColorIsRed(true).build(), this
        )
    }

    /**
     * 单个附件上传失败时，在附件框中标记
     */
    private fun singleUploadError(uploadState: UpLoadAttachStateData) {
        // Only the single-upload-error state marks the attachment box; all other states are
        // ignored here.
        if (AttachmentUploadState.SingleUploadError == uploadState.state) {
            //将错误的位置显示在界面上
            binding.attachContainer.uploadError(uploadState.editAttachment)
        }
    }


    private fun startSignList() {
        // -1 is passed when no personal signature is selected.
        SignatureActivity.start(this, currentPersonalSign?.signId ?: -1)
    }



    private fun tryShowInsertImgGuide() {
        // The guide is marked as run only when the confirm button is tapped. If the page closes
        // another way, the guide shows again next time.
        val runner = OnceRunner.getOnceRunner("mail_insert_img_guide")
        if (runner.hasAlreadyRan()) {
            return
        }
        val root = binding.layoutGuidInsertImg
        // Already visible, so the click listener is not bound again.
        if (root.root.visibility == View.VISIBLE) {
            return
        }
        root.root.visibility = View.VISIBLE
        root.btInsertImgKnow.setOnClickListener {
            runner.alreadyRan()
            root.root.visibility = View.GONE
        }
    }


    private fun uploadFileFromUri() {
        // This upload is gated by the same shouldUploadLogFile flag. A null fileUri uploads
        // nothing.
        if (editableMailModel.shouldUploadLogFile) {
            editableMailModel.fileUri?.let {
                checkAndUploadAttachment(listOf(it))
            }
        }
    }

    private fun uploadLogFile() {
        if (editableMailModel.shouldUploadLogFile) {
            // The single log file path is converted to a FileProvider URI before the upload check.
            val logUriList = listOf(editableMailModel.logFile).map {
                FileUtil.fetchFileUriFromFileProvider(File(it))
            }
            checkAndUploadAttachment(logUriList)
        }
    }

    /**
     * 通过checkAttachFile校验后上传附件
     */
    override fun checkAndUploadAttachment(uriList: List<Uri>) {
        // Two checks run in sequence: checkAttachFile first, then a size check on latestAddAllSet.
        // Only a successful parse starts the worker and uploads; every failure path restores the
        // send-button state without finishing the page and then shows an alert.
        attachmentUploadViewModel.checkAttachFile(editableMailModel, uriList, binding.attachContainer)
            .observe(this) {
            lifecycleScope.launch {
                when (it) {
                    is AttachmentCheckState.AttachmentFileCheckSuccess -> {
                        attachmentUploadViewModel.chekFileSizeOverLimited(latestAddAllSet.toList())
                            .observe(this@MessageComposeActivity) { cb ->
                                lifecycleScope.launch {
                                    if (cb is AttachmentCheckState.AttachmentParseFileSuccess) {
                                        //当前进行了绑定数据等操作，则开启数据监听
                                        startToAttachmentWorker()
                                        checkFileAndUpload(cb.fileList)
                                        uploadAttachment()
                                    } else {
                                        //取消当前之前enableSendButton的还原设置
                                        parseFileFailNoFinish()
                                        parseFailAlert(cb)
                                    }
                                }
                            }
                    }

                    AttachmentCheckState.AttachmentFileCheckFull -> {
                        parseFileFailNoFinish()
                        parseFailAlert(AttachmentCheckState.AttachmentFileCheckFull)
                    }

                    AttachmentCheckState.AttachmentFileEmpty -> {
                        parseFileFailNoFinish()
                        parseFailAlert(AttachmentCheckState.AttachmentFileEmpty)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The loading dialog is hidden first. The page then always finishes, even when the result
         * is null or an error. A status other than SUCCESS or ERROR shows no message but still
         * finishes.
         */
        private fun onDoSaveResult(activity: MessageComposeActivity, resource: Resource<Boolean>?) {
            activity.hideLoadingDialog()
            if (resource == null) {
                showFailInfo(activity.getString(R.string.core__s_save_fail))
            } else if (resource.status == Status.SUCCESS) {
                showSuccessInfo(activity.getString(R.string.mail__s_saved_draftbox))
            } else if (resource.status == Status.ERROR) {
                showFailInfo(activity.getString(R.string.core__s_save_fail))
            }
            activity.finish()
        }
    }

    override fun fetchCurrentTask(): Task? {
        if (binding.llComposeAdd.fetchContainerLayout().childCount == 0) {
            return null
        }
        // Only the first child of the container is checked. The result is null when the container
        // is empty or that child is not a ComposeTaskLayout.
        return (binding.llComposeAdd.fetchContainerLayout().get(0) as? ComposeTaskLayout)?.fetchTask()
            ?.apply {
                //用当前的抄送人和收件人替换任务的关注人和执行人
                focusList = binding.messageComposeHeaderView.ccList.map {
                    it.address
                }
                executorList = binding.messageComposeHeaderView.toList.map {
                    it.address
                }
            }
    }

    override fun fetchCurrentPraiseModel(): CommendModel? {
        if (binding.llComposeAdd.fetchContainerLayout().childCount == 0) {
            return null
        }
        // Null when the container is empty or its first child is not a ComposePraiseLayout.
        return (binding.llComposeAdd.fetchContainerLayout().get(0) as? ComposePraiseLayout)?.fetchCommendModel()
    }

}
