/*
 * Shows the detail of one mail, either as a page of its own or as one item inside an aggregated
 * thread, where isAggregates switches the layout, the reply buttons and the read handling. The
 * hosting activity must implement MessageOperation and receives every user action. onInflated runs
 * subscribeUI first, which registers the event bus observers and the getDetails load, and then
 * calls startLoading. startLoading fetches the list row for the mail, then calls getMailDetail and
 * loadReadStatus. The list row's rclStatus and the fetched read-status list decide whether the
 * header shows read status or recall status, and they also gate recallMessage.
 */
package com.netease.android.flamingo.mail.message.detail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusLayoutActionListener
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.log.Logger
import com.netease.android.core.util.ImageUtils
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.globalevent.RefreshScheduleAllEvent
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.mail.calendar.CalendarIcsView
import com.netease.android.flamingo.mail.calendar.CalendarInfoViewModelFactory
import com.netease.android.flamingo.mail.calendar.CalendarViewModel
import com.netease.android.flamingo.mail.calendar.CalenderRepository
import com.netease.android.flamingo.mail.calendar.ReplyRequestModel
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.model.MailReadStatusModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.RecallResponse
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.event.MessageEventType
import com.netease.android.flamingo.mail.message.receivermessage.dateToMillis
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailAddressList
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModelFactory
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModelFactory
import com.netease.android.flamingo.mail.R
import kotlinx.android.synthetic.main.mail__fragment_message_details.view.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The host activity must implement MessageOperation, because onInflated casts it. Arguments are
 * expected in the layout written by newInstance.
 */
class MessageDetailFragment: AsyncLoadFragment() {

    /**
     * Each view model is scoped to this fragment and built by a factory that hands it its
     * repositories.
     */
    private val messageDetailVM: MessageDetailViewModel by viewModels {
        MessageDetailViewModelFactory(MailRepository())
    }
    private val mailInfoViewModel: MailInfoViewModel by viewModels {
        MailInfoViewModelFactory(SingleMailOpRepository(), ConvMailOpRepository())
    }
    internal val calendarViewModel: CalendarViewModel by viewModels {
        CalendarInfoViewModelFactory(CalenderRepository())
    }

    /**
     * Set only in initData when the details arrive. fetchAttachemntDotCat reads it, so calling
     * that method earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var messageWithAttachment: MessageWithAttachment
    /**
     * Assigned in onInflated before any click listener or load can use it.
     */
    internal lateinit var messageOperation: MessageOperation

    /**
     * When true, the fold button and the bottom reply bar are shown and the 16dp padding is
     * dropped. Read marking and read-status loading are also skipped.
     */
    private var isAggregates = false
    // 已读状态弹窗只创建一次，之后重复使用
    private var readStatusFragment: ReadStatusDialogFragment? = null
    /**
     * The last list loaded by loadReadStatus. recallMessage checks the resultCode of its first
     * entry, and while this is null that check lets the recall through.
     */
    private var currentReadState: List<MailReadStatusModel>? = null

    /**
     * First row returned by getMessageInfo, or null if none came back. Its rclStatus is changed
     * locally by handleRecallMsgResponse: 3 after a successful recall and 5 after a listed failure
     * code. Any value of 3 or more selects the recall layout and the recall menu entry.
     */
    private var currentListMessageInfo: MessageListModel? = null
    /**
     * True when to plus cc hold more than one address. It makes bt_reply do reply-all and is
     * passed to MailOpDialog.
     */
    private var multiReceiver: Boolean = false
    /**
     * Starts as the argument value; in a standalone page renderUI replaces it and pushes it to the
     * activity.
     */
    private var subject = ""

    /**
     * Both flags are seeded from the arguments, then overwritten by initData from the loaded
     * message and kept current by bus events. They are passed to MailOpDialog.
     */
    internal var isRead: Boolean = false
    internal var isRedFlag: Boolean = false
    /**
     * Defaults to 1 when the argument is missing. initData replaces it with the message's folder,
     * and loadReadStatus only loads when it is 3.
     */
    private var folderId = 1
    /**
     * Becomes empty when the argument is missing. handleMessageEvent compares bus events against
     * it.
     */
    var mailId = ""
    /**
     * Inflated once from the vs_ics ViewStub and reused afterwards, since a ViewStub can be
     * inflated only once.
     */
    private var icsView: CalendarIcsView? = null
    /**
     * Created on first use by showRecallStateDialog and reused afterwards.
     */
    var recallStateDialog: RecallStateDialog? = null

    override fun getContentLayoutResId(): Int {
        return R.layout.mail__fragment_message_details
    }

    /**
     * Keys must match those written by newInstance; "mailId" is a literal rather than a constant
     * on both sides.
     */
    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        mailId = args.getString("mailId") ?: ""
        folderId = args.getInt(EXTRA_FID, 1)
        isRedFlag = args.getBoolean(EXTRA_IS_RED_FLAG, false)
        subject = args.getString(EXTRA_SUBJECT) ?: ""
        isRead = args.getBoolean(EXTRA_IS_READ, false)
        isAggregates = args.getBoolean(EXTRA_IS_AGGREGATES, false)
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        messageOperation = requireActivity() as MessageOperation

        // In a standalone page the content gets 16dp on the left and right, while its current
        // bottom padding is kept.
        if (isAggregates) {
            requireView().fold.visibility = View.VISIBLE
        } else {
            val pageContent = requireView().page_status_content
            val horizontalSpace = dp2px(16)
            pageContent.setPadding(horizontalSpace, 0, horizontalSpace, pageContent.paddingBottom)
        }

        subscribeUI()
        // Only a standalone page marks the mail read on opening. The local flag is set before the
        // call, and silent is passed as true.
        if (!isAggregates && !isRead) {
            isRead = true
            messageOperation.markReadStatus(listOf(mailId), isRead = true, silent = true)
        }

        // Reload from the error or empty page reruns the same two-stage load.
        requireView().pageStatusLayout.setPageStatusChangeListener(object : PageStatusLayoutActionListener {
            override fun reload() {
                startLoading()
            }
        })

        startLoading()
    }

    /**
     * Two-stage load. The list row comes first and is stored before getMailDetail and
     * loadReadStatus run, because loadReadStatus reads its sender. An empty or null result leaves
     * currentListMessageInfo null.
     */
    override fun startLoading() {
        requireView().pageStatusLayout.showLoading()
        performLoad({
            messageDetailVM.getMessageInfo(mailId, folderId)
        }, {
            currentListMessageInfo = it?.firstOrNull()
            messageDetailVM.getMailDetail(mailId)
            loadReadStatus()
        }, onError = { _, _ ->
            requireView().pageStatusLayout.showError()
        }, onNetError = {
            requireView().pageStatusLayout.showNetError()
        }, withLoadingDialog = false)
    }

    /**
     * A null mailIdList makes the check null rather than false, so such events apply to every
     * fragment. Only a list that lacks this mailId is ignored: for example, ["a"] against mailId
     * "b" returns early.
     */
    private fun handleMessageEvent(event: MessageEvent) {
        val eventType = event.eventType
        if (event.mailIdList?.contains(mailId) == false) {
            return
        }
        when (eventType) {
            MessageEventType.MARK_RED_FLAG -> {
                isRedFlag = true
                requireView().redFlagInHeader.setImageResource(R.drawable.cell_flag_true)
            }
            MessageEventType.CANCEL_RED_FLAG -> {
                isRedFlag = false
                requireView().redFlagInHeader.setImageResource(R.drawable.cell_flag_false)
            }
            MessageEventType.MARK_READ -> {
                isRead = true
                requireView().readFlag.visibility = View.INVISIBLE
            }
            MessageEventType.MARK_UNREAD -> {
                isRead = false
                requireView().readFlag.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * All three bus channels feed the same handler, and observe(this) ties them to this fragment's
     * lifecycle. The getDetails load is registered here, before startLoading calls getMailDetail,
     * and it renders whatever detail arrives.
     */
    private fun subscribeUI() {
        LiveEventBus.get("MESSAGE_ACTION", MessageEvent::class.java).observe(this) { event ->
            handleMessageEvent(event)
        }
        LiveEventBus.get("AGGREGATES_MESSAGE_ACTION", MessageEvent::class.java).observe(this) { event ->
            handleMessageEvent(event)
        }
        LiveEventBus.get("AGGREGATES_MESSAGE_ACTION_SINGLE", MessageEvent::class.java).observe(this) { event ->
            handleMessageEvent(event)
        }
        performLoad({
            messageDetailVM.getDetails()
        }, {
            // A null detail shows the empty page. initData must run before renderUI and the ics
            // check, because it stores the model and the folder and read values that later steps
            // use.
            if (it == null) {
                requireView().pageStatusLayout.showEmpty()
            } else {
                initData(it)
                renderUI(it)
                //判断是否显示ics
                requestIcsInfoIfNeed(it)
            }
        }, { _, _ ->
            requireView().pageStatusLayout.showError()
        }, onNetError = {
            requireView().pageStatusLayout.showError()
        }, withLoadingDialog = false)
    }

    /**
     * The code checks come before the status check. Each listed code sets rclStatus to 5, shows a
     * dialog and returns, whatever the status is.
     */
    private fun handleRecallMsgResponse(response: Resource<RecallResponse>) {
        if ("FA_UNSUPPORT_RECALL" == response.code) {
            currentListMessageInfo?.rclStatus = 5
            val message = ""
            showIKnownDialog(requireActivity(), "撤回失败", message)
            return
        }

        if ("FA_MAIL_EXPIRED" == response.code) {
            currentListMessageInfo?.rclStatus = 5
            val message = "此邮件距发送时已超过"
            showIKnownDialog(requireActivity(), "撤回失败", message)
            return
        }

        if ("FA_MAIL_NOT_FOUND" == response.code) {
            currentListMessageInfo?.rclStatus = 5
            val message = "信件不存在"
            showIKnownDialog(requireActivity(), "撤回失败", message)
            return
        }

        if ("FA_MAIL_IN_DELIVERY" == response.code) {
            currentListMessageInfo?.rclStatus = 5
            val message = "信件已进入投递状态，不允许撤销"
            showIKnownDialog(requireActivity(), "撤回失败", message)
            return
        }

        if ("FA_DEFER_SAVE" == response.code) {
            currentListMessageInfo?.rclStatus = 5
            val message = "信件已成功撤销，但由于其它原因，尚未保存到草稿箱"
            showIKnownDialog(requireActivity(), "撤回失败", message)
            return
        }

        // On success rclStatus becomes 3. Empty or null data shows a plain success dialog;
        // otherwise the read status is refetched with a loading dialog, the header switches to the
        // recall layout and the recall dialog opens. A status not listed here does nothing.
        when (response.status) {
            Status.SUCCESS -> {
                currentListMessageInfo?.rclStatus = 3
                val result = response.data
                if (null == result || result.isEmpty()) {
                    showIKnownDialog(requireActivity(), "撤回成功")
                } else {
                    fetchReadStatus(true) {
                        updateTopMailStateUi(it)
                        showRecallStateDialog(it)
                    }
                }
            }
            Status.NET_ERROR -> toastFailure("网络错误")
            Status.ERROR -> {
                toastFailure("操作失败，网络错误")
            }
        }
    }

    private fun initData(messageWithAttachment: MessageWithAttachment) {
        // Stored first, because fetchAttachemntDotCat on the tracking line reads this field.
        this.messageWithAttachment = messageWithAttachment
        val message = messageWithAttachment.message
        folderId = message.folderId
        isRead = message.isRead
        isRedFlag = message.isRedFlag

        EventTracker.trackEvent("MailDetailView",mapOf("category" to fetchAttachemntDotCat()))
    }

    private fun renderUI(model: MessageWithAttachment) {
        // A standalone page sets the activity subject, using the no-subject string when the
        // subject is null or empty. It also widens the attachment icon margin, hides the header
        // flag and prepares quick reply at once. An aggregated item instead wires the bottom bar,
        // where reply-all passes 1 to initQuickReply.
        if (!isAggregates) {
            this.subject = if (model.message.subject.isNullOrEmpty()) {
                getString(R.string.t_no_subject)
            } else {
                model.message.subject!!
            }
            messageOperation.setSubject(subject)
            val layoutParams = requireView().attachmentIcon.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.rightMargin = dp2px(20)
            //不是多封聚合就把顶部红旗隐藏掉
            requireView().redFlagInHeader.visibility = View.GONE
            messageOperation.initQuickReply(model)
        } else {
            //聚合邮件，初始化底部操作条
            requireView().bottomOpLayout.visibility = View.VISIBLE
            requireView().btnReply.setOnClickListener {
                messageOperation.initQuickReply(model)
                EventTracker.trackEvent("click_reply_bottom_thread_read")
            }
            requireView().btnReplyAll.setOnClickListener {
                messageOperation.initQuickReply(model, 1)
                EventTracker.trackEvent("click_replyall_bottom_thread_read")
            }
            requireView().btnForward.setOnClickListener {
                messageOperation.forward(mailId, model.attachments)
                EventTracker.trackEvent("click_forward_bottom_thread_read")
            }
        }
        // Example: one to and no cc gives 1, so it is false; one to and one cc gives 2, so it is
        // true.
        multiReceiver =
            fetchMailAddressList(model.message.to).size + fetchMailAddressList(model.message.cc).size > 1

        // With a single receiver, bt_reply shows the plain reply icon and the bottom reply-all
        // button is hidden.
        if (!multiReceiver) {
            requireView().bt_reply.setImageResource(R.drawable.mail__ic_reply)
            requireView().btnReplyAll.visibility = View.GONE
        }
        requireView().bt_reply.setOnClickListener {
            if (multiReceiver) {
                onReplyAllClick()
            } else {
                onReplyClick()
            }
        }
        requireView().fold.setOnClickListener {
            messageOperation.foldDetails(mailId)
            EventTracker.trackEvent("click_fold_maildetail_thread_read")
        }

        // The instance is not kept. The trailing lambda opens the operation menu.
        MessageDetailsPresenter(
            requireContext(),
            requireActivity(),
            mailId,
            model,
            requireView().pageStatusLayout,
            isAggregates
        ) {
            // hasRecall is true when rclStatus is 3 or more, or when no list row was loaded. For
            // example, 5 gives true and 0 gives false.
            val hasRecall = currentListMessageInfo?.let {
                it.rclStatus >= 3
            } ?: true
            showMenu(mailId, hasRecall)
        }

        // The avatar is looked up by sender address and observed with this fragment's lifecycle. A
        // null or empty URL leaves the avatar view unchanged.
        model.message.senderAddress?.let { address ->
            ContactManager.viewModel.getAvatarUrlByEmail(address.address).observe(this) { avatar ->
                if (!avatar.isNullOrEmpty()) {
                    val avatarUI = requireView().pageStatusLayout.findViewById<ImageView>(R.id.avatar)
                    ImageUtils.loadImage(avatarUI, avatar)
                }
            }
        }
    }

    private fun requestIcsInfoIfNeed(model: MessageWithAttachment) {
        // The filename match is a substring test for "ics" anywhere in the name. The request
        // sends the id of the first attachment that matched.
        val attachments = model.attachments ?: return
        if (attachments.isNullOrEmpty()) return
        var valid = false
        attachments.forEach {
            if (it.filename?.contains("ics") == true) {
                valid = true
            }
        }
        if (!valid) return

        // An empty string is sent when the message has no sender address.
        val senderAddress = model.message.senderAddress?.address ?: ""
        calendarViewModel
            .getCalenderIcsInfo(mailId, attachments.first { it.filename?.contains("ics") == true }.id.toString(), System.currentTimeMillis(), senderAddress)
            .observe(this, {
                // Null results are ignored. Any exception while inflating or binding is logged and
                // the page is left as it was.
                if (it != null) {
                    try {
                        if (icsView == null) {
                            icsView = requireView().vs_ics.inflate() as CalendarIcsView
                        }
                        icsView?.bindModel(it, senderAddress)
                        setIcsListener()
                        requireView().pageStatusLayout.showContent()
                    } catch (e: Exception) {
                        Logger.d(e.toString())
                    }
                }
            })
    }

    /**
     * A loading dialog covers the request. On success the button shows the new partStat, or "" if
     * it is null, and a refresh event is posted on KEY_OPERATE_SCHEDULE; on failure a toast is
     * shown.
     */
    private fun setIcsListener() {
        icsView?.setListener(object : CalendarIcsView.OperateCalendarListener {
            override fun onOperate(uid: String, model: ReplyRequestModel) {
                showLoadingDialog()
                calendarViewModel.operateCalendar(uid, model).observe(this@MessageDetailFragment) { res ->
                    dismissLoadingDialog()
                    if (res) {
                        icsView?.updateBtn(model.partStat ?: "")
                        LiveEventBus.get("KEY_OPERATE_SCHEDULE").post(RefreshScheduleAllEvent())
                    } else {
                        toastFailure("操作失败")
                    }
                }
            }
        })
    }

    /**
     * The chosen operation is handed to the activity together with this mailId.
     */
    private fun showMenu(mailId: String, hasRecall: Boolean = false) {
        val menu = MailOpDialog(
            requireContext(),
            multiReceiver,
            hasRecall,
            folderId,
            isRedFlag,
            isRead,
            isAggregates
        ) { operation ->
            messageOperation.onMailOperation(operation, mailId)
        }
        menu.show()
    }

    /**
     * The status is always fetched from the server. forceUseNetwork marks a refresh the user asked
     * for, which shows a loading dialog while it runs. A null result reaches callback as an empty
     * list.
     */
    internal fun fetchReadStatus(forceUseNetwork: Boolean = false, callback: (List<MailReadStatusModel>) -> Unit) {
        // The result passes through listContact, which fills in recipient names before callback
        // runs.
        performLoad({
            mailInfoViewModel.fetchReadStatus(mailId, null)
        }, {
            listContact(it ?: emptyList(), callback)
        }, withLoadingDialog = forceUseNetwork, loadingMessage = "正在刷新...")
    }

    /**
     * Loads only for a standalone page whose list row sender is the current account and whose
     * folderId is 3. The result is kept in currentReadState for the recall checks.
     */
    private fun loadReadStatus() {
        val fromName = currentListMessageInfo?.from ?: ""
        if (!isAggregates &&
                MailAddress.parseAddress(fromName).address == AccountManager.email && folderId == 3) {
            //读邮件状态只属于发件箱
            fetchReadStatus {
                updateTopMailStateUi(it)
                currentReadState = it
            }
        }
    }

    /**
     * A missing list row counts as 0. Example: rclStatus 3 or 5 selects the recall layout, and 0
     * selects the read layout.
     */
    internal fun updateTopMailStateUi(readStatusList: List<MailReadStatusModel>?) {
        val rclStatus = currentListMessageInfo?.rclStatus ?: 0
        if (rclStatus >= 3) {
            initRecallStateLayout(readStatusList)
        } else {
            initReadStatusLayout(readStatusList)
        }
    }

    /**
     * An empty or null list returns before the layout is shown. The dialog is built on the first
     * click with the list of that moment. Later calls push new data only while it is added, and
     * its refresh button reruns this method through fetchReadStatus.
     */
    internal fun initReadStatusLayout(readStatusList: List<MailReadStatusModel>?) {
        if (readStatusList.isNullOrEmpty()) return
        requireView().readStatusLayout.visibility = View.VISIBLE
        requireView().tvReadStatus.text = ReadStatusHelper.formatReadContent(readStatusList)
        if (readStatusFragment != null && readStatusFragment!!.isAdded) {
            readStatusFragment?.setData(readStatusList)
        }

        requireView().readStatusLayout.setOnClickListener {
            if (readStatusFragment == null) {
                readStatusFragment = ReadStatusDialogFragment.create(
                    readStatusList,
                    View.OnClickListener {
                        fetchReadStatus(true) { list -> initReadStatusLayout(list) }
                        EventTracker.trackEvent("click_refresh_readstatus")
                    }
                )
            }
            readStatusFragment?.show(childFragmentManager, "ReadStatusDialogFragment")
            EventTracker.trackEvent("click_readstatus_withdraw")
        }
    }

    /**
     * The returned callback refreshes the read-status header and opens the recall dialog with the
     * same list.
     */
    internal fun getShowMenuItemCallback(showMenuListener: ShowMenuItemClickListener): (List<MailReadStatusModel>) -> Unit {
        return { modelList: List<MailReadStatusModel> ->
            initReadStatusLayout(modelList)
            showRecallStateDialog(modelList)
        }
    }

    /**
     * Each modifyTime is parsed as "yyyy-MM-dd HH:mm:ss". If parsing fails, the Date() created
     * beforehand leaves the current time in place.
     */
    internal fun showRecallStateDialog(listModel: List<MailReadStatusModel>?) {
        val statusModelList = mutableListOf<RecallStateDialog.RecallStateModel>()
        if (!listModel.isNullOrEmpty()) {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            for (readStatusModel in listModel) {
                var result: Date = Date()
                try {
                    result = format.parse(readStatusModel.modifyTime)
                } catch (e: Exception) {
                    //Nothing
                }
                val calendar: Calendar = Calendar.getInstance()
                calendar.setTime(result)
                // Calendar.MONTH is zero-based, so 1 is added: MONTH 0 prints as 01.
                val time = String.format("%d年%02d月%02d日 %02d:%02d", calendar.get(Calendar.YEAR),
                        1 + calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))

                statusModelList.add(
                        RecallStateDialog.RecallStateModel(readStatusModel.toName ?: "", readStatusModel.toAddress,
                                time, RecallStateDialog.fetchItemState(readStatusModel), RecallStateDialog.fetchReason(readStatusModel))
                )
            }
        }
        // The dialog is built once. Its refresh action refetches with a loading dialog and calls
        // this method again, which reuses the same dialog and replaces its list.
        if (recallStateDialog == null) {
            recallStateDialog = RecallStateDialog(requireActivity()) {
                fetchReadStatus(true) {
                    updateTopMailStateUi(it)
                    showRecallStateDialog(it)
                }
            }
        }
        recallStateDialog?.show()
        recallStateDialog?.setListData(statusModelList)
    }

    /**
     * The recall icon is always shown. An empty list shows the overdue text, and a click explains
     * why the status cannot be viewed. Otherwise the recall summary is shown, and a click opens
     * the dialog with that list.
     */
    private fun initRecallStateLayout(readStatusList: List<MailReadStatusModel>?) {
        requireView().readStatusLayout.visibility = View.VISIBLE
        requireView().icon.visibility = View.VISIBLE
        requireView().icon.setImageResource(R.drawable.mail_recall_icon)
        if (readStatusList.isNullOrEmpty()) {
            requireView().tvReadStatus.text = getString(R.string.t_status_overdue)
            requireView().readStatusLayout.setOnClickListener {
                SiriusDialog.showDialog(requireContext(),
                        getString(R.string.t_can_not_watching_read_status),
                        getString(R.string.t_can_not_watching_read_status_tips))
            }
        } else {
            requireView().tvReadStatus.text = ReadStatusHelper.formatRecallContent(readStatusList)
            requireView().readStatusLayout.setOnClickListener {
                showRecallStateDialog(readStatusList)
            }
        }
    }

    // 根据收件人邮箱查询联系人，并把联系人名称填充到已读状态中
    private fun listContact(
        modelList: List<MailReadStatusModel>,
        dealAction: (List<MailReadStatusModel>) -> Unit
    ) {
        // These defaults are set before the lookup, so even the early return and a null contact
        // result hand dealAction models with toAddress and toName set.
        modelList.forEach { model ->
            model.toAddress = model.to
            model.toName = MailAddress.parseAddress(model.to).displayName ?: ""
        }
        // An empty list skips the contact lookup and goes straight to dealAction.
        if (modelList.isEmpty()) {
            dealAction(modelList)
            return
        }
        // Contacts are looked up by every recipient address in a single request.
        val loadContacts: () -> LiveData<Resource<List<ContactUiModel>>> = {
            ContactManager.getContactListByEmailList(modelList.map { it.to })
        }
        val fillContactName: (List<ContactUiModel>?) -> Unit = { contactList: List<ContactUiModel>? ->
            contactList?.let { list ->
                val updatedModels = mutableSetOf<MailReadStatusModel>()
                // For each contact, find takes only the first model whose address is in
                // contact.emailList. A duplicate address therefore leaves later models with the
                // default name. The name falls back from the contact name to the parsed display
                // name to "". Example: contact "A" for "a@x" gives "A（a@x）".
                list.forEach { contact ->
                    // 在模型列表中找到与contact.emailList中的邮箱匹配的model
                    modelList.find { contact.emailList.contains(it.to) }?.apply {
                        toAddress = to
                        toName = contact.name ?: MailAddress.parseAddress(to).displayName ?: ""
                        displayName = "${toName}（${to}）"
                        updatedModels.add(this)
                    }
                }
                // 所有未更新的设置默认值
                modelList.filterNot { it in updatedModels }.forEach {
                    it.displayName = MailAddress.parseAddress(it.to).displayName + "（${it.to}）"
                }
            }
            dealAction.invoke(modelList)
        }
        // dealAction runs once for each value the LiveData emits. A null contact list skips the
        // name fill, so displayName stays unset.
        loadContacts().observe(this) { fillContactName(it.data) }
    }

    /**
     * The ics check comes first: any attachment name ending in "ics" gives the ics label.
     * Otherwise any attachment at all gives the ordinary-attachment label, and none gives the
     * third label. Example: two attachments, one named "a.ics", give the ics label.
     */
    fun fetchAttachemntDotCat(): String {
        var icsCount = 0
        if (messageWithAttachment.attachments != null) {
            val icsFiles = messageWithAttachment.attachments.filter {
                it.filename.endsWith("ics")
            }
            icsCount = icsFiles.size
        }
        return when {
            icsCount > 0 -> {
                "带ics附件"
            }
            messageWithAttachment.attachments?.size?:0 > 0 -> {
                "带非ics的普通附件"
            }
            else -> {
                "不带普通附件"
            }
        }
    }

    private fun onReplyClick() {
        messageOperation.reply(mailId)
        EventTracker.trackEvent("click_reply_read")
    }

    private fun onReplyAllClick() {
        messageOperation.replyAll(mailId)
        EventTracker.trackEvent("click_reply_all_read")
    }

    /**
     * The lambda's mailId parameter shadows the field, and that parameter is what gets recalled.
     * Nothing is shown when the fragment has no context. Confirm runs recallMessage and tracks the
     * click, while cancel only tracks it.
     */
    internal val deepRecallAction: (mailId: String) -> Unit = { mailId ->
        val confirmAction: () -> Unit = {
            recallMessage(mailId)
            EventTracker.trackEvent("click_confirm_withdraw_sendmail")
        }
        val cancelAction: () -> Unit = {
            EventTracker.trackEvent("click_cancel_withdraw_sendmail")
        }
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(getString(R.string.recall_tip_tile))
                .setMessage(getString(R.string.recall_tip_desc))
                .setPositiveButton(getString(R.string.recall_tip_ok)) { _, _ ->
                    confirmAction()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    cancelAction()
                }.create().show()
        }
    }

    /**
     * The checks run in order: the sender must be the current account, the mail must be younger
     * than 15 days, and the first read-status code must not block the recall. Only then does the
     * request go out, behind a loading dialog.
     */
    internal fun recallMessage(mailId: String) {
        val fromName = currentListMessageInfo?.from ?: ""
        if (MailAddress.parseAddress(fromName).address != AccountManager.email) {
            showIKnownDialog(requireActivity(), "撤回失败", "此邮件发件人不是当前帐号，无法撤回")
            return
        }
        //15天以内才允许撤回
        if (Date().time - dateToMillis(currentListMessageInfo?.sentDate ?: "") >= 15 * 24 * 60 * 60 * 1000L) {
            showIKnownDialog(requireActivity(), "撤回失败", "此邮件距发送时已超过15天，无法撤回。")
            return
        }
        // A null currentReadState gives a null code, which is not in the list, so the recall
        // proceeds.
        val readState = listOf(601, 602, 404)
        if (readState.contains(currentReadState?.firstOrNull()?.resultCode)) {
            //如果是这3个收信状态那么无法撤回
            showIKnownDialog(requireActivity(), "撤回失败", "此邮件暂未发送成功，无法撤回。", false)
            return
        }
        showLoadingDialog()
        mailInfoViewModel.recallMessage(mailId).observe(this, {
            dismissLoadingDialog()
            handleRecallMsgResponse(it)
        })
    }

    companion object {
        const val EXTRA_SUBJECT = "extra|subject"
        const val EXTRA_FID = "extra|fid"
        const val EXTRA_IS_RED_FLAG = "extra|is_red_flag"
        const val EXTRA_IS_READ = "extra|is_read"
        const val EXTRA_IS_AGGREGATES = "extra|is_aggregates"

        /**
         * mailId is written under the literal key "mailId", which is the key initArgs reads;
         * isAggregates defaults to false.
         */
        fun newInstance(mailId: String, subject: String, folderId: Int,
                        isRedFlag: Boolean, isRead: Boolean, isAggregates: Boolean = false): MessageDetailFragment {
            return MessageDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("mailId", mailId)
                    putString(EXTRA_SUBJECT, subject)
                    putInt(EXTRA_FID, folderId)
                    putBoolean(EXTRA_IS_RED_FLAG, isRedFlag)
                    putBoolean(EXTRA_IS_READ, isRead)
                    putBoolean(EXTRA_IS_AGGREGATES, isAggregates)
                }
            }
        }
    }
}
