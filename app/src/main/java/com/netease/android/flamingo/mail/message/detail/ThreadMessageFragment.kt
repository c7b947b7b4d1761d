/*
 * Shows one mail of a conversation in the detail page and keeps its read, red-flag and defer state
 * in step with the rest of the conversation. A server mail loads in two steps: loadMessageInfo
 * fetches the list model, then loadMailDetails fetches the full message; a message given to the
 * constructor skips both and renders at once. initData builds the toolbar, emoticon and
 * read-status presenters, and renderUI then builds the receiver, sender, extra and content
 * presenters for the same message. threadSingleOpt carries the per-mail menu actions, and
 * LiveEventBus observers apply changes posted by other screens. For a mail that may still be
 * cancelled, a floating countdown window is tied to the activity and redrawn from
 * CancelEmailTaskManager callbacks.
 */
package com.netease.android.flamingo.mail.message.detail

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.core.base.ui.page_state.IPageStatus
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.base.ui.page_state.PageStatusLayoutActionListener
import com.netease.android.core.extension.color
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.event.TodoUpdateEvent
import com.netease.android.flamingo.common.export.todo.TaskCard
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.calendar.CalendarIcsView
import com.netease.android.flamingo.mail.calendar.CalendarViewModel
import com.netease.android.flamingo.mail.data.MailHtmlElementParser
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.db.entity.Message
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.db.entity.isValidAttachment
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.databinding.MailFragmentThreadMessageBinding
import com.netease.android.flamingo.mail.databinding.MailSendCancelWindowBinding
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.detail.messagedetail.TrackAttr
import com.netease.android.flamingo.mail.message.detail.moremenu.MessageInThreadMenu
import com.netease.android.flamingo.mail.message.detail.moremenu.SingleMsgInThreadOpt
import com.netease.android.flamingo.mail.message.detail.opt.IOptChecker
import com.netease.android.flamingo.mail.message.detail.presenter.EmoticonPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageBottomToolbarPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageContentPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageExtraPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageIcsPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageReadStatusPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageReceiverPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageSenderPresenter
import com.netease.android.flamingo.mail.message.event.MailEventPoster
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.event.MessageEventType
import com.netease.android.flamingo.mail.message.mailthumbs.ThumbsListDialog
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailAddressList
import com.netease.android.flamingo.mail.message.writemessage.CancelEmailTaskManager
import com.netease.android.flamingo.mail.message.writemessage.CancelMessageManager
import com.netease.android.flamingo.mail.viewmodels.EmoticonViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModel
import com.lzf.easyfloat.EasyFloat
import com.jeremyliao.liveeventbus.LiveEventBus

class ThreadMessageFragment : LazyLoadFragment(), IOptChecker {

    companion object {
        /**
         * Writes every argument under the bundle keys that initArgs reads back. parentConvId is
         * stored as a serializable boxed Long, and initArgs reads it back with getLong.
         */
        fun newInstance(mailId: String, subject: String?, folderId: Int, isRedFlag: Boolean, isRead: Boolean, isTop: Boolean = false, parentConvId: Long): ThreadMessageFragment {
            return ThreadMessageFragment().apply {
                arguments = Bundle().apply {
                    putString("mailId", mailId)
                    putString("extra|subject", subject)
                    putInt("extra|fid", folderId)
                    putBoolean("extra|is_red_flag", isRedFlag)
                    putBoolean("extra|is_read", isRead)
                    putBoolean("extra|is_top", isTop)
                    putSerializable("extra|parent_conv_id", parentConvId)
                }
            }
        }

        /**
         * Builds the fragment through the constructor that marks it as a local message, so
         * startLoading renders without loading. Only mailId and subject go into the bundle, so
         * initArgs falls back to folder 1, all flags false and parent conversation -1.
         */
        fun newInstance(mailId: String, subject: String?, messageWithAttachment: MessageWithAttachment): ThreadMessageFragment {
            return ThreadMessageFragment(messageWithAttachment).apply {
                arguments = Bundle().apply {
                    putString("mailId", mailId)
                    putString("extra|subject", subject)
                }
            }
        }
    }

    /**
     * Each of these view models is scoped to this fragment, so each mail page in a conversation
     * gets its own instances.
     */
    private val messageDetailVM: MessageDetailViewModel by viewModels(factoryProducer = { ViewModelProvider.NewInstanceFactory() })

    private val mailInfoViewModel: MailInfoViewModel by viewModels(factoryProducer = { ViewModelProvider.NewInstanceFactory() })

    private val calendarViewModel: CalendarViewModel by viewModels(factoryProducer = { ViewModelProvider.NewInstanceFactory() })

    private val emoticonViewModel: EmoticonViewModel by viewModels()

    /**
     * The presenters stay null until initData or renderUI creates them, which is why every use
     * goes through a safe call.
     */
    private var messageIcsPresenter: MessageIcsPresenter? = null

    private var messageReadStatusPresenter: MessageReadStatusPresenter? = null

    private var messageContentPresenter: MessageContentPresenter? = null

    private var messageSenderPresenter: MessageSenderPresenter? = null

    private var messageBottomToolbarPresenter: MessageBottomToolbarPresenter? = null

    private var emoticonPresenter: EmoticonPresenter? = null

    private var messageExtraPresenter: MessageExtraPresenter? = null

    private lateinit var pageStatus: IPageStatus

    /**
     * Thread id taken from the loaded detail; it must be set before initData, because the
     * read-status presenter is built from it.
     */
    private var tid: String? = null

    /**
     * Filled by initArgs; empty when the key is missing.
     */
    private var mailId = ""
    private var subject = ""

    var participated = false

    /**
     * Defaults to 1 when no folder id argument is given; initData overwrites it with the loaded
     * message's folder.
     */
    private var folderId = 1
    private var multiReceiver: Boolean = false

    private var hasAttachments = false

    private var isRedFlag = false

    private var isRead = false

    private var isTop = false

    /**
     * Tag of the floating countdown window, taken from the host activity's toString, so show,
     * refresh and dismiss all reach the same window.
     */
    private var floatWindowTag: String? = null

    /**
     * Conversation id used both to filter incoming events and as the key of events posted from
     * here; -1 when none was passed.
     */
    private var parentConvID = -1L

    private lateinit var binding: MailFragmentThreadMessageBinding

    private lateinit var pageMsgOperation: MessageOperation

    private lateinit var messageWithAttachment: MessageWithAttachment

    /**
     * List-level model of this mail from getMessageInfo; it stays null for a message given to the
     * constructor, so list-based actions then do nothing.
     */
    private var currentListMessageInfo: MessageListModel? = null

    /**
     * True only when the secondary constructor supplied the message.
     */
    private var isEml = false

    /**
     * Cancel and tick redraw the window the same way. freshCancelEmailData returns when no cancel
     * data is left for the mail. The finish of this mail's task hides the window.
     */
    private val cancelCallback = object : CancelEmailTaskManager.CancelCallback {
        override fun onCancelTimerCancel(id: String) {
            freshCancelEmailData()
        }

        override fun onCancelTimerFinish(id: String) {
            // Hides the window only when the finished task's mid matches this mail's list id, so
            // another mail's countdown leaves this window open.
            if (CancelEmailTaskManager.getCancelTaskById(id)?.mid == currentListMessageInfo?.id) {
                showOrHideCancelEmailTimerDialogIfNeeded(currentListMessageInfo, false)
            }
        }

        override fun onCancelTimerTick(id: String, millisUntilFinished: Long) {
            freshCancelEmailData()
        }

    }

    /**
     * Sets messageWithAttachment before any lifecycle call, so startLoading can render it without
     * a network request.
     */
    constructor(msgWithAttachment: MessageWithAttachment) : this() {
        messageWithAttachment = msgWithAttachment
        isEml = true
    }

    override fun getLayoutResId(): Int {
        return R.layout.mail__fragment_thread_message
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        mailId = bundle.getString("mailId") ?: ""
        // Defaults used when a key is absent: folder 1, flags false, parent conversation -1; isTop
        // keeps its current value as the default.
        folderId = bundle.getInt("extra|fid", 1)
        isRedFlag = bundle.getBoolean("extra|is_red_flag", false)
        subject = bundle.getString("extra|subject") ?: ""
        isRead = bundle.getBoolean("extra|is_read", false)
        isTop = bundle.getBoolean("extra|is_top", isTop)
        parentConvID = bundle.getLong("extra|parent_conv_id", -1L)
    }

    /**
     * Runs before loading; it shows the loading state so the first result replaces it.
     */
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        binding = MailFragmentThreadMessageBinding.bind(contentView)
        // Must come before any load, because markRead and the menu use the lateinit
        // threadSingleOpt.
        initThreadMsgOpt()
        // The host activity must implement MessageOperation, or this cast throws.
        pageMsgOperation = requireActivity() as MessageOperation

        pageStatus = binding.pageStatusLayout
        registerEvent()
        // The retry button on the error or empty page runs the whole load again through
        // startLoading.
        pageStatus.setPageStatusChangeListener(object : PageStatusLayoutActionListener {
            override fun reload() {
                startLoading()
            }
        })

        pageStatus.showLoading()
    }

    private fun registerEvent() {
        // Observers are tied to the fragment's lifecycle, so they stop with it.
        LiveEventBus.get("AGGREGATES_CHANGE_TO_SINGLE", MessageEvent::class.java).observe(this) {
            handleThreadToSingleEvent(it)
        }
        LiveEventBus.get("MESSAGE_ACTION", MessageEvent::class.java)

        // Events whose sourceId differs from the shown message's id are ignored. Type 2 sets the
        // defer flag on both the message and its list model, type 1 clears it, and any other type
        // changes nothing.
        LiveEventBus.get("TODO_ITEM_UPDATE", TodoUpdateEvent::class.java).observe(this) {
            // 仅处理属于当前邮件的待办更新
            if (getCurrentMessage().id != it.sourceId) {
                return@observe
            }

            if (it.type == 2) {
                getCurrentMessage().deferHandle = true
                currentListMessageInfo?.isDefer = true
            }

            if (it.type == 1) {
                currentListMessageInfo?.isDefer = false
                getCurrentMessage().deferHandle = false
            }
        }
    }

    private fun getCurrentMessage(): Message {
        return messageWithAttachment.message
    }

    /**
     * A local message renders directly from memory. Any other mail starts the two-step load, in
     * which loadMessageInfo triggers loadMailDetails only after a non-empty result.
     */
    override fun startLoading() {
        if (isEml) {
            initData(messageWithAttachment)
            renderUI(messageWithAttachment)
            requestIcsInfoIfNeed(messageWithAttachment)
        } else {
            loadMessageInfo()
        }
    }

    /**
     * Loads the full message for mailId. A null result shows the empty page, and a failure or
     * exception shows the error page.
     */
    private fun loadMailDetails() {
        performLoad(
            {
                messageDetailVM.getMailDetail(mailId)
            },
            onSuccess = {
                if (it == null) {
                    pageStatus.showEmpty()
                } else {
                    // Stored before initData, which passes tid to the read-status presenter.
                    tid = it.message.tid
                    initData(it)
                    renderUI(it)
                    // Runs after rendering, so the read-state change acts on the list model that
                    // loadMessageInfo filled.
                    markRead()
                    Log.d("devlog", "mark read in loadMailDetails")
                    // A missing tid is passed as an empty string.
                    emoticonPresenter?.loadEmoticon(it.message.id, tid ?: "")
                }
            },
            onFailed = { _, _ ->
                pageStatus.showError()
            },
            onException = {
                pageStatus.showError()
            },
            false
        )
    }

    /**
     * Must run before renderUI: renderUI reads messageWithAttachment, and on the server path that
     * field is set only here. Presenters built here are rebuilt on every call.
     */
    private fun initData(message: MessageWithAttachment) {
        messageWithAttachment = message
        folderId = message.message.folderId
        isRedFlag = message.message.isRedFlag
        // The toolbar's emotion button calls back into toggleEmotion, which forwards to the
        // emoticon presenter created just below.
        messageBottomToolbarPresenter = MessageBottomToolbarPresenter(binding.bottomOpLayout, message, pageMsgOperation) {
            toggleEmotion()
        }.also {
            it.bind()
        }

        // The first callback opens the thumbs list for this mail and thread.
        emoticonPresenter = EmoticonPresenter(this, emoticonViewModel, binding.thumbRootLayout,
            binding.thumbPersonsLayout, message.message, pageMsgOperation, {
                ThumbsListDialog.showDialog(requireActivity().supportFragmentManager, mailId, message.message.tid ?: "")
            }, { isThumb, isChange ->
                if (isThumb) {
                    if (isChange) {
                        messageBottomToolbarPresenter?.performThumbAnimator()
                    } else {
                        messageBottomToolbarPresenter?.setThumbImage(true)
                    }
                } else {
                    messageBottomToolbarPresenter?.setThumbImage(false)
                }
            })
        // currentListMessageInfo is null for a local message, so the presenter then gets no list
        // model.
        messageReadStatusPresenter = MessageReadStatusPresenter(requireActivity(), this, mailInfoViewModel,
            binding.readStatusLayout, currentListMessageInfo, message.message.id, tid, message.message.sentDate).also {
            it.loadReadStatus()
        }
        requestIcsInfoIfNeed(message)
        EventTracker.trackEvent("MailDetailView", mapOf("category" to nameForLog(message)))
    }

    private fun initThreadMsgOpt() {
        // Menu actions for this single mail. Reply, forward and rewrite pass straight to the
        // activity, while flag, read and delete change state here and post conversation events.
        threadSingleOpt = object : SingleMsgInThreadOpt {

            override fun markRedFlag(msgListModel: MessageListModel) {
                if (AppContext.isDebug) {
                    Log.d("threadMessageFragment", "msgListModel id ${msgListModel.id}")
                }
                // The result LiveData is observed with the fragment as owner. On success it shows
                // a tip, updates the list model and posts the flag event keyed by parentConvID and
                // the fragment's mailId.
                mailInfoViewModel.markMessageAsRedFlag(msgListModel, true).observe(this@ThreadMessageFragment) {
                    if (it.isSuccess()) {
                        getString(R.string.message_action_mark_as_red_flag).showSuccessInfo()
                        currentListMessageInfo?.isRedFlag = true
                        MailEventPoster.SingleInThread.postRedFlagEvent(parentConvID, mailId)
                    }
                }
            }

            override fun cancelRedFlag(msgListModel: MessageListModel) {
                mailInfoViewModel.markMessageAsRedFlag(msgListModel, false).observe(this@ThreadMessageFragment) {
                    if (it.isSuccess()) {
                        getString(R.string.message_action_cancel_mark_red_flag).showSuccessInfo()
                        currentListMessageInfo?.isRedFlag = false
                        MailEventPoster.SingleInThread.postUnRedFlagEvent(parentConvID, mailId)
                    }
                }
            }

            // Works on currentListMessageInfo rather than the passed model, so it does nothing
            // while that field is null.
            override fun markReadStatus(messageListModel: MessageListModel, isRead: Boolean, isClick: Boolean) {
                currentListMessageInfo?.apply {
                    mailInfoViewModel.updateReadState(this, isRead).observe(this@ThreadMessageFragment) {
                        if (it.isSuccess()) {
                            val tip = if (isRead) {
                                getString(R.string.message_action_mark_read)
                            } else {
                                getString(R.string.message_action_mark_unread)
                            }
                            // isClick true suppresses the tip; markRead passes true, so automatic
                            // read marking stays silent.
                            if (!isClick) {
                                tip.showSuccessInfo()
                            }
                            currentListMessageInfo?.isRead = isRead
                            // The unread marker is shown only when the mail is now unread.
                            messageSenderPresenter?.changeReadFlagVisibility(!isRead)
                            this@ThreadMessageFragment.isRead = isRead
                            MailEventPoster.SingleInThread.postReadEvent(parentConvID, isRead)
                        }
                    }
                }
            }

            override fun forward(mailId: String, list: List<MailAttachment>?) {
                pageMsgOperation.forward(mailId, list)
            }

            override fun reply(mailId: String, quickContent: String) {
                pageMsgOperation.reply(mailId, quickContent)
            }

            override fun replyWithAttachment(mailId: String, quickContent: String) {
                pageMsgOperation.replyWithAttachment(mailId, quickContent)
            }

            override fun replyAll(mailId: String, quickContent: String) {
                pageMsgOperation.replyAll(mailId, quickContent)
            }

            override fun replyAllWithAttachment(mailId: String, quickContent: String) {
                pageMsgOperation.replyAllWithAttachment(mailId, quickContent)
            }

            override fun delete(message: MessageListModel) {
                // While the inline task card reports a running task, deletion is refused with a
                // toast.
                if (isRunningTask()) {
                    toastFailure(getString(R.string.mail__s_doing_task_un_support))
                    return
                }

                // Only the dialog label depends on this: folder id 4 shows the delete-forever
                // text, any other folder the confirm-delete text.
                val isDeleteForever = message.fid == 4

                // Confirming builds a DELETE record for just this message id and applies it
                // through MessageOperationExt with this fragment.
                val dialog = SiriusActionBottomDialog(requireActivity()) {
                    val record = MessageOperationRecord(operation = ModalActionMessageOpt.DELETE)
                    val opSource = busOpSource {
                        messageIds = listOf(message.id)
                    }
                    MessageOperationExt.apply(this@ThreadMessageFragment, opSource, record)
                    true
                }
                dialog.setAction(
                    if (isDeleteForever) {
                        getString(R.string.mail__delete_forever)
                    } else {
                        getString(R.string.core__s_confirm_delete)
                    },
                    R.color.c_F74F4F
                )
                dialog.show()
            }

            override fun rewrite(mailId: String) {
                pageMsgOperation.rewrite(mailId)
            }
        }

    }

    private fun renderUI(message: MessageWithAttachment) {
        // Counts to and cc addresses together. For example, one to and one cc give 2, so the reply
        // shortcut does reply-all; one to and no cc give 1, so it does a plain reply.
        multiReceiver = (fetchMailAddressList(message.message.to).size + fetchMailAddressList(message.message.cc).size) > 1

        // 解析 MailPlus单发、群发邮件返回的邮件正文、云空间文件、任务卡片
        val mailHtmlElementParser = MailHtmlElementParser(
            messageWithAttachment.message.content,
            currentListMessageInfo?.isMailPlusMessage() ?: false
        )
        // 更新邮件正文
        messageWithAttachment.message.content = mailHtmlElementParser.getContent()
        // 获取云空间文件
        val cloudAttachmentParser = mailHtmlElementParser.findCloudAttachment()
        // 判断邮件是否有可以预览的附件
        hasAttachments = message.attachments?.count { it.isValidAttachment() } ?: 0 > 0 || !cloudAttachmentParser.itemList.isNullOrEmpty()

        // Rebuilt on every render; the sender presenter's callback toggles its address view.
        val receiverPresenter = MessageReceiverPresenter(binding.addressLayout, messageWithAttachment.message).also {
            it.bind()
        }

        // Created once and rebound on later renders; the sender presenter below depends on it, so
        // it must exist first.
        if (messageExtraPresenter == null) {
            messageExtraPresenter = MessageExtraPresenter(this, requireActivity(), binding.phishingEmailLayout, binding.strangerEmailLayout)
        }
        messageExtraPresenter?.bind(messageWithAttachment.message, true)

        // Recreated each render. Its callbacks, in order, are a no-op, the address toggle, the
        // single-mail menu, the reply shortcut and, last, folding this mail in the conversation.
        messageSenderPresenter = MessageSenderPresenter(
            this,
            binding.sender,
            messageExtraPresenter!!,
            message,
            cloudAttachmentParser,
            {
            },
            { receiverPresenter.toggleAddressHandle() },
            { showSingleInThreadMenu() },
            {
                if (multiReceiver) {
                    onReplyAllClick()
                } else {
                    onReplyClick()
                }
            }
        ) {
            pageMsgOperation.foldDetails(mailId)
        }.also {
            it.bind()
        }

        // Created once with the first message; later renders only rebind it with the current
        // message and cloud files.
        if (messageContentPresenter == null) {
            messageContentPresenter = MessageContentPresenter(
                pageStatus,
                message,
                binding.webView,
                binding.mailAttachment,
                pageMsgOperation,
                isEml,
                true
            )
        }
        messageContentPresenter?.bind(messageWithAttachment, cloudAttachmentParser)
        // Runs after the body is parsed, since the task id comes from the same parser.
        inflateTaskCardIfNeeded(mailHtmlElementParser.findTaskId())
    }

    private fun onReplyClick() {
        pageMsgOperation.reply(mailId)
        EventTracker.trackEvent("click_reply_read")
    }

    private fun onReplyAllClick() {
        pageMsgOperation.replyAll(mailId)
        EventTracker.trackEvent("click_reply_all_read", TrackAttr.mapAttr())
    }

    /**
     * Shows the task card only when the parsed id is numeric, for example "123" becomes 123L,
     * while null or "abc" returns at once.
     */
    private fun inflateTaskCardIfNeeded(taskCardId: String?) {
        val taskIdVal = taskCardId?.toLongOrNull() ?: return
        // An inflated ViewStub leaves the hierarchy, so a missing stub means the card already
        // exists and a second inflate is skipped.
        binding.pageStatusContent.findViewById<View>(R.id.vs_task_card) ?: return
        (binding.vsTaskCard.inflate() as? TaskCard)?.bindTaskId(taskIdVal)
    }

    /**
     * Needs the list model; for a local message it is null and no menu opens. The two callbacks
     * reload the read status and recall the message through the read-status presenter.
     */
    private fun showSingleInThreadMenu() {
        currentListMessageInfo?.let {
            MessageInThreadMenu(
                requireActivity(),
                it,
                messageWithAttachment,
                threadSingleOpt,
                {
                    messageReadStatusPresenter?.loadReadStatus()
                },
                { messageReadStatusPresenter?.recallMessage() }
            ).showMenu()
        }
    }

    private lateinit var threadSingleOpt: SingleMsgInThreadOpt

    /**
     * First load step: reads the list model for mailId in folderId. Only a non-empty result goes
     * on to loadMailDetails, and an exception shows the network-error page rather than the plain
     * error page.
     */
    private fun loadMessageInfo() {
        performLoad(
            {
                messageDetailVM.getMessageInfo(mailId, folderId)
            },
            onSuccess = {
                val onEmpty = it.isNullOrEmpty()
                if (onEmpty) {
                    // An empty result hides the top option bar and shows a not-found page with the
                    // search-empty image.
                    pageMsgOperation.topOptionBarShow(false)
                    pageStatus.showEmpty(
                        PageStatusConfig(
                            img = R.drawable.page_status_img_search_empty,
                            title = getString(R.string.mail__s_message_not_found)
                        )
                    )

                } else {
                    pageMsgOperation.topOptionBarShow(true)
                    // Only the first entry of the result is used.
                    currentListMessageInfo = it?.firstOrNull()
                    // The countdown window is decided before the details load, so it can appear
                    // while the body is still loading.
                    showOrHideCancelEmailTimerDialogIfNeeded(currentListMessageInfo, true)
                    // The pinned state comes from the fragment argument, not from the loaded
                    // model.
                    currentListMessageInfo?.isTop = isTop
                    loadMailDetails()
                }
            },
            onFailed = { _, _ ->
                pageStatus.showError()
            },
            onException = {
                pageStatus.showNetError()
            },
            false
        )
    }

    /**
     * Does nothing without an ics attachment. The first call inflates the calendar stub and builds
     * the presenter.
     */
    private fun requestIcsInfoIfNeed(messageWithAttachment: MessageWithAttachment) {
        if (messageWithAttachment.hasIcsAttachment()) {
            val pIc = messageIcsPresenter
            // Later calls only rebind the existing presenter, which keeps the message it was built
            // with; this also stops the stub from being inflated twice.
            if (pIc == null) {
                messageIcsPresenter = MessageIcsPresenter(this,
                    calendarViewModel,
                    messageWithAttachment,
                    binding.vsIcs.inflate() as CalendarIcsView,
                    binding.pageStatusLayout).also {
                    it.bind()
                }

            } else {
                pIc.bind()
            }
        }

    }

    private fun toggleEmotion() {
        emoticonPresenter?.toggleEmotion()
    }

    /**
     * True only when the inflated task card has status 0 and its user type is one of 1, 2, 3, 5, 6
     * or 7; with no card it is false.
     */
    override fun isRunningTask(): Boolean {
        val card = binding.pageStatusContent.findViewById<View>(R.id.task_card) as? TaskCard ?: return false
        val statusOk = card.taskStatus == 0

        val userType = card.userType
        val unModifiable = userType == 1 || userType == 3 || userType == 7 || userType == 5 || userType == 2 || userType == 6

        return statusOk && unModifiable
    }

    /**
     * Does nothing once isRead is true; the flag is set before the request, so repeated calls send
     * only one request.
     */
    fun markRead() {
        if (!isRead) {
            isRead = true
            currentListMessageInfo?.apply {
                threadSingleOpt.markReadStatus(this, true, true)
            }
        }
    }

    /**
     * Applies flag and read changes posted for this mail by the conversation. An event must match
     * both parentConvID and the list model's id; events of any other type are ignored.
     */
    private fun handleThreadToSingleEvent(msgOptEvent: MessageEvent) {
        Log.d("msgOptEvent", "聚合子邮件收到了通知，聚合详情详情下，获取聚合下子邮件最新状态，并通知到最新子邮件${msgOptEvent}")
        if (msgOptEvent.aggregatesId == parentConvID && msgOptEvent.mailId == currentListMessageInfo?.id) {
            when(msgOptEvent.eventType) {
                MessageEventType.MARK_RED_FLAG -> {
                    isRedFlag = true
                    currentListMessageInfo?.isRedFlag = true
                    messageSenderPresenter?.setRedFlagImageResource(R.drawable.cell_flag_true)
                }
                MessageEventType.CANCEL_RED_FLAG -> {
                    isRedFlag = false
                    currentListMessageInfo?.isRedFlag = false
                    messageSenderPresenter?.setRedFlagImageResource(R.drawable.cell_flag_false)
                }
                MessageEventType.MARK_READ -> {
                    isRead = true
                    currentListMessageInfo?.isRead = true
                    messageSenderPresenter?.changeReadFlagVisibility(false)
                }
                MessageEventType.MARK_UNREAD -> {
                    isRead = false
                    currentListMessageInfo?.isRead = false
                    messageSenderPresenter?.changeReadFlagVisibility(true)
                }
                else -> {}
            }
        }
    }

    /**
     * Redraws the countdown window from the current cancel data. It returns when there is no list
     * model or no cancel data, and does nothing when the window is not shown.
     */
    private fun freshCancelEmailData() {
        val cancelTask = currentListMessageInfo?.let {
            CancelEmailTaskManager.getCancelData(it.id, it.tid)
        } ?: return

        floatWindowTag?.let {
            EasyFloat.getFloatView(it)?.let { view ->
                MailSendCancelWindowBinding.bind((view as ViewGroup).getChildAt(0)).apply {
                    // Integer division, then plus one: 4500 left gives 4 + 1 = 5, and 4000 also
                    // gives 5. With a first value of 10, the bar is then at 5 * 100 / 10 = 50
                    // percent and the label shows 5.
                    val progress = (cancelTask.second / 1000L + 1)
                    percentView.setPercentage(progress * 100f / cancelTask.first.toFloat())
                    tvSendTag.text = progress.toString()
                }
            }
        }
    }

    /**
     * show false only dismisses the window. show true needs a list model with folder id 3 and a
     * cancel task for that mail before it registers the callback and opens the window.
     */
    private fun showOrHideCancelEmailTimerDialogIfNeeded(operationMessageInfo: MessageListModel?, show: Boolean) {
        if (show) {
            val messageInfo = operationMessageInfo ?: return
            if (messageInfo.fid != 3) {
                return
            }

            val currentMessage: MessageListModel? = currentListMessageInfo
            val cancelEmailTask = currentMessage?.let {
                CancelEmailTaskManager.getCancelTask(it.id, it.tid)
            } ?: return
            // Registered with false here; the same call with true runs when the window's cancel
            // button is pressed and in onDestroyView.
            CancelEmailTaskManager.registerCancelEmailCallback(cancelCallback, false)

            activity?.let { act ->
                floatWindowTag = act.toString()
                // Same arithmetic as freshCancelEmailData, so the first frame matches later ticks.
                val cancelData = Pair(cancelEmailTask.delayTime, cancelEmailTask.leftTime)
                val progress = (cancelData.second / 1000L + 1)
                EasyFloat.with(act)
                    .setLayout(R.layout.mail_send_cancel_window) { view ->
                        MailSendCancelWindowBinding.bind((view as ViewGroup).getChildAt(0)).apply {
                            percentView.setProgressColor(R.color.white.color)
                            percentView.setBgColor(R.color.c_6e6e6e.color)
                            percentView.setPercentage(progress * 100f / cancelData.first.toFloat())
                            tvSendTag.text = progress.toString()
                        }
                        // Cancels the send for the task's tid and cancelID, then makes the
                        // true-flagged callback call and closes the window by its tag.
                        view.findViewById<View>(R.id.bt_cancel).setOnClickListener {
                            CancelMessageManager.cancelMessage(
                                cancelEmailTask.tid,
                                cancelEmailTask.cancelID,
                                cancelFrom = "来源发件箱详情页倒计时"
                            )
                            CancelEmailTaskManager.registerCancelEmailCallback(cancelCallback, true)
                            floatWindowTag?.let { tag -> EasyFloat.dismiss(tag) }
                        }
                    }
                    .setAnimator(null)
                    .setDragEnable(false)
                    .setMatchParent(true, false)
                    .setGravity(Gravity.BOTTOM, 0, (-66).dp2px())
                    .setTag(floatWindowTag)
                    .show()
            }
        } else {
            // A null tag means no window was opened, so there is nothing to dismiss.
            floatWindowTag?.let { EasyFloat.dismiss(it) }
        }
    }

    /**
     * Closes the countdown window and makes the true-flagged callback call before the view goes
     * away, so later ticks do not redraw a window for a destroyed view.
     */
    override fun onDestroyView() {
        showOrHideCancelEmailTimerDialogIfNeeded(currentListMessageInfo, false)
        CancelEmailTaskManager.registerCancelEmailCallback(cancelCallback, true)
        super.onDestroyView()
    }

}
