/*
 * Shows one mail conversation as a vertical stack of message cells, newest first, and keeps those
 * cells in step with actions taken inside or outside the screen. fetchThreadsList loads the thread
 * through MessageDetailViewModel and hands the sorted list to renderThreadsMessageUI, which
 * rebuilds every cell and hosts a ThreadMessageFragment per cell in its own generated container.
 * Bus events, flagging, moving, pinning and tagging either refetch the list or repaint only the
 * read and red-flag marks, then post thread-level and per-message events onward.
 * currentMessageListModel is the shared state: initArgs must set it before anything else reads it,
 * and every render rewrites its threadMessages.
 */
package com.netease.android.flamingo.mail.message.detail

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.util.LruCache
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Status
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.globalevent.RefreshMsgListEvent
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.flowview.FlowLayout
import com.netease.android.flamingo.common.ui.views.flowview.TagAdapter
import com.netease.android.flamingo.contact.ContactDetailsActivity
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.databinding.MailFragmentThreadsMessageBinding
import com.netease.android.flamingo.mail.databinding.MailItemAgreegatesBinding
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.dealHeadImage
import com.netease.android.flamingo.mail.message.detail.moremenu.ThreadMailOpDialog
import com.netease.android.flamingo.mail.message.event.MailEventPoster
import com.netease.android.flamingo.mail.message.event.MailTagChange
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.event.MessageEventType
import com.netease.android.flamingo.mail.message.receivermessage.FoldData
import com.netease.android.flamingo.mail.message.receivermessage.combineMailAddress
import com.netease.android.flamingo.mail.message.receivermessage.top.matchColor
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity
import com.netease.android.flamingo.mail.message.tag.TagModel
import com.netease.android.flamingo.mail.task.vm.TaskMailViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModelFactory
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModelFactory
import java.lang.ref.WeakReference

/**
 * Needs its host activity to implement MessageOperation, because onInflated casts
 * requireActivity() to it and a different host throws ClassCastException.
 */
class ThreadMessageListFragment : AsyncLoadFragment() {

    internal lateinit var binding: MailFragmentThreadsMessageBinding

    /**
     * The thread being shown, set once from the arguments in initArgs; being lateinit, any read
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var currentMessageListModel: MessageListModel
        private set

    /**
     * Host-side callbacks used to drop this thread from the pager or to mirror a red-flag change
     * in the host.
     */
    private lateinit var messageOperation: MessageOperation

    /**
     * Maps a row position to the generated view id of that row's fragment container, so fold,
     * unfold and removal can find a cell's container by position; for example {0:a, 1:b} means row
     * 1 hosts its fragment in the view with id b.
     */
    private val fragmentIds = SparseIntArray()

    private val mailInfoViewModel: MailInfoViewModel by viewModels {
        MailInfoViewModelFactory(
            SingleMailOpRepository(), ConvMailOpRepository()
        )
    }

    private val messageDetailVM: MessageDetailViewModel by viewModels {
        MessageDetailViewModelFactory(
            MailRepository()
        )
    }

    private val taskMailViewModel: TaskMailViewModel by viewModels()

    private val headCache = LruCache<String, WeakReference<Bitmap>>(300)

    companion object {

        // Number of leading rows whose detail fragment is attached during rendering; with 1, only
        // the newest message loads its body at once and the others wait for a tap.
        private const val PRE_LOAD_MESSAGE_COUNT = 1

        const val THREAD_MESSAGE_MODEL = ""

        // Serializes the whole thread model into the arguments; initArgs reads it back under the
        // same key.
        fun newInstance(msgListModel: MessageListModel) =
            ThreadMessageListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(THREAD_MESSAGE_MODEL, msgListModel)
                }
            }
    }

    /**
     * Runs from onCreate with the fragment as lifecycle owner, so events arrive only while it is
     * active and the observer is removed when it is destroyed.
     */
    private fun registerEvent() {
        LiveEventBus.get("AGGREGATES_MESSAGE_ACTION_SINGLE", MessageEvent::class.java)
            .observe(this, Observer { msgEvent ->
                if (!AccountManager.isCoreMailAccount()) {
                    // a convId of -1 is ignored
                    val aggregatesId = msgEvent.aggregatesId
                    if (aggregatesId == -1L) {
                        return@Observer
                    }
                    //If an event is not within the current thread message list, it shall be omitted.
                    if (msgEvent.aggregatesId != currentMessageListModel.convId) {
                        return@Observer
                    }
                }
                // CoreMail accounts skip both filters above, so every event on this channel
                // reaches the switch below whatever its convId.
                if (AppContext.isDebug()) {
                    Log.d(
                        "singleOpt",
                        "接收到了通知：convId:${msgEvent.aggregatesId}  mailId${msgEvent.mailId} msgEvent${msgEvent.eventType}"
                    )
                }
                // 消息列表中itemView更新状态
                when (msgEvent.eventType) {
                    // A read or flag change made inside a single message repaints the cells and
                    // also refreshes the thread-level read, flag and tag state.
                    MessageEventType.MARK_READ, MessageEventType.MARK_UNREAD, MessageEventType.MARK_RED_FLAG, MessageEventType.CANCEL_RED_FLAG -> {
                        // threadMessageItemView 重置
                        changeItemViewStatus()
                        updateCurrentThreadInfoAndNotify()
                    }
                    // A deletion can change which messages exist, so the whole list is fetched and
                    // rebuilt instead of being patched.
                    MessageEventType.DELETE -> {
                        fetchThreadsList()
                    }
                }
            })
    }

    /**
     * Re-requests the thread and, on success, repaints the flag and read marks from
     * currentMessageListModel.threadMessages rather than from state.data.
     */
    private fun changeItemViewStatus() {
        messageDetailVM.fetchThreadsMessageInfoWithMsgList(currentMessageListModel)
            .observe(this, Observer { state ->
                currentMessageListModel.threadMessages?.sortedByDescending { it.sentDate }
                if (AppContext.isDebug()) {
                    Log.d("msgOptEvent", "changeItemViewStatus")
                }
                if (state.isSuccess) {
                    renderChildMsgFaceStateView()
                }
            })
    }

    //redFlag&&readState(setting for cells)
    private fun renderChildMsgFaceStateView() {
        // Matches cells by index, which works because fetchThreadsList adds rows sorted by
        // sentDate descending in the same order; a list whose length differs from the number of
        // cells would make getChildAt return null here.
        currentMessageListModel.threadMessages?.sortedByDescending { it.sentDate }?.forEachIndexed { i, messageListModel ->
            val cellView = binding.pageStatusContent.getChildAt(i)
            if (messageListModel.isRedFlag) {
                cellView.findViewById<ImageView>(R.id.redFlag)
                    .setImageResource(R.drawable.cell_flag_true)
            } else {
                cellView.findViewById<ImageView>(R.id.redFlag)
                    .setImageResource(R.drawable.cell_flag_false)
            }
            if (messageListModel.isRead) {
                cellView.findViewById<View>(R.id.readFlag).visibility = View.INVISIBLE
            } else {
                cellView.findViewById<View>(R.id.readFlag).visibility = View.VISIBLE
            }
            if (AppContext.isDebug()) {
                Log.d("msgOptEvent", "renderChildMsgFaceStateView" + messageListModel.id)
            }
            // Each cell's state is echoed to the single-message screens, but only when the thread
            // has a convId.
            currentMessageListModel.convId?.let { id ->
                MailEventPoster.ThreadToSingle.postRedFlagEvent(
                    id,
                    messageListModel.id, messageListModel.isRedFlag
                )
                MailEventPoster.ThreadToSingle.postReadEvent(
                    id,
                    messageListModel.id, messageListModel.isRead
                )

            }
        }
    }


    override fun getContentLayoutResId(): Int = R.layout.mail__fragment_threads_message

    /**
     * binding becomes usable only from this point, so methods that touch views must not run before
     * the content is inflated.
     */
    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        super.onContentInflated(view, savedInstanceState)
        binding = MailFragmentThreadsMessageBinding.bind(view)
    }

    /**
     * Registration happens here and not in a view callback, so it is done once per fragment
     * instance and not on every view rebuild.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEvent()
    }

    /**
     * Reads currentMessageListModel.subject, so initArgs must have run before this callback.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        messageOperation = requireActivity() as MessageOperation

        binding.swipeLayout.setColorSchemeResources(R.color.app_color)
        // Pull-to-refresh goes through the same full reload; the spinner stops in the fetch
        // observer on both the success and the error path.
        binding.swipeLayout.setOnRefreshListener {
            fetchThreadsList()
        }

        // A null or blank subject falls back to the localized placeholder text.
        if (currentMessageListModel.subject.isNullOrBlank()) {
            setSubject(this.getString(R.string.mail__s_no_subjuct))
        } else {
            setSubject(currentMessageListModel.subject)
        }

    }

    private fun setSubject(subject: CharSequence?) {
        binding.tvSubject.text = subject
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        // The cast fails with an exception if the arguments were not built by newInstance.
        val arg = args.getSerializable(THREAD_MESSAGE_MODEL) as MessageListModel
        currentMessageListModel = arg
    }

    /**
     * The first load happens here; the same method later serves refreshes, unlocks and deletions.
     */
    override fun startLoading() {
        fetchThreadsList()
    }

    /**
     * replace means a container holds at most one ThreadMessageFragment; a null convId reaches it
     * as -1, the same value registerEvent ignores. The commit is asynchronous, so findFragmentById
     * can still return null right after this call.
     */
    private fun addMessageDetailsFragment(container: FrameLayout, messageListModel: MessageListModel) {
        childFragmentManager.beginTransaction()
            .replace(
                container.id, ThreadMessageFragment.newInstance(
                    messageListModel.id,
                    messageListModel.subject,
                    messageListModel.fid,
                    messageListModel.isRedFlag,
                    messageListModel.isRead,
                    false,
                    currentMessageListModel.convId ?: -1
                )
            )
            .commit()
    }

    /**
     * Takes the list already sorted newest first and stores it as the thread's messages, so later
     * index-based lookups follow this order.
     */
    internal fun renderThreadsMessageUI(threadsMessageList: List<MessageListModel>) {
        currentMessageListModel.threadMessages = threadsMessageList
        // The whole list is rebuilt on every render. Old cells and their fragments are dropped and
        // fragmentIds entries are overwritten by position.
        val staleFragmentsTransaction = childFragmentManager.beginTransaction()
        // Removes every child fragment, not only the ones that belonged to this list, before the
        // views holding them are cleared.
        childFragmentManager.fragments.forEach { staleFragmentsTransaction.remove(it) }
        staleFragmentsTransaction.commit()
        binding.pageStatusContent.removeAllViews()
        // Tags come from the thread model, not from the messages; the HashSet drops duplicates.
        val tags = HashSet<String>()
        currentMessageListModel.userTags?.let { it1 ->
            tags.addAll(
                it1
            )
        }
        // Each row gets a summary view and a hidden container for the full message.
        threadsMessageList.forEachIndexed { i, threadMessageItem ->
            val itemBinding = MailItemAgreegatesBinding.inflate(layoutInflater)

            // The mail id stored as the row tag is what foldDetails and unfoldDetails compare
            // against.
            itemBinding.root.tag = threadMessageItem.id
            threadMessageItem.from?.let { from ->
                val senderAddress = MailAddress.parseAddress(from)
                itemBinding.name.text = combineMailAddress(from)
                dealHeadImage(listOf(senderAddress), itemBinding.avatar, threadMessageItem.fromHeadUrlMap)
                itemBinding.avatar.setOnClickListener { openContactDetail(senderAddress) }
            }

            val readFlag = itemBinding.readFlag //未读标记

            readFlag.autoVisibility(!threadMessageItem.isRead)
            itemBinding.attachmentIcon.autoVisibility(!threadMessageItem.attachments.isNullOrEmpty(), true)
            itemBinding.redFlag.setImageResource(if (threadMessageItem.isRedFlag) R.drawable.cell_flag_true else R.drawable.cell_flag_false)
            itemBinding.intro.text =
                if (threadMessageItem.summary.isNullOrEmpty()) threadMessageItem.subject else threadMessageItem.summary
            threadMessageItem.sentDate?.let { itemBinding.sendDate.text = TimeFormatter.timeDescriptionFromNow(it) }
            itemBinding.tvTaskMark.visibility = if (threadMessageItem.isTask) View.VISIBLE else View.GONE

            val container = itemBinding.fragmentContainer
            // A fresh id per render keeps containers distinct, because childFragmentManager finds
            // fragments by container id.
            val id = View.generateViewId()
            fragmentIds.put(i, id)
            container.id = id

            // Tapping a folded row swaps the summary for the body: the first tap attaches the
            // fragment, later taps only ask the existing one to mark the mail read.
            itemBinding.root.setOnClickListener {
                itemBinding.item.visibility = View.GONE
                container.visibility = View.VISIBLE
                val fg = childFragmentManager.findFragmentById(container.id)
                if (null == fg) {
                    addMessageDetailsFragment(container, threadMessageItem)
                } else if (fg is ThreadMessageFragment) {
                    fg.markRead()
                }
                EventTracker.trackEvent("click_maildetail_thread_read")
            }

            // Preloads the body for the first PRE_LOAD_MESSAGE_COUNT rows, which with a value of 1
            // means only row 0.
            if (i < PRE_LOAD_MESSAGE_COUNT) {
                addMessageDetailsFragment(container, threadMessageItem)
            }
            binding.pageStatusContent.addView(
                itemBinding.root,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .apply { topMargin = 8.dp2px() })
            // The newest message starts expanded: its summary is hidden and the container attached
            // above is shown.
            if (0 == i) {

                itemBinding.item.visibility = View.GONE
                itemBinding.root.findViewById<ViewGroup>(fragmentIds.get(i)).visibility = View.VISIBLE

            }
        }
        // The tag strip is tappable only when the thread has tags; with none it gets an empty
        // adapter and its visibility is left as it was.
        if (tags.isNotEmpty()) {
            binding.mailTagsLayout.visibility = View.VISIBLE
            // fid 2, 4 and 5 leave the tap without effect, so no tag screen opens and nothing is
            // tracked.
            binding.mailTagsLayout.setOnClickListener {
                // tags can't be edited in folders 2, 4 and 5
                if (currentMessageListModel.fid != 2 && currentMessageListModel.fid != 4 && currentMessageListModel.fid != 5) {
                    startTagSelectActivity()
                    EventTracker.trackEvent("click_mailTagArea_mailDetailPage")
                }
            }
            updateTagsLayout(tags)
        } else {
            updateTagsLayout(HashSet())
        }

        // Brings the flag and read marks in line and posts the matching per-message events for
        // every row after the rebuild.
        renderChildMsgFaceStateView()
    }


    private fun openContactDetail(senderAddress: MailAddress) {
        ContactDetailsActivity.start(
            context, senderAddress.displayName, senderAddress.address
        )
    }

    /**
     * Uses whatever activity is currently in front, not this fragment's own, and does nothing when
     * there is none.
     */
    private fun showFolderLockedTipsDialog() {
        val activity = AppContext.currentActivity ?: return
        val fm = (activity as BaseActivity).supportFragmentManager
        // A successful unlock reloads the thread, and the lock check in fetchThreadsList then
        // hides the lock layout again.
        FolderUnlockDialog.show(fm, object : FolderUnlockDialog.OnUnlockSuccessListener {
            override fun onUnlockSuccess() {
                fetchThreadsList()
            }
        })
    }

    /**
     * Replaces the adapter each call; HashSet gives no fixed order, so tag chips may appear in any
     * order.
     */
    private fun updateTagsLayout(threadsTagsList: HashSet<String>) {
        binding.mailTagsLayout.adapter = object : TagAdapter<TagModel>(threadsTagsList.map {
            TagModel.obtainTagModel(it)
        }) {
            override fun getView(parent: FlowLayout, position: Int): View {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.mail__item_mail_tag, parent, false) as TextView
                val tag = getItem(position)
                if (tag != null) {
                    view.text = tag.name
                    view.setBackgroundTintList(
                        ColorStateList.valueOf(
                            AppContext.getColor(
                                matchColor(tag)
                            )
                        )
                    )
                }
                return view
            }
        }
    }

    /**
     * Reload path: show loading, fetch, read the lock state from the message text, then either
     * drop the thread from the pager, render it, or show the error page.
     */
    fun fetchThreadsList() {
        binding.pageStatusLayout.showLoading()
        messageDetailVM.fetchThreadsMessageInfoWithMsgList(currentMessageListModel)
            .observe(this, Observer { state ->

                state?.let {
                    // The status message is parsed as a JSON object; only its hitSafeLock value
                    // decides whether the folder-lock layout shows.
                    if (!it.message.isNullOrBlank()) {
                        val type = object :
                            TypeToken<HashMap<String, Any?>>() {}.type
                        @Suppress("UNCHECKED_CAST")
                        val map = Gson().fromJson(state.message.toString(), type) as HashMap<String, Any?>
                        // Gson reads a JSON true as a Boolean, so this compares to true and treats
                        // a missing key the same as false.
                        if ((map["hitSafeLock"]) == true) {
                            binding.llLockLayout.visibility = View.VISIBLE
                            binding.btUnLock.setOnClickListener {
                                showFolderLockedTipsDialog()
                            }
                        } else {
                            binding.llLockLayout.visibility = View.GONE
                        }
                    }


                    if (it.isSuccess) {
                        val message = it.data

                        // A thread with no messages left is removed from the host pager instead of
                        // being rendered empty.
                        if (message?.threadMessages == null || message.threadMessages?.isEmpty() == true) {
                            messageOperation?.removeMessageFromViewPager(currentMessageListModel.id)
                        } else {
                            // Sorting newest first here is what renderChildMsgFaceStateView and
                            // the preload index rely on.
                            val data = message.threadMessages
                                ?.sortedByDescending { messageListModel -> messageListModel.sentDate }
                            renderThreadsMessageUI(data ?: emptyList())

                            // The content page appears half a second later, while the refresh
                            // spinner stops at once.
                            UIThreadHelper.postDelayed({ binding.pageStatusLayout.showContent() }, 500)
                            binding.swipeLayout.isRefreshing = false
                        }
                    } else {
                        binding.pageStatusLayout.showError()
                        binding.swipeLayout.isRefreshing = false
                    }

                }
            })
    }

    /**
     * On success the host mirrors the new flag, then the cells are repainted and the thread-level
     * state is refetched and posted.
     */
    fun markRedFlag(messageListMode: MessageListModel, flag: Boolean) {
        mailInfoViewModel.markMessageAsRedFlag(messageListMode, flag).observe(
            this,
            Observer {
                if (it.isSuccess) {
                    messageOperation?.toggleRedFlag(flag)
                    if (AppContext.isDebug()) {
                        Log.d("threadMessage", "红旗设置完毕")
                    }
                    changeItemViewStatus()
                    updateCurrentThreadInfoAndNotify()
                }
            })
    }

    /**
     * On success the thread leaves the pager and a toast follows; failures have an empty handler,
     * so nothing is shown for them.
     */
    fun moveToWithMessageListModel(msgListModel: MessageListModel, folderId: Int) {
        performLoad(
            {
                mailInfoViewModel.moveMessage(msgListModel, folderId)
            }, {
                messageOperation?.removeMessageFromViewPager(msgListModel.id)
                // Folder id 4 gets the delete-success text, every other target folder gets the
                // move-success text.
                if (4 == folderId) {
                    toastSuccess(getString(R.string.core__s_has_delete))
                } else {
                    toastSuccess(getString(R.string.message_action_move_success))
                }
            }, { _, _ -> }
        )
    }

    fun smoothScrollToAttachmentView(view: View) {
        binding.threadMessageScrollView.smoothScrollToChildView(view)
    }

    /**
     * The dialog reports the chosen menu resource id as position, which is why it is compared
     * against R.id values.
     */
    fun showThreadMoreMenu() {
        val activity = requireActivity()
        val itemClickListener = object : OnItemClickListener {
            override fun onItemClick(position: Int, itemData: MenuItem) {
                when (position) {
                    R.id.move -> {
                        showMoveMessageDialogWithMessageListModel(currentMessageListModel)
                        EventTracker.trackEvent(
                            "click_options_more_titleBar_readThreadMailPage",
                            mapOf("options" to "move")
                        )
                    }

                    R.id.bottom_menu_mark_tag -> {
                        startTagSelectActivity()
                        EventTracker.trackEvent(
                            "click_options_more_titleBar_readThreadMailPage",
                            mapOf("options" to "打标签")
                        )
                    }

                    R.id.menu_mark_up -> {
                        toggleTopSate(currentMessageListModel)
                        EventTracker.trackEvent(
                            "click_options_more_titleBar_readThreadMailPage",
                            mapOf("options" to "置顶")
                        )
                    }

                    // Both pin entries call the same toggle, which flips whatever isTop currently
                    // holds.
                    R.id.menu_mark_un_up -> {
                        toggleTopSate(currentMessageListModel)
                        EventTracker.trackEvent(
                            "click_options_more_titleBar_readThreadMailPage",
                            mapOf("options" to "取消置顶")
                        )
                    }

                }
            }
        }
        val threadMailOpDialog =
            ThreadMailOpDialog(
                activity,
                currentMessageListModel,
                itemClickListener
            )
        threadMailOpDialog.show()
    }

    /**
     * The title counts the thread's messages, with 0 when the list is null, and the picker starts
     * from the thread's current folder.
     */
    fun showMoveMessageDialogWithMessageListModel(msgListModel: MessageListModel) {
        MoveMessageBottomSheetDialog.Builder(requireContext(), msgListModel.fid).setTitleText(
            String.format(
                getString(R.string.mail__s_move_email_to),
                msgListModel.threadMessages?.size ?: 0
            )
        ).setOnSelectFolderListener(object : OnFolderSelectListener {
            override fun onSelected(folderId: Int) {
                moveToWithMessageListModel(msgListModel, folderId)
            }
        }).build().show()
    }

    /**
     * Stops when checkNetAndShowErrorToast returns false; the whole thread is passed as one entry,
     * not its individual messages.
     */
    fun startTagSelectActivity() {
        if (!checkNetAndShowErrorToast()) {
            return
        }
        MailTagSelectActivity.startForResult(requireActivity(), listOf(currentMessageListModel))
    }

    /**
     * 置顶逻辑
     */
    fun toggleTopSate(messageListMode: MessageListModel) {
        // Requests the opposite of the current pin state; the local flag changes only after the
        // server reports SUCCESS.
        val toBoolean = !messageListMode.isTop
        mailInfoViewModel.markMessageTopState(messageListMode, toBoolean).observe(this) {
            when {
                it.status == Status.SUCCESS -> {
                    val event = RefreshMsgListEvent.obtain()
                    LiveEventBus.get("ACTION_MSG_LIST_REFRESH", RefreshMsgListEvent::class.java).post(event)

                    // Flipping here makes the toast below match the new state: a thread that was
                    // not pinned reads isTop true and shows the pinned message.
                    messageListMode.flags.top = !messageListMode.isTop
                    if (messageListMode.isTop) {
                        toastSuccess(getString(R.string.mail__s_top_msg_success))
                    } else {
                        toastSuccess(getString(R.string.mail__s_top_msg_cancel))
                    }
                }

                // FA_OVERFLOW means the pin was refused; the dialog names the folder from
                // FoldData.foldNameMap and the configured topLimit. Any other outcome shows
                // nothing.
                it.code == "FA_OVERFLOW" -> {
                    val context = AppContext
                    AppContext.currentActivity?.let {
                        // it here is the current activity, which hosts the dialog.
                        val folderName = FoldData.foldNameMap.get(messageListMode.fid)
                        val warnTopMaxString = String.format(
                            context.getString(R.string.mail__warn_top_over_flow),
                            folderName,
                            MailConfigManager.mailBoxConfig.topLimit.toString()
                        )
                        showIKnownDialog(it, warnTopMaxString, "")
                    }
                }
            }
        }
    }

    /**
     * Finds the row tagged with mailId, shows its summary and hides its container; the return
     * leaves foldDetails at the first match. Index and i are equal here.
     */
    fun foldDetails(mailId: String) {
        (0 until binding.pageStatusContent.childCount).forEachIndexed { i, index ->
            binding.pageStatusContent.getChildAt(index).let {
                if (mailId == it.tag) {
                    it.findViewById<View>(R.id.item).visibility = View.VISIBLE
                    it.findViewById<ViewGroup>(fragmentIds.get(i)).visibility = View.GONE
                    return
                }
            }
        }
    }

    fun unfoldDetails(mailId: String) {
        // only the first item is looked at
        (0 until binding.pageStatusContent.childCount).firstOrNull()?.let { index ->
            binding.pageStatusContent.getChildAt(index).let {
                if (mailId == it.tag) {
                    it.findViewById<View>(R.id.item).visibility = View.GONE
                    it.findViewById<ViewGroup>(fragmentIds.get(0)).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Returns an empty list when the thread has not been loaded yet.
     */
    fun getAllMessageModel(): List<MessageListModel> {
        return currentMessageListModel.threadMessages ?: listOf()
    }

    /**
     * Only the first id in mailIdList is used; an id that matches no message leaves views and
     * fragmentIds as they are, though threadMessages is still replaced by a copy.
     */
    fun removeThreadsItem(mailIdList: List<String>) {
        val removeMessageModel = currentMessageListModel.threadMessages?.firstOrNull {
            it.id == mailIdList.firstOrNull()
        }
        val index = currentMessageListModel.threadMessages?.indexOf(removeMessageModel)
        val newList = currentMessageListModel.threadMessages?.toMutableList()
        if (null != index && index >= 0 && null != newList) {
            newList.removeAt(index)
        }
        currentMessageListModel.threadMessages = newList
        if (null != index && index >= 0) {
            binding.pageStatusContent.removeViewAt(index)
            val rowCount = binding.pageStatusContent.childCount
            // Shifts container ids down by one to follow the removed row; for example {0:a, 1:b,
            // 2:c} with index 1 removed gives rowCount 2, so 1 takes c and entry 2 is deleted,
            // leaving {0:a, 1:c}.
            for (i in index until rowCount) fragmentIds.put(i, fragmentIds.get(i + 1))
            fragmentIds.delete(rowCount)
        }
    }

    /**
     * Refetches the thread head and, for accounts other than CoreMail, copies its read, red-flag
     * and tag state into currentMessageListModel and broadcasts it; CoreMail accounts only log the
     * result.
     */
    fun updateCurrentThreadInfoAndNotify() {
        // After a render the first message is the newest; with no messages an empty mail id is
        // sent.
        val mailId = currentMessageListModel.threadMessages?.firstOrNull()?.id ?: ""
        // A null convId turns into the text "null", which toLongOrNull maps to 0 in the events
        // posted below.
        val convId = currentMessageListModel.convId.toString()

        val state = messageDetailVM.fetchThreadsMessageInfo(mailId, convId)

        state.observe(this, Observer {
            if (AppContext.isDebug()) {
                Log.d("ThreadListMsgFgt", it.toString())
            }
            // Only the first returned entry drives the thread-wide read, red-flag and tag values.
            if (!AccountManager.isCoreMailAccount()) {
                (it.data as List<MessageListModel>?)?.firstOrNull()?.let { first ->
                    val read = first.isRead
                    currentMessageListModel.isRead = read
                    MailEventPoster.PostThreadEvent.postReadStatus(
                        convId.toLongOrNull() ?: 0, read
                    )
                }
                (it.data as List<MessageListModel>?)?.firstOrNull()?.let { first ->
                    val redFlag = first.isRedFlag
                    currentMessageListModel.isRedFlag = redFlag
                    if (redFlag) {
                        MailEventPoster.PostThreadEvent.postRedFlagEvent(convId.toLongOrNull() ?: 0)
                    } else {
                        MailEventPoster.PostThreadEvent.postUnRedFlagEvent(convId.toLongOrNull() ?: 0)
                    }
                }
                // The thread's tag list is cleared and refilled only when it is not null, while
                // the tag strip is always redrawn from the fetched tags.
                val tags = (it.data as List<MessageListModel>?)?.firstOrNull()?.userTags ?: listOf()
                currentMessageListModel.tag?.clear()
                currentMessageListModel.tag?.addAll(tags)
                val tagsHashSet = HashSet<String>(tags)
                updateTagsLayout(tagsHashSet)
                // Other screens receive the new tags keyed by this thread's id.
                LiveEventBus.get(
                    "MSG_TAG_CHANGE", MailTagChange::class.java
                ).post(
                    MailTagChange(hashMapOf(currentMessageListModel.id to tags))
                )
            }
        })

    }

}
