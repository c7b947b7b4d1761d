/*
 * Drives the mail compose screen. onCreate copies the launching intent into editableMailModel,
 * then sets up the header, the rich editor, the signature, the attachment list, the add-on cards
 * and the upload observers, all of which read that one model. The header view and the editor hold
 * the live receivers, subject and HTML, so collectMailInfo must copy them into the model before it
 * is saved, sent or checked. Sending starts at composeEngine, whose processors are appended in
 * initComposeEngine; the last one calls scheduleSendMessage or doSendMessage. Upload states arrive
 * as UpLoadAttachStateData and handlers turn them into model and container updates, while
 * schedule, task and praise cards share the first slot of llComposeAdd's container.
 */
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
import com.netease.android.flamingo.calender.utils.OnTextChangeListenerWrapper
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
import com.netease.android.flamingo.mail.message.writemessage.observeAttachmentFlow as collectAttachmentState
import com.netease.android.flamingo.mail.template.TemplateActivity
import com.netease.android.flamingo.mail.template.TemplateViewModel
import com.netease.android.flamingo.mail.viewmodels.compose.AttachmentUploadViewModel
import com.netease.android.flamingo.mail.viewmodels.compose.ComposeMailSignatureViewModel
import com.netease.android.flamingo.mail.viewmodels.compose.InlineAttachmentUploadViewModel
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModel
import kotlin.LazyThreadSafetyMode
import android.app.Activity
import android.content.Intent
import android.view.View
import com.luck.picture.lib.basic.PictureSelector
import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.export.calendar.IScheduleService
import com.netease.android.flamingo.common.export.todo.Task
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.data.model.ReplyAttachment
import com.netease.android.flamingo.mail.data.model.post.SendActionType
import com.netease.android.flamingo.mail.message.writemessage.compose.ComposeSignHelper
import com.netease.android.flamingo.mail.message.writemessage.view.ComposeTaskLayout
import com.netease.android.flamingo.mail.template.model.TemplateDetails
import org.jsoup.nodes.Document
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.Serializable
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.globalevent.RefreshMsgListEvent
import com.netease.android.flamingo.mail.data.http.SavedSent
import com.netease.android.flamingo.mail.message.detail.ReadStatusHelper
import com.netease.android.flamingo.mail.message.detail.ReadStatusIntroDialog
import com.netease.android.flamingo.mail.message.receivermessage.ForwardingObserver
import kotlin.jvm.internal.Ref
import android.widget.ScrollView
import com.netease.android.core.util.px2dp
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.BoundClickDispatcher
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.mail.medal.ActivityRouterClickListener
import com.netease.android.flamingo.mail.message.writemessage.compose.AtContactHelper
import com.netease.android.flamingo.mail.message.writemessage.view.ComposePraiseLayout
import jp.wasabeef.richeditor.RichEditor
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment as ModelAttachment
import androidx.lifecycle.Observer
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.mail.medal.MedalListActivity
import com.netease.android.flamingo.mail.message.writemessage.compose.AttachmentStateProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.AttachmentTextCheckProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.CheckMailAddressProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.CheckMailToEmptyProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.CheckReadNotifyProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.CheckTaskAddressProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.ComposeProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.ContentCheckProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.ICSCSizeComposeProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.NetWorkStateProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.PersonalContainerProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.SchedulerReceiverProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.SchedulerTimeChecker
import com.netease.android.flamingo.mail.message.writemessage.compose.SubjectCheckProcessor
import com.netease.android.flamingo.mail.message.writemessage.compose.UploadInlineImg
import com.netease.android.flamingo.mail.message.writemessage.view.ComposeAddedLayout
import android.graphics.Color
import android.view.MotionEvent
import android.webkit.WebSettings
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.collection.ArraySet
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.util.dp2px
import com.netease.android.core.util.hideSoftInputFromWindow
import com.netease.android.flamingo.common.util.QuickDrawable
import com.netease.android.flamingo.contact.data.RecentContact
import com.netease.android.flamingo.contact.view.HorizontalPersonLayout
import com.netease.android.flamingo.mail.data.waimao.ClickRouter
import com.netease.android.flamingo.mail.message.detail.previewwebimg.JsInjectManager
import com.netease.android.flamingo.mail.message.detail.previewwebimg.WebImageClickInterface
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.mail.message.writemessage.view.TimePickerSheetDialog
import org.json.JSONTokener
import androidx.core.view.get
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.netease.android.core.runners.OnceRunner
import com.netease.android.flamingo.common.export.SchedulerFrameLayout
import com.netease.android.flamingo.common.ext.getColorCompat
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.common.util.generateAvatarBackgroundSign
import com.netease.android.flamingo.mail.signature.SignatureActivity
import com.netease.android.flamingo.resource.dialog.showAlert
import com.netease.android.flamingo.resource.dialog.DialogBuilder
import org.jsoup.Jsoup
import java.io.File
import kotlinx.coroutines.launch
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.whenStateAtLeast
import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.contact.ContactSearchHelper
import android.annotation.SuppressLint
import androidx.annotation.ColorRes
import androidx.lifecycle.repeatOnLifecycle
import com.netease.android.flamingo.mail.medal.CommendatoryComposeActivity
import com.netease.android.flamingo.mail.message.receivermessage.senderror.SendErrorDispatcher
import com.netease.android.flamingo.mail.message.receivermessage.senderror.SendErrorView
import com.netease.android.flamingo.mail.message.writemessage.compose.CloudDocUrlHelper
import java.util.ArrayList

/**
 * Reached through the ARouter path "/mail/compose". The activity passes itself as
 * IComposeInfoHunter, IViewInteract, LoadingDialogInterface and the other interfaces to the
 * compose processors and helpers, so those call back into the overrides near the end of the class.
 */
@Route(path = "/mail/compose")
class MessageComposeActivity : BaseViewBindingActivity<MailActivityMessageComposeBinding>(),
    IComposeInfoHunter, IViewInteract,
    ISchedulerFrameLayoutCheck,
    IAttachmentFileWorker,
    LoadingDialogInterface,
    TaskOwner,
    PraiseOwner {

    /**
     * These static forwarders let click listeners and observers that hold only the activity reach
     * its private members. Each one just calls the matching instance method.
     */
    companion object {
        // The template button's handler, reached through ClickRouter case 5.
        @JvmStatic
        fun onUploadFileOptionClickTwo(activity: MessageComposeActivity, view: View) = activity.onUploadFileClick(activity, view)

        // The praise card's close button (ActivityRouterClickListener case 11): the card goes and
        // the header comes back, as when a schedule card is closed.
        @JvmStatic
        fun onCommendClick(activity: MessageComposeActivity, view: View) {
            activity.binding.llComposeAdd.removeContainerLayout()
            activity.binding.messageComposeHeaderView.canShowShingleShow(true)
        }

        // Tapping the praise card (BoundClickDispatcher case 11) reopens the letter for editing;
        // its result comes back through KEY_COMMEND_COMPOSE_FINISH.
        @JvmStatic
        fun onCommendClick(activity: MessageComposeActivity, model: CommendModel, view: View) =
            CommendatoryComposeActivity.start(activity, model)

        // Cloud attachment states (ForwardingObserver, default case).
        @JvmStatic
        fun onCloudAttachUploadState(activity: MessageComposeActivity, callback: AttachUploadCallback?, data: UpLoadAttachStateData) =
            activity.applyCloudAttachState(activity, callback, data)

        // 返回回调，跳到任务编辑页面
        const val REQUEST_CREATE_TASK = 1003

        /**
         * Passed to startCreateScheduler. dealScheduler accepts a result only with this code and
         * RESULT_OK.
         */
        const val REQUEST_CODE_SCHEDULER = 1002
        /**
         * Has the same value, 1003, as REQUEST_CREATE_TASK. Both /task/create navigations use it,
         * and dealCreateTask matches results on it.
         */
        const val REQUEST_CODE_TASK = 1003

        /**
         * Hides loadingDialog. A null resource or ERROR gives the save-failed message and SUCCESS
         * gives the saved-to-drafts message; any other status shows nothing. The activity finishes
         * in every case.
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

    /**
     * Shows the upload, too-large and recent-image dialogs for this screen, and receives the
     * confirm action of the too-large dialog.
     */
    var composeMailUiHelper = ComposeMailUiHelper.obtain()

    /**
     * The one mail state shared by every handler here. fetchDataFromIntent fills it,
     * collectMailInfo refreshes its header fields and content, and saving, sending and the compose
     * processors all read it.
     */
    var editableMailModel = EditableMailModel()

    // The editor's text-change listener, kept so a change can be notified by hand.
    private var richEditorTextChangeListener: RichEditor.OnTextChangeListener? = null

    /**
     * Runs sends, draft saves, scheduled sends and the cloud attachment calls. Its factory comes
     * from MessageComposeViewModelFactoryProvider.
     */
    internal val viewModelMessage: MessageComposeViewModel by viewModels(factoryProducer = MessageComposeViewModelFactoryProvider)

    /**
     * Built on the first search only. NONE skips the locking, so the helper is meant to be used
     * from a single thread.
     */
    private val contactSearchHelper by lazy(LazyThreadSafetyMode.NONE) {
        ContactSearchHelper()
    }
    /**
     * Handles the local attachment size check and uploads, the ics upload, and the cancelling of
     * local uploads when a draft is discarded.
     */
    val attachmentUploadViewModel: AttachmentUploadViewModel by viewModels()

    /**
     * doSendMessage looks contacts up here by mainEmail to swap the task's executor and focus
     * emails for qiyeAccountId. An email without a matching entry is dropped from the task.
     */
    val innerSwapTaskContact = ArrayList<SimpleContact>()

    private val strangerViewModel: StrangerViewModel by viewModels()

    /**
     * Loading dialog for inline image uploads. It is kept apart from loadingDialog and
     * sendingDialog so each can be shown and hidden on its own.
     */
    private var dialog: Dialog? = null
    /**
     * Last keyword typed in the header. SearchObserver reads it, so results that arrive after the
     * field was cleared show an empty popup.
     */
    private var query: String? = null
    /**
     * While this is true, search requests are skipped, though query is still updated.
     */
    private var isUpdatingContactList = false


    /**
     * Created once in showSendDialog and then reused, with cancelling turned off.
     */
    private var sendingDialog: SiriusLoading? = null
    /**
     * Refreshes the sender shown in the header when the account's user data changes. It acts only
     * if the header's sender email is that user's email, so another sender picked in the header is
     * left alone.
     */
    private val accountListener = object : AccountListener {
        override fun onUserUpdate(user: User) {
            super.onUserUpdate(user)
            // senderName is used when set, otherwise nickname.
            val sendAddress = MailAddress(
                user.senderName ?: user.nickname, user.email
            )

            val m = sendAddress.toFromViewStyle()
            if (binding.messageComposeHeaderView.getSenderEmail() == user.email)
                binding.messageComposeHeaderView.setSenderInfo(m)
        }
    }

    //解析html相关 持久化目前composeEngine中的操作（做一些解析和标签的处理 既前期准备）
    private var composeEngine: ComposEngine = ComposEngine.obtain()

    //个人签名容器元素删除的这层的HTML string(保存后清空 适用草稿取出一次性使用)
    private var beforeRemoveAttrHtmlString: String = ""

    /**
     * Signature now in the body. appendSignTextToContent, dealSelectPersonalSign and
     * generateDefaultSign set it, and startSignList passes its signId to preselect the list.
     */
    private var currentPersonalSign: SignatureListItemModel? = null

    /**
     * Stores the personal signature from the fetched result. After a 100 ms delay,
     * MessageTemplateComposeHelper rebuilds the editor HTML from it. The sign guide is set up at
     * once, before the delayed write runs.
     */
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
            // Replaces whatever initRichEditor put in the editor with the helper's result. The
            // helper is given the unescaped signature HTML, the editor and the model.
            binding.richEditor.html = MessageTemplateComposeHelper.composeMessageContent(
                content,
                binding.richEditor,
                editableMailModel,
            )

            // Read back from the editor rather than copied from the composed string, so the
            // baseline holds the HTML as the editor stores it.
            editableMailModel.beforeEditContentText = binding.richEditor.html

            // Replies keep focus, since focusEditCursor puts the cursor in the editor for them.
            // Every other type blurs the editor so it does not take focus.
            if (editableMailModel.sendMailType != SendMailType.Reply) {
                binding.richEditor.evaluateJavascript("javascript:RE.blurFocus();", null)
            }
        }, 100L)
        showInsertSignGuid(combingSign)
    }

    // 将名单中尚未在收件人里的地址添加到收件人
    private fun appendToReceiver(datas: CommendModel) {
        // Nothing is added when the letter's option to add winners was off.
        if (!datas.addWinnersToReceiver) {
            return
        }
        // Example: winners A and B with A already in the to list gives toRemoves = [B], so only B
        // is appended. Membership is decided by the list's contains, which uses MailAddress
        // equality.
        val commendUserInfo = datas.winners.map { MailAddress(it.name, it.email) }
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
        // The handler is given to PersonalContainerProcessor in initComposeEngine. When the chain
        // calls it, the pre-send HTML is saved and personal-signature attributes are stripped from
        // the model's content.
        override fun handPersonalSignContainer() {
            dealPersonalSignAttributes()
        }
    }

    /**
     * Used here only to record which template was applied, in dealSelectMailTemplate.
     */
    private val viewModel: TemplateViewModel by viewModels()

    /**
     * Supplies the inline image attachments added to every save and send. It also prepares inline
     * images before a draft save and backs the UploadInlineImg processor.
     */
    internal val inlineAttachmentUploadViewModel: InlineAttachmentUploadViewModel by viewModels()

    /**
     * Runs after the size check started by checkAndUploadAttachment. SuccessCheck goes straight to
     * the network check. ErrorCheck first shows the too-large dialog and goes on only through its
     * confirm action. Any other state does nothing.
     */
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
                checkPhoneNetAndUpload(list)
            }
        }
    }

    /**
     * Asks before a large upload off Wi-Fi. The sizes of all picked files are summed. Example:
     * files of 30 MB and 40 MB with a limit of 50 MB give a 70 MB total, which opens the dialog.
     * On Wi-Fi, or with a total at or under the limit, doUpload starts at once.
     */
    private fun checkPhoneNetAndUpload(list: List<Uri>) {
        // 判断当前网络
        val uriList = list.map {
            UriUtils.fetchFileInfo(it)
        }
        val attachmentSize = uriList.sumOf { it.fileSize }
        // 不是wifi网络 并且大于 noWifiFileMostSize => 告诉用户流量问题
        if (!isWifi() && attachmentSize > viewModelMessage.noWifiFileMostSize) {
            // The negative button has no listener, so choosing it uploads nothing. The positive
            // button starts the upload and then dismisses the dialog.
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
     * Makes the same mobile-data check as checkPhoneNetAndUpload. Here the files go to cloud
     * storage, and doUploadCloudAttach reports the outcome to the callback.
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

    /**
     * Clears the scheduled send time and resets the send button to its normal background.
     * dealCreateTask and onCommendReceived call it because scheduled sending cannot be combined
     * with a task or praise card; showBottomSheet refuses the timer in that case.
     */
    internal fun clearSchedule() {
        editableMailModel.clearScheduler()

        binding.btSend.setBackgroundResource(R.drawable.write_img_bg_send_bt)
    }

    /**
     * 点击"更多"按钮时的menu列表
     */
    private fun collectCurrentItem(): List<MenuItem> {
        // collectMailInfo runs first so the menu reflects the current header and editor. Item ids
        // 1, 2 and 3 are the ones showBottomSheet's listener switches on.
        val currentEmail = collectMailInfo()
        val resources = AppContext
        return mutableListOf<MenuItem>().apply {
            add(
                MenuItem(
                    text = resources.getString(R.string.mail__compose_mail_sheet_timer),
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

            // The read-notice item appears only with the "MAIL_TRACE_WRITE_EMAIL" SHOW authority.
            if (AuthorityManager.hasAuthority(
                    "MAIL_TRACE_WRITE_EMAIL",
                    AccessType.SHOW.name
                )
            ) {
                // The label switches between open and close with notifyReadStatusEnable. The color
                // is the same either way.
                add(
                    MenuItem(
                        text =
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
                add(
                    MenuItem(
                        text = resources.getString(R.string.mail__compose_mail_sheet_save_template),
                        id = 3
                    )
                )
            }

        }
    }

    /**
     * Saves the current model as a draft. Local and inline attachments are gathered,
     * personal-signature attributes are stripped from the content through Jsoup, and the converted
     * model goes to sendMessage with the Save action. The content is used as it stands in the
     * model; onBackPressed collects it before the draft dialog opens.
     */
    private fun doSave() {
        val attachments = mutableListOf<ReplyAttachment>()
        attachments.addAll(binding.attachContainer.fetchReplyAttachments())
        attachments.addAll(inlineAttachmentUploadViewModel.fetchInlineAttachments())
        // The strip changes the model's own content, not only the copy being saved.
        val document = Jsoup.parse(editableMailModel.content)
        editableMailModel.content = ComposeSignHelper.removePersonalAttribution(document)
        editableMailModel.convert().apply {
            this.attachments = attachments
            this.scheduleDate = editableMailModel.scheduleDataString
        }.let {
            showLoadingDialog()
            viewModelMessage.sendMessage(
                SendMailType.Empty,
                SendActionType.Save,
                it
            ).observe(this@MessageComposeActivity) {
                // SUCCESS leads to the member onDoSaveResult, which closes the screen. ERROR and
                // NET_ERROR only hide the dialog and keep the user on the screen. Any other status
                // is ignored.
                when (it.status) {

                    Status.SUCCESS -> {
                        hideLoadingDialog()
                        onDoSaveResult(this, it)
                    }
                    Status.ERROR, Status.NET_ERROR -> {
                        hideLoadingDialog()
                    }
                }
            }
        }
    }

    /**
     * Adds strangers the user actually wrote to as contacts, only when the mailbox auto-save
     * setting is on. Every to, cc and bcc address goes into a set, and each stranger whose address
     * is in it is created silently. The name is the stranger's personal name, else the local part
     * of the address, else "".
     */
    private fun createContactsIfNeed(model: EditableMailModel) {
        if (MailConfigManager.mailBoxConfig.isAutoSave()) {
            val compareNames = hashSetOf<String>().also {
                it.addAll(model.to.map { it.address })
                it.addAll(model.cc.map { it.address })
                it.addAll(model.bcc.map { it.address })
            }

            strangerViewModel.strangerMailList.filter {
                compareNames.contains(it.address)
            }.let {
                it.forEach {
                    ContactManager.viewModel.createContactSilent(
                        emailList = listOf(it.address),
                        name = it.personal ?: EmailHelper.getLocalPartFromEmailAddress(
                            it.address
                        ) ?: ""
                    )
                }
            }
        }
    }

    /**
     * Each deal* handler reacts to exactly one state and returns on any other. That lets
     * handleUploadState pass every state to all of them.
     */
    private fun dealSingleTooLarge(it: UpLoadAttachStateData) {
        if (it.state != AttachmentUploadState.ErrorSingleLarge) return
        showFailInfo(getString(R.string.mail__s_single_file_size_more_than_100m))
    }

    private fun dealOtherError(it: UpLoadAttachStateData) {
        if (it.state != AttachmentUploadState.ErrorOther) return
        // 普通错误
        showFailInfo(getString(R.string.core__s_net_error_upload_file_fail))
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
        // The new attachment goes into both the model and the container. The scroll is posted so
        // it runs after the new row is laid out.
        if (AttachmentUploadState.FetchedAttachmentID == it.state) {
            it.editAttachment?.let {
                editableMailModel.editableAttachments.add(it)
                binding.attachContainer.appendItemView(it)
                binding.scroller.post {
                    binding.scroller.fullScroll(View.FOCUS_DOWN)
                }
            }
        }
    }

    /**
     * Handles picker results for 201 and 203 without looking at resultCode; an empty or missing
     * selection shows the nothing-selected toast. Items picked for 201 become Uris for the regular
     * attachment check. Items picked for 203 are inserted as inline images, and edited images use
     * cutPath.
     */
    private fun dealRequestImg(requestCode: Int, data: Intent?) {
        if (201 == requestCode) {
            val selectedMedia = PictureSelector.obtainSelectorList(data)
            if (selectedMedia.isNullOrEmpty()) {
                toastFailure(getString(R.string.core__s_unselect_file))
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
                toastFailure(getString(R.string.core__s_unselect_file))
            } else {
                selectedMedia.map {
                    var path = it.path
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

    /**
     * One picked file arrives in data.data and several arrive in clipData; data.data wins when
     * both are set. A null intent, or one with neither, shows the nothing-selected toast and
     * stops.
     */
    private fun dealRequestFile(requestCode: Int, data: Intent?) {
        if (202 == requestCode) {
            if (data?.data == null && data?.clipData == null) {
                toastFailure(getString(R.string.core__s_unselect_file))
                return
            }
            // After the early return, data is known to be non-null.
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

    /**
     * Camera results are used only with RESULT_OK, and the captured file's Uri comes from
     * FileChooser. For 200, photoUri goes to the attachment check; for 204, insertPhotoUri is
     * inserted as an inline image. A null stored Uri does nothing.
     */
    private fun dealTakePhoto(requestCode: Int, resultCode: Int) {
        if (200 == requestCode && resultCode == Activity.RESULT_OK) {
            FileChooser.photoUri?.run {
                listOf(this)
            }?.let {
                checkAndUploadAttachment(it)
            }
        }
        if (204 == requestCode && resultCode == Activity.RESULT_OK) {
            FileChooser.insertPhotoUri?.run {
                listOf(UriUtils.fetchFileInfo(this))
            }?.let {
                uploadAndInsertImg(it)
            }
        }
    }

    /**
     * Handles the template picker result for 808. The insert flag defaults to false, in which case
     * the template replaces the content rather than being inserted. collectMailInfo runs first so
     * the helper works on the current header and editor. Use is tracked with the template id and
     * the current time, and a template without an id is not tracked.
     */
    private fun dealSelectMailTemplate(requestCode: Int, resultCode: Int, data: Intent?) {
        if (808 == requestCode && resultCode == Activity.RESULT_OK) {
            val templateDetails = data?.getSerializableExtra(
                "EXTRA_TEMPLATE_DETAILS_MODEL"
            ) as? TemplateDetails
            val isInsertTemplate = data?.getBooleanExtra(
                "EXTRA_TEMPLATE_INSERT", false
            ) ?: false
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
                templateId?.let {
                    viewModel.trackUse(it, System.currentTimeMillis())
                }
            }
        }
    }

    private fun dealSelectPersonalSign(requestCode: Int, resultCode: Int, data: Intent?) {
        if (6001 == requestCode && resultCode == Activity.RESULT_OK) {
            data?.getSerializableExtra(
                "RESULT_SIGN_MODEL"
            )?.let {
                // Only a SignatureListItemModel is used. The regex removes whitespace and line
                // breaks between a '>' and the next '<', and then any remaining "\n" is removed.
                // For example, "<div>\n  <p>a\nb</p>" becomes "<div><p>ab</p>". The cleaned HTML
                // replaces the signature in the editor.
                if (it is SignatureListItemModel) {
                    it.divContent
                        .replace("(?<=\\>)(?:\\s*\r?\n?)(?=\\<)".toRegex(), "")
                        .replace("\n", "")
                        .apply {
                            ComposeSignHelper.replacePersonalSign(
                                binding.richEditor,
                                this
                            )
                        }
                    currentPersonalSign = it
                }
            }
        }
    }

    /**
     * Takes resultCode before requestCode, and onActivityResult passes them in that order.
     * IScheduleService builds the card. setData gets the schedule data and a close action that
     * removes the card and lets the header show single-show again. Receivers are taken from the
     * current header lists, and the header's single-show is turned off while the card is present.
     */
    private fun dealScheduler(resultCode: Int, requestCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SCHEDULER) {
            val scheduleData: Serializable? = data?.getSerializableExtra(
                "data"
            )

            (ARouter.getInstance().navigation(IScheduleService::class.java) as IScheduleService)
                .fetchScheduleLayout(
                    this
                ).apply {
                    setData(scheduleData, {
                        this@MessageComposeActivity.binding.llComposeAdd.removeContainerLayout()
                        this@MessageComposeActivity.binding.messageComposeHeaderView.canShowShingleShow(true)
                    })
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
     * Copies each address into a new MailAddress with only personal and address, then joins to, cc
     * and bcc in that order. Repeats are removed by MailAddress equality, and a null group adds
     * nothing. Example: to [a], cc [a, b] and bcc null give [a, b] when the two a entries are
     * equal.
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

    /**
     * Changes the parsed document in place. Every img whose src contains
     * "func=mbox:getComposeData" gets the mail server URL put in front of it, so
     * "x?func=mbox:getComposeData" becomes getMailServerUrl() followed by that string. Other
     * images are left as they are.
     */
    private fun dealFxxkUrl(jsoup: Document) {
        val elements = jsoup.getElementsByTag("img")
        for (element in elements) {
            val srcString = element.attr("src")
            if (srcString.contains("func=mbox:getComposeData")) {
                element.attr(
                    "src",
                    AccountManager.getMailServerUrl() + srcString
                )
            }
        }
    }

    /**
     * Handles the result of task creation. The task title fills the subject only when the subject
     * is blank. The card's close button removes the card and puts the header back in compose mode.
     */
    private fun dealCreateTask(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_TASK && resultCode == RESULT_OK) {
            val task = data?.getSerializableExtra(
                "KEY_TASK_FOR_CREATE"
            ) as Task
            if (binding.messageComposeHeaderView.subject.isBlank()) {
                binding.messageComposeHeaderView.subject = task.title
            }

            val taskContainer = ComposeTaskLayout.obtain(this)
            taskContainer.apply {
                updateData(task)
                getCloseButton().setOnClickListener {
                    this@MessageComposeActivity.binding.llComposeAdd.removeContainerLayout()
                    this@MessageComposeActivity.binding.messageComposeHeaderView.switchToCompose()
                }

                // Tapping the card reopens task creation with the same task and REQUEST_CODE_TASK,
                // so its result comes back through this handler.
                setOnClickListener {
                    ARouter.getInstance().build("/task/create")
                        .withSerializable("KEY_TASK_FOR_CREATE", task)
                        .withTransition(R.anim.activity_open, R.anim.activity_silent)
                        .navigation(
                            this@MessageComposeActivity,
                            REQUEST_CODE_TASK
                        )
                }
            }

            // The header switches to the task layout and loses single-show, and the card takes the
            // container slot. Scheduled sending is cleared because it cannot go with a task.
            binding.messageComposeHeaderView.switchToTaskHeader()
            binding.messageComposeHeaderView.canShowShingleShow(false)
            binding.llComposeAdd.insertTask(taskContainer)
            clearSchedule()
        }
    }

    /**
     * 保存草稿
     */
    private fun onDoSaveResult(activity: MessageComposeActivity, resource: Resource<*>?) {
        // Hides sendingDialog and shows a message for null, SUCCESS, ERROR or NET_ERROR. It posts
        // a draft-list refresh whatever the outcome, then finishes. doSave and the attachment
        // warning dialog reach this overload.
        activity.hideSendDialog()
        if (null == resource) {
            showFailInfo(activity.getString(R.string.core__s_save_fail))
        } else if (Status.SUCCESS == resource.status) {
            showSuccessInfo(activity.getString(R.string.mail__s_saved_draftbox))
        } else if (Status.ERROR == resource.status) {
            showFailInfo(activity.getString(R.string.core__s_save_fail))
        } else if (Status.NET_ERROR == resource.status) {
            showFailInfo(activity.getString(R.string.core__s_save_fail_for_net_exception))
        }
        LiveEventBus.get<Any>("ACTION_MSG_LIST_DRAFT_REFRESH").post(RefreshMsgListEvent.obtain())
        activity.finish()
    }

    /**
     * 发送邮件之前的准备
     */
    private fun doSendMessage() {
        // Builds and sends the mail. When read notices are enabled, they go to the to, cc and bcc
        // addresses that ReadStatusHelper keeps. Local and inline attachments are added, an
        // attached task or praise letter goes along, and the result goes to onSendMessageResult.
        val notifyReadStatusEmails = mutableListOf<String>()
        if (editableMailModel.notifyReadStatusEnable) {
            notifyReadStatusEmails.addAll(ReadStatusHelper.filterNeedNotifyEmails(editableMailModel.to.map { it.toComposeAddress() }))
            notifyReadStatusEmails.addAll(ReadStatusHelper.filterNeedNotifyEmails(editableMailModel.cc.map { it.toComposeAddress() }))
            notifyReadStatusEmails.addAll(ReadStatusHelper.filterNeedNotifyEmails(editableMailModel.bcc.map { it.toComposeAddress() }))
        }
        showSendDialog()
        val replyAttachments = mutableListOf<ReplyAttachment>().apply {
            addAll(binding.attachContainer.fetchReplyAttachments())
            addAll(inlineAttachmentUploadViewModel.fetchInlineAttachments())
        }
        val mailAttrs = editableMailModel.convert().apply { attachments = replyAttachments }
        // fetchCurrentTask fills executors from to and focus from cc as email addresses. Here each
        // address is swapped for the qiyeAccountId of the matching innerSwapTaskContact entry.
        val task = fetchCurrentTask()?.apply {
            executorList = executorList.mapNotNull { innerSwapTaskContact.find { item -> item.mainEmail == it }?.qiyeAccountId }.toMutableList()
            focusList = focusList.mapNotNull { innerSwapTaskContact.find { item -> item.mainEmail == it }?.qiyeAccountId }.toMutableList()
        }
        viewModelMessage.sendMessage(
            editableMailModel.sendMailType, editableMailModel.action,
            mailAttrs, notifyReadStatusEmails,
            task, fetchCurrentPraiseModel()
        )
            .observe(this) { resource ->
                onSendMessageResult(this@MessageComposeActivity, resource)
            }
    }

    /**
     * On SUCCESS: the schedule card, if any, creates its event, and the ids needed for cancelling
     * are read from extraMap, defaulting to "". Receivers become recent contacts, and strangers
     * may become contacts. A list refresh is posted, then either the read-status intro dialog
     * opens or the screen finishes. On ERROR or NET_ERROR, the pre-send HTML is restored before
     * the message is shown.
     */
    private fun onSendMessageResult(activity: MessageComposeActivity, resource: Resource<*>?) {
        activity.hideSendDialog()
        if (null == resource) {
            toast(activity.getString(R.string.core__s_send_fail))
        } else {
            when (resource.status) {
                Status.SUCCESS -> {
                    activity.currentSchedulerFrameLayout()?.sendCreateScheduler()
                    val sentTInfo = resource.extraMap?.get("sentTInfo")?.toString() ?: ""
                    val tid = resource.extraMap?.get("tid")?.toString() ?: ""
                    // The mid is kept in a Ref holder shared with the delayed cancel window and
                    // SendDismissListener, so they see the savedSent id if it is set below.
                    val mid = Ref.ObjectRef<String>().apply {
                        element = resource.extraMap?.get("mid")?.toString() ?: ""
                    }
                    // With a praise or task card attached, savedSent's mid replaces the one from
                    // extraMap when it is present.
                    if (activity.fetchCurrentPraiseModel() != null || activity.fetchCurrentTask() != null) {
                        val savedSent: SavedSent? = resource.extraMap?.get("savedSent") as? SavedSent
                        if (null != savedSent) {
                            val sentMid = savedSent.mid
                            if (sentMid != null) {
                                mid.element = sentMid
                            }
                        }
                    }
                    // A value of -1 means no cancel task, and a plain sent toast is shown. Any
                    // other value goes to scheduleCancelTask, and the cancel window opens 500 ms
                    // later.
                    val composeSendState = SettingHelper.composeCancelState()
                    if (composeSendState != -1) {
                        CancelEmailTaskManager.scheduleCancelTask(
                            mid.element?.toString() ?: "",
                            tid, sentTInfo, composeSendState
                        )
                        activity.window.decorView.postDelayed({
                            showCancelWindowForSend(mid, tid, sentTInfo)
                        }, 500L)
                    } else {
                        toastSuccess(com.netease.android.core.extension.getString(R.string.mail__s_has_send))
                    }
                    activity.createContactsIfNeed(activity.editableMailModel)
                    val sendEmails = mutableListOf<String>()
                    sendEmails.addAll(activity.editableMailModel.to.map { it.address })
                    sendEmails.addAll(activity.editableMailModel.cc.map { it.address })
                    sendEmails.addAll(activity.editableMailModel.bcc.map { it.address })
                    ContactManager.addRecentContact(emails = sendEmails)
                    LiveEventBus.get<Any>("ACTION_MSG_LIST_REFRESH").post(RefreshMsgListEvent.obtain())

                    // 显示阅读状态
                    if (SettingHelper.getCanShowReadStatusDlg()) {
                        ReadStatusIntroDialog.show(
                            activity.supportFragmentManager,
                            SendDismissListener(mid, activity)
                        )
                    } else {
                        activity.finish()
                    }
                }
                Status.ERROR -> {
                    // The HTML saved by dealPersonalSignAttributes goes back into the editor and
                    // the saved copy is cleared. This happens only when the editor view has child
                    // views.
                    if (activity.binding.richEditor.childCount != 0) {
                        activity.binding.richEditor.setHtml(activity.beforeRemoveAttrHtmlString)
                        activity.beforeRemoveAttrHtmlString = ""
                    }
                    // SendErrorDispatcher decides how the error is shown and which follow-up
                    // action runs; see handleResponseError.
                    activity.handleResponseError(resource as Resource<out Any>)
                }
                // Restores the HTML as for ERROR, then shows a plain network-exception message.
                Status.NET_ERROR -> {
                    if (activity.binding.richEditor.childCount != 0) {
                        activity.binding.richEditor.setHtml(activity.beforeRemoveAttrHtmlString)
                        activity.beforeRemoveAttrHtmlString = ""
                    }
                    val info = StringBuilder()
                    info.append(activity.getString(R.string.core__s_net_exception))
                    showFailInfo(info.toString())
                }
                else -> {
                }
            }
        }
    }

    /**
     * Reads mid.element when it runs, 500 ms after success, not when it was scheduled.
     */
    private fun showCancelWindowForSend(
        mid: Ref.ObjectRef<String>,
        tid: String,
        sentTInfo: String
    ) {
        CancelMessageManager.showCancelWindow(mid.element, tid, sentTInfo)
    }

    // 上传文件
    private fun doUpload(uriList: List<Uri>) {
        // Turns each Uri into file info and uploads all the files in parallel against
        // editableMailModel.
        val pathList = uriList.map { UriUtils.fetchFileInfo(it) }
        attachmentUploadViewModel.uploadMultipleAttachmentParallelism(
            editableMailModel,
            pathList.toMutableList()
        )
    }

    /**
     * SUCCESS with token items starts the cloud upload, observed forever by a ForwardingObserver
     * that carries the callback. SUCCESS with no items fails the callback. Code "10304" shows the
     * under-capacity toast, and any other failure shows the server message if there is one.
     * Neither of those last two paths calls the callback.
     */
    private fun onUploadCloudAttachResult(
        activity: MessageComposeActivity,
        callback: AttachUploadCallback?,
        resource: Resource<*>
    ) {
        if (resource.status == Status.SUCCESS) {
            val items = resource.data as List<CloudFileForUploadInfo>?
            if (!items.isNullOrEmpty()) {
                activity.viewModelMessage.uploadCloudAttachment(items).observeForever(
                    ForwardingObserver(
                        activity,
                        callback,
                        2
                    )
                )
            } else {
                callback?.onUploadFail()
            }
        } else if (resource.code == "10304") { // 容量不足
            Toasty.normal(
                activity,
                activity.getString(R.string.mail__t_attach_cloud_under_capacity),
                AppContext.getDrawable(R.drawable.disk_save_error)
            ).show()
        } else {
            resource.message?.apply {
                Toasty.normal(
                    activity,
                    this,
                    AppContext.getDrawable(R.drawable.disk_save_error)
                ).show()
            }
        }
    }

    //收取cloudAttachment中的结果
    private fun applyCloudAttachState(
        activity: MessageComposeActivity,
        callback: AttachUploadCallback?,
        data: UpLoadAttachStateData
    ) {
        // Applies one cloud upload state. Each check is a separate if, and each branch matches one
        // state. Fetched ids add rows to editableCloudAttachments and the container and scroll
        // down. Progress and completion update the row, and completion also shows the expiry.
        // AllUpLoadSuccess tells the callback and requests the cloud-attachment HTML for
        // applyCloudAttachContent. Errors fail the callback, except ErrorSingleLarge, which only
        // shows a message.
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
        if (data.state == AttachmentUploadState.AllUpLoadSuccess) {
            callback?.onUploadSuccess()
            activity.viewModelMessage
                .assembleCloudAttach(data.editAttachmentList.mapNotNull { it?.cloudAttachInfo?.identity })
                .observe(activity) { applyCloudAttachContent(activity, it) }
        }
        if (data.state == AttachmentUploadState.MultiFetchedAttachmentID) {
            data.editAttachmentList.forEach { attachment ->
                attachment?.let { activity.binding.attachContainer.appendItemView(it) }
            }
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

    /**
     * An empty or null result keeps the earlier cloudAttachmentsContent.
     */
    private fun applyCloudAttachContent(activity: MessageComposeActivity, s: String?) {
        if (s.isNullOrEmpty()) {
            return
        }
        activity.editableMailModel.cloudAttachmentsContent = s
    }

    /**
     * Gives one Uri per clip item, in item order, and an empty list when there is no clip data.
     * The inner return leaves the function with the built list.
     */
    private fun fetchMultiUriFromIntent(intent: Intent?): List<Uri> {
        return if (intent?.clipData != null) {
            val clipData = intent.clipData
            clipData?.let {
                val uris = arrayOfNulls<Uri>(it.itemCount)
                for (index in 0 until it.itemCount) {
                    uris[index] = it.getItemAt(index).uri
                }
                return uris.requireNoNulls().toList()
            } ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * Applies one local upload state. Every deal* handler is tried, and only the one for that
     * state acts. MultiFetchedAttachmentID also appends all rows, adds them to the model and
     * clears header focus. After layout, it recomputes the header tips from the cloud and local
     * split.
     */
    fun handleUploadState(uploadState: UpLoadAttachStateData) {
        dealAttachmentAddToContainer(uploadState)
        dealAttachmentUploading(uploadState)
        dealSingleUploadSuccess(uploadState)
        dealSingleTooLarge(uploadState)
        dealOtherError(uploadState)
        singleUploadError(uploadState)
        preCheckError(uploadState)

        if (uploadState.state == AttachmentUploadState.MultiFetchedAttachmentID) {
            uploadState.editAttachmentList.forEach { attachment ->
                attachment?.let { binding.attachContainer.appendItemView(it) }
            }
            editableMailModel.editableAttachments.addAll(uploadState.editAttachmentList.requireNoNulls())
            clearHeaderViewFocus()
            binding.scroller.post {
                viewModelMessage.calculateAttachmentSize(editableMailModel.id, editableMailModel.editableAttachments)
                // Cloud files count as big and local files as normal.
                val (bigFileTip, normalFileTip) = ButtonUtils.getHeaderAttachmentTip(
                    binding.attachContainer.bigOrNormalFileList(),
                    editableMailModel.id
                )
                binding.messageComposeHeaderView.initOrMakeAttachment(bigFileTip, normalFileTip)
            }
        }
    }

    // Total size of the local attachments; cloud ones are not counted, as in the attachment container.
    private fun MessageComposeViewModel.calculateAttachmentSize(mailId: String, attachments: List<ModelAttachment>): Long =
        attachments.filter { !it.cloudAttach }.sumOf { it.size }

    // Splits the mail's attachments into big (cloud) and normal (local) files.
    private fun EditAttachedContainer.bigOrNormalFileList(): Pair<List<ModelAttachment>, List<ModelAttachment>> =
        editableMailModel.editableAttachments.partition { it.cloudAttach }

    // The header layout has no attachment-tip view, so there is nothing in the header to show the tips on.
    private fun MessageComposeHeaderView.initOrMakeAttachment(bigFileTip: String, normalFileTip: String) = Unit

    /**
     * Returns the height of richTopLayout in dp plus 10, used as the editor's top padding.
     * Example: a 300 px layout on a 2.0 density screen gives 150 + 10 = 160.
     */
    private fun fetchRichEditorTop(): Int {
        return px2dp(binding.richTopLayout.height).toInt() + 10
    }

    // Closes the screen without a transition animation
    private fun finishWithoutTransition() {
        // super.finish skips this class's finish override, which would otherwise post the close to
        // the next decorView message.
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Places focus by mail type. Forward: the address field after 100 ms. Reply: the editor after
     * 5 ms, then a scroll to the bottom after 100 ms. Empty: the address field, but only for ids
     * starting with "c:" or when attachments exist. Other types are left alone. insertSign and the
     * upload handlers call it again later.
     */
    private fun focusEditCursor() {
        // Leave the focus untouched when replying while the stranger tip is shown
        if (strangerViewModel.tipVisibilityState.value == true && editableMailModel.sendMailType == SendMailType.Reply) {
            return
        }
        if (editableMailModel.sendMailType == SendMailType.Forward) {
            binding.messageComposeHeaderView.postDelayed({
                binding.messageComposeHeaderView.focusToEmailText()
            }, 100)
        }
        if (editableMailModel.sendMailType == SendMailType.Reply) {
            binding.richEditor.postDelayed({
                focusRichEditor(binding.richEditor)
            }, 5)
            binding.richEditor.postDelayed({
                binding.scroller.fullScroll(ScrollView.FOCUS_DOWN)
            }, 100)
        }

        if (editableMailModel.sendMailType == SendMailType.Empty) {
            if (editableMailModel.id.contains("c:") || editableMailModel.editableAttachments.isNotEmpty()) {
                binding.messageComposeHeaderView.postDelayed({
                    binding.messageComposeHeaderView.focusToEmailText()
                }, 100)
            }
        }
    }

    /**
     * Focus is needed on both the Android view and inside the editor script before the keyboard is
     * shown.
     */
    private fun focusRichEditor(editor: RichEditor) {
        editor.let {
            it.requestFocus()
            it.evaluateJavascript("javascript:RE.focus();", null)
            it.showSoftInput()
        }
    }

    /**
     * Asks the view model to create a default signature from the current user's display name,
     * avatar URL and letter text. On success it becomes currentPersonalSign and replaces the
     * signature in the editor; "" is used when there is none.
     */
    private fun generateDefaultSign() {
        val uiName = AccountManager.currentUser?.toMailAddress()?.displayName.orEmpty()
        val aliasName = AccountManager.currentUser?.avatarUrl.orEmpty()
        val accountName = LetterBitmap.fetchShowText(AccountManager.currentUser?.toMailAddress())
        composeSignViewModel.createDefaultSign(uiName, aliasName, accountName)
            .observe(this) { v ->
                if (v.status == Status.SUCCESS) {
                    currentPersonalSign = v.data as SignatureListItemModel?
                    ComposeSignHelper.replacePersonalSign(binding.richEditor, currentPersonalSign?.divContent ?: "")
                }
            }
    }

    /**
     * When the editor gains focus, it re-runs its text-change listener after 300 ms and shows the
     * @ button when supported, plus the label when also configured. It also shows the insert-image
     * button and its one-time guide. When focus is lost, those are hidden and the editor leaves
     * the @ state.
     */
    private fun initAtButton() {
        binding.richEditor.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.richEditor.postDelayed({
                    notifyEditorTextChange(this)
                }, 300)
                if (AtContactHelper.isSupport()) {
                    binding.atLayout.visibility = View.VISIBLE
                    if (ConfigManager.tagConfig.atContact()) {
                        binding.freeLimitedLabelThumbs.root.visibility = View.VISIBLE
                    }
                }
                binding.btInsertImg.visibility = View.VISIBLE
                tryShowInsertImgGuide()
            } else {
                binding.btInsertImg.visibility = View.GONE
                if (AtContactHelper.isSupport()) {
                    binding.atLayout.visibility = View.GONE
                    binding.richEditor.evaluateJavascript("javascript:RE.onExitAtState()", null)
                }
            }
        }
        binding.atLayout.setOnClickListener { view -> onAtButtonClicked(this, view) }
    }

    /**
     * Calls the stored listener with the current HTML, or "" when it is null, which re-injects the
     * image click script.
     */
    private fun notifyEditorTextChange(activity: MessageComposeActivity) {
        activity.binding.richEditor.apply {
            activity.richEditorTextChangeListener?.onTextChange(html ?: "")
        }
    }

    /**
     * Tracks the click, then types '@' at the cursor through the editor script.
     */
    private fun onAtButtonClicked(activity: MessageComposeActivity, view: View) {
        AtContactHelper.atButtonClick()
        EventTracker.trackEvent("click_bottomReferToIcon_writeMailPage")
        activity.binding.richEditor.evaluateJavascript("RE.insertContentAtCursor('@');", null)
    }

    /**
     * Hooks the @ key into the editor. A contact picked through @ is appended to the to list;
     * removing one leaves the receivers as they are.
     */
    private fun initAtEvent() {
        AtContactHelper.insertKeyListener(
            binding.richEditor,
            binding.scroller,
            binding.bottomSpace,
            object : AtContactHelper.IComposeHeaderProxy {
                override fun addToMail(mailAddress: MailAddress?) {
                    mailAddress?.let { binding.messageComposeHeaderView.appendToAddress(listOf(it)) }
                }

                override fun removeToMail(mailAddress: MailAddress?) {
                }
            }
        )
    }

    /**
     * SiriusLoading has its own hide call, and any other dialog is dismissed. Nothing happens
     * before showSendImgLoadingDialog has created one.
     */
    fun hideSendImgLoadingDialog() {
        val d = dialog
        if (d is SiriusLoading) {
            d.hideDialog()
        } else {
            d?.dismiss()
        }
    }

    /**
     * Handles a finished praise letter. Winners may join the to list, the header loses
     * single-show, and a praise card takes the container slot while scheduled sending is cleared.
     * Its close button reaches the companion's onCommendClick through
     * ActivityRouterClickListener(11), and a tap reopens the letter through
     * BoundClickDispatcher(11).
     */
    private fun onCommendReceived(activity: MessageComposeActivity, model: CommendModel) {
        activity.appendToReceiver(model)
        activity.binding.messageComposeHeaderView.canShowShingleShow(false)
        val layout = ComposePraiseLayout.obtain(activity)
        layout.updateData(model)
        layout.getCloseButton().setOnClickListener(ActivityRouterClickListener(activity, 11))
        layout.setOnClickListener(BoundClickDispatcher(activity, model, 11))
        activity.binding.llComposeAdd.insertPraise(layout)
        activity.binding.messageComposeHeaderView.canShowShingleShow(false)
        activity.clearSchedule()
    }

    /**
     * Feeds search results to the header popup. Once the screen is finishing, results are dropped.
     */
    inner class SearchObserver : Observer<List<ContactItemType>> {
        override fun onChanged(t: List<ContactItemType>) {
            if (query.isNullOrEmpty()) {
                binding.messageComposeHeaderView.showContactPopupWindow(emptyList())
            } else if (!isFinishing) {
                binding.messageComposeHeaderView.showContactPopupWindow(t)
            }
        }
    }

    /**
     * Wires the add-on buttons. A schedule is refused when one is already attached, or when
     * WriteChecker says an ics file must be removed first. Praise opens the medal list, and task
     * opens task creation with REQUEST_CODE_TASK. Mails whose id starts with "c:" may get the
     * add-task guide.
     */
    private fun initComposeAdd() {
        binding.llComposeAdd.setOnSchedulerButtonListener(object : ComposeAddedLayout.OnButtonClickListener {
            override fun onButtonClick() {
                // Only one schedule can be attached to a mail
                if (currentSchedulerFrameLayout() != null) {
                    toastFailure(AppContext.getString(R.string.mail__compose_rc_only_one))
                    return
                }
                if (!WriteChecker.checkCanAddSchedule(editableMailModel)) {
                    toastFailure(AppContext.getString(R.string.mail__compose_rc_need_del_ics))
                    return
                }
                EventTracker.trackEvent("create_schedule_in_mail")
                EventTracker.trackEvent("mail_write_schedule_click")
                (ARouter.getInstance().navigation(IScheduleService::class.java) as IScheduleService)
                    .startCreateScheduler(this@MessageComposeActivity, REQUEST_CODE_SCHEDULER)
            }
        })
        binding.llComposeAdd.setOnPraiseButtonListener(object : ComposeAddedLayout.OnButtonClickListener {
            override fun onButtonClick() {
                MedalListActivity.start(this@MessageComposeActivity, null)
            }
        })
        binding.llComposeAdd.setOnTaskButtonListener(object : ComposeAddedLayout.OnButtonClickListener {
            override fun onButtonClick() {
                ARouter.getInstance().build("/task/create")
                    .withTransition(R.anim.activity_open, R.anim.activity_silent)
                    .navigation(this@MessageComposeActivity, REQUEST_CODE_TASK)
            }
        })
        if (editableMailModel.id.startsWith("c:")) {
            binding.llComposeAdd.initAddTaskGuideIfNeeded()
        }
    }

    /**
     * Appends the send processors in this order: address checks, read-notice, network, attachment,
     * subject, content and schedule checks, then signature clean-up and inline image upload. The
     * last processor, added after all of them, does the actual send.
     */
    private fun initComposeEngine() {
        composeEngine.appendHandler(CheckMailAddressProcessor(composeEngine, binding.messageComposeHeaderView))
        composeEngine.appendHandler(
            CheckMailToEmptyProcessor(
                composeEngine,
                this,
                binding.messageComposeHeaderView,
                this
            )
        )
        composeEngine.appendHandler(
            CheckTaskAddressProcessor(
                composeEngine,
                this,
                this,
                viewModelMessage,
                binding.messageComposeHeaderView
            )
        )
        composeEngine.appendHandler(CheckReadNotifyProcessor(composeEngine, this, this))
        composeEngine.appendHandler(NetWorkStateProcessor(composeEngine))
        composeEngine.appendHandler(AttachmentStateProcessor(composeEngine, viewModelMessage, binding.attachContainer))
        composeEngine.appendHandler(SubjectCheckProcessor(composeEngine, this, this, this))
        composeEngine.appendHandler(ContentCheckProcessor(composeEngine, this, this, this))
        composeEngine.appendHandler(AttachmentTextCheckProcessor(composeEngine, this, this, this))
        composeEngine.appendHandler(SchedulerReceiverProcessor(composeEngine, this, this, this))
        composeEngine.appendHandler(ICSCSizeComposeProcessor.obtain(composeEngine, this, this))
        composeEngine.appendHandler(SchedulerTimeChecker(composeEngine, this, this))
        // Strips personal-signature attributes through dealHtmlBeforeSend, which keeps the
        // original HTML for a restore if sending fails.
        composeEngine.appendHandler(PersonalContainerProcessor(composeEngine, dealHtmlBeforeSend))
        composeEngine.appendHandler(UploadInlineImg(composeEngine, this, this, inlineAttachmentUploadViewModel))

        // Records which add-ons the mail carries. It then sends through scheduleSendMessage when a
        // send time is set, and through doSendMessage otherwise.
        composeEngine.appendHandler(object : ComposeProcessor(composeEngine) {
            override fun interceptor(): Boolean {
                val hasFile = editableMailModel.attachments.isNotEmpty()
                val hasScheduler = currentSchedulerFrameLayout() != null
                val isSchedule = editableMailModel.isSchedule
                val notifyReadStatus = editableMailModel.notifyReadStatusEnable
                val hasTask = fetchCurrentTask() != null
                val hasPraise = fetchCurrentPraiseModel() != null
                val hasCC = editableMailModel.cc.isNotEmpty()
                val hasBCC = editableMailModel.bcc.isNotEmpty()
                val isSingleShow = editableMailModel.isSingleShow
                EventTracker.trackEvent(
                    "click_send_write", mapOf(
                        "attachments" to if (hasFile) "有附件" else "无附件",
                        "schedule" to if (hasScheduler) "有日程" else "无日程",
                        "timing" to if (isSchedule) "开启定时发送" else "未开定时发送",
                        "read_remind" to if (notifyReadStatus) "开启已读提醒" else "未开已读提醒",
                        "task" to if (hasTask) "有任务" else "无任务",
                        "praise" to if (hasPraise) "有表扬" else "无表扬",
                        "cc" to if (hasCC) "有抄送" else "无抄送",
                        "bcc" to if (hasBCC) "有密送" else "无密送",
                        "singleShow" to if (isSingleShow) "群发单显" else "非群发单显",
                    )
                )
                if (editableMailModel.isSchedule) {
                    scheduleSendMessage()
                } else {
                    doSendMessage()
                }
                return false
            }
        })
    }

    /**
     * Sets up receiver, subject and search handling in the header. Address changes toggle the send
     * button and refresh the schedule card's receivers. A newly added address is looked up as a
     * contact to get its name; if the lookup fails and the address is outside the user's domain,
     * it is flagged as a stranger. Removing an address clears its stranger flag when needed.
     */
    private fun initContactLayout() {
        binding.messageComposeHeaderView.setOnMailAddressChangedListener(object : MessageComposeHeaderView.OnMailAddressChangeListener {
            override fun onMailChanged(
                errorList: List<MailAddress>,
                toList: List<MailAddress>,
                ccList: List<MailAddress>,
                bccList: List<MailAddress>
            ) {
                // Send is enabled as soon as any of to, cc or bcc holds an address.
                setSendButton(!toList.isNullOrEmpty() || !ccList.isNullOrEmpty() || !bccList.isNullOrEmpty())
                val rcReceivers = collectSchedulerReceivers(toList, ccList, bccList)
                val rcFrameLayout = currentSchedulerFrameLayout()
                rcFrameLayout?.resetSchedulerReceiver(rcReceivers)
            }

            override fun onMailAdded(mailAddress: MailAddress) {
                performLoad(
                    { ContactManager.getContactByEmail(mailAddress.address) },
                    { contact ->
                        if (!isFinishing && contact != null) {
                            mailAddress.personal = contact.name.orEmpty()
                        }
                    },
                    { _, _ ->
                        // No such contact and not of the company: a stranger, whom the tip offers to add
                        if (!isFinishing && !com.netease.android.flamingo.mail.stanger.sameDomainWithCurrentUser(mailAddress)) {
                            strangerViewModel.addStranger(mailAddress)
                        }
                    },
                    {},
                    withLoadingDialog = false
                )
            }

            override fun onMailRemove(mailAddress: MailAddress) {
                super.onMailRemove(mailAddress)
                strangerViewModel.removeStrangerIfNeeded(mailAddress.address)
            }
        })
        val subjectEditView = binding.messageComposeHeaderView.subjectEditView
        // Subject input goes through a TextLengthLimit built with 256.
        subjectEditView.addTextChangedListener(
            TextLengthLimit.obtain(
                subjectEditView, 256
            )
        )
        val emailList = ArrayList<String>()
        emailList.addAll(editableMailModel.cc.map { it.address })
        emailList.addAll(editableMailModel.bcc.map { it.address })
        // With cc or bcc present, the header is filled only after those contact names load;
        // otherwise it is filled at once. To addresses keep the names they came with.
        if (emailList.isNotEmpty()) {
            ContactManager.getContactListByEmailList(emailList)
                .observe(this) { onContactsLoaded(it) }
        } else {
            binding.messageComposeHeaderView.setData(
                AccountManager.getDefaultSender().toMailAddress(),
                editableMailModel.to,
                editableMailModel.cc,
                editableMailModel.bcc,
                editableMailModel.subject
            )
        }
        binding.messageComposeHeaderView.setSearchContactListener(object : MessageComposeHeaderView.SearchContactListener {
            override fun search(keyword: String) {
                // The keyword is stored before the early return, so SearchObserver compares
                // against the latest one.
                query = keyword
                if (isUpdatingContactList) return
                contactSearchHelper.performSearch(
                    keyword = keyword,
                    withCustomer = AppContext.isWaimao,
                    withCustomerContact = AppContext.isWaimao
                ).observe(this@MessageComposeActivity, SearchObserver())
            }
        })
    }

    // Fills in the display names of cc and bcc receivers from the loaded contacts
    private fun onContactsLoaded(resource: Resource<List<ContactUiModel>>) {
        // Each cc and bcc name is replaced by the matching contact's name or by "", and this also
        // happens when resource.data is null. The header is filled afterwards.
        val contactList = resource.data
        editableMailModel.cc.forEach { mail ->
            mail.personal = contactList?.find { contact -> mail.address == contact.mainEmail }?.name.orEmpty()
        }
        editableMailModel.bcc.forEach { mail ->
            mail.personal = contactList?.find { contact -> mail.address == contact.mainEmail }?.name.orEmpty()
        }
        binding.messageComposeHeaderView.setData(
            AccountManager.getDefaultSender().toMailAddress(),
            editableMailModel.to,
            editableMailModel.cc,
            editableMailModel.bcc,
            editableMailModel.subject
        )
    }

    /**
     * Both the toolbar button and a tap on the signature inside the editor open the signature
     * list.
     */
    private fun initInsertPersonalSign() {
        binding.btInsertSign.setOnClickListener {
            startSignList()
            EventTracker.trackEvent("click_bottomSignatureIcon_writeMailPage")
        }

        ComposeSignHelper.addPersonSingClickListener(binding.richEditor, object : ComposeSignHelper.SignClickCallBack{
            override fun onClick() {
                startSignList()
                EventTracker.trackEvent("click_signatureHotspot_writeMailPage")
            }
        })
    }

    // Click handler of the more button
    private fun onMoreButtonClick() {
        if (!isFinishing && !isDestroyed) {
            showBottomSheet()
        }
    }

    /**
     * Showing the add-on panel turns single-show off, and hiding it turns single-show on. A model
     * that starts in single-show switches the header over by hand.
     */
    private fun initMsgComposeHeaderView() {
        binding.messageComposeHeaderView.setMailPlusListener(object :
            MessageComposeHeaderView.MailPlusVisListener {
            override fun onChange(show: Boolean) {
                if (show) {
                    binding.llComposeAdd.visibility = View.VISIBLE
                    editableMailModel.isSingleShow = false
                } else {
                    binding.llComposeAdd.visibility = View.GONE
                    editableMailModel.isSingleShow = true
                }
            }
        })
        if (editableMailModel.isSingleShow) {
            binding.messageComposeHeaderView.manualSwitchSingleShow()
        }
    }

    // Shows the recent contacts that have an email address in the header view
    private fun onRecentContactsChanged(list: List<RecentContact>?) {
        // Contacts without an email are left out, so the !! below never meets a null.
        if (list != null) {
            binding.messageComposeHeaderView.setRecentContactList(list.filter { !it.email.isNullOrEmpty() }.map { contact ->
                HorizontalPersonLayout.Person(contact.accountId ?: "", contact.nickname, contact.email!!, contact.iconUrl)
            }.toMutableList())
        }
    }

    /**
     * Sets up the editor: a text-change wrapper tied to the scroller that re-injects the image
     * click script, the WebView settings, the starting HTML and the top padding. The model's
     * content passes through Jsoup first: elements with class divNeteaseSiriusHidden are removed,
     * and compose-data image links are rewritten by dealFxxkUrl.
     */
    private fun initRichEditor() {
        binding.richEditor.also {
            richEditorTextChangeListener = OnTextChangeListenerWrapper(
                binding.scroller,
                onTextChanged = {
                    JsInjectManager.injectImgClickEvent(binding.richEditor)
                }
            )
            it.setOnTextChangeListener(richEditorTextChangeListener)
            it.setBackgroundColor(Color.WHITE)
            it.setFontSize(3)
            it.setEditorFontSize(16)
            // Remote WebView debugging is on only when AppContext.isDebug is true.
            WebView.setWebContentsDebuggingEnabled(AppContext.isDebug)
            it.setEditorHeight(300)
            // URL interception left out: replacing the editor's own WebViewClient would lose its callbacks.
            it.settings.apply {
                setSupportZoom(true)
                useWideViewPort = true
                displayZoomControls = false
                builtInZoomControls = true
                loadWithOverviewMode = true
                defaultFontSize = 16
                textZoom = 100
                layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                loadWithOverviewMode = true
            }
            val jsoup = Jsoup.parse(editableMailModel.content)
            jsoup.getElementsByClass("divNeteaseSiriusHidden").forEach {
                it.remove()
            }
            this.dealFxxkUrl(jsoup)
            it.html = jsoup.html()
            // The padding follows every layout change of the top area, so the text starts below
            // it.
            binding.richTopLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                val top = fetchRichEditorTop()
                binding.richEditor.setPadding(0, top, 0, 0)
            }
            it.setPlaceholder(getString(R.string.mail__s_please_input_text))
            // Image taps inside the editor reach WebImageClickInterface under the name
            // "imagelistener".
            it.addJavascriptInterface(WebImageClickInterface(this), "imagelistener")
            it.webChromeClient = WebChromeClient()
        }
    }

    // Keeps the touched view's parent from intercepting the gesture while it is pressed
    private fun onScrollerTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
        }
        view.onTouchEvent(event)
        return true
    }

    /**
     * A model that is already scheduled shows the scheduled-send background from the start. A tap
     * runs the processor chain.
     */
    private fun initSendButton() {
        if (editableMailModel.isSchedule) {
            binding.btSend.setBackgroundResource(R.drawable.write_img_bg_schedule_send_bt)
        }
        binding.btSend.setOnClickListener {
            sendMessage()
            EventTracker.trackEvent("click_send_write")
        }
    }

    /**
     * The pressed state is a 30 dp rounded fill. The button goes through onBackPressed so the
     * draft prompt still applies.
     */
    private fun initTopLeftButton() {
        QuickDrawable()
            .corner(
                dp2px(30),
                dp2px(30),
                dp2px(30),
                dp2px(30)
            )
            .addPressed(color = AppContext.getColor(R.color.c_000000_1A), isFill = true)
            .addEnable(color = Color.TRANSPARENT, isFill = true)
            .into(binding.navigation)
        binding.navigation.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Binds the stranger tip. While the tip is visible, addresses removed from it are removed from
     * to, cc and bcc, the header marks stranger addresses, and the keyboard is hidden while the
     * tip takes focus. While it is hidden, no address is marked.
     */
    private fun initStrangerComponent() {
        strangerViewModel.initData(editableMailModel)
        strangerViewModel.tipVisibilityState.observe(this) { value ->
            binding.strangerTip.autoVisibility(value)
            if (value) {
                binding.strangerTip.setRemoveAddressAction { removed ->
                    removed.toList().let {
                        binding.messageComposeHeaderView.removeToAddress(it)
                        binding.messageComposeHeaderView.removeCcAddress(it)
                        binding.messageComposeHeaderView.removeBccAddress(it)
                    }
                }
                strangerViewModel.strangerListData.value?.let {
                    binding.messageComposeHeaderView.updateStrangerState(it.mapTo(ArraySet<String>()) { address -> address.address })
                }
                hideSoftInputFromWindow(this)
                binding.strangerTip.requestFocus()
            } else {
                binding.messageComposeHeaderView.updateStrangerState(emptySet())
            }
        }
        // A new stranger list refreshes the tip, and addresses added from the tip are removed from
        // the stranger list. The header marks follow only while the tip is visible.
        strangerViewModel.strangerListData.observe(this) { t ->
            binding.strangerTip.updateReceiver(t) { added -> strangerViewModel.removeStranger(added.map { it.address }) }
            if (strangerViewModel.tipVisibilityState.value == true) {
                binding.messageComposeHeaderView.updateStrangerState(t.mapTo(ArraySet<String>()) { it.address })
            } else {
                binding.messageComposeHeaderView.updateStrangerState(emptySet())
            }
        }
    }

    // Stores the content of the uploaded cloud attachments when it is not empty
    private fun onCloudAttachmentContent(content: String?) {
        if (!content.isNullOrEmpty()) {
            editableMailModel.cloudAttachmentsContent = content
        }
    }

    // Applies an attachment upload state to the model and the attachment container
    private fun onEmailsAttachmentState(data: UpLoadAttachStateData) {
        // Serves the states from initUploadEmailsAttachment and handleIcsUploadState, keeping
        // editableAttachments and the container in step.
        if (data.state == AttachmentUploadState.FetchedAttachmentID && data.editAttachment != null) {
            editableMailModel.editableAttachments.add(data.editAttachment!!)
            binding.attachContainer.appendItemView(data.editAttachment!!)
        }
        if (data.state == AttachmentUploadState.Uploading) {
            data.editAttachment?.let {
                binding.attachContainer.updateProgress(it)
            }
        }
        if (data.state == AttachmentUploadState.UpLoaded) {
            binding.attachContainer.uploadSuccess(data.editAttachment)
        }
        // Once everything has uploaded, focus is placed as focusEditCursor decides for the mail
        // type.
        if (data.state == AttachmentUploadState.AllUpLoadSuccess) {
            focusEditCursor()
        }
        if (data.state == AttachmentUploadState.MultiFetchedAttachmentID) {
            data.editAttachmentList.forEach { attachment ->
                if (attachment != null) {
                    binding.attachContainer.appendItemView(attachment)
                }
            }
            editableMailModel.editableAttachments.addAll(data.editAttachmentList.requireNoNulls())
        }
        if (data.state == AttachmentUploadState.ErrorSingleLarge) {
            showFailInfo(com.netease.android.core.extension.getString(R.string.mail__s_single_file_size_more_than_100m))
        }
        if (data.state == AttachmentUploadState.ErrorOther) {
            showFailInfo(com.netease.android.core.extension.getString(R.string.core__s_net_error_upload_file_fail))
        }
        if (data.state == AttachmentUploadState.SingleUploadError) {
            binding.attachContainer.uploadError(data.editAttachment)
        }
        if (data.state == AttachmentUploadState.ErrorPreCheck) {
            showIKnownDialog(
                this,
                com.netease.android.core.extension.getString(R.string.mail__s_add_fail_email_all_size_not_more_than_110m),
                "",
                false
            )
        }
    }

    /**
     * The attachment button does nothing when WriteLocalChecker.addAttachCheck fails; otherwise it
     * opens the upload dialog. The insert-schedule button repeats the checks of the add panel's
     * schedule button. The template button goes through ClickRouter(5) to onUploadFileClick.
     */
    private fun initUploadFile() {
        binding.btAttachment.setOnClickListener { // 附件数量校验
            if (!WriteLocalChecker.addAttachCheck(this)) return@setOnClickListener
            composeMailUiHelper.showUploadAttachmentDialog(this)
            EventTracker.trackEvent("click_attachment_write")
        }
        binding.btInsertSchedule.setOnClickListener {
            if (currentSchedulerFrameLayout() != null) {
                toastFailure(AppContext.getString(R.string.mail__compose_rc_only_one))
                return@setOnClickListener
            }
            val error = WriteChecker.checkCanAddSchedule(editableMailModel)
            if (!error) {
                toastFailure(AppContext.getString(R.string.mail__compose_rc_need_del_ics))
                return@setOnClickListener
            }
            EventTracker.trackEvent("create_schedule_in_mail")
            EventTracker.trackEvent("mail_write_schedule_click")
            (ARouter.getInstance().navigation(IScheduleService::class.java) as IScheduleService).startCreateScheduler(this,
                REQUEST_CODE_SCHEDULER
            )
        }
        binding.btTemplate.setOnClickListener(ClickRouter(this, 5))
        binding.attachContainer.attachItemListener = UploadAttachItemListener(this)
    }


    /**
     * Opens the template list and tells it whether the mail has changed so far, as isMsgChanged
     * works out.
     */
    private fun onUploadFileClick(activity: MessageComposeActivity, view: View) {
        EventTracker.trackEvent("click_mailTemplateIcon_writeMailPage")
        val model = activity.collectMailInfo()
        val richEditor = activity.binding.richEditor
        activity.isMsgChanged(model, richEditor) { changed ->
            TemplateActivity.startForCompose(activity, TemplateActivity.USE_TEMPLATE_CODE, changed)
        }
    }

    /**
     * Makes the window transparent and the decor view dimmed.
     */
    private fun initWindow() {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(AppContext.getColor(R.color.c_000000_80))
    }

    /**
     * Drafts keep their stored signature. Plain new mails without a "c:" id hide the signature and
     * template buttons. In both cases only focus is set. Replies, forwards and other new mails
     * fetch the signature of their type behind the loading dialog. Focus is set once after the
     * next frame and again when the signature arrives; a null result leaves the body unchanged.
     */
    private fun insertSign() {
        val editModelHasContactInfo = editableMailModel.id.startsWith("c:")
        val useDBSign = editableMailModel.sendMailType == SendMailType.Draft
        val needChangeSign = editableMailModel.sendMailType == SendMailType.Empty && !editModelHasContactInfo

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
            window.decorView.post { focusEditCursor() }
            composeSignViewModel.fetchMailSign(type).observe(this) {
                hideLoadingDialog()
                focusEditCursor()
                if (it == null) {
                    return@observe
                }
                appendSignTextToContent(it)
            }
        }
    }

    /**
     * Asks the editor for the HTML of the user-edited part. The script result arrives as a JSON
     * string and is decoded, giving "" when it is not a string.
     */
    private fun isMsgChanged(editModel: EditableMailModel, richEditor: RichEditor, callBack: (Boolean) -> Unit) {
        // The script's result arrives JSON-encoded and is decoded to the element's HTML.
        richEditor.evaluateJavascript(
            "javascript:RE.fetchElementContentById('divNeteaseSiriusUserEdit');"
        ) { s -> onMsgChangedCheck(editModel, callBack, JSONTokener(s).nextValue() as? String ?: "") }
    }

    /**
     * The mail counts as unchanged only when there are no receivers, the subject is unchanged and
     * the user part is exactly "<div><br><br><br><br><br></div>". One typed character or one
     * receiver makes it changed.
     */
    private fun onMsgChangedCheck(editModel: EditableMailModel, callBack: (Boolean) -> Unit, s: String) {
        val isMsgChanged = !(editModel.to.isEmpty()
                && editModel.cc.isEmpty()
                && editModel.bcc.isEmpty()
                && "<div><br><br><br><br><br></div>" == s
                && !editModel.isSubjectChanged)
        callBack(isMsgChanged)
    }

    /**
     * Uses a smaller template label text when the language is English.
     */
    private fun languageCompatible() {
        if (LanguageUtils.isEnglishLocal()) {
            binding.btTemplate.textSize = 10f
        }
    }

    /**
     * Shows a one-button notice about the total size limit.
     */
    private fun preCheckError(upLoadAttachStateData: UpLoadAttachStateData) {
        if (AttachmentUploadState.ErrorPreCheck != upLoadAttachStateData.state) {
            return
        }
        val warningDesc = getString(R.string.mail__s_add_fail_email_all_size_not_more_than_110m)
        showIKnownDialog(this@MessageComposeActivity, warningDesc, "", false)
    }

    /**
     * Inline parts are hidden from the list, except .ics files. Each shown attachment gets the
     * mail id set on it before rendering.
     */
    private fun renderAttachments() {
        val showAttachList = editableMailModel.editableAttachments.filter { !it.inLine || it.fileName.endsWith(".ics") }
        val targetList = showAttachList.map {
            it.mailID = editableMailModel.id
            return@map it
        }
        binding.attachContainer.renderEditAttachment(targetList.toMutableList())
    }

    private fun onRequestStartFocus(activity: MessageComposeActivity) {
        val richEditor = activity.binding.richEditor
        richEditor.requestFocus()
        richEditor.evaluateJavascript("javascript:RE.focusStart();", null)
    }

    /**
     * Shows the sending dialog while inline images in the content are processed, then saves the
     * draft.
     */
    private fun saveDraft() {
        showSendDialog()
        this.inlineAttachmentUploadViewModel.dealInlineImgBeforeSave(editableMailModel.content)
            .observe(this) {
                // Either result (images removed or nothing to remove) goes on to the draft save.
                hideSendDialog()
                doSave()
            }
    }

    /**
     * A running upload task, a local upload in progress, or an attachment whose upload failed
     * leads to the warning dialog; otherwise the draft is saved.
     */
    private fun saveDraftWithAttachmentCheck() {
        if (viewModelMessage.isUploadingTask() || attachmentUploadViewModel.existLocalUploading() ||
            binding.attachContainer.fetchCurrentUploadErrorAttachment().isNotEmpty()
        ) {
            showDraftAttachmentAlertWarning()
        } else {
            saveDraft()
        }
    }

    /**
     * Sends at the time stored in the model, with local and inline attachments. Recipients become
     * recent contacts right away, before the result arrives; they are parsed back from the to, cc
     * and bcc strings of the request.
     */
    private fun scheduleSendMessage() {
        showSendDialog()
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
     * Shows the outcome and finishes in every case, failures included.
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

    /**
     * Fails the callback on ErrorOther, ErrorPreCheck or SingleUploadError; other states do
     * nothing.
     */
    internal fun shouldInvokeUploadFail(upLoadAttachStateData: UpLoadAttachStateData, callback: AttachUploadCallback) {
        if (upLoadAttachStateData.state == AttachmentUploadState.ErrorOther || AttachmentUploadState.ErrorPreCheck == upLoadAttachStateData.state
            || AttachmentUploadState.SingleUploadError == upLoadAttachStateData.state
        ) {
            callback.onUploadFail()
        }
    }

    /**
     * Tells the callback only on AllUpLoadSuccess. A null callback is ignored.
     */
    internal fun shouldInvokeUploadSuccess(upLoadAttachStateData: UpLoadAttachStateData, uploadCallback: AttachUploadCallback?) {
        if (AttachmentUploadState.AllUpLoadSuccess != upLoadAttachStateData.state) {
            return
        }
        uploadCallback?.onUploadSuccess()
    }

    /**
     * Item 1 opens the send-time picker, unless a task or praise card is attached. Item 2 toggles
     * the read notice on the model. Item 3 opens save-as-template with the collected mail.
     */
    private fun showBottomSheet() {
        val bottomSheet = SiriusBottomSheetDialog(this)
        bottomSheet.setItemTextGravity(Gravity.CENTER)
        bottomSheet.setItemList(collectCurrentItem())
        bottomSheet.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(id: Int, itemData: MenuItem) {
                when (id) {
                    1 -> {
                        val currentTaskModel = this@MessageComposeActivity.fetchCurrentTask()
                        if (currentTaskModel != null) {
                            toastFailure(AppContext.getString(R.string.mail_s_compose_add_schedule_compose_warning))
                            bottomSheet.dismiss()
                            return
                        }

                        val praiseModel = this@MessageComposeActivity.fetchCurrentPraiseModel()
                        if (praiseModel != null) {
                            toastFailure(AppContext.getString(R.string.mail_s_compose_add_schedule_compose_praise))
                            bottomSheet.dismiss()
                            return
                        }
                        EventTracker.trackEvent(
                            "click_options_more_titleBar_writeMailPage",
                            mapOf("options" to "\u5b9a\u65f6\u53d1\u9001")
                        )
                        // The picker starts from the model's current time and schedule state, and
                        // SchedulePickerCallback applies the choice.
                        TimePickerSheetDialog(
                            this@MessageComposeActivity,
                            this@MessageComposeActivity.editableMailModel.fetchScheduleTime(),
                            this@MessageComposeActivity.editableMailModel.isSchedule
                        ).show(SchedulePickerCallback(this@MessageComposeActivity))
                        EventTracker.trackEvent("click_timingIcon_writeMail")
                    }
                    2 -> {
                        // Toggle the read receipt request
                        val openReadNotifyStatus = !this@MessageComposeActivity.collectMailInfo().notifyReadStatusEnable
                        // collectMailInfo returns the same editableMailModel each time, so setting
                        // the flag on this second result keeps it.
                        this@MessageComposeActivity.collectMailInfo().notifyReadStatusEnable = openReadNotifyStatus
                        if (openReadNotifyStatus) {
                            EventTracker.trackEvent(
                                "click_options_more_titleBar_writeMailPage",
                                mapOf("options" to "\u6253\u5f00\u5df2\u8bfb\u63d0\u9192")
                            )
                            toastSuccess(AppContext.getString(R.string.mail__compose_mail_read_notify_has_open_msg))
                        } else {
                            toastSuccess(AppContext.getString(R.string.mail__compose_mail_read_notify_has_close))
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
            negativeListener = DialogInterface.OnClickListener { _, _ -> },
            positiveListener = DialogInterface.OnClickListener { di, _ ->
                with(binding) {
                    messageComposeHeaderView.canShowShingleShow(true)
                    llComposeAdd.removeContainerLayout()
                    messageComposeHeaderView.switchToCompose()
                }
                di.dismiss()
                EventTracker.trackEvent("click_writeMail_deletePraiseLetter")
            },
            btnNegativeText = AppContext.getString(R.string.core__cancel),
            btnPositiveText = AppContext.getString(R.string.core__delete),
            positiveButtonTextColor = R.color.c_F74F4F
        )
    }

    // Warns that some attachments are not uploaded; continuing saves the draft with the uploaded ones only
    private fun showDraftAttachmentAlertWarning() {
        SiriusDialog.showCannotCancelDialog(
            this, title = getString(R.string.mail__s_update_file_dialog_title),
            btnNegativeText = getString(R.string.core__s_return),
            btnPositiveText = getString(R.string.mail__s_continue_save_draft),
            positiveListener = DialogInterface.OnClickListener { _, _ ->
                showLoadingDialog()
                val replyAttachments = mutableListOf<ReplyAttachment>().apply {
                    addAll(binding.attachContainer.fetchUpSuccessAttachments())
                    addAll(inlineAttachmentUploadViewModel.fetchInlineAttachments())
                }
                // Only attachments that finished uploading are saved, together with the inline
                // ones. The member onDoSaveResult then closes the screen.
                viewModelMessage.cancelAndSave(SendMailType.Empty, SendActionType.Save, editableMailModel.convert().apply {
                    attachments = replyAttachments
                }).observe(this) {
                    hideLoadingDialog()
                    onDoSaveResult(this, it)
                }
            },
            positiveButtonTextColor = R.color.c_F24957
        )
    }


    /**
     * 保存原始html，并移除个人签名的属性
     */
    fun dealPersonalSignAttributes() {
        // The saved HTML is what onSendMessageResult puts back when sending fails.
        beforeRemoveAttrHtmlString = editableMailModel.content
        val document = Jsoup.parse(editableMailModel.content)
        editableMailModel.content = ComposeSignHelper.removePersonalAttribution(document)
    }

    /**
     *   是否显示签名的引导按钮
     */
    private fun showInsertSignGuid(result: ComposeMailSignatureViewModel.SignResult) {
        // Shown only while the guide was never completed and the user has no personal signature.
        // Without an avatar URL, a 40 dp letter bitmap is drawn on a background chosen from the
        // email. Create marks the guide done, hides it and builds a default signature. Close only
        // hides it, so the guide can appear again on the next compose.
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
            composeSignViewModel.setHasGuidSign()
            layout.root.visibility = View.GONE
            generateDefaultSign()
            EventTracker.trackEvent("click_create_templateSignatureBeginner_writeMailPage")
        }
        layout.btSignGuidClose.setOnClickListener {
            layout.root.visibility = View.GONE
            EventTracker.trackEvent("click_close_templateSignatureBeginner_writeMailPage")
        }
    }

    /**
     * Only the first child of the add container counts. Schedule, task and praise cards all use
     * that slot, so at most one of them is found.
     */
    override fun currentSchedulerFrameLayout(): SchedulerFrameLayout? {
        if (binding.llComposeAdd.fetchContainerLayout().childCount > 0) {
            val view = binding.llComposeAdd.fetchContainerLayout().getChildAt(0)
            if (view is SchedulerFrameLayout) {
                return view
            }
            return null

        }
        return null
    }

    /**
     * Copies sender, receivers, subject and editor HTML into the shared model and returns that
     * same object. The receiver lists are copied, so later header edits do not change them.
     */
    override fun collectMailInfo(): EditableMailModel {
        editableMailModel.from = binding.messageComposeHeaderView.messageSender
        editableMailModel.to = binding.messageComposeHeaderView.toList.toMutableList()
        editableMailModel.cc = binding.messageComposeHeaderView.ccList.toMutableList()
        editableMailModel.bcc = binding.messageComposeHeaderView.bccList.toMutableList()
        editableMailModel.subject = binding.messageComposeHeaderView.subject
        editableMailModel.content = binding.richEditor.html
        return editableMailModel
    }

    /**
     * Save runs the attachment check before saving. Discard cancels every upload, both remote and
     * local, shows the discarded message and closes the screen.
     */
    private fun showSaveDraftDialog() {
        val builder = SiriusBottomSheetDialog(this)
        builder.setTextGravity(Gravity.CENTER)
        builder.setItemList(
            listOf(
                MenuItem(
                    0, id = 1, text = getString(R.string.mail__save_draft),
                    textColor = getColorCompat(R.color.app_color)
                ), MenuItem(
                    0,
                    id = 2,
                    text = getString(R.string.mail__s_lost_draft),
                    textColor = getColorCompat(R.color.c_F74F4F)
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

    /**
     * Built once and reused after that.
     */
    private fun showSendDialog() {
        if (sendingDialog == null) {
            sendingDialog = SiriusLoading.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.mail__s_sending)).create()
        }
        sendingDialog?.show()
    }

    /**
     * Created on first use. A SiriusLoading is shown with its own call.
     */
    private fun showSendImgLoadingDialog() {
        if (dialog == null) {
            dialog = SiriusLoading.Builder(this)
                .setCancelable(false).create()
        }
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
                    binding.messageComposeHeaderView.switchToCompose()
                    binding.messageComposeHeaderView.canShowShingleShow(true)
                }
                .okBtnColorIsRed(true).build()
        )
    }

    /**
     * 单个附件上传失败时，在附件框中标记
     */
    private fun singleUploadError(uploadState: UpLoadAttachStateData) {
        if (AttachmentUploadState.SingleUploadError == uploadState.state) {
            //将错误的位置显示在界面上
            binding.attachContainer.uploadError(uploadState.editAttachment)
        }
    }


    /**
     * Passes -1 when no signature is current.
     */
    private fun startSignList() {
        SignatureActivity.start(this, currentPersonalSign?.signId ?: -1)
    }



    /**
     * The guide keeps coming back until the user taps its confirm button. Just leaving the editor
     * keeps it pending, so it shows again on the next focus. A guide that is already visible is
     * left as is.
     */
    private fun tryShowInsertImgGuide() {
        val runner = OnceRunner.getOnceRunner("mail_insert_img_guide")
        if (runner.hasAlreadyRan()) {
            return
        }
        val root = binding.layoutGuidInsertImg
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
        // Needs both the flag and a Uri. uploadLogFile handles the log file path under the same
        // flag.
        if (editableMailModel.shouldUploadLogFile) {
            editableMailModel.fileUri?.let {
                checkAndUploadAttachment(listOf(it))
            }
        }
    }

    private fun uploadLogFile() {
        // A shared file's Uri turns the flag on too, with no log file path; uploadFileFromUri takes that one.
        if (editableMailModel.shouldUploadLogFile && editableMailModel.logFile.isNotBlank()) {
            val logUriList = listOf(editableMailModel.logFile).map {
                // Log files are shared through the FileProvider so the upload can open them by
                // Uri.
                FileUtil.fetchFileUriFromFileProvider(File(it))
            }
            checkAndUploadAttachment(logUriList)
        }
    }

    /**
     * 通过checkAttachFile校验后上传附件
     */
    override fun checkAndUploadAttachment(uriList: List<Uri>) {
        // The size check result goes to checkAndUploadAttachmentResult, which uploads after the
        // network check, or first offers the too-large dialog.
        attachmentUploadViewModel.checkAttachFile(editableMailModel, uriList, binding.attachContainer)
            .observe(this) { checkAndUploadAttachmentResult(uriList, it) }
    }

    /**
     * Reads the task from a task card in the first slot, then sets its focus list to the cc emails
     * and its executors to the to emails. With no task card it returns null.
     */
    override fun fetchCurrentTask(): Task? {
        if (binding.llComposeAdd.fetchContainerLayout().childCount == 0) {
            return null
        }
        return (binding.llComposeAdd.fetchContainerLayout().get(0) as? ComposeTaskLayout)?.fetchTask()
            ?.apply {
                //用当前的抄送人和收件人替换任务的关注人和执行人
                focusList = binding.messageComposeHeaderView.ccList.map {
                    it.address
                }.toMutableList()
                executorList = binding.messageComposeHeaderView.toList.map {
                    it.address
                }.toMutableList()
            }
    }

    /**
     * Returns null when the first slot holds no praise card.
     */
    override fun fetchCurrentPraiseModel(): CommendModel? {
        if (binding.llComposeAdd.fetchContainerLayout().childCount == 0) {
            return null
        }
        return (binding.llComposeAdd.fetchContainerLayout().get(0) as? ComposePraiseLayout)?.fetchCommendModel()
    }


    /**
     * Skipped once the activity is finishing or destroyed.
     */
    override fun hideLoadingDialog() {
        if (!isDestroyed && !isFinishing) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * 重新编辑的云盘附件回显。
     */
    fun initUploadCloudAttachment() {
        // For re-edited mails. Cloud attachments move into editableCloudAttachments and the list,
        // and their assembled HTML is appended to the editor content when it arrives. The source
        // list is emptied right away, after the identities have been taken for the request.
        if (editableMailModel.cloudAttachments.isNullOrEmpty()) {
            return
        }
        editableMailModel.cloudAttachments?.forEach {
            editableMailModel.editableCloudAttachments.add(it)
            binding.attachContainer.appendItemView(it)
        }
        viewModelMessage.assembleCloudAttach(editableMailModel.editableCloudAttachments.mapNotNull { it.cloudAttachInfo?.identity })
            .observe(this) { cloudAttachHtml ->
                binding.richEditor.html = binding.richEditor.html.orEmpty() + cloudAttachHtml
            }
        editableMailModel.cloudAttachments?.clear()
    }

    fun initUploadEmailsAttachment() {
        // Nothing to upload; the empty case is only logged.
        if (editableMailModel.emailsAttachments.isEmpty()) {
            LinkTracker.track("mail_module_mails_attachment", "editableMailModel.emailsAttachment is empty")
            return
        }
        // Every state is needed, even while the screen is in the background, so the observer stays
        // until the screen is destroyed.
        val emailsAttachState = viewModelMessage.addEmailsAttachments(editableMailModel)
        val emailsAttachObserver = Observer<UpLoadAttachStateData> { stateData ->
            onEmailsAttachmentState(stateData)
        }
        emailsAttachState.observeForever(emailsAttachObserver)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                emailsAttachState.removeObserver(emailsAttachObserver)
            }
        })
    }

    /**
     * Every result goes to every deal* handler, and each checks its own request code. All of them
     * except dealRequestFile and dealRequestImg also require RESULT_OK.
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

    /**
     * The model is collected first so WriteChecker judges the current content. With something
     * worth saving, the save dialog opens; otherwise the add guide closes and the screen finishes.
     */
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

    /**
     * Without a signed-in email the screen closes before any setup. fetchDataFromIntent must come
     * before the init calls that read editableMailModel. initRichEditor loads the body before
     * insertSign rebuilds it with the signature.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResId(R.color.color_fill_2)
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

    /**
     * Requests upload tokens for the cloud files behind the loading dialog and hands the answer to
     * onUploadCloudAttachResult.
     */
    private fun doUploadCloudAttach(
        uriList: List<Uri?>,
        attachUploadCallback: AttachUploadCallback?
    ) {
        showLoadingDialog()
        viewModelMessage.getCloudAttachToken(uriList.requireNoNulls()).observe(this) {
            hideLoadingDialog()
            onUploadCloudAttachResult(this, attachUploadCallback, it)
        }
    }

    /**
     * Focus is set both on the view and inside the editor script.
     */
    override fun requestContentFocus() {
        binding.richEditor.run {
            requestFocus()
            evaluateJavascript("javascript:RE.focus();", null)
        }
    }

    /**
     * Uses the base class's loadingDialog, created once with cancelling turned off.
     */
    override fun showLoadingDialog() {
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
    fun showPersonCloudSelectFragment(firstShowAttach: Boolean = false) {
        // Opens FileChooser's cloud file dialog with the view model, mail model, attachment list,
        // scroller and UI helper, then tracks the cloud option.
        FileChooser.showCloudFileSelectedDialog(
            this,
            viewModelMessage,
            editableMailModel,
            binding.attachContainer,
            binding.scroller,
            composeMailUiHelper,
            firstShowAttach
        )
        EventTracker.trackEvent("click_options_addAttachment_writeMail", mapOf("options" to "网盘文件"))
    }

    /**
     * Shows the image loading dialog, then runs InlineImageUploader only while the screen is at
     * least STARTED, suspending while it is below that state.
     */
    fun uploadAndInsertImg(selectedMedia: List<UriUtils.LocalFileInfo>) {
        showSendImgLoadingDialog()
        lifecycle.coroutineScope.launch {
            lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {
                InlineImageUploader(this@MessageComposeActivity, selectedMedia).run()
            }
        }
    }

    override fun initViewBinding(): MailActivityMessageComposeBinding {
        return MailActivityMessageComposeBinding.inflate(layoutInflater)
    }

    /**
     * Any exception while reading the intent is swallowed, and the model keeps whatever was read
     * before it.
     */
    private fun fetchDataFromIntent() {
        try {
            ComposeStater.fetchDataFromIntent(intent, editableMailModel)
        } catch (e: Exception) {
        }
    }


    /**
     * 发送失败后的错误提示
     */
    private fun handleResponseError(res: Resource<out Any>) {
        // deleteError removes the listed addresses from to, cc and bcc and sends again.
        // doSaveDraft saves a draft. showErrorMail marks the listed addresses in the header.
        SendErrorDispatcher.handleErrorExport(res, this, object :
            SendErrorView {
            override fun deleteError(emailsStrList: List<String>) {
                binding.messageComposeHeaderView.removeToAddress(emailsStrList.map { MailAddress(null, it) })
                binding.messageComposeHeaderView.removeCcAddress(emailsStrList.map { MailAddress(null, it) })
                binding.messageComposeHeaderView.removeBccAddress(emailsStrList.map { MailAddress(null, it) })
                sendMessage()
            }

            override fun doSaveDraft() {
                saveDraft()
            }

            override fun showErrorMail(emailsStrList: List<String>) {
                binding.messageComposeHeaderView.applyErrorMailAddressOnUi(emailsStrList)
            }
        })
    }

    private fun hideSendDialog() {
        sendingDialog?.dismiss()
    }

    //复合编辑初始化云文档
    private fun initCloudDocUrl() {
        // Registers CloudDocUrlHelper's native interface on the editor, with this activity.
        CloudDocUrlHelper.injectNativeInterface(binding.richEditor, this)
    }

    private fun initCommend() {
        LiveEventBus.get("KEY_COMMEND_COMPOSE_FINISH", CommendModel::class.java).observe(this) { commendModel ->
            // The praise card goes into the add container, with the winners as receivers.
            onCommendReceived(this, commendModel)
            // After the card is in place, focus returns to the editor.
            binding.richEditor.focusEditor()
        }
    }

    private fun initInsertImg() {
        binding.btInsertImg.setOnClickListener { composeMailUiHelper.showRecentImgsDialog(this, binding.richEditor) }
    }

    private fun initMoreButton() {
        binding.btComposeMore.setOnClickListener { onMoreButtonClick() }
    }

    /**
     * Empty lists are ignored, so the earlier list stays on screen.
     */
    private fun initRecentContact() {
        ContactManager.getRecentContact().observe(this) { recentContactList ->
            if (recentContactList.isEmpty()) return@observe
            onRecentContactsChanged(recentContactList)
        }
    }

    /**
     * 滑动时取消焦点
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initScroller() {
        // Any drag clears the focused view inside the scroller. Returning false lets the scroll
        // itself go on.
        binding.scroller.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                v.findFocus()?.clearFocus()
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Collects local attachment states while the screen is STARTED. Collection stops when the
     * screen stops and restarts on the next start.
     */
    private fun observeAttachmentFlow() {

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                    collectAttachmentState()
            }
        }
    }

    /**
     * Entry to the processor chain, used by the send button and by the resend after wrong
     * addresses are removed.
     */
    private fun sendMessage() {
        composeEngine.startSendMessage()
    }

    /**
     * ics文件上传
     */
    override fun checkAndUploadIcs(
        icsFileInfo: UriUtils.LocalFileInfo,
        callback: AttachUploadCallback?
    ) {

        // lifecycleScope keeps collecting while the screen is in the background, until the
        // activity is destroyed.
        lifecycleScope.launch {
            attachmentUploadViewModel.uploadIcsFile(
                editableMailModel, icsFileInfo
            ).collect { state -> handleIcsUploadState(state, callback) }
        }

    }

    // The ics file is an ordinary attachment: its states go to the container like any other, and
    // the callback hears when it is uploaded or has failed.
    private fun handleIcsUploadState(state: UpLoadAttachStateData?, callback: AttachUploadCallback?) {
        // A null state is skipped. ErrorPreCheck is shown through onEmailsAttachmentState but is
        // not reported to the callback.
        state ?: return
        onEmailsAttachmentState(state)
        when (state.state) {
            AttachmentUploadState.UpLoaded -> callback?.onUploadSuccess()
            AttachmentUploadState.SingleUploadError, AttachmentUploadState.ErrorSingleLarge,
            AttachmentUploadState.ErrorOther -> callback?.onUploadFail()
            else -> {}
        }
    }

    /**
     * 延迟清除信头焦点
     */
    fun clearHeaderViewFocus() {
        // Focus is cleared 50 ms later rather than at once.
        val messageComposeHeaderView = binding.messageComposeHeaderView
        messageComposeHeaderView.postDelayed({
            messageComposeHeaderView.clearFocus()
        }, 50)
    }


    /**
     * Every finish call, including those in the result handlers, closes the screen on the next
     * decorView message. finishWithoutTransition goes around this.
     */
    override fun finish() {
        //推迟到 decorView 的下一次消息处理时再关闭页面
        window.decorView.post {
            super.finish()
        }
    }

    /**
     * 请求获得焦点
     */
    override fun requestStartFocus() {
        // Editor focus is requested 50 ms later, through focusEditor.
        binding.richEditor.postDelayed({ binding.richEditor.focusEditor() }, 50)
    }

    override fun requestSubjectFocus() {
        binding.messageComposeHeaderView.getSubjectTextView().requestFocus()
    }

    fun setBarColor(@ColorRes color: Int) {
        setStatusBarColorResId(color)
    }

    /**
     * Called by the address listener and by the compose processors through IViewInteract.
     */
    override fun setSendButton(enable: Boolean) {
        binding.btSend.isEnabled = enable
    }
}

/**
 * Formats the size tips for the header's attachment area.
 */
private object ButtonUtils {
    // Each tip is the total size of its group, empty when the group has no files.
    fun getHeaderAttachmentTip(bigOrNormal: Pair<List<ModelAttachment>, List<ModelAttachment>>, mailId: String): Pair<String, String> {
        // Example: cloud files of 1 MB and 2 MB give formatFileSize of 3 MB as the big tip. No
        // local files give "" as the normal tip.
        fun tip(files: List<ModelAttachment>) = if (files.isEmpty()) "" else formatFileSize(files.sumOf { it.size })
        return tip(bigOrNormal.first) to tip(bigOrNormal.second)
    }
}
