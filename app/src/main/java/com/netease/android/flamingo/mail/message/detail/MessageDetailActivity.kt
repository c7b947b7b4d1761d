/*
 * Pages through a list of mails in a ViewPager2, where each page is a fragment from
 * MessageDetailsPageAdapter showing one mail or one conversation. It is the MessageOperation,
 * quick-reply bar and attachment-preview host that those pages and the top menu call into. The
 * list comes in the intent or, when only an id is given, is fetched through
 * MessageDetailViewModel; with neither, the activity closes. Actions such as move, delete, flag,
 * defer, tag, reply and forward go to view models. Their observed results update the adapter's
 * item and the menu, post events, or open the compose page.
 */
package com.netease.android.flamingo.mail.message.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.flamingo.common.globalevent.DeferStateChangeEvent
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.AttachmentViewModel
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.IAttachmentPreview
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.db.entity.isValidAttachment
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.EditModel
import com.netease.android.flamingo.mail.data.model.ReplyModel
import com.netease.android.flamingo.mail.data.model.post.tag.SetTagsPostModel
import com.netease.android.flamingo.mail.databinding.MailActivityMessageDetailsBinding
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.detail.moremenu.ShareBottomDialog
import com.netease.android.flamingo.mail.message.detail.quickoperate.QuickEditLayout
import com.netease.android.flamingo.mail.message.detail.quickoperate.kv.QuickLocalCache
import com.netease.android.flamingo.mail.message.detail.threadmsg.ConvMessageListFragment
import com.netease.android.flamingo.mail.message.event.MailEventPoster
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.event.MessageEventType
import com.netease.android.flamingo.mail.message.event.TranslateEvent
import com.netease.android.flamingo.mail.message.receivermessage.isThreadMessage
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity
import com.netease.android.flamingo.mail.message.tag.SelectStatus
import com.netease.android.flamingo.mail.message.tag.TagTransporter
import com.netease.android.flamingo.mail.message.tag.calculateTags
import com.netease.android.flamingo.mail.message.writemessage.ComposeStater
import com.netease.android.flamingo.mail.viewmodels.BlackWhiteViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MailTagViewModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModelFactory
import com.netease.android.flamingo.mail.viewmodels.QuickReplyViewModel

/**
 * 邮件详情页：左右滑动翻看列表中的邮件，每页是一封邮件或一个会话
 */
@Route(path = "/mail/detail")
class MessageDetailActivity : BaseViewBindingActivity<MailActivityMessageDetailsBinding>(), MessageOperation,
    QuickEditLayout.BottomBarActionListener, IAttachmentPreview {

    /**
     * Visible within the module; the factory hands it a new MailRepository.
     */
    internal val messageDetailVM: MessageDetailViewModel by viewModels {
        MessageDetailViewModelFactory(MailRepository())
    }

    private val mailInfoVM: MailInfoViewModel by viewModels(factoryProducer = MailInfoViewModelFactoryProvider)

    /**
     * MailTagViewModel is used directly rather than through viewModels, so it is the same instance
     * each time and not tied to this activity's lifecycle.
     */
    private val mailTagVM = MailTagViewModel

    private val quickReplyVM: QuickReplyViewModel by viewModels()

    private val attachSaveVM: AttachmentViewModel by viewModels()

    private val blackWhiteVM: BlackWhiteViewModel by viewModels()

    /**
     * Assigned at the start of onCreate; any page or menu call that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var messageDetailsAdapter: MessageDetailsPageAdapter

    /** The top bar's actions (flag, later, move, delete, more …) for the page shown. */
    internal lateinit var menuView: MessageDetailMenuView

    /** The mail the quick reply bar answers, set when the page opens the bar. */
    private var quickReplyModel: MessageWithAttachment? = null

    override fun initViewBinding(): MailActivityMessageDetailsBinding {
        return MailActivityMessageDetailsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setBarColor(R.color.color_fill_2)
        // The adapter is given the activity's fragment manager and lifecycle for the page
        // fragments it creates.
        messageDetailsAdapter = MessageDetailsPageAdapter(supportFragmentManager, lifecycle)
        binding.messageViewPager.adapter = messageDetailsAdapter
        binding.editQuick.setBottomBarActionListener(this)
        // Created before the page callback is registered, because that callback's updateMenu reads
        // it on every page change.
        menuView = MessageDetailMenuView(this, this)
        // The menu goes into the layout's menu_container, sized to its content and aligned to the
        // end, centered vertically.
        findViewById<android.widget.FrameLayout>(R.id.menu_container).addView(
            menuView, android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.END or android.view.Gravity.CENTER_VERTICAL)
        )
        binding.messageViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Runs for every selection, including the one made by showPages when the list is first
            // shown.
            override fun onPageSelected(position: Int) {
                updateMenu()
                // The page's fragment is made on the pager's next layout.
                binding.messageViewPager.post { updateMenu() }
            }
        })

        // An absent id becomes empty, which rules out the fetch-by-id branch below.
        val mailId = intent.getStringExtra(EXTRA_MAIL_ID) ?: ""
        // Read back as a Serializable and cast with as?, so any extra that is not a List yields
        // null and the code falls back to the id.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val dataList = intent.getSerializableExtra(EXTRA_MESSAGE_LIST) as? List<MessageListModel>
        // Three cases are possible. A list [a, b] with id b opens b's page at once. No list with
        // id x waits for getMessageInfo(x). No list and no id closes the activity.
        if (!dataList.isNullOrEmpty()) {
            showPages(dataList, mailId)
        } else if (mailId.isNotEmpty()) {
            // Opened by id alone (route or search): the list model of the mail is fetched first.
            messageDetailVM.getMessageInfo(mailId).observe(this) { resource ->
                if (resource.status == Status.SUCCESS) {
                    // A success carrying a null or empty list also closes the page; statuses other
                    // than SUCCESS, ERROR and NET_ERROR leave it waiting for the next emission.
                    resource.data?.takeIf { it.isNotEmpty() }?.let { showPages(it, mailId) } ?: finish()
                } else if (resource.status == Status.ERROR || resource.status == Status.NET_ERROR) {
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    /** Fills the pager and shows the page of [mailId] (the first page when it is not in the list). */
    private fun showPages(dataList: List<MessageListModel>, mailId: String) {
        messageDetailsAdapter.setDataList(dataList, false)
        // An id missing from the list gives indexOfFirst -1, which coerceAtLeast turns into 0; for
        // example, list [a, b, c] with id z opens page a, and with id c opens page 2.
        val index = dataList.indexOfFirst { it.id == mailId }.coerceAtLeast(0)
        binding.messageViewPager.setCurrentItem(index, false)
    }

    fun setBarColor(@ColorRes color: Int) {
        setStatusBarColorResId(color)
        setNavColor(color)
    }

    /**
     * Null when the adapter gives no item for the pager's current position.
     */
    private val currentItem: MessageListModel?
        get() = messageDetailsAdapter.getItemData(binding.messageViewPager.currentItem)

    /** Hands the menu the current page's mail and fragment. */
    private fun updateMenu(isMultiReceiver: Boolean? = null) {
        // Right after a page change the fragment may not exist yet, so both casts give null; the
        // posted second update in the page callback covers that.
        val fragment = messageDetailsAdapter.getCurrentFragment(binding.messageViewPager.currentItem)
        val single = fragment as? SingleMessageFragment
        // The flag comes from the argument when given, else from the single-mail fragment, else
        // false, as on a conversation page.
        menuView.update(currentItem, single, fragment as? ConvMessageListFragment, isMultiReceiver ?: single?.isMultiReceiver ?: false)
    }

    override fun updateTopMenu(isMultiReceiver: Boolean) {
        updateMenu(isMultiReceiver)
    }

    /** The tag picker's answer: the current page's mail (or conversation) gets the tags picked there. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request, or any result other than RESULT_SELECT_SUCCESS, is ignored.
        if (requestCode != MailTagSelectActivity.REQUEST_SELECT_TAG || resultCode != MailTagSelectActivity.RESULT_SELECT_SUCCESS) return
        // The picked tags are looked up in TagTransporter by the uuid extra; a missing result or a
        // status other than SUCCESS ends here.
        val response = TagTransporter.fetchSelectResult(data?.getStringExtra("uuid"))
        if (response == null || response.status != SelectStatus.SUCCESS) return
        val item = currentItem ?: return
        // calculateTags builds the post body for the one current item. A conversation page then
        // sends it through setTagsToConv and a single mail through setTagsToMails.
        val tags = calculateTags(listOf(item), response.selectData)
        if (item.isThreadMessage()) setTagsToConv(tags) else setTagsToMails(tags)
    }

    fun isCurrentThreadsMessage(): Boolean = currentItem?.isThreadMessage() == true

    fun getCurrentThreadMessageFragment(): ConvMessageListFragment? =
        messageDetailsAdapter.getCurrentFragment(binding.messageViewPager.currentItem) as? ConvMessageListFragment

    /**
     * Null when there is no current item or it carries no conversation id.
     */
    fun getCurrentItemThreadsId(): Long? = currentItem?.convId

    /** Takes the page of [data] out of the pager; the page closes when no mail is left. */
    fun deleteMessage(data: MessageListModel?) {
        // A null model, such as a failed findData lookup, changes nothing.
        data ?: return
        messageDetailsAdapter.remove(data)
        // Checked after the removal, so deleting the last page closes the activity.
        if (messageDetailsAdapter.isEmpty) {
            finish()
        }
    }

    /**
     * aggregatesId carries the conversation id, which may be null, alongside the full id list.
     */
    fun postEvent(mailId: String, type: MessageEventType, threadsId: Long?, mailIdList: List<String>) {
        MailEventPoster.SingleMessageEvent.post(MessageEvent(mailId, type).apply {
            aggregatesId = threadsId
            this.mailIdList = mailIdList
        })
    }

    fun showFailToast() {
        toastFailure(getString(R.string.core__s_net_exception_wait_retry))
    }

    fun trackMenuEvent(event: String) {
        // Every menu click logs the same event name, with the chosen option in the options map.
        EventTracker.trackEvent("click_options_more_titleBar_readMailPage", mapOf("options" to event))
    }

    override fun sendThumbMail(msg: MessageUiModel) {
        quickReplyVM.replyThumb(msg).observe(this, QuickReplyObserver(this, 0))
    }

    override fun showDeleteConfirmDialog(messageListMode: MessageListModel) {
        // Folder id 4 sets isFromDeleteFolder, which switches the action label to the
        // delete-forever text and is passed on to DeleteMessageModelAction.
        showDeleteDialog(messageListMode.fid == 4) { DeleteMessageModelAction(it, this, messageListMode)() }
    }

    override fun showDeleteConfirmDialog(mailIdList: List<String>) {
        // The ids carry no folder, so the current page's folder decides; with no current page the
        // flag is false.
        showDeleteDialog(currentItem?.fid == 4) { DeleteMailIdsAction(it, this, mailIdList)() }
    }

    /** Asks before deleting; in the deleted folder the mail goes for good. */
    private fun showDeleteDialog(isFromDeleteFolder: Boolean, onConfirm: (Boolean) -> Unit) {
        // onConfirm receives the flag fixed when the dialog was built, not one read at click time.
        val dialog = SiriusActionBottomDialog(this) { onConfirm(isFromDeleteFolder) }
        dialog.setTitleText(getString(R.string.mail__s_confirm_to_delete_select_email, ""))
        dialog.setAction(
            getString(if (isFromDeleteFolder) R.string.mail__delete_forever else R.string.core__delete), R.color.c_F74F4F
        )
        dialog.show()
    }

    override fun showMoveMessageDialog(mailIdList: List<String>) {
        // The dialog starts from the current page's folder, and its title shows how many ids are
        // being moved.
        MoveMessageBottomSheetDialog.Builder(this, currentItem?.fid ?: 1)
            .setTitleText(getString(R.string.mail__s_move_email_to).format(mailIdList.size))
            .setOnSelectFolderListener { moveTo(mailIdList, it) }
            .build()
            .show()
    }

    override fun showMoveMessageDialogWithMessageListModel(modelList: MessageListModel) {
        // This variant always moves one mail, so the title count is fixed at 1 and the folder is
        // the model's own.
        MoveMessageBottomSheetDialog.Builder(this, modelList.fid)
            .setTitleText(getString(R.string.mail__s_move_email_to).format(1))
            .setOnSelectFolderListener { moveToWithMessageListModel(modelList, it) }
            .build()
            .show()
    }

    /** Saves an attachment of the shown mail (or its cloud attachment) to the personal disk; the result shows as on the preview screens. */
    override fun onCloudAttachSave(attachmentId: String) {
        // Both save paths report through onCloudAttachSaveResult, so their results are handled the
        // same way.
        attachSaveVM.saveCloudAttachmentToPersonalDisk(attachmentId).observe(this) { onCloudAttachSaveResult(this, it) }
    }

    override fun onAttachSave(mailId: String, attachmentId: String, fileSize: Long, fileName: String) {
        attachSaveVM.saveMailAttachmentToPersonalDisk(mailId, attachmentId, fileSize, fileName).observe(this) { onCloudAttachSaveResult(this, it) }
    }

    /** The attachment that the preview actions take: the first attachment of the mail shown. */
    private val currentAttachment: MailAttachment?
        get() = (messageDetailsAdapter.getCurrentFragment(binding.messageViewPager.currentItem) as? SingleMessageFragment)
            ?.getCurrentMessageWithAttachment()?.attachments?.firstOrNull { !it.inlined && it.isValidAttachment() }

    // share and openWithThirdPartyApp need the downloaded file, which only the preview screens hold.
    override fun share() {}

    /** Saves the attachment to the personal disk, as the attachment preview's menu does. */
    override fun saveToCloudDisk() {
        val attachment = currentAttachment
        // A missing attachment, or one without a mail id, shows the save-failure toast instead of
        // calling onAttachSave.
        if (attachment == null || attachment.mailId.isEmpty()) {
            toastFailure(getString(R.string.core__s_save_fail))
            return
        }
        onAttachSave(attachment.mailId, attachment.id, attachment.fileLength(), attachment.filename)
    }

    /** Opens the attachment as an online document, as the attachment preview's menu does. */
    override fun convertToDoc() {
        // Unlike saveToCloudDisk, this returns silently when there is no attachment.
        val attachment = currentAttachment ?: return
        // The extras carry the attachment's mail id, part id, file name and size, with the convert
        // flag set to true.
        ARouter.getInstance().build("/cloud_disk/lx_preview")
            .withString("cloud_preview_mid", attachment.mailId)
            .withString("cloud_preview_part", attachment.id)
            .withString("cloud_preview_file_name", attachment.filename)
            .withLong("cloud_preview_file_size", attachment.fileLength())
            .withBoolean("resource_convert_to_lx", true)
            .withString("cloud_preview_cloud_disk_event_id", "app_mail_previewAttachment_convert")
            .withString("cloud_preview_file_source", "mail_attachment_download")
            .navigation(this)
    }

    override fun openWithThirdPartyApp() {}

    /** Opens the quick reply bar of this page for [model], as a reply (0) or a reply to all (1). */
    override fun initQuickReply(model: MessageWithAttachment, replyType: Int) {
        // Set before the bar is touched, because the bar callbacks below key their stored state on
        // this model and do nothing while it is null.
        quickReplyModel = model
        binding.editQuick.visibility = android.view.View.VISIBLE
        binding.editQuick.setReplyTypeWithNotifyListener(replyType)
        binding.editQuick.makeEditTextViewFocus()
    }

    // The quick reply bar: the typed text and reply type are kept per mail (QuickReplyViewModel reads
    // them when it sends); expand opens the compose page with the text.
    override fun onEditTextChange(text: String) {
        // Does nothing until initQuickReply has set a model; the text is stored under that mail's
        // id.
        quickReplyModel?.let { quickReplyVM.storeAppendContent(it.message.id, text) }
    }

    override fun onReplyTypeChange(replyType: Int) {
        quickReplyModel?.let { quickReplyVM.storeReplyType(it.message.id, replyType) }
    }

    override fun onSendButtonClick() {
        val msg = quickReplyModel?.message ?: return
        // The reply type is read from the bar at send time, not from the value stored by
        // onReplyTypeChange.
        val replyAll = binding.editQuick.currentReplyType == QuickEditLayout.REPLY_ALL
        (if (replyAll) quickReplyVM.replyAll(msg.id, msg) else quickReplyVM.reply(msg.id, msg)).observe(this) {
            // On success, QuickLocalCache is cleaned for that mail id and the bar is emptied and
            // unfocused; any other response type shows the failure toast and keeps the text.
            if (it.responseType == QuickReplyViewModel.ResponseType.SUCCESS) {
                QuickLocalCache.clean(msg.id)
                binding.editQuick.clearEditContent()
                binding.editQuick.clearEditFocus()
            } else {
                showFailToast()
            }
        }
    }

    override fun onExpandButtonClick(replyType: Int) {
        val msg = quickReplyModel?.message ?: return
        val text = binding.editQuick.currentEditText
        // The typed text travels as quickContent; any reply type other than REPLY_ALL opens a
        // plain reply.
        if (replyType == QuickEditLayout.REPLY_ALL) replyAll(msg.id, text, msg) else reply(msg.id, text, msg)
    }

    override fun onForwardClick() {
        // Forwards the quick-reply mail, with an empty attachment list when it has none.
        quickReplyModel?.let { forward(it.message, it.attachments ?: emptyList()) }
    }

    /** The thumb likes the mail shown (or takes the like back); the likers list opens from the mail's thumbs row. */
    override fun onThumbClick() {
        (messageDetailsAdapter.getCurrentFragment(binding.messageViewPager.currentItem) as? SingleMessageFragment)?.toggleEmotion()
    }

    override fun moveTo(mailIdList: List<String>, folderId: Int) {
        // An empty list returns before the loading dialog appears.
        if (mailIdList.isEmpty()) return
        showLoadingDialog()
        mailInfoVM.moveMessageWithIds(mailIdList, folderId).observe(
            this, MoveToObserver(true, this, MoveToCallback(folderId, this, mailIdList), { _, _ -> showFailToast() }, null)
        )
    }

    override fun moveToWithMessageListModel(modelList: MessageListModel, folderId: Int) {
        showLoadingDialog()
        mailInfoVM.moveMessage(modelList, folderId).observe(
            this,
            MoveToWithMessageListModelObserver(
                true, this, MoveToCallback(folderId, this, listOf(modelList.id)), { _, _ -> showFailToast() }, null
            )
        )
    }

    override fun markReadStatus(modelList: MessageListModel, isRead: Boolean, autoMark: Boolean) {
        // The adapter's copy changes before the request's result is known, and the observer's
        // callbacks then take the outcome; autoMark also selects the failure callback and the
        // extra argument.
        messageDetailsAdapter.updateReadStatus(modelList.id, isRead)
        mailInfoVM.updateReadState(modelList, isRead).observe(
            this,
            MarkReadStatusObserver(
                false, this, MarkReadStatusCallback(isRead, modelList, autoMark, this),
                MarkReadStatusFailureCallback(autoMark, this), if (autoMark) ({}) else null
            )
        )
    }

    override fun toggleRedFlag(isRedFlag: Boolean) {
        // Only local state changes here, namely the adapter copy and the menu icon; markAsRedFlag
        // is the path that sends a request through mailInfoVM.
        currentItem?.let { messageDetailsAdapter.updateRedFlag(it.id, isRedFlag) }
        menuView.updateRedFlagImage(isRedFlag)
    }

    override fun toggleTopSate(messageListMode: MessageListModel) {
        // top is the flipped state. The model takes it only after the request succeeds, so a
        // failed request leaves isTop as it was.
        val top = !messageListMode.isTop
        mailInfoVM.markMessageTopState(messageListMode, top).observe(this) {
            if (it.status == Status.SUCCESS) {
                messageListMode.setTop(top)
                toastSuccess(getString(if (top) R.string.mail__s_top_msg_success else R.string.mail__s_top_msg_cancel))
            } else if (it.status == Status.ERROR || it.status == Status.NET_ERROR) {
                showFailToast()
            }
        }
    }

    override fun trust(mailId: String, sender: String, moveToWhiteList: Boolean) {
        // trustMail's result is not observed here; only the optional whitelist step reports back
        // through an observer.
        mailInfoVM.trustMail(listOf(mailId))
        if (moveToWhiteList) {
            blackWhiteVM.addToWhiteList(sender).observe(this, QuickReplyObserver(this, 1))
        }
    }

    override fun removeMessageFromViewPager(mailId: String) {
        // If findData gives null, deleteMessage does nothing.
        deleteMessage(messageDetailsAdapter.findData(mailId))
    }

    override fun markAsRedFlag(modelList: MessageListModel, isRedFlag: Boolean) {
        mailInfoVM.markMessageAsRedFlag(modelList, isRedFlag).observe(this) {
            if (it.status == Status.SUCCESS) {
                onRedFlagMarked(modelList.id, isRedFlag)
            } else if (it.status == Status.ERROR || it.status == Status.NET_ERROR) {
                showFailToast()
            }
        }
    }

    override fun markAsRedFlagWithId(mailId: String, isRedFlag: Boolean) {
        mailInfoVM.markMessageAsRedFlagWithIds(listOf(mailId), isRedFlag).observe(
            this, MarkAsRedFlagWithIdObserver(false, this, { onRedFlagMarked(mailId, isRedFlag) }, { _, _ -> showFailToast() }, null)
        )
    }

    /**
     * Runs after either flag request succeeds. The adapter copy always changes, and the menu icon
     * only when the mail is the current page's. Then an event and a toast match the new state.
     */
    private fun onRedFlagMarked(mailId: String, isRedFlag: Boolean) {
        messageDetailsAdapter.updateRedFlag(mailId, isRedFlag)
        if (mailId == currentItem?.id) menuView.updateRedFlagImage(isRedFlag)
        if (isRedFlag) {
            MailEventPoster.SingleMessageEvent.postRedFlagEvent(mailId)
            toastSuccess(getString(R.string.mail__message_action_mark_as_red_flag))
        } else {
            MailEventPoster.SingleMessageEvent.postUnRedFlagEvent(mailId)
            toastSuccess(getString(R.string.mail__message_action_cancel_mark_red_flag))
        }
    }

    override fun forward(messageUiModel: MessageUiModel, attachments: List<MailAttachment>) {
        showLoadingDialog()
        // A null forward model does nothing. Otherwise compose opens with the forward's id,
        // subject and content, plus the attachments from fetchAttachment converted for editing.
        messageDetailVM.forward(messageUiModel).observe(this, ReplyObserver(true, this, { fw ->
            fw?.let {
                ComposeStater.forwardMail(this, it.id, it.subject, null, it.content,
                    messageDetailVM.fetchAttachment(it).map { a -> a.covert2EditAttachment() })
            }
        }, { _, _ -> showFailToast() }, null))
    }

    override fun forwardAsAttachment(message: MessageUiModel, attachments: List<MailAttachment>) {
        showLoadingDialog()
        // Handled exactly like forward once the view model returns the template.
        messageDetailVM.forwardAsAttachment(message).observe(this, ReplyObserver(true, this, { fw ->
            fw?.let {
                ComposeStater.forwardMail(this, it.id, it.subject, null, it.content,
                    messageDetailVM.fetchAttachment(it).map { a -> a.covert2EditAttachment() })
            }
        }, { _, _ -> showFailToast() }, null))
    }

    override fun shareToSession(message: MessageUiModel) {
        ShareBottomDialog(message.id, message.subject ?: "", "").show(supportFragmentManager, "share")
    }

    override fun topOptionBarShow(show: Boolean) {
        // GONE removes the menu from the layout rather than only hiding it.
        menuView.visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun setTagsToMails(setTagsPostModel: SetTagsPostModel) {
        // Both tag paths use the same observer class, told apart by its second argument.
        mailTagVM.setTagsToMails(setTagsPostModel).observe(this, MessageDetailResourceObserver(this, 1))
    }

    override fun setTagsToConv(setTagsPostModel: SetTagsPostModel) {
        mailTagVM.setThreadTagsToMail(setTagsPostModel).observe(this, MessageDetailResourceObserver(this, 0))
    }

    /** The charset choice is made and applied inside the mail's page; the host keeps nothing. */
    override fun chooseCharset(mailId: String) {}

    override fun reply(mailId: String, quickContent: String, msg: MessageUiModel) {
        showLoadingDialog()
        // reply and replyWithAttachment share this view model call and differ only in the boolean;
        // both open compose through replyHandler.
        messageDetailVM.reply(mailId, false, msg)
            .observe(this, ReplyObserver(true, this, replyHandler(mailId, quickContent), { _, _ -> showFailToast() }, null))
    }

    override fun replyAll(mailId: String, quickContent: String, msg: MessageUiModel) {
        showLoadingDialog()
        messageDetailVM.replyAll(mailId, msg).observe(
            this, ReplyAllObserver(true, this, ReplyAllResultHandler(mailId, this, quickContent), { _, _ -> showFailToast() }, null)
        )
    }

    override fun replyWithAttachment(mailId: String, quickContent: String, msg: MessageUiModel) {
        showLoadingDialog()
        messageDetailVM.reply(mailId, true, msg)
            .observe(this, ReplyWithAttachmentObserver(true, this, replyHandler(mailId, quickContent), { _, _ -> showFailToast() }))
    }

    override fun replyAllWithAttachment(mailId: String, quickContent: String, msg: MessageUiModel) {
        showLoadingDialog()
        // replyAll and replyAllWithAttachment likewise differ by the trailing true, and each uses
        // its own handler and observer.
        messageDetailVM.replyAll(mailId, msg, true).observe(
            this,
            ReplyAllWithAttachmentObserver(true, this, ReplyAllWithAttachmentHandler(mailId, this, quickContent), { _, _ -> showFailToast() })
        )
    }

    /** Opens the compose page on the reply template; the quick reply draft of the mail is dropped. */
    private fun replyHandler(mailId: String, quickContent: String): (ReplyModel?) -> Unit = { model ->
        model?.run {
            // A null model does nothing and the draft stays. Otherwise the draft and the bar are
            // cleared before compose opens, with the typed text as quickContent and only the
            // inline attachments.
            QuickLocalCache.clean(mailId)
            binding.editQuick.clearEditContent()
            binding.editQuick.clearEditFocus()
            ComposeStater.replyMail(
                this@MessageDetailActivity, id, subject, content, quickContent, MailAddress.parse(to),
                messageDetailVM.fetchInlineAttachment(this).map { a -> a.covert2EditAttachment() }
            )
        }
    }

    override fun toggleDefer(isDefer: Boolean?, isDeferExpired: Boolean?) {
        // A null isDefer counts as false for the adapter and the menu, and a null isDeferExpired
        // counts as not expired.
        currentItem?.let { messageDetailsAdapter.updateDefer(it.id, isDefer == true) }
        menuView.updateDefferImage(isDefer == true, isDeferExpired == true)
    }

    override fun markAsDefer(modelList: MessageListModel, isDefer: Boolean, isDeferNotice: Boolean, time: String?) {
        mailInfoVM.markDefer(modelList, isDefer, isDeferNotice, time).observe(this) {
            // The adapter, the menu, the KEY_DEFER_STATE_CHANGE bus post and the MessageEvent are
            // all updated only after success; a failure only shows the toast.
            if (it.status == Status.SUCCESS) {
                messageDetailsAdapter.updateDefer(modelList.id, isDefer)
                menuView.updateDefferImage(isDefer, false)
                LiveEventBus.get<DeferStateChangeEvent>("KEY_DEFER_STATE_CHANGE").post(DeferStateChangeEvent(modelList.id, isDefer, time))
                postEvent(modelList.id, if (isDefer) MessageEventType.MARK_DEFER else MessageEventType.CANCEL_DEFER,
                    modelList.convId, listOf(modelList.id))
            } else if (it.status == Status.ERROR || it.status == Status.NET_ERROR) {
                showFailToast()
            }
        }
    }

    override fun rewrite(mailId: String, showOneRcpt: Boolean) {
        showLoadingDialog()
        // to, cc and bcc are parsed into addresses and the attachments fetched, then compose
        // reopens the mail for editing with showOneRcpt passed along; a null edit model does
        // nothing.
        messageDetailVM.editMessage(mailId).observe(this, RewriteObserver<EditModel>(true, this, { edit ->
            edit?.let {
                ComposeStater.reEditMail(
                    this, it.id, it.subject, MailAddress.parse(it.to), MailAddress.parse(it.cc), MailAddress.parse(it.bcc),
                    it.content, messageDetailVM.fetchAttachment(it).map { a -> a.covert2EditAttachment() }, showOneRcpt
                )
            }
        }, { _, _ -> showFailToast() }))
    }

    /** The mail's page listens for this event and shows the translation. */
    override fun translate(event: TranslateEvent) {
        LiveEventBus.get<TranslateEvent>("KEY_TRANSLATE_EVENT").post(event)
    }

    override fun toggleThumb(isThumb: Boolean, anim: Boolean) {
        // The animation plays only when turning the thumb on with anim true; every other case sets
        // the state directly, so turning it off never animates.
        if (isThumb && anim) binding.editQuick.performThumbed() else binding.editQuick.setThumbed(isThumb)
    }

    override fun deleteForever(mailIdList: List<String>) {
        if (mailIdList.isEmpty()) return
        showLoadingDialog()
        // An empty list returns early; completion goes through MoveToCallback with folder 4, the
        // same folder id the delete dialogs test for.
        mailInfoVM.deleteMessageForever(mailIdList).observe(
            this, MoveToObserver(true, this, MoveToCallback(4, this, mailIdList), { _, _ -> showFailToast() }, null)
        )
    }

    companion object {
        private const val EXTRA_MAIL_ID = "mailId"
        private const val EXTRA_PAGE_FROM = "pageFrom"
        /**
         * The key onCreate reads the Serializable list from.
         */
        private const val EXTRA_MESSAGE_LIST = "extra|message_list"

        @JvmStatic
        fun onCloudAttachSaveResult(activity: MessageDetailActivity, resource: Resource<*>) {
            // Delegates to dealSaveToPersonalDiskResult, which both attachment save paths use for
            // their result.
            activity.dealSaveToPersonalDiskResult(activity, resource)
        }

        @JvmStatic
        fun onReplyThumbResult(activity: MessageDetailActivity, response: QuickReplyViewModel.ReplyViewResponse) {
            // A successful thumb reply turns the thumb on with its animation; any other response
            // shows the failure toast.
            if (response.responseType == QuickReplyViewModel.ResponseType.SUCCESS) {
                activity.toggleThumb(isThumb = true, anim = true)
            } else {
                activity.showFailToast()
            }
        }

        @JvmStatic
        fun onTrustResult(activity: MessageDetailActivity, resource: Resource<*>) {
            when (resource.status) {
                // The toast object is built and invoked at once.
                Status.SUCCESS -> MessageDetailTrustSuccessToast(activity)()
                Status.ERROR, Status.NET_ERROR -> activity.showFailToast()
                else -> {}
            }
        }

        @JvmStatic
        fun onSetTagsToConvResult(activity: MessageDetailActivity, resource: Resource<*>) {
            // Conversation tag results are reported exactly like mail tag results.
            onSetTagsToMailsResult(activity, resource)
        }

        @JvmStatic
        fun onSetTagsToMailsResult(activity: MessageDetailActivity, resource: Resource<*>) {
            // Statuses other than SUCCESS, ERROR and NET_ERROR show nothing.
            if (resource.status == Status.SUCCESS) {
                toastSuccess(activity.getString(R.string.mail__s_tag_modify_success))
            } else if (resource.status == Status.ERROR || resource.status == Status.NET_ERROR) {
                activity.showFailToast()
            }
        }

        /**
         * Opens [startMessageId] among [dataList]; swiping moves through the rest of the list.
         * Each page is a conversation or a single mail as its item says, whatever [isThread] is.
         */
        @JvmStatic
        fun start(
            context: Context,
            fid: Int,
            dataList: List<MessageListModel>,
            startMessageId: String,
            isThread: Boolean = false,
            stReqId: String = ""
        ) {
            // The list is copied into an ArrayList so it goes into the intent through the
            // Serializable overload, which onCreate reads back with getSerializableExtra.
            val intent = Intent(context, MessageDetailActivity::class.java)
                .putExtra(EXTRA_MAIL_ID, startMessageId)
                .putExtra(EXTRA_PAGE_FROM, stReqId)
                .putExtra(EXTRA_MESSAGE_LIST, ArrayList(dataList))
            context.startActivity(intent)
        }

        /**
         * Opens one mail by its id; its list model is fetched when the page opens.
         */
        @JvmStatic
        fun start(
            context: Context,
            mailId: String,
            subject: String?,
            fid: Int,
            isRedFlag: Boolean,
            isRead: Boolean
        ) {
            // Only the mail id goes into the intent, so onCreate finds no list and fetches the
            // mail by id before showing it.
            context.startActivity(Intent(context, MessageDetailActivity::class.java).putExtra(EXTRA_MAIL_ID, mailId))
        }
    }
}
