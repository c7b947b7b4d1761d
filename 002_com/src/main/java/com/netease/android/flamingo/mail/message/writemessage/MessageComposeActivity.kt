package com.netease.android.flamingo.mail.message.writemessage

import android.app.Dialog
import android.net.Uri
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.util.formatFileSize
import com.netease.android.core.util.isWifi
import com.netease.android.core.util.UriUtils
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.SiriusLoading
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.contact.data.SimpleContact
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.post.SendMailType
import com.netease.android.flamingo.mail.databinding.MailActivityMessageComposeBinding
import com.netease.android.flamingo.mail.medal.CommendModel
import com.netease.android.flamingo.mail.message.writemessage.compose.ComposEngine
import com.netease.android.flamingo.mail.message.writemessage.compose.DealHtmlBeforeSend
import com.netease.android.flamingo.mail.message.writemessage.compose.MessageTemplateComposeHelper
import com.netease.android.flamingo.mail.message.writemessage.iactions.IAttachmentFileWorker
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter
import com.netease.android.flamingo.mail.message.writemessage.iactions.ISchedulerFrameLayoutCheck
import com.netease.android.flamingo.mail.message.writemessage.iactions.IViewInteract
import com.netease.android.flamingo.mail.message.writemessage.iactions.LoadingDialogInterface
import com.netease.android.flamingo.mail.message.writemessage.iactions.PraiseOwner
import com.netease.android.flamingo.mail.message.writemessage.iactions.TaskOwner
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.stanger.StrangerViewModel
import com.netease.android.flamingo.mail.template.TemplateViewModel
import com.netease.android.flamingo.mail.viewmodels.compose.AttachmentUploadViewModel
import com.netease.android.flamingo.mail.viewmodels.compose.ComposeMailSignatureViewModel
import com.netease.android.flamingo.mail.viewmodels.compose.InlineAttachmentUploadViewModel
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModel
import kotlin.LazyThreadSafetyMode

@Route(path = "/mail/compose")
class MessageComposeActivity : BaseViewBindingActivity<MailActivityMessageComposeBinding>(),
    IComposeInfoHunter, IViewInteract,
    ISchedulerFrameLayoutCheck,
    IAttachmentFileWorker,
    LoadingDialogInterface,
    TaskOwner,
    PraiseOwner {

    companion object {
        // 返回回调，跳到任务编辑页面
        const val REQUEST_CREATE_TASK = 1003
    }

    var composeMailUiHelper = ComposeMailUiHelper.obtain()

    var editableMailModel = EditableMailModel()

    /**
     * NewInstanceFactory builds the view model through its no-argument constructor.
     */
    internal val viewModelMessage: MessageComposeViewModel by viewModels {
        ViewModelProvider.NewInstanceFactory()
    }

    /**
     * NONE does no locking, so this must only be touched from one thread.
     */
    private val contactSearchHelper by lazy(LazyThreadSafetyMode.NONE) {
        ContactSearchHelper()
    }
    private val attachmentUploadViewModel: AttachmentUploadViewModel by viewModels()

    private val innerSwapTaskContact = ArrayList<SimpleContact>()

    private val strangerViewModel: StrangerViewModel by viewModels()

    private var dialog: Dialog? = null
    private var query: String? = null
    private var isUpdatingContactList = false


    private var sendingDialog: SiriusLoading? = null
    private val accountListener = object : AccountListener {
        override fun onUserUpdate(user: User) {
            super.onUserUpdate(user)
            val sendAddress = MailAddress(
                user.senderName ?: user.nickname, user.email
            )

            val m = sendAddress.toFromViewStyle()
            // The header is updated only while the displayed sender is the updated account. The
            // sender name falls back to the nickname when it is null.
            if (binding.messageComposeHeaderView.getSenderEmail() == user.email)
                binding.messageComposeHeaderView.setSenderInfo(m)
        }
    }

    //解析html相关 持久化目前composeEngine中的操作（做一些解析和标签的处理 既前期准备）
    private var composeEngine: ComposEngine = ComposEngine.obtain()

    //个人签名容器元素删除的这层的HTML string(保存后清空 适用草稿取出一次性使用)
    private var beforeRemoveAttrHtmlString: String = ""

    private var currentPersonalSign: SignatureListItemModel? = null

    private fun appendSignTextToContent(combingSign: ComposeMailSignatureViewModel.SignResult) {
        currentPersonalSign = combingSign.personalSign
        // Only these three entities are turned back into characters before the editor takes the
        // content, and other entities such as &amp; stay as they are. Unescaping them here stops
        // the editor's own escaping from applying a second layer.
        val content = combingSign.contentHtml.run {
            // 由于编辑器内部自己会对特殊字符处理，所以这里注入富文本内容需要将里面实体规避一层
            replace("&lt;", "<").replace("&gt;", ">").replace("&#39;", "'")
        }
        // 等待编辑器初始化
        binding.richEditor.postDelayed({
            binding.richEditor.html = MessageTemplateComposeHelper.composeMessageContent(
                content,
                binding.richEditor,
                editableMailModel,
            )

            // This baseline is read back from the editor after the composed content is set, so it
            // already includes the signature and template output.
            editableMailModel.beforeEditContentText = binding.richEditor.html

            // Only a reply keeps the editor focused. Every other send type has the focus removed
            // through the JavaScript call.
            if (editableMailModel.sendMailType != SendMailType.Reply) {
                binding.richEditor.c("javascript:RE.blurFocus();")
            }
        }, 100L)
        // This runs right away, before the delayed block has put the signature into the editor.
        showInsertSignGuid(combingSign)
    }

    // 将名单中尚未在收件人里的地址添加到收件人
    private fun appendToReceiver(datas: CommendModel) {
        // When the flag is off, the receiver list is left untouched.
        if (!datas.addWinnersToReceiver) {
            return
        }
        val commendUserInfo = datas.winners.map { MailAddress(it.name, it.email) }
        // This collects the winners not yet in toList, and these are the addresses that get
        // appended. The check looks only at toList, so a winner listed twice in datas.winners is
        // appended twice.
        val toRemoves = arrayListOf<MailAddress>()

        commendUserInfo.forEach {
            if (!binding.messageComposeHeaderView.toList.contains(it)) {
                toRemoves.add(it)
            }
        }
        binding.messageComposeHeaderView.appendToAddress(toRemoves)
    }

    private val composeSignViewModel: ComposeMailSignatureViewModel by viewModels()

    // 发送前处理个人签名容器
    private var dealHtmlBeforeSend: DealHtmlBeforeSend = object : DealHtmlBeforeSend {
        override fun handPersonalSignContainer() {
            dealPersonalSignAttributes()
        }
    }

    private val viewModel: TemplateViewModel by viewModels()

    private val inlineAttachmentUploadViewModel: InlineAttachmentUploadViewModel by viewModels()

    private fun checkAndUploadAttachmentResult(
        list: List<Uri>,
        next: UpLoadAttachStateData,
    ) {
        // checkOriginAttachment with file size
        if (next.state == AttachmentUploadState.SuccessCheck) {
            // check_network && go into upload
            checkPhoneNetAndUpload(list)
        } else if (next.state == AttachmentUploadState.ErrorCheck) {
            // show Check Attachment
            composeMailUiHelper.showAttachmentTooLargeDialog(this) {
                // A failed size check does not block the upload. After the user confirms the
                // too-large dialog, the flow goes on to the network check. States other than
                // SuccessCheck and ErrorCheck do nothing.
                checkPhoneNetAndUpload(list)
            }
        }
    }

    private fun checkPhoneNetAndUpload(list: List<Uri>) {
        // 判断当前网络
        val uriList = list.map {
            UriUtils.fetchFileInfo(it)
        }
        // The sizes of all selected files are summed before the check. For example, three 10 MB
        // files give 30 MB, and that total is compared with noWifiFileMostSize. The comparison is
        // strict, so a total equal to the limit uploads without a prompt.
        val attachmentSize = uriList.sumOf { it.fileSize }
        // 不是wifi网络 并且大于 noWifiFileMostSize => 告诉用户流量问题
        if (!isWifi() && attachmentSize > viewModelMessage.noWifiFileMostSize) {
            // The upload starts only from the continue button. Wi-Fi, or a total at or under the
            // limit, skips the dialog.
            SiriusDialog.showCannotCancelDialog(
                this,
                String.format(
                    getString(R.string.mail__s_4g_download_dialog_title),
                    formatFileSize(attachmentSize)
                ),
                null,
                getString(R.string.core__cancel),
                getString(R.string.mail__s_continue),
                null,
                { dialog, _ ->
                    doUpload(list)
                    dialog.dismiss()
                }
            )
        } else {
            doUpload(list)
        }
    }

    /**
     * This uses the same network and size rule as checkPhoneNetAndUpload, but the upload goes
     * through doUploadCloudAttach with the given callback.
     */
    private fun checkPhoneNetAndUploadCloud(
        list: List<Uri>,
        uploadCallback: AttachUploadCallback,
    ) {

        // 判断当前网络
        val uriList = list.map {
            UriUtils.fetchFileInfo(it)
        }
        val attachmentSize = uriList.sumOf { it.fileSize }
        // 不是wifi网络 并且大于 noWifiFileMostSize => 告诉用户流量问题
        if (!isWifi() && attachmentSize > viewModelMessage.noWifiFileMostSize) {
            SiriusDialog.showCannotCancelDialog(
                this,
                String.format(
                    getString(R.string.mail__s_4g_download_dialog_title),
                    formatFileSize(attachmentSize)
                ),
                null,
                getString(R.string.core__cancel),
                getString(R.string.mail__s_continue),
                null,
                { dialog, _ ->
                    doUploadCloudAttach(list, uploadCallback)
                    dialog.dismiss()
                }
            )
        } else {
            doUploadCloudAttach(list, uploadCallback)
        }
    }

    internal fun clearSchedule() {
        editableMailModel.clearScheduler()

        // Restores the normal send button background once the schedule is cleared.
        binding.btSend.setBackgroundResource(R.drawable.write_img_bg_send_bt)
    }

    /**
     * 点击"更多"按钮时的menu列表
     */
    private fun collectCurrentItem(): List<MenuItem> {
        // The mail info is collected once, so the menu reflects the state at the moment it is
        // opened.
        val currentEmail = collectMailInfo()
        val resources = AppContext
        return mutableListOf<MenuItem>().apply {
            add(
                MenuItem(
                    title = resources.getString(R.string.mail__compose_mail_sheet_timer),
                    textColor = if (fetchCurrentTask() != null) {
                        resources.getColor(R.color.c_A3A3A3)
                    } else {
                        if (currentEmail.isSchedule) {
                            resources.getColor(R.color.app_color)
                        } else {
                            resources.getColor(R.color.c_262A33)
                        }
                    },
                    id = 1
                )
            )

            // The read-notify item is added only with this authority. Without it, id 2 is absent,
            // so list positions do not match item ids.
            if (AuthorityManager.hasAuthority(
                    "MAIL_TRACE_WRITE_EMAIL",
                    AccessType.SHOW.name
                )
            ) {
                add(
                    MenuItem(
                        title =
                        if (currentEmail.notifyReadStatusEnable)
                            resources.getString(R.string.mail__compose_mail_sheet_read_notify_close)
                        else resources.getString(R.string.mail__compose_mail_sheet_read_notify),
                        textColor =
                        if (currentEmail.notifyReadStatusEnable)
                            resources.getColor(R.color.c_262A33)
                        else resources.getColor(R.color.c_262A33),
                        id = 2
                    )
                )
            }

            // 如果不是草稿编辑和重新编辑 需要添加入口
            if (editableMailModel.sendMailType == SendMailType.Draft || editableMailModel.isReEdit) {

            } else {
                // The save-as-template item is offered only when the mail is neither a draft nor a
                // re-edit.
                add(
                    MenuItem(
                        title = resources.getString(R.string.mail__compose_mail_sheet_save_template),
                        id = 3
                    )
                )
            }

        }
    }
}
