/*
 * Shows one mail in detail. The header is first filled from the list model passed in the
 * arguments, then the full mail is fetched and handed to presenters for sender, receivers,
 * content, attachments, read status, emoticons, calendar invites, tags and translation. For a
 * normal mail, startLoading fetches the list info and the detail through MessageDetailViewModel;
 * in eml mode it renders a model held in memory instead. loadMailDetails runs initData, then
 * renderUI, then markRead, and renderUI relies on initData having stored the same model in
 * messageWithAttachment. LiveEventBus events keep the read, red flag, defer, tag and translation
 * state in step with actions taken elsewhere. For mails in folder 3, a floating countdown window
 * driven by CancelEmailTaskManager callbacks offers to cancel the send.
 */
package com.netease.android.flamingo.mail.message.detail

import android.view.Gravity
import com.lzf.easyfloat.EasyFloat
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.core.base.ui.page_state.IPageStatus
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.base.ui.page_state.PageStatusLayoutActionListener
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.toLongSafely
import com.netease.android.core.http.LocalErrorCode
import com.netease.android.core.http.Status
import com.netease.android.core.log.Logger
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.nowMillis
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.dialog.CancelDialogCallBack
import com.netease.android.flamingo.common.dialog.WithCancelDialog
import com.netease.android.flamingo.common.event.TeamCreateEvent
import com.netease.android.flamingo.common.event.TodoUpdateEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.flamingo.common.export.todo.TaskCard
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.combineMailAddress
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.calendar.CalendarIcsView
import com.netease.android.flamingo.mail.calendar.CalendarViewModel
import com.netease.android.flamingo.mail.data.MailHtmlElementParser
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.db.entity.asDomainModel
import com.netease.android.flamingo.mail.data.db.entity.isValidAttachment
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.databinding.MailFragmentSingleMessageBinding
import com.netease.android.flamingo.mail.databinding.MailLayoutMedalInDetailsBinding
import com.netease.android.flamingo.mail.databinding.MailSendCancelWindowBinding
import com.netease.android.flamingo.mail.medal.MedalViewModel
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.dealHeadImage
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachment
import com.netease.android.flamingo.mail.message.detail.moremenu.SingleMessageDetailsMenu
import com.netease.android.flamingo.mail.message.detail.opt.IOptChecker
import com.netease.android.flamingo.mail.message.detail.opt.MessageOperationWrapper
import com.netease.android.flamingo.mail.message.detail.presenter.EmoticonPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MedalPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageContentPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageExtraPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageIcsPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageReadStatusPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageReceiverPresenter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageSenderPresenter
import com.netease.android.flamingo.mail.message.event.MailTagChange
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.event.MessageEventType
import com.netease.android.flamingo.mail.message.event.TranslateEvent
import com.netease.android.flamingo.mail.message.mailthumbs.ThumbsListDialog
import com.netease.android.flamingo.mail.message.writemessage.CancelEmailTaskManager
import com.netease.android.flamingo.mail.message.writemessage.CancelMessageManager
import com.netease.android.flamingo.mail.util.formatAddress
import com.netease.android.flamingo.mail.viewmodels.EmoticonViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModel
import com.netease.android.flamingo.mail.views.TranslateStateEnum
import com.netease.android.flamingo.mail.views.later.LaterTimePickerSheetDialog
import com.netease.android.flamingo.resource.tool.tintSvg
import java.util.concurrent.TimeUnit

class SingleMessageFragment : LazyLoadFragment, IOptChecker, MessageListModelProvider {

    /**
     * Bound in onInflated; every method that touches views assumes onInflated has already run, and
     * a lateinit access before then throws.
     */
    internal lateinit var binding: MailFragmentSingleMessageBinding

    private var tid: String? = null
    /**
     * Defaults to 1 until the arguments or the loaded message overwrite it in initArgs or
     * initData.
     */
    private var folderId: Int = 1
    private var isRedFlag = false
    internal var subject = ""
    private var isRead = false
    /**
     * True while the original text is shown, so the more menu offers translation; it is set false
     * once a translated result is displayed and back to true on quitting.
     */
    internal var isTranslateMenu = true
    /**
     * Created once in renderUI and reused on later renders, such as a charset reload; each render
     * only calls bind with the new model.
     */
    internal var messageContentPresenter: MessageContentPresenter? = null

    private var emoticonPresenter: EmoticonPresenter? = null

    internal lateinit var pageStatus: IPageStatus

    private var isTop = false
    /**
     * Starts as the model from the arguments and is replaced by the first item that
     * loadMessageInfo fetches. It stays null in eml mode, so every use of it goes through a null
     * check.
     */
    private var currentListMessageInfo: MessageListModel? = null
    /**
     * Shows or dismisses the floating countdown window. Showing needs a message in folder 3, a
     * pending task for the current list model's id and tid, and a live activity; if any of these
     * is missing, nothing happens. Hiding only dismisses by the stored tag.
     */
    private fun showOrHideCancelEmailTimerDialogIfNeeded(message: MessageListModel?, show: Boolean) {
        //如果不是发件箱中的邮件，就直接忽略了
        if (show) {
            // The folder test uses the message argument, but the ids used for the task lookup
            // below come from currentListMessageInfo.
            if (null == message || 3 != message.fid) {
                return
            }
            val manager = CancelEmailTaskManager
            //从当前邮件的信息中获取id以及tid
            currentListMessageInfo?.let {
                val mailId = it.id
                val tid = it.tid
                //拿到撤销发送的任务
                val task = manager.getCancelTask(mailId, tid) ?: return
                // Registering with false here pairs with the calls passing true on cancel and in
                // onDestroyView. Tick and cancel callbacks go to freshCancelEmailData; the finish
                // of this mail's task hides the window.
                manager.registerCancelEmailCallback(cancelCallback, false)
                //其他的逻辑就是做悬浮窗口的创建
                val activity = (activity as? FragmentActivity) ?: return
                // The activity's string form serves as the window tag, so dismiss and getFloatView
                // in freshCancelEmailData can find this window again.
                floatWindowTag = activity.toString()
                val leftData = Pair(task.delayTime, task.leftTime)
                // Integer division rounds down, and the added 1 shows whole seconds rounded up:
                // 3200 gives 3 + 1 = 4, and 3000 also gives 4. The ring fill is leftSec times 100
                // divided by the task's delayTime.
                val leftSec = 1L + leftData.second / 1000
                EasyFloat.with(activity).setLayout(R.layout.mail_send_cancel_window) { view ->
                    val windowBinding = MailSendCancelWindowBinding.bind((view as ViewGroup).getChildAt(0))
                    with(windowBinding) {
                        with(percentView) {
                            setProgressColor(getColor(R.color.white))
                            setBgColor(getColor(R.color.c_6e6e6e))
                            //设置百分比
                            setPercentage(leftSec * 100f / leftData.first.toFloat())
                        }
                        //设置剩余秒数
                        tvSendTag.text = leftSec.toString()
                    }
                    //设置取消按钮的点击
                    view.findViewById<View>(R.id.bt_cancel).setOnClickListener {
                        // Cancels the pending send, stops listening for timer callbacks, then
                        // closes the window right away instead of waiting for a finish callback.
                        CancelMessageManager.cancelMessage(task.tid, task.cancelID, "来源发件箱详情页倒计时")
                        CancelEmailTaskManager.registerCancelEmailCallback(cancelCallback, true)
                        floatWindowTag?.let { tag ->
                            EasyFloat.dismiss(tag, false)
                        }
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
            floatWindowTag?.run {
                EasyFloat.dismiss(this, false)
            }
        }
    }

    /**
     * Runs on every tick and cancel callback. It reads the current delay and remaining time for
     * this mail and repaints the open window with the same rounding as above. It returns early
     * when there is no list model, no task data or no window under the stored tag.
     */
    private fun freshCancelEmailData() {
        currentListMessageInfo ?: return
        val leftData = CancelEmailTaskManager
            .getCancelData(
                currentListMessageInfo!!.id,
                currentListMessageInfo!!.tid
            ) ?: return
        val window = floatWindowTag
            ?.run { EasyFloat.getFloatView(this) } ?: return
        // Binds to the first child of the float root, matching how the window was built.
        with(MailSendCancelWindowBinding.bind((window as ViewGroup).getChildAt(0))) {
            val leftSec = leftData.second / 1000 + 1
            percentView.setPercentage(leftSec * 100f / leftData.first)
            tvSendTag.text = leftSec.toString()
        }
    }

    /**
     * Tag of the open countdown window; null until one is shown. Later shows reuse and overwrite
     * it.
     */
    private var floatWindowTag: String? = null
    private var messageExtraPresenter: MessageExtraPresenter? = null
    private var multiReceiver: Boolean = false
    private var isEml = false
    /**
     * Key for every fetch and the filter for incoming MessageEvents; empty until initArgs reads
     * it.
     */
    private var mailId = ""
    lateinit var messageOperation: MessageOperation
    private var messageReadStatusPresenter: MessageReadStatusPresenter? = null
    private var messageWithAttachment: MessageWithAttachment? = null
    private var messageSenderPresenter: MessageSenderPresenter? = null
    private var messageIcsPresenter: MessageIcsPresenter? = null

    /**
     * Fragment-scoped view models built through their factory providers; each fragment instance
     * gets its own.
     */
    internal val messageDetailVM: MessageDetailViewModel by viewModels(factoryProducer = MessageDetailViewModelFactoryProvider)

    private val emoticonViewModel: EmoticonViewModel by viewModels()

    /**
     * Used for normal mails and by the system when it recreates the fragment; everything then
     * comes from the arguments.
     */
    constructor()

    /**
     * Eml mode: the model is held in a field rather than in the arguments. startLoading renders it
     * directly and makes no network request. A fragment the system recreates has no model and
     * loads nothing; its activity parses the file again and replaces it.
     */
    constructor(msgWithAttachment: MessageWithAttachment) {
        messageWithAttachment = msgWithAttachment
        isEml = true
    }

    private val mailInfoViewModel: MailInfoViewModel by viewModels(factoryProducer = MailInfoViewModelFactoryProvider)

    private val calendarViewModel: CalendarViewModel by viewModels(factoryProducer = CalendarViewModelFactoryProvider)

    private val medalViewModel: MedalViewModel by viewModels(factoryProducer = MedalViewModelFactoryProvider)

    /**
     * Fetches the list-level info for mailId. When the list model from the arguments is usable
     * (fade is false), the detail load starts at once, in parallel, and a failure here leaves the
     * page alone. Otherwise the detail load waits for this call to succeed, and a failure shows
     * the error page.
     */
    private fun loadMessageInfo() {
        // A null list model compares as not equal to false, so it counts as lacking basic info.
        val hasBasicInfo = currentListMessageInfo?.fade == false
        //加载接口，如果拿到的数据是空的，我们就需要显示一个显示未找到邮件的窗口
        performLoad(liveData = {
            messageDetailVM.getMessageInfo(mailId)
        }, onSuccess = {
            if (it.isNullOrEmpty()) {
                //数据没有拿到，首页是没有顶部的操作栏的
                messageOperation.topOptionBarShow(false)
                // An empty result means the mail no longer exists: the page shows the not-found
                // state and the receiver area is hidden.
                pageStatus.showEmpty(
                    PageStatusConfig(
                        tipsMsg = getString(R.string.mail__s_message_not_found),
                        imageResId = R.drawable.page_status_img_search_empty
                    )
                )
                binding.gapLine.visibility = View.GONE
                binding.sender.receiverLayout.visibility = View.GONE
            } else {
                binding.gapLine.visibility = View.VISIBLE
                messageOperation.topOptionBarShow(true)
                // Only the first item of the result is used.
                currentListMessageInfo = it.firstOrNull()
                // Tried on every successful load; it does nothing unless the mail is in folder 3
                // and still has a pending cancel task.
                showOrHideCancelEmailTimerDialogIfNeeded(currentListMessageInfo, true)
                // Carries the pinned flag from the arguments onto the newly fetched model.
                currentListMessageInfo?.setTop(isTop)
                // Here the detail load runs only after the list info arrives, because no usable
                // basic info was passed in.
                if (!hasBasicInfo) {
                    loadMailDetails(null, false)
                }
                loadMessageTypeState()
            }
        }, onError = { _, _ ->
            binding.gapLine.visibility = View.VISIBLE
            if (!hasBasicInfo) {
                pageStatus.showError()
            }
        }, onNetError = {
            if (!hasBasicInfo) {
                pageStatus.showError()
            }
        }, false)
        // With basic info already present, the detail request does not wait for the info request
        // above.
        if (hasBasicInfo) {
            loadMailDetails(null, false)
        }
    }

    //查询邮件是否存在关联的群组，并发布加群状态
    private fun loadMessageTypeState() {
        // Team-type mails skip the lookup. For the others, the result is posted so that listeners
        // learn whether a related team exists; a null result is posted as false, and failures post
        // nothing.
        currentListMessageInfo?.let {
            if (it.isTeamType()) {
                return
            }
            messageDetailVM.isExistRelatedTeams(it).observe(this) { resource ->
                if (resource.isSuccess()) {
                    // Both id fields of the event are filled with the same mail id.
                    LiveEventBus.get<TeamCreateEvent>("KEY_IM_TEAM_JOIN_STATUS")
                        .post(TeamCreateEvent(it.id, it.id, resource.data ?: false))
                }
            }
        }
    }

    /**
     * Reads the launch arguments, falling back to defaults for missing keys.
     */
    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        args.apply {
            mailId = getString("mailId", "")

            folderId = getInt("extra|fid", 1)

            isRedFlag = getBoolean("extra|is_red_flag", false)

            subject = getString("extra|subject", "")

            isRead = getBoolean("extra|is_read", false)

            // Falls back to the current field value, so a missing key keeps false.
            isTop = getBoolean("extra|is_top", isTop)

            // Kept in the arguments so that a fragment the system recreates stays in eml mode.
            isEml = getBoolean("extra|is_eml", isEml)

            // A missing or mismatched entry leaves the field null, which later skips the
            // list-dependent steps.
            currentListMessageInfo =
                this.getSerializable("extra|message_list_model") as? MessageListModel

        }
    }

    /**
     * True only when a task card has been inflated, its status is 0, and the user type is one of
     * the six listed values. With no card, it returns false.
     */
    override fun isRunningTask(): Boolean {
        val taskCard = binding.pageStatusContent.findViewById<View>(R.id.task_card) as? TaskCard
        taskCard ?: return false
        val status = taskCard.getTaskStatus() == 0
        val userType = taskCard.getUserType()
        val canStatusUpdate = userType != null && userType in listOf(1, 3, 7, 5, 2, 6)
        return status && canStatusUpdate
    }

    override fun getLayoutResId(): Int {
        return R.layout.mail__fragment_single_message
    }

    override val messageListModel: MessageListModel?
        get() = currentListMessageInfo

    /**
     * Closes the countdown window and stops receiving timer callbacks before the views go away, so
     * that callbacks cannot touch a dead binding.
     */
    override fun onDestroyView() {
        showOrHideCancelEmailTimerDialogIfNeeded(currentListMessageInfo, false)
        CancelEmailTaskManager.registerCancelEmailCallback(cancelCallback, true)
        super.onDestroyView()
    }

    /**
     * Wires the views and the header from the arguments, then shows the loading state until
     * startLoading brings data.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {

        binding = MailFragmentSingleMessageBinding.bind(view)
        // Wraps the host activity's MessageOperation together with this fragment. The cast fails
        // for a host that does not implement it.
        messageOperation =
            MessageOperationWrapper(requireActivity() as MessageOperation, this@SingleMessageFragment)
        pageStatus = binding.pageStatusLayout

        // Header state comes from the arguments first; renderUI and initData overwrite it once the
        // full mail arrives.
        messageOperation.toggleRedFlag(isRedFlag)
        setSubject(subject)
        setFromAndToInfo()
        registerEvent()
        pageStatus.setPageStatusChangeListener(object : PageStatusLayoutActionListener {
            // The retry button on the error or empty page reruns the whole load.
            override fun reload() {
                startLoading()
            }

            override fun openNetworkSetting() {
                super.openNetworkSetting()
            }
        })

        pageStatus.showLoading()
        // Registered with this fragment as owner, so the listener is tied to it.
        AccountManager.addAccountListener(this, accountListener)

        // Shows the sender and the relative send time from the list model before the detail
        // arrives.
        currentListMessageInfo?.run {
            binding.sender.name.text = combineMailAddress(fetchMailAddressList(from))
            sentDate?.run { binding.sender.sendDateInTitle.text = TimeFormatter.timeDescriptionFromNow(this) }
        }

    }

    /**
     * Refreshes the sender avatar when the account's user changes; before renderUI there is no
     * sender presenter, and the call does nothing.
     */
    private val accountListener = object : AccountListener {
        override fun onUserUpdate(user: User) {
            super.onUserUpdate(user)
            messageSenderPresenter?.updateAvatar()
        }
    }

    /**
     * Subscribes to the event bus with this fragment as lifecycle owner, so the observers follow
     * its lifecycle. The three message-action channels share one handler.
     */
    private fun registerEvent() {
        //邮件状态变更的事件
        LiveEventBus.get<MessageEvent>("MESSAGE_ACTION").observe(this) { event ->
            handleMessageEvent(event)
        }

        LiveEventBus.get<MessageEvent>("AGGREGATES_MESSAGE_ACTION").observe(this) { event ->
            handleMessageEvent(event)
        }

        //一键聚合里面的单封邮件的操作
        LiveEventBus.get<MessageEvent>("AGGREGATES_MESSAGE_ACTION_SINGLE").observe(this) { event ->
            handleMessageEvent(event)
        }

        //监听待办事件更新的情况
        LiveEventBus.get<TodoUpdateEvent>("TODO_ITEM_UPDATE").observe(this) { event ->
            val currentMessage = this.currentMessage ?: return@observe
            if (currentMessage.id != event.sourceId) {
                return@observe
            }
            if (event.type == 2) {
                currentMessage.setDeferHandle(true)
            }
            if (event.type == 1) {
                currentMessage.setDeferHandle(false)
            }
        }

        // Looks up the new tags under this fragment's mailId; a map without that key passes null
        // to setTagList. Before the detail loads, the event is ignored.
        LiveEventBus.get<MailTagChange>("MSG_TAG_CHANGE").observe(this) { change ->
            messageWithAttachment?.message?.let { message ->
                message.setTagList(change.newTagsInfo[mailId])
                messageExtraPresenter?.updateTags(message)
            }
        }

        //监听邮件翻译事件
        LiveEventBus.get<TranslateEvent>("KEY_TRANSLATE_EVENT").observe(this) {
            handleTranslate(it)
        }

    }

    /**
     * Keeps the local flag, the list model and the sender icons in line with flag and read changes
     * made elsewhere. Events for other mails and other event types are dropped.
     */
    private fun handleMessageEvent(event: MessageEvent) {
        Logger.debugLog("handleMessageEvent:$event,currentMailId:$mailId")
        if (event.mailId != mailId) return
        when (event.eventType) {
            MessageEventType.MARK_RED_FLAG -> {
                isRedFlag = true
                currentListMessageInfo?.setRedFlag(true)
                messageSenderPresenter?.setRedFlagImageResource(R.drawable.youxiang_hongqi2_16)
            }
            MessageEventType.CANCEL_RED_FLAG -> {
                currentListMessageInfo?.setRedFlag(false)
                isRedFlag = false
                messageSenderPresenter?.setRedFlagImageResource(R.drawable.youxiang_hongqi_16)
            }
            MessageEventType.MARK_READ -> {
                isRead = true
                currentListMessageInfo?.setRead(true)
                messageSenderPresenter?.changeReadFlagVisibility(false)
            }
            MessageEventType.MARK_UNREAD -> {
                isRead = false
                currentListMessageInfo?.setRead(false)
                messageSenderPresenter?.changeReadFlagVisibility(true)
            }
            else -> {

            }
        }
    }

    /**
     * One entry point for starting and quitting a translation. A quit event carries the text to
     * restore, so it only swaps content and subject, hides the translate bar and records the quit
     * in the database. Any other event starts a cancelable request.
     */
    internal fun handleTranslate(event: TranslateEvent?) {
        event?.let {
            if (it.isQuit) {
                messageContentPresenter?.loadTranslateContent(it.content)
                setSubject(it.subject)
                messageExtraPresenter?.translateViewGone()
                isTranslateMenu = true
                messageDetailVM.quitTranslateUpdateDb(it.mid)
            } else {
                // Cancelling the dialog cancels the view model's translate job. That job then
                // fails with the coroutine cancellation code, which the error branch below skips
                // silently.
                WithCancelDialog.show(getString(R.string.mail__s_translate), object : CancelDialogCallBack {
                    override fun cancel() {
                        messageDetailVM.cancelTranslateJob()
                    }
                })
                // An empty subject is sent as the no-summary text so the request always has a
                // subject.
                val subject = it.subject.ifEmpty {
                    getString(R.string.core__s_no_summary)
                }
                // Holds the original event because inside the success callback `it` names the
                // translated result. The quit lambda turns this original into a quit event, which
                // restores the untranslated content and subject.
                val m = it
                performLoad(liveData = {
                    messageDetailVM.translate(m.mid, subject, m.content, m.from, m.to)
                }, onSuccess = {
                    WithCancelDialog.dismiss()
                    messageContentPresenter?.loadTranslateContent(it?.content)
                    setSubject(it?.subject)
                    isTranslateMenu = false
                    m.uiCheckFrom = m.to
                    messageExtraPresenter?.setTranslateViewType(
                        TranslateStateEnum.MANUAL_RESULT_SUCCESS,
                        m,
                        quit = { handleTranslate(m.copy(isQuit = true)) })
                }, onError = { code, msg ->
                    WithCancelDialog.dismiss()
                    if (LocalErrorCode.COROUTINES_CANCELLATION.name != code)
                        messageExtraPresenter?.setTranslateViewType(
                            TranslateStateEnum.MANUAL_RESULT_FAIL,
                            m,
                            code ?: "",
                            msg ?: "",
                            retry = { handleTranslate(m) })
                }, onNetError = {
                    WithCancelDialog.dismiss()
                    messageExtraPresenter?.setTranslateViewType(
                        TranslateStateEnum.MANUAL_RESULT_FAIL,
                        m,
                        "",
                        getString(R.string.core__s_net_exception_wait_retry),
                        retry = { handleTranslate(m) })
                }, false)
            }
        }
    }

    //如果邮件里面包含了任务卡片，加载taskCard
    private fun inflateTaskCardIfNeeded(taskIdString: String?) {
        // A null or non-numeric id shows no card.
        val taskCardId: Long? = taskIdString?.toLongOrNull()
        taskCardId?.let { taskId ->
            binding.pageStatusContent.findViewById<View>(R.id.vs_task_card)?.let {
                // A ViewStub leaves the hierarchy once inflated, so the lookup above finds it only
                // the first time and the card is never inflated twice.
                binding.vsTaskCard.inflate().apply {
                    (this as? TaskCard)?.run {
                        bindTaskId(taskId)
                    }
                }
            }
        }
    }

    /**
     * Stores the loaded model and the state read from it, then builds the emoticon and read-status
     * presenters and starts their loads. It must run before renderUI, which reads the model back
     * from messageWithAttachment.
     */
    private fun initData(messageWithAttachment: MessageWithAttachment) {
        tid = messageWithAttachment.message.tid
        this.messageWithAttachment = messageWithAttachment
        val message = messageWithAttachment.message

        folderId = message.folderId

        isRead = message.isRead

        isRedFlag = message.isRedFlag

        emoticonViewModel.apply {

            // A new emoticon presenter is built on each call, so a charset reload replaces the
            // earlier one.
            emoticonPresenter = EmoticonPresenter(
                lifecycleOwner = this@SingleMessageFragment,
                emoticonViewModel = this,
                thumbRootLayout = binding.thumbRootLayout,
                thumbPersonsLayout = binding.thumbPersonsLayout,
                message = messageWithAttachment.message,
                messageOperation = messageOperation,
                onThumbLayoutClick = {
                    ThumbsListDialog.showDialog(
                        manager = requireActivity().supportFragmentManager,
                        mailID = this@SingleMessageFragment.mailId,
                        mailTid = messageWithAttachment.message.tid ?: "",
                    )
                }
            ).also {
                // A missing tid is passed as an empty string.
                val tid = this@SingleMessageFragment.tid ?: ""
                it.loadEmoticon(message.id, tid)
            }

        }


        // Receives the list model as it is at this moment; in eml mode that is null.
        messageReadStatusPresenter = MessageReadStatusPresenter(
            activity = requireActivity(),
            baseFragment = this@SingleMessageFragment,
            mailInfoViewModel = mailInfoViewModel,
            binding = binding.readStatusLayout,
            currentListMessageInfo = currentListMessageInfo,
            mailId = message.id,
            tid = tid,
            sendDate = message.sentDate,
        ).also {
            it.loadReadStatus()
        }

        requestIcsInfoIfNeed(messageWithAttachment)
        EventTracker.trackEvent("MailDetailView", mapOf("category" to messageWithAttachment.nameForLog()))
    }

    private fun requestIcsInfoIfNeed(messageWithAttachment: MessageWithAttachment) {
        if (messageWithAttachment.hasIcsAttachment()) {
            // When no presenter exists yet, the safe call yields null and the lambda after the
            // elvis is invoked, creating a presenter and binding it. An existing presenter is
            // bound again with its original model.
            messageIcsPresenter?.bind() ?: {
                messageIcsPresenter = MessageIcsPresenter(
                    fragment = this,
                    calendarViewModel = calendarViewModel,
                    messageWithAttachment = messageWithAttachment,
                    icsView = binding.scrollView.findViewById(R.id.stub_vs_ics) ?: run {
                        // Reuses a view found by that id if there is one; otherwise the stub is
                        // inflated and cast to CalendarIcsView.
                        binding.vsIcs.inflate() as CalendarIcsView
                    },
                    iPageStatus = binding.pageStatusLayout,
                ).also { it.bind() }
            }()
        }
    }

    /**
     * Fills the header from the list model before the detail arrives: read dot, sender, receivers
     * with their label, a letter avatar, and then the contact's name and avatar when the contact
     * lookup succeeds.
     */
    private fun setFromAndToInfo() {

        //列表信息缺失时不设置未读标记
        val skipReadFlag = mailId.isNotEmpty() && (currentListMessageInfo == null
                || (currentListMessageInfo?.size == 0 && currentListMessageInfo?.to.isNullOrEmpty()))
        // The read dot is left as laid out when list info is missing. For example, a non-empty
        // mailId with a null list model, or with size 0 and no recipients, skips this step.
        if (!skipReadFlag) {
            if (isRead) {
                binding.sender.readFlag.visibility = View.GONE
            } else {
                binding.sender.readFlag.visibility = View.VISIBLE
            }
        }
        binding.sender.name.text = combineMailAddress(fetchMailAddressList(currentListMessageInfo?.from))
        val toList = fetchMailAddressList(currentListMessageInfo?.to)
        binding.sender.receiver.text = formatAddress(
            toList, when {
                // Folder 3 mails in one-recipient mode use that label followed by a colon; every
                // other case uses the plain send-to label.
                currentListMessageInfo?.isShowOneRcpt() == true -> {
                    if (currentListMessageInfo?.fid == 3) {
                        AppContext.getString(R.string.mail__show_one_rept_text) + ":"
                    } else {
                        AppContext.getString(R.string.mail__s_send_to)
                    }
                }
                else -> {
                    AppContext.getString(R.string.mail__s_send_to)
                }
            }
        )

        //入参为空，展示默认的头像
        val avatarView = binding.sender.avatar.avatar
        val from = currentListMessageInfo?.from
        // A blank sender gives a null address, and the letter bitmap then falls back to its
        // default image.
        val fromAddress = if (from.isNullOrBlank()) null else MailAddress.parseAddress(from)
        LetterBitmap.setLetterBitmap(
            avatarView, fromAddress, 40.dp2px(),
            40.dp2px(), true
        )
        // Without a sender in the list model, the avatar comes from the full message's sender. At
        // inflate time only eml mode has that message.
        if (from.isNullOrBlank()) {
            messageWithAttachment?.message?.from?.let { fromList ->
                dealHeadImage(
                    MailAddress.parse(fromList),
                    binding.sender.avatar,
                    currentListMessageInfo?.fromHeadUrlMap
                )
            }
        }
        fromAddress?.address?.let {
            ContactManager.viewModel.getContactByEmail(it).observe(this) { resource ->
                if (resource.status == Status.SUCCESS) {
                    val name = resource.data?.name
                    if (!name.isNullOrEmpty()) {
                        binding.sender.name.text = name
                    }
                    if (!resource.data?.avatar.isNullOrEmpty()) {
                        // Recorded so that the sender presenter, bound later in renderUI, knows a
                        // real avatar was already set.
                        hasAvatarUrl = true
                        binding.sender.avatar.setAvatar(resource.data?.avatar)
                    }
                    binding.sender.avatar.setDecorate(resource.data?.decorateUrl)
                }
            }
        }
    }

    private var hasAvatarUrl = false

    /**
     * Loads the full mail. The first load passes no encoding and allows the cache;
     * reloadMailWithCharset forces the network with the chosen encoding. The success order of
     * initData, renderUI, markRead matters, because renderUI reads what initData stored.
     */
    private fun loadMailDetails(encoding: String?, readFromNetwork: Boolean) {
        performLoad(liveData = {
            messageDetailVM.getMailDetail(mailId, encoding, readFromNetwork)
        }, onSuccess = {
            //数据没有拿到
            if (null == it) {
                pageStatus.showEmpty()
            } else {
                initData(it)
                renderUI(it)
                markRead()
            }
        }, onError = { _, _ ->
            pageStatus.showError()
        }, onNetError = {
            pageStatus.showError()
        }, false)
    }

    /**
     * Marks the mail read once per fragment. The local flag turns true even without a list model,
     * in which case no request is sent.
     */
    private fun markRead() {
        if (!isRead) {
            isRead = true
            currentListMessageInfo?.run {
                messageOperation.markReadStatus(this, true, true)
            }
        }
    }

    private var participated = false

    val isMultiReceiver: Boolean get() = multiReceiver

    /**
     * Renders the whole detail from the loaded model and wires the presenters, some built once and
     * some rebuilt on each render.
     */
    private fun renderUI(model: MessageWithAttachment) {
        messageOperation.initQuickReply(model)
        messageOperation.toggleRedFlag(model.message.isRedFlag)
        val toList: List<MailAddress> = fetchMailAddressList(model.message.to)
        val ccList: List<MailAddress> = fetchMailAddressList(model.message.cc)
        // Counts to and cc together: one to and one cc gives 2, so multiReceiver is true; a single
        // recipient gives false, which changes the top menu.
        val receiversCount = toList.size + ccList.size
        multiReceiver = receiversCount > 1
        messageOperation.updateTopMenu(multiReceiver)
        // Parses the stored message, which initData set to this same model, so the content rewrite
        // below is seen by model.message before the content presenter binds it.
        val mailParser = MailHtmlElementParser(
            html = messageWithAttachment?.message?.content,
            isMailPlusMessage = currentListMessageInfo?.isMailPlusMessage() ?: false
        )
        messageWithAttachment?.message?.content = mailParser.content
        // Cloud attachment info found in the body; it feeds both the sender presenter and the
        // attachment count.
        val model2 = mailParser.findCloudAttachment()
        updateDeferView(model)

        binding.addressLayout.let {
            it.to.text = currentListMessageInfo?.let { _message ->
                if (_message.isShowOneRcpt()) {
                    if (_message.fid == 3) {
                        AppContext.getString(R.string.mail__show_one_rept_text)
                    } else {
                        AppContext.getString(R.string.mail__to)
                    }
                } else {
                    AppContext.getString(R.string.mail__to)
                }
            } ?: AppContext.getString(R.string.mail__to)

            val messageReceiverPresenter = MessageReceiverPresenter(
                binding = it,
                message = model.message,
            ).also { presenter ->
                presenter.bind()
            }

            // The praise card is inflated only while its stub is still present, so it appears on
            // the first render only. The id goes through toLongSafely.
            mailParser.findPraiseId()?.takeIf {
                binding.pageStatusContent.findViewById<View>(R.id.vs_praise_card) != null
            }?.let { id ->
                binding.vsPraiseCard.inflate()?.let { view ->
                    MailLayoutMedalInDetailsBinding.bind(view).let {
                        MedalPresenter(
                            medalId = id.toLongSafely(),
                            binding = it,
                            medalViewModel = medalViewModel,
                            lifecycleOwner = this
                        )
                    }
                }
            }


            // Built once and reused, so tag and translation state survive later renders.
            if (messageExtraPresenter == null) {
                messageExtraPresenter = MessageExtraPresenter(
                    activity = requireActivity(),
                    phishingLayoutBinding = binding.phishingMail,
                    strangerInSenderTip = binding.strangerTip.apply {
                        isEml = this@SingleMessageFragment.isEml
                    },
                    mailTagsLayout = binding.mailTagsLayout,
                    translateViewBinding = binding.translateView
                )
            }

            messageExtraPresenter?.bind(model.message)

            // Rebuilt on each render with callbacks for the one-recipient check, scrolling to the
            // attachments, toggling the address block and opening the menu. The `!!` relies on the
            // presenter having been created just above.
            messageSenderPresenter = MessageSenderPresenter(
                this@SingleMessageFragment,
                binding.sender,
                messageExtraPresenter!!,
                model,
                model2,
                { currentListMessageInfo?.isShowOneRcpt() == true },
                {
                    val scrollView = binding.scrollView
                    scrollView.smoothScrollToChildView(binding.mailAttachment.root)
                },
                { messageReceiverPresenter.toggleAddressHandle() },
                { showMenu() }
            ).also { presenter ->
                presenter.bind(hasAvatarUrl)
            }

        }


        if (messageContentPresenter == null) {
            messageContentPresenter = MessageContentPresenter(
                iPageStatus = pageStatus,
                messageWithAttachment = model,
                messageWebView = binding.webView,
                binding = binding.mailAttachment,
                messageOperation = messageOperation,
                isEml = isEml,
                enableZoom = true
            )

        }

        // Re-renders the body whenever the stored translation for this mail changes: null shows
        // the original, a value shows the translated content.
        messageDetailVM.getLastTranslateResult(model.message.id)
            .observe(this) { event ->
                messageContentPresenter?.bind(model, model2, event?.content)
                updateTranslateStatus(messageContentPresenter, model, event)
            }

        //如果存在taskId，渲染任务信息
        inflateTaskCardIfNeeded(mailParser.findTaskId())
        // Inline attachments are left out of the count.
        val attachmentList = messageWithAttachment?.attachments?.filterTo(ArrayList()) {
            !it.inlined
        }

        topAttachmentCount(attachmentList, model2)

    }

    /**
     * With no translation event, shows the original subject, or the no-summary text when it is
     * empty. With an event, shows the translated subject and a success bar whose quit action
     * restores the original content and calls this method again with null.
     */
    private fun updateTranslateStatus(
        messageContentPresenter: MessageContentPresenter?,
        model: MessageWithAttachment,
        event: TranslateEvent?
    ) {
        if (event == null) {
            setSubject(model.message.getFixedSubject(getString(R.string.core__s_no_summary)))
        } else {
            setSubject(event.subject)
            isTranslateMenu = false
            messageExtraPresenter?.setTranslateViewType(
                TranslateStateEnum.MANUAL_RESULT_SUCCESS,
                event,
                quit = {
                    messageContentPresenter?.loadTranslateContent(model.message.content)
                    updateTranslateStatus(messageContentPresenter, model, null)
                })
        }
    }

    /**
     * The eml model is rendered directly with no network call; if the held model is null, as after
     * recreation, nothing loads and the loading state stays.
     */
    override fun startLoading() {
        if (isEml) {
            messageWithAttachment?.let {
                initData(it)
                renderUI(it)
                // initData already requested the ics info, so here an existing presenter is bound
                // again.
                requestIcsInfoIfNeed(it)
            }
        } else {
            loadMessageInfo()
        }
    }

    internal fun setSubject(subject: CharSequence?) {
        binding.tvSubject.text = subject
    }

    /**
     * Returns only the value stored by setParticipated, separate from what isParticipated reports.
     */
    fun getParticipated(): Boolean {
        return participated
    }

    fun setParticipated(participated: Boolean) {
        this.participated = participated
    }

    /**
     * Reports the emoticon presenter's state; false before initData has created it.
     */
    fun isParticipated(): Boolean {
        return emoticonPresenter?.participated ?: false
    }

    fun toggleEmotion() {
        emoticonPresenter?.toggleEmotion()
    }

    fun reloadMailWithCharset(encoding: String?) {
        loadMailDetails(encoding, true)
    }

    /**
     * Shows the attachment total on the activity's attachmentIcon badge: valid normal attachments
     * plus cloud items, e.g. 2 + 3 shows 5. With none of either, the method returns and the badge
     * keeps its current state.
     */
    private fun topAttachmentCount(attachmentList: List<MailAttachment>?, model2: CloudAttachment?) {
        val count = attachmentList?.filterTo(ArrayList()) {
            it.isValidAttachment()
        }
        //如果没有普通附件，也没有超大附件，就不显示
        if (count.isNullOrEmpty() && model2?.itemList.isNullOrEmpty()) {
            return
        }

        //普通附件 + 超大附件
        val totalCount = (if (model2?.itemList.isNullOrEmpty()) 0 else (model2?.itemList?.size ?: 0)) +
                if (count.isNullOrEmpty()) 0 else count.size

        // The badge lives in the host activity, not in this fragment's layout; if the view or its
        // text is missing, nothing is set.
        activity?.run {
            val actionView = findViewById<View?>(R.id.attachmentIcon)
            actionView?.run {
                val textView = findViewById<TextView?>(R.id.attachment_count)
                textView?.run {
                    if (totalCount > 0) {
                        //有附件，显示数量
                        visibility = View.VISIBLE
                        text = totalCount.toString()
                    } else {
                        //没有附件，不显示
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    fun showMenu() {
        // Needs both the loaded message and the list model; in eml mode no list model is set, so
        // the menu does not open.
        val message = this.messageWithAttachment ?: return
        val listModel = this.currentListMessageInfo ?: return
        if (message.message != null) {
            SingleMessageDetailsMenu(
                activity = requireActivity(),
                isTranslateMenu = isTranslateMenu,
                messageWithAttachment = message,
                messageListModel = listModel,
                messageOperation = messageOperation,
                fetchReadStatus = {
                    messageReadStatusPresenter?.afterRecall()
                },
                recallMessage = {
                    messageReadStatusPresenter?.recallMessage()
                },
            ).showMenu()
        }
    }

    /**
     * Shows the defer banner when the message is deferred, with the deadline when one is set, and
     * always updates the activity's defer toggle. An expired deadline tints the icon with the
     * error colour, otherwise with the warning colour.
     */
    fun updateDeferView(model: MessageWithAttachment) {
        if (model.message.isDefer == true) {
            //展示稍后处理
            binding.deferTipsLayout.root.visibility = View.VISIBLE
            // An empty defer string shows the generic later-handling text instead of formatting a
            // time.
            val text = if (TextUtils.isEmpty(model.message.defer)) {
                AppContext.getString(R.string.mail__s_later_deal)
            } else {
                getString(
                    R.string.mail__s_message_defer_deal_before,
                    TimeFormatter.simpleDateFormatMDHHMM(
                        TimeFormatter.stringToMillis(
                            model.message.defer
                        )
                    )
                )
            }
            binding.deferTipsLayout.deferTimeTipTv.text = text
            binding.deferTipsLayout.deferTimeTipIv.setImageDrawable(
                if (model.message.isDeferExpired) {
                    tintSvg(R.drawable.im_shaohouchuli_20, R.color.color_error_6)
                } else {
                    tintSvg(R.drawable.im_shaohouchuli_20, R.color.color_warning_6)
                }
            )
            binding.deferTipsLayout.root.setOnClickListener {
                EventTracker.trackEvent("click_maiDetaill_todo_card")
                val context = requireContext()
                val nowMillis = nowMillis()
                // The picker opens at four minutes from now.
                val time = TimeUnit.MINUTES.toMillis(4L) + nowMillis
                LaterTimePickerSheetDialog(context, time, currentMessageListModel)
                    .show(DeferTimePickerCallback(this@SingleMessageFragment, model))
            }
            binding.deferTipsLayout.deferTimeCloseTv.setOnClickListener {
                // The close button clears the defer mark through messageOperation.
                messageOperation.markAsDefer(model.message.asDomainModel(), false, false, null)
            }
        } else {
            //隐藏稍后处理
            binding.deferTipsLayout.root.visibility = View.GONE
        }
        messageOperation.toggleDefer(
            isDefer = model.message.isDefer,
            isDeferExpired = model.message.isDeferExpired
        )
    }

    /**
     * Applies a defer change to the loaded message and redraws the banner; before the detail
     * loads, nothing happens.
     */
    fun setDefer(isDefer: Boolean?, time: String?) {
        messageWithAttachment?.message?.setDefer(time)
        messageWithAttachment?.message?.setDeferHandle(isDefer == true)
        messageWithAttachment?.run {
            updateDeferView(this)
        }
    }

    val currentMessage: MessageUiModel?
        get() = messageWithAttachment?.message

    val currentMessageListModel: MessageListModel?
        get() = currentListMessageInfo

    fun getCurrentMessageWithAttachment(): MessageWithAttachment? {
        return messageWithAttachment
    }
    companion object {

        /**
         * Builds a fragment for a mail opened from a list; every value is passed through the
         * arguments so that a recreated fragment reads the same state in initArgs.
         */
        fun newInstance(
            mailId: String,
            subject: String?,
            folderId: Int,
            isRedFlag: Boolean,
            isRead: Boolean,
            isTop: Boolean = false,
            messageListModel: MessageListModel,
        ) = SingleMessageFragment().apply {
            arguments = Bundle().apply {
                putString("mailId", mailId)
                putString("extra|subject", subject)
                putInt("extra|fid", folderId)
                putBoolean("extra|is_red_flag", isRedFlag)
                putBoolean("extra|is_read", isRead)
                putBoolean("extra|is_top", isTop)
                putSerializable("extra|message_list_model", messageListModel)
            }
        }

        /**
         * Only mailId, subject and the eml flag go into the arguments. folderId, flags and the list
         * model keep their defaults, and currentListMessageInfo stays null.
         */
        fun newInstance(
            mailId: String,
            subject: String?,
            messageWithAttachment: MessageWithAttachment,
        ) = SingleMessageFragment(messageWithAttachment).apply {
            arguments = Bundle().apply {
                putString("mailId", mailId)
                putString("extra|subject", subject)
                putBoolean("extra|is_eml", true)
            }
        }
    }

    /**
     * Timer updates for the cancelable send. Tick and cancel repaint the open window. Finish
     * closes it only when the finished task belongs to the current list model's mail.
     */
    private val cancelCallback = object : CancelEmailTaskManager.CancelCallback {
        override fun onCancelTimerCancel(id: String) {
            freshCancelEmailData()
        }

        override fun onCancelTimerFinish(id: String) {
            if (CancelEmailTaskManager.getCancelTaskById(id)?.mid == currentListMessageInfo?.id) {
                showOrHideCancelEmailTimerDialogIfNeeded(currentListMessageInfo, false)
            }
        }

        override fun onCancelTimerTick(id: String, millisUntilFinished: Long) {
            freshCancelEmailData()
        }
    }
}
