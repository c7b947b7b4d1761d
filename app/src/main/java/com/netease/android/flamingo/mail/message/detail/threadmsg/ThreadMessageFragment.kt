/*
 * Shows a single mail inside a conversation thread and keeps its state in step with the rest of
 * the app. After onInflated, loading runs in two stages: loadMessageInfo fetches the list-level
 * MessageListModel into currentListMessageInfo, then loadMailDetails fetches the full
 * MessageWithAttachment. initData and then renderUI build the presenters from that model, which
 * share this fragment's binding, view models and the hosting MessageOperation. LiveEventBus
 * observers and the cancel-send callback change currentListMessageInfo and messageWithAttachment
 * in place, so both must describe the same mail. A floating countdown window, tracked by
 * floatWindowTag, is shown for mails that still have a cancellable send task and is dismissed in
 * onDestroyView.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.core.base.ui.page_state.IPageStatus
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.base.ui.page_state.PageStatusLayoutActionListener
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.toLongSafely
import com.netease.android.core.http.LocalErrorCode
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.core.util.nowMillis
import com.netease.android.flamingo.common.dialog.CancelDialogCallBack
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.dialog.WithCancelDialog
import com.netease.android.flamingo.common.event.TeamCreateEvent
import com.netease.android.flamingo.common.event.TodoUpdateEvent
import com.netease.android.flamingo.common.export.todo.TaskCard
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.globalevent.DeferStateChangeEvent
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.calendar.CalendarIcsView
import com.netease.android.flamingo.mail.calendar.CalendarViewModel
import com.netease.android.flamingo.mail.data.MailHtmlElementParser
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.db.entity.asDomainModel
import com.netease.android.flamingo.mail.data.db.entity.isValidAttachment
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.databinding.MailFragmentThreadMessageBinding
import com.netease.android.flamingo.mail.databinding.MailLayoutMedalInDetailsBinding
import com.netease.android.flamingo.mail.databinding.MailSendCancelWindowBinding
import com.netease.android.flamingo.mail.medal.MedalViewModel
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.detail.moremenu.MessageInThreadMenu
import com.netease.android.flamingo.mail.message.detail.moremenu.SingleMsgInThreadOpt
import com.netease.android.flamingo.mail.message.detail.nameForLog
import com.netease.android.flamingo.mail.message.detail.opt.IOptChecker
import com.netease.android.flamingo.mail.message.detail.presenter.EmoticonPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MedalPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageBottomToolbarPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageContentPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageExtraPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageIcsPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageReadStatusPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageReceiverPresenter
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.event.MessageEventType
import com.netease.android.flamingo.mail.message.event.TranslateEvent
import com.netease.android.flamingo.mail.message.mailthumbs.ThumbsListDialog
import com.netease.android.flamingo.mail.message.writemessage.CancelEmailTaskManager
import com.netease.android.flamingo.mail.message.writemessage.CancelMessageManager
import com.netease.android.flamingo.mail.stanger.StrangerPresenterForThread
import com.netease.android.flamingo.mail.util.formatAddress
import com.netease.android.flamingo.mail.viewmodels.EmoticonViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModel
import com.netease.android.flamingo.mail.views.TranslateStateEnum
import com.netease.android.flamingo.mail.views.later.LaterTimePickerSheetDialog
import app.floatwindow.FloatWindowBuilder
import app.floatwindow.FloatWindowManager
import com.jeremyliao.liveeventbus.LiveEventBus

class ThreadMessageFragment : LazyLoadFragment(), IOptChecker, IPersonInfoOpt {

    companion object {

        /**
         * Packs the arguments under the same keys that initArgs reads back. parentConvID is stored
         * as a boxed Long through putSerializable and read in initArgs with getLong.
         */
        fun newInstance(
            mailId: String,
            subject: String?,
            folderId: Int,
            isRedFlag: Boolean,
            isRead: Boolean,
            isTop: Boolean = false,
            parentConvID: Long
        ): ThreadMessageFragment {
            val fragment = ThreadMessageFragment()
            val bundle = Bundle()
            bundle.putString("mailId", mailId)
            bundle.putString("extra|subject", subject)
            bundle.putInt("extra|fid", folderId)
            bundle.putBoolean("extra|is_red_flag", isRedFlag)
            bundle.putBoolean("extra|is_read", isRead)
            bundle.putBoolean("extra|is_top", isTop)
            bundle.putSerializable("extra|parent_conv_id", parentConvID)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created on the first ics request and then only rebound, because the ViewStub that supplies
     * its view can be inflated only once.
     */
    private var messageIcsPresenter: MessageIcsPresenter? = null

    private var participated = false // 是否参与其中
    private var isTop = false // 是否置顶邮件
    /**
     * Starts from the argument and is changed by markRead and by thread events. markRead does
     * nothing while this is true, so a MARK_UNREAD event lets the next markRead mark the mail
     * again.
     */
    var isRead = false
    private var isRedFlag = false
    var currentListMessageInfo: MessageListModel? = null

    var messageExtraPresenter: MessageExtraPresenter? = null
    var messageContentPresenter: MessageContentPresenter? = null
    private var messageReceiverPresenter: MessageReceiverPresenter? = null
    private var messageBottomToolbarPresenter: MessageBottomToolbarPresenter? = null
    private var messageReadStatusPresenter: MessageReadStatusPresenter? = null
    private var emoticonPresenter: EmoticonPresenter? = null

    /**
     * Assigned in onInflated through initThreadMsgOpt and replaceable through setThreadSingleOpt.
     * While it is null, markRead and showSingleInThreadMenu do nothing.
     */
    private var threadSingleOpt: SingleMsgInThreadOpt? = null
    /**
     * Supplied by the owner through setExpandCallback. Every call on it is null-safe, so rendering
     * goes on without it.
     */
    private var expandCallBack: IExpandCallback? = null
    /**
     * The hosting activity cast in onInflated. An activity that does not implement
     * MessageOperation makes that cast throw. While this is null, the toolbar, emoticon and
     * content presenters are not created.
     */
    var pageMsgOperation: MessageOperation? = null
    private val medalViewModel by viewModels<MedalViewModel>(factoryProducer = MedalViewModelFactoryProvider)

    /**
     * Thread id taken from the detail model in loadMailDetails before initData runs, because
     * initData hands it to the read-status presenter. It stays null on the isEml path.
     */
    private var tid: String? = null
    /**
     * Events whose aggregatesId differs from this value are ignored by handleThreadToSingleEvent.
     */
    var parentConvID = -1L
    private var folderId: Int = 1
    var mailId: String = ""
    private var subject: String = ""
    /**
     * Set in renderUI when to and cc together hold more than one address, and used to pick
     * reply-all or single reply.
     */
    private var multiReceiver: Boolean = false

    private val messageDetailVM by viewModels<MessageDetailViewModel>(factoryProducer = MessageDetailVmFactoryProducer)

    private val mailInfoViewModel by viewModels<MailInfoViewModel>(factoryProducer = MailInfoViewModelFactoryProvider)
    private val calendarViewModel by viewModels<CalendarViewModel>(factoryProducer = CalendarViewModelFactoryProvider)
    private val emoticonViewModel by viewModels<EmoticonViewModel>()

    /**
     * Detail model set by initData. When isEml is true, startLoading renders only from this field
     * and does nothing if it is null.
     */
    var messageWithAttachment: MessageWithAttachment? = null
    private lateinit var pageStatus: IPageStatus
    private lateinit var binding: MailFragmentThreadMessageBinding
    /**
     * Set to the activity's toString() when the countdown window is shown, and used as the
     * FloatWindowManager tag to refresh or dismiss that window.
     */
    private var floatWindowTag: String? = null
    /**
     * Kept so that renderUI can remove the previous translation observer before it adds a new one.
     * Without this, each re-render would add another observer.
     */
    private var translateResultLiveData: LiveData<*>? = null

    private var isEml: Boolean = false

    /**
     * Passed to MessageInThreadMenu. It is false while translated content is shown and returns to
     * true when the translation is quit or a retry is requested.
     */
    var isTranslateMenu = true

    // 是否有附件（含云附件）
    private var hasAttachments = false

    /**
     * Cancel and tick redraw the countdown window from the task manager's current data. The
     * finish of this mail's task hides the window.
     */
    private val cancelCallback = object : CancelEmailTaskManager.CancelCallback {
        override fun onCancelTimerCancel(id: String) {
            freshCancelEmailData()
        }

        override fun onCancelTimerFinish(id: String) {
            // Only a finishing task whose mid matches the current list model hides the window.
            // Tasks of other mails finishing leave it in place.
            if (CancelEmailTaskManager.getCancelTaskById(id)?.mid == currentListMessageInfo?.id) {
                showOrHideCancelEmailTimerDialogIfNeeded(currentListMessageInfo, false)
            }
        }

        override fun onCancelTimerTick(id: String, millisUntilFinished: Long) {
            freshCancelEmailData()
        }
    }

    /**
     * Missing keys fall back to these defaults: folder 1, flags false, isTop unchanged,
     * parentConvID -1. Null strings become empty.
     */
    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        mailId = args.getString("mailId").orEmpty()
        folderId = args.getInt("extra|fid", 1)
        isRedFlag = args.getBoolean("extra|is_red_flag", false)
        subject = args.getString("extra|subject").orEmpty()
        isRead = args.getBoolean("extra|is_read", false)
        isTop = args.getBoolean("extra|is_top", isTop)
        parentConvID = args.getLong("extra|parent_conv_id", -1L)
    }

    override fun getLayoutResId(): Int {
        return R.layout.mail__fragment_thread_message
    }

    /**
     * The binding must exist before the other steps, since each of them reads it. The reload
     * action re-runs startLoading from the error or empty page, and the loading state stays until
     * a load callback replaces it.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        binding = MailFragmentThreadMessageBinding.bind(view)
        initThreadMsgOpt()
        pageMsgOperation = requireActivity() as MessageOperation
        pageStatus = binding.pageStatusLayout
        registerEvent()
        pageStatus.setPageStatusChangeListener(object : PageStatusLayoutActionListener {
            override fun reload() {
                startLoading()
            }
        })
        pageStatus.showLoading()
    }

    /**
     * Each observer is bound to this fragment as its lifecycle owner, and each handler filters
     * events by mail or thread id before it acts.
     */
    private fun registerEvent() {
        LiveEventBus.get<TeamCreateEvent>("KEY_IM_TEAM_CREAT_STATUS").observe(this) { handleTeamEvent(it) }
        LiveEventBus.get<MessageEvent>("AGGREGATES_CHANGE_TO_SINGLE").observe(this) { handleThreadToSingleEvent(it) }
        LiveEventBus.get<TodoUpdateEvent>("TODO_ITEM_UPDATE").observe(this) { handleTodoEvent(it) }
        LiveEventBus.get<TranslateEvent>("KEY_TRANSLATE_EVENT").observe(this) { handleTranslate(it) }
        LiveEventBus.get<DeferStateChangeEvent>("KEY_DEFER_STATE_CHANGE").observe(this) { handleDeferStateChange(it) }
    }

    /**
     * 处理待办更新事件，同步当前邮件的稍后处理状态
     */
    private fun handleTodoEvent(event: TodoUpdateEvent) {
        // Typed as Any so that equals compares the message id with sourceId whatever their types.
        // With no loaded detail, the fallback 0 is compared instead.
        val currentId: Any = getCurrentMessage()?.id ?: 0
        if (currentId != event.sourceId) {
            return
        }
        // Type 2 sets the defer flag on both the detail and list models, and type 1 clears it on
        // both. Any other type changes nothing.
        if (event.type == 2) {
            getCurrentMessage()?.setDeferHandle(true)
            currentListMessageInfo?.setDefer(true)
        }
        if (event.type == 1) {
            currentListMessageInfo?.setDefer(false)
            getCurrentMessage()?.setDeferHandle(false)
        }
    }

    /**
     * 当前邮件对应的群组创建成功后，标记邮件的群组类型
     */
    private fun handleTeamEvent(event: TeamCreateEvent) {
        // Copied to a local so the null check smart-casts, since the field is var.
        val messageInfo = currentListMessageInfo
        if (messageInfo != null && event.mid == messageInfo.id && event.isCreated) {
            messageInfo.setTeamType()
        }
    }

    /**
     * Dismisses the countdown window and calls registerCancelEmailCallback with true before the
     * view is torn down. The cancel button also calls it with true, while showing the window calls
     * it with false.
     */
    override fun onDestroyView() {
        showOrHideCancelEmailTimerDialogIfNeeded(currentListMessageInfo, show = false)
        CancelEmailTaskManager.registerCancelEmailCallback(cancelCallback, true)
        super.onDestroyView()
    }

    /**
     * 聚合子邮件跟随聚合大邮件改变
     */
    private fun handleThreadToSingleEvent(event: MessageEvent) {
        Log.d("msgOptEvent", "聚合子邮件收到了通知，聚合详情详情下，获取聚合下子邮件最新状态，并通知到最新子邮件$event")
        val aggregatesId = event.aggregatesId
        // Two checks must pass: the event must belong to this thread, through parentConvID, and to
        // this mail, through the list model id. Only then are the local flag and the list model
        // updated together.
        if (aggregatesId == null || aggregatesId != parentConvID) {
            // 聚合id不匹配，不通知
            return
        }
        if (event.mailId != currentListMessageInfo?.id) {
            return
        }
        when (event.eventType) {
            MessageEventType.MARK_RED_FLAG -> {
                isRedFlag = true
                currentListMessageInfo?.setRedFlag(true)
            }

            MessageEventType.CANCEL_RED_FLAG -> {
                isRedFlag = false
                currentListMessageInfo?.setRedFlag(false)
            }

            MessageEventType.MARK_READ -> {
                isRead = true
                currentListMessageInfo?.setRead(true)
            }

            MessageEventType.MARK_UNREAD -> {
                isRead = false
                currentListMessageInfo?.setRead(false)
            }

            else -> {}
        }
    }

    /**
     * 处理翻译事件：退出翻译或执行翻译
     */
    internal fun handleTranslate(event: TranslateEvent?) {
        // A quit event restores m.content, hides the translate view, clears the stored result and
        // re-enables the translate menu. Any other event starts a cancellable translation.
        event?.let { m ->
            if (m.isQuit) {
                messageContentPresenter?.loadTranslateContent(m.content)
                messageExtraPresenter?.translateViewGone()
                messageDetailVM.quitTranslateUpdateDb(m.mid)
                isTranslateMenu = true
            } else {
                WithCancelDialog.show("翻译", object : CancelDialogCallBack {
                    override fun cancel() {
                        // Cancelling the job makes performLoad report COROUTINES_CANCELLATION,
                        // which the onError branch filters out so that no failure view appears
                        // after a user cancel.
                        messageDetailVM.cancelTranslateJob()
                    }
                })
                // An empty subject is replaced with the no-summary string before it is sent for
                // translation.
                val subject = m.subject.ifEmpty { getString(R.string.core__s_no_summary) }
                performLoad(liveData = {
                    messageDetailVM.translate(
                        m.mid,
                        subject,
                        m.content,
                        m.from,
                        m.to
                    )
                }, onSuccess = {
                    WithCancelDialog.dismiss()
                    messageContentPresenter?.loadTranslateContent(it?.content)
                    isTranslateMenu = false
                    m.uiCheckFrom = m.to
                    messageExtraPresenter?.setTranslateViewType(
                        TranslateStateEnum.MANUAL_RESULT_SUCCESS,
                        m,
                        isThread = true,
                        quit = {
                            isTranslateMenu = true
                        }
                    )
                }, onError = { code, errMsg ->
                    WithCancelDialog.dismiss()
                    if (LocalErrorCode.COROUTINES_CANCELLATION.name != code) {
                        // Shown for every error except cancellation. The retry callback only
                        // re-enables the translate menu. A network error just closes the progress
                        // dialog.
                        messageExtraPresenter?.setTranslateViewType(
                            TranslateStateEnum.MANUAL_RESULT_FAIL,
                            m,
                            code ?: "",
                            errMsg ?: "",
                            true,
                            retry = {
                                isTranslateMenu = true
                            }
                        )
                    }
                }, onNetError = {
                    WithCancelDialog.dismiss()
                }, false)
            }
        }
    }

    /**
     * 监听稍后处理状态变更事件
     */
    private fun handleDeferStateChange(event: DeferStateChangeEvent) {
        // Delegates to setDefer, which updates the detail model and redraws the defer tip.
        setDefer(event.isDefer, event.deferTime)
    }

    /**
     * Stores the model and copies its folder and red-flag state. It then builds the toolbar,
     * emoticon and read-status presenters and requests ics info. Each call creates new presenters,
     * so a charset reload rebuilds them.
     */
    private fun initData(messageWithAttachment: MessageWithAttachment) {
        this.messageWithAttachment = messageWithAttachment
        val messageWithMap = messageWithAttachment.message
        folderId = messageWithMap.folderId
        isRedFlag = messageWithMap.isRedFlag
        messageBottomToolbarPresenter = pageMsgOperation?.run {
            // The toolbar's emotion action calls toggleEmotion, which forwards to
            // emoticonPresenter. That presenter is assigned just below, so the toolbar must be
            // built first and the action must run only after both exist.
            MessageBottomToolbarPresenter(
                binding.bottomOpLayout,
                messageWithAttachment,
                this@run
            ) { toggleEmotion() }
        }?.apply {
            bind()
        }
        emoticonPresenter = pageMsgOperation?.run {
            EmoticonPresenter(
                this@ThreadMessageFragment, emoticonViewModel, binding.thumbRootLayout,
                binding.thumbPersonsLayout, messageWithAttachment.message, this,
                {
                    // The thread id falls back to an empty string when the message has none.
                    ThumbsListDialog.showDialog(
                        requireActivity().supportFragmentManager,
                        mailId,
                        messageWithAttachment.message.tid ?: ""
                    )
                },
                { show, anim ->
                    if (show) {
                        // Emoticon visibility drives the toolbar's thumb: showing with animation
                        // runs the animator, showing without animation sets the image at once, and
                        // hiding clears it.
                        if (anim) {
                            messageBottomToolbarPresenter?.performThumbAnimator()
                        } else {
                            messageBottomToolbarPresenter?.setThumbImage(true)
                        }
                    } else {
                        messageBottomToolbarPresenter?.setThumbImage(false)
                    }
                }
            )
        }

        // Receives tid, which loadMailDetails sets beforehand. It starts loading read status as
        // soon as it is created.
        messageReadStatusPresenter = MessageReadStatusPresenter(
            requireActivity(),
            this,
            getMailInfoViewModel(),
            binding.readStatusLayout,
            currentListMessageInfo,
            messageWithMap.id,
            tid,
            messageWithMap.sentDate
        ).apply {
            loadReadStatus()
        }

        requestIcsInfoIfNeed(messageWithAttachment)

        EventTracker.trackEvent(
            "MailDetailView",
            mapOf("category" to messageWithAttachment.nameForLog())
        )
    }

    private fun requestIcsInfoIfNeed(messageWithAttachment: MessageWithAttachment) {
        val vsIcs = binding.vsIcs
        // Only mails with an ics attachment get the calendar view. The stub is inflated on the
        // first call, and later calls rebind the existing presenter.
        if (messageWithAttachment.hasIcsAttachment()) {
            if (messageIcsPresenter == null) {
                messageIcsPresenter = MessageIcsPresenter(
                    this@ThreadMessageFragment,
                    getCalendarViewModel(),
                    messageWithAttachment,
                    vsIcs.inflate() as CalendarIcsView,
                    binding.pageStatusLayout
                ).apply {
                    bind()
                }
            } else {
                messageIcsPresenter?.bind()
            }
        }
    }

    /**
     * The JvmName keeps this method from having the same JVM name and signature as the generated
     * getter of the delegated calendarViewModel property. The same applies to the other JvmName
     * methods.
     */
    @JvmName("calendarViewModelOf")
    private fun getCalendarViewModel() = calendarViewModel

    @JvmName("emoticonViewModelOf")
    private fun getEmoticonViewModel() = emoticonViewModel

    private fun toggleEmotion() {
        emoticonPresenter?.toggleEmotion()
    }

    /**
     * Runs after initData on the same model, so model and messageWithAttachment are the same
     * object here. The list model's read and red-flag state is first copied into the detail
     * through mergeMessage.
     */
    private fun renderUI(model: MessageWithAttachment) {
        expandCallBack?.attachCount(model.attachments?.size ?: 0)
        currentListMessageInfo?.let {
            mergeMessage(it, model)
        }
        // Example: one "to" address and one cc address give 1 + 1 = 2, which is more than 1, so
        // reply-all is offered. One "to" address and no cc gives single reply.
        multiReceiver =
            (fetchMailAddressList(model.message.to).size + fetchMailAddressList(model.message.cc).size > 1)
        if (multiReceiver) {
            expandCallBack?.showReplyAll()
        } else {
            expandCallBack?.showReplySingle()
        }
        pageMsgOperation?.updateTopMenu(multiReceiver)

        // A real sender takes precedence over a real forwarder. When neither is present,
        // showSentExtra is not called.
        val realSender = model.message.realSender
        if (!realSender.isNullOrEmpty()) {
            expandCallBack?.showSentExtra(
                true,
                AppContext.getString(R.string.mail__action_altive)
            )
        } else {
            val realForwarder = model.message.realForwarder
            if (!realForwarder.isNullOrEmpty()) {
                expandCallBack?.showSentExtra(
                    true,
                    getString(R.string.mail__action_forward)
                )
            }
        }

        // The parser's content replaces the message content in place, and the cloud attachment,
        // praise id and task id are read from the same parser.
        val mailPlusParser = MailHtmlElementParser(
            messageWithAttachment?.message?.content,
            currentListMessageInfo?.isMailPlusMessage() ?: false
        )
        messageWithAttachment?.message?.content = mailPlusParser.content

        val mailPlusAttachment = mailPlusParser.findCloudAttachment()

        // Elvis binds tighter than the comparison, so the count is compared as (count ?: 0) > 0.
        // For example, three attachments of which one is valid give 1 > 0, which is true. No valid
        // attachments and no cloud items give false.
        hasAttachments = model.attachments?.filter { it.isValidAttachment() }?.size ?: 0 > 0 ||
                !mailPlusAttachment.itemList.isNullOrEmpty()
        // 收件人

        binding.addressLayout.to.text =
            if (currentListMessageInfo?.isShowOneRcpt() == true && currentListMessageInfo?.fid == 3) {
                AppContext.getString(R.string.mail__show_one_rept_text)
            } else {
                AppContext.getString(R.string.mail__to)
            }
        // Rebuilt and bound on every render.
        messageReceiverPresenter = messageWithAttachment?.let {
            MessageReceiverPresenter(
                binding.addressLayout,
                it.message
            )
        }?.apply { bind() }

        // Created once per fragment. The stranger presenter is bound to it only at that moment, so
        // later renders reuse both.
        if (messageExtraPresenter == null) {
            val extraPresenter = MessageExtraPresenter(
                requireActivity(),
                binding.phishingMail,
                binding.strangerTip,
                translateViewBinding = binding.translateView
            )
            messageWithAttachment?.let {
                StrangerPresenterForThread(
                    this@ThreadMessageFragment,
                    extraPresenter,
                    it
                )
            }?.bind()
            messageExtraPresenter = extraPresenter
        }

        val praiseId = mailPlusParser.findPraiseId()
        // A ViewStub leaves its parent once inflated, so the null-parent check stops a second
        // inflation on a later render.
        if (praiseId != null && binding.vsPraiseCard.parent != null) {
            binding.vsPraiseCard.inflate()?.let {
                MedalPresenter(
                    praiseId.toLongSafely(), MailLayoutMedalInDetailsBinding.bind(it),
                    getMedalViewModel(), this@ThreadMessageFragment
                )
            }
        }

        expandCallBack?.setPersonDetail(
            if (currentListMessageInfo?.isShowOneRcpt() == true && currentListMessageInfo?.fid == 3) {
                AppContext.getString(R.string.mail__show_one_rept_text) + ":"
            } else {
                AppContext.getString(R.string.mail__to)
            },
            formatAddress(
                fetchMailAddressList(model.message.to)
                    .plus(fetchMailAddressList(model.message.cc)),
                ""
            )
        )

        updateDeferView(model)

        messageWithAttachment?.let { messageExtraPresenter?.bind(it.message, true) }

        // Created once, with the model of the first render, and only when pageMsgOperation is
        // present. Later renders reuse it and pass new data through bind.
        if (messageContentPresenter == null) {
            messageContentPresenter = pageMsgOperation?.run {
                MessageContentPresenter(
                    pageStatus,
                    model,
                    binding.webView,
                    binding.mailAttachment,
                    this,
                    isEml,
                    true
                )
            }
        }
        // Drops the previous observer before observing the new LiveData, so only one observer
        // binds content at a time.
        translateResultLiveData?.removeObservers(this)
        val translateResult = getMessageDetailVM().getLastTranslateResult(messageWithAttachment?.message?.id, true)
        translateResultLiveData = translateResult
        translateResult
            .observe(this) { translateEvent ->
                messageWithAttachment?.let {
                    // Each emission rebinds the content with the translated text, or null when
                    // there is no stored translation, and then refreshes the translate view.
                    messageContentPresenter?.bind(it, mailPlusAttachment, translateEvent?.content)
                    updateTranslateStatus(translateEvent, messageContentPresenter, messageWithAttachment)
                }
            }
        inflateTaskCardIfNeeded(mailPlusParser.findTaskId())
    }

    private fun updateTranslateStatus(
        event: TranslateEvent?,
        messageContentPresenter: MessageContentPresenter?,
        messageWithAttachment: MessageWithAttachment?
    ) {
        // A null event leaves the translate view and isTranslateMenu as they are. A stored result
        // marks the menu as translated, and quitting reloads the original content and clears the
        // stored result.
        if (event != null) {
            isTranslateMenu = false
            messageExtraPresenter?.setTranslateViewType(
                TranslateStateEnum.MANUAL_RESULT_SUCCESS,
                event,
                isThread = true,
                quit = {
                    messageWithAttachment?.let {
                        messageContentPresenter?.loadTranslateContent(it.message.content)
                    }
                    messageDetailVM.quitTranslateUpdateDb(event.mid)
                    isTranslateMenu = true
                }
            )
        }
    }

    private fun inflateTaskCardIfNeeded(taskId: String?) {
        // A task id that is null or not numeric returns before any view is looked up.
        val taskIdLong = taskId?.toLongOrNull() ?: return
        // The stub id can be found only while the stub is uninflated, which keeps the task card to
        // a single inflation.
        if (binding.pageStatusContent.findViewById<View>(R.id.vs_task_card) != null) {
            val taskCard = binding.vsTaskCard.inflate() as? TaskCard
            taskCard?.bindTaskId(taskIdLong)
        }
    }

    @JvmName("medalViewModelOf")
    private fun getMedalViewModel(): MedalViewModel {
        return medalViewModel
    }

    internal fun getMailInfoViewModel() = mailInfoViewModel

    private fun initThreadMsgOpt() {
        threadSingleOpt = ThreadMessageSingleMsgInThreadOpt(this)
    }

    internal fun getMessageDetailVM(): MessageDetailViewModel {
        return messageDetailVM
    }

    /**
     * When isEml is true, the cached model is rendered without network calls. initData already
     * requests ics info, so the third step rebinds that presenter. Otherwise the two-stage load
     * runs.
     */
    override fun startLoading() {
        if (isEml) {
            messageWithAttachment?.let { model ->
                initData(model)
            }
            messageWithAttachment?.let { model ->
                renderUI(model)
            }
            messageWithAttachment?.let { model ->
                requestIcsInfoIfNeed(model)
            }

        } else {
            loadMessageInfo()
        }
    }

    private fun loadMessageInfo() {
        // A null or empty result hides the top option bar and shows the not-found page. Otherwise
        // the first item becomes the list model, the countdown window is offered, the isTop
        // argument is applied, and the detail load begins.
        performLoad(liveData = { getMessageDetailVM().getMessageInfo(mailId) },
            onSuccess = { result ->
                if (result.isNullOrEmpty()) {
                    pageMsgOperation?.topOptionBarShow(false)
                    pageStatus.showEmpty(PageStatusConfig(
                        imageResId = R.drawable.page_status_img_search_empty,
                        tipsMsg = getString(R.string.mail__s_message_not_found)
                    ))
                } else {
                    pageMsgOperation?.topOptionBarShow(true)
                    currentListMessageInfo = result.firstOrNull()
                    showOrHideCancelEmailTimerDialogIfNeeded(currentListMessageInfo, true)
                    currentListMessageInfo?.setTop(isTop)

                    // 开始加载正文内容
                    loadMailDetails()
                }
            }, onError = { _, _ ->
                pageStatus.showError()
            }, onNetError = {
                pageStatus.showNetError()
            }, false)
    }

    /**
     * A null charset with force false is the normal load. A charset reload passes force true.
     */
    private fun loadMailDetails(charset: String? = null, force: Boolean = false) {
        performLoad(liveData = {
            getMessageDetailVM().getMailDetail(
                mailId,
                charset,
                force = force
            )
        }, onSuccess = {
            if (null == it) {
                pageStatus.showEmpty()
            } else {
                tid = it.message.tid
                initData(it)
                renderUI(it)
                markRead()
                emoticonPresenter?.run { loadEmoticon(it.message.id, tid ?: "") }
            }
        }, onError = { _, _ ->
            pageStatus.showError()
        }, onNetError = {
            pageStatus.showError()
        }, false)
    }

    /**
     * The KVString keyed by mailId remembers the charset last picked for this mail, and that
     * charset is marked in the list. Names and charsets are paired by index, so the charset array
     * must be at least as long as the name array.
     */
    internal fun showChooseCharsetDialog(mailId: String) {
        val d = SiriusBottomSheetDialog(requireContext(), true)
        d.setItemTextGravity(Gravity.START)
        val kv = KVString(mailId, "")
        val itemList = mutableListOf<MenuItem>()
        val charsets = resources.getStringArray(R.array.mail__charset)
        resources.getStringArray(R.array.mail__charset_name).forEachIndexed { index, charsetName ->
            itemList.add(showChooseCharsetDialogGetItem(kv, index + 1, charsetName, charsets[index]))
        }
        d.setItemList(itemList)
        d.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, itemData: MenuItem) {
                // Reloads with the chosen charset first and then stores it, so the mark appears
                // the next time the dialog opens.
                reloadMailWithCharset(itemData.extra)
                itemData.extra?.let { kv.put(it) }
            }
        })
        d.show()
    }

    private fun showChooseCharsetDialogGetItem(
        s: KVString, index: Int, charsetName: String,
        charset: String
    ): MenuItem {
        // Item ids start at 1, one above the array index.
        val newItem = MenuItem(id = index, text = charsetName)
        newItem.extra = charset
        // Marked as selected when the stored value equals this item's charset.
        if (s.get() == newItem.extra) {
            newItem.checkViewRes = R.drawable.gonggong_xuanzhong_20
        }
        return newItem
    }

    private fun reloadMailWithCharset(charset: String?) {
        loadMailDetails(charset, force = true)
    }

    override fun fetchCurrentReceiverText(): String {
        return formatAddress(
            fetchMailAddressList(getCurrentMessage()?.to)
                .plus(fetchMailAddressList(getCurrentMessage()?.cc)), ""
        )
    }

    /**
     * Same precedence as in renderUI: the real sender's label wins, then the forwarder's, and
     * otherwise an empty string is returned.
     */
    override fun fetchSentExtra(): String {

        val realSender = getCurrentMessage()?.realSender
        if (!realSender.isNullOrEmpty()) {
            return AppContext.getString(R.string.mail__action_altive)
        }
        val realForwarder = getCurrentMessage()?.realForwarder
        if (!realForwarder.isNullOrEmpty()) {
            return getString(R.string.mail__action_forward)
        }
        return ""
    }

    /**
     * Counts every attachment, valid or not, unlike hasAttachments, which counts only valid ones
     * plus cloud items.
     */
    override fun attachmentsInfo(): Int {
        return messageWithAttachment?.attachments?.size ?: 0
    }

    override fun currentReceiverState(): Boolean {
        return messageReceiverPresenter?.currentReceiverState() ?: false
    }

    override fun togglePersonDetail() {
        messageReceiverPresenter?.toggleAddressHandle()

    }

    fun getCurrentMessage(): MessageUiModel? {
        return messageWithAttachment?.message
    }

    /**
     * Looks up the inflated task card. The result is true only when its task status is 0 and its
     * user type is one of 1, 2, 3, 5, 6 or 7. For example, status 0 with user type 4 gives false,
     * and no card gives false.
     */
    override fun isRunningTask(): Boolean {
        val taskCardView =
            binding.pageStatusContent.findViewById<View?>(R.id.task_card) as? TaskCard
        return if (taskCardView != null) {
            val isSelfTask = taskCardView.getTaskStatus() == 0
            val userType = taskCardView.getUserType()
            val isOtherTask =
                (userType == 1
                        || userType == 3
                        || userType == 7
                        || userType == 5
                        || userType == 2
                        || userType == 6)
            isSelfTask && isOtherTask
        } else
            false
    }

    fun getParticipated(): Boolean {
        return participated
    }

    fun setParticipated(participated: Boolean) {
        this.participated = participated
    }

    fun getThreadSingleOpt(): SingleMsgInThreadOpt? {
        return threadSingleOpt
    }

    fun setThreadSingleOpt(opt: SingleMsgInThreadOpt?) {
        this.threadSingleOpt = opt
    }

    /**
     * Sets the flag before acting, so it runs at most once until an unread event clears it.
     * Without a list model, the flag still changes but no operation is sent.
     */
    fun markRead() {
        if (!isRead) {
            isRead = true
            currentListMessageInfo?.let {
                threadSingleOpt?.markReadStatus(it, true, true)
            }
        }
    }

    fun setExpandCallback(expandCallBack: IExpandCallback?) {
        this.expandCallBack = expandCallBack
    }

    /**
     * The list model overrides the detail's read state and red flag. label0 becomes 1 when the
     * mail is flagged and 0 otherwise.
     */
    private fun mergeMessage(
        msgListModel: MessageListModel,
        messagemodel: MessageWithAttachment
    ) {
        messagemodel.message.setRead(msgListModel.isRead())
        messagemodel.message.label0 = if (msgListModel.isRedFlag()) 1 else 0
    }

    /**
     * Stops quietly if there is no list model, no cancel data, no tag or no window. cancelTaskData
     * holds (total, remaining ms).
     */
    private fun freshCancelEmailData() {
        val messageInfo = currentListMessageInfo ?: return
        val cancelTaskData = CancelEmailTaskManager.getCancelData(messageInfo.id, messageInfo.tid) ?: return
        val cancelDialog = FloatWindowManager.get(floatWindowTag ?: return)
            ?.config?.layoutView ?: return
        // The layout root must be a ViewGroup whose first child is the window content, the same
        // view that setLayout binds.
        val binding = MailSendCancelWindowBinding.bind((cancelDialog as ViewGroup).getChildAt(0))
        val total = cancelTaskData.first
        val second = cancelTaskData.second
        // Integer division rounds the remaining time down and then adds one. For example, 4500 ms
        // gives 1 + 4 = 5. With a total of 10, the percentage is 5 × 100 / 10 = 50.
        val num = 1 + (second / 1000)
        binding.apply {
            percentView.setPercentage(num * 100f / total)
            tvSendTag.text = num.toString()
        }
    }

    /**
     * Showing needs a non-null messageInfo with fid 3, a list model and a cancel task for its id
     * and tid. Any missing piece returns before the callback is registered. Hiding only dismisses
     * the tagged window.
     */
    private fun showOrHideCancelEmailTimerDialogIfNeeded(
        messageInfo: MessageListModel?,
        show: Boolean
    ) {
        if (show) {
            messageInfo ?: return

            if (messageInfo.fid != 3) {
                return
            }

            val messageItem = currentListMessageInfo
            messageItem ?: return

            val currentItemTask = CancelEmailTaskManager.getCancelTask(
                messageItem.id,
                messageItem.tid
            )
            currentItemTask ?: return

            // Registered before the window is built, so ticks refresh it through
            // freshCancelEmailData.
            CancelEmailTaskManager.registerCancelEmailCallback(cancelCallback, false)
            val activity = activity ?: return
            floatWindowTag = activity.toString()
            val cancelTaskData = currentItemTask.delayTime to currentItemTask.leftTime
            val total = cancelTaskData.first
            val second = cancelTaskData.second
            // The same rounding as in freshCancelEmailData: remaining milliseconds divided by
            // 1000, plus 1.
            val displayTime = 1 + (second / 1000)

            val sendCancelFloatWindow = FloatWindowBuilder(activity)
            sendCancelFloatWindow.setLayout(R.layout.mail_send_cancel_window) {
                val binding = MailSendCancelWindowBinding.bind((it as ViewGroup).getChildAt(0))
                binding.apply {
                    percentView.setProgressColor(getColor(R.color.white))
                    percentView.setBgColor(getColor(R.color.c_6e6e6e))
                    percentView.setPercentage(displayTime * 100f / total.toFloat())
                    tvSendTag.text = displayTime.toString()
                }
                it.findViewById<View>(R.id.bt_cancel)
                    .setOnClickListener {
                        // After the cancel request, the callback is unregistered with true and the
                        // window is dismissed, so no further ticks try to update it.
                        CancelMessageManager.cancelMessage(
                            currentItemTask.tid,
                            currentItemTask.cancelID,
                            "来源发件箱详情页倒计时"
                        )
                        CancelEmailTaskManager.registerCancelEmailCallback(cancelCallback, true)
                        floatWindowTag?.let { tag ->
                            FloatWindowManager.dismiss(tag, false)
                        }
                    }
            }
            // The window has no animation, cannot be dragged and is not stretched to match size.
            // It is offset by -66 dp.
            sendCancelFloatWindow.config.floatAnimator = null
            sendCancelFloatWindow.config.dragEnable = false
            sendCancelFloatWindow.setMatchSize(false)
            sendCancelFloatWindow.setOffset((-66).dp2px())
            sendCancelFloatWindow.config.floatTag = floatWindowTag
            sendCancelFloatWindow.show()
        } else {
            floatWindowTag?.let {
                FloatWindowManager.dismiss(it, false)
            }
        }
    }

    /**
     * isDefer == true treats null as not deferred. The hidden branch still calls toggleDefer, so
     * the host menu always matches the model.
     */
    fun updateDeferView(
        model: MessageWithAttachment,
    ) {
        if (model.message.isDefer == true) {
            binding.deferTipsLayout.root.visibility = View.VISIBLE
            binding.deferTipsLayout.deferTimeTipTv.text =
                if (TextUtils.isEmpty(model.message.defer)) {
                    AppContext.getString(R.string.mail__s_later_deal)
                } else {
                    String.format(
                        getString(R.string.mail__s_message_defer_deal_before),
                        TimeFormatter.simpleDateFormatMDHHMM(
                            TimeFormatter.stringToMillis(
                                model.message.defer
                            )
                        )
                    )
                }

            binding.deferTipsLayout.deferTimeTipTv.setTextColor(
                if (model.message.isDeferExpired) {
                    AppContext.getColor(R.color.c_F74F4F)
                } else {
                    AppContext.getColor(R.color.c_262A33)
                }
            )

            binding.deferTipsLayout.deferTimeTipIv.setImageDrawable(
                if (model.message.isDeferExpired) {
                    AppContext.getDrawable(R.drawable.mail__ic_later_over)
                } else {
                    AppContext.getDrawable(R.drawable.mail__ic_later_y)
                }
            )

            binding.deferTipsLayout.root.setOnClickListener {
                // The picker opens with nowMillis() + 240000 as its time argument.
                val laterTimePickerSheetDialog = LaterTimePickerSheetDialog(
                    requireContext(), nowMillis() + 240000, model.message.asDomainModel()
                )
                // Picking a time marks the mail as deferred to it (see DeferTimeCallback).
                laterTimePickerSheetDialog.show(DeferTimeCallback(this@ThreadMessageFragment, model))
            }

            binding.deferTipsLayout.deferTimeCloseTv.setOnClickListener {
                // Clears the deferral through the host operation. The view is redrawn when the
                // resulting defer event reaches handleDeferStateChange.
                pageMsgOperation?.markAsDefer(model.message.asDomainModel(), false, false, null)
            }
        } else {
            binding.deferTipsLayout.root.visibility = View.GONE
        }
        pageMsgOperation?.toggleDefer(model.message.isDefer, model.message.isDeferExpired)
    }

    /**
     * Writes the defer time and flag into the detail model, then redraws the tip. Nothing happens
     * before a detail is loaded.
     */
    fun setDefer(isDefer: Boolean?, defer: String?) {
        messageWithAttachment?.message?.defer = defer
        messageWithAttachment?.message?.deferHandle = isDefer
        messageWithAttachment?.let {
            updateDeferView(it)
        }
    }

    /**
     * The menu opens only when the list model, the thread operation and the detail are all
     * present. Its two callbacks reload read status and recall the message through the read-status
     * presenter.
     */
    fun showSingleInThreadMenu() {
        val msgListModel = currentListMessageInfo ?: return
        val msgOptListener = threadSingleOpt ?: return
        val model = messageWithAttachment ?: return
        MessageInThreadMenu(
            requireActivity(),
            msgListModel,
            model,
            isTranslateMenu,
            msgOptListener,
            { messageReadStatusPresenter?.loadReadStatus() },
            { messageReadStatusPresenter?.recallMessage() }).showMenu()
    }
}
