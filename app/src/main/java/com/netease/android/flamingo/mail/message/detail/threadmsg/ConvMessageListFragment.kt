/*
 * Shows one mail conversation as a single scrolling list: a header row for the conversation, then
 * its messages, both fed to one RecyclerView through a ConcatAdapter. The conversation model comes
 * in as a serialized argument; onInflated then builds the adapters, wires the refresh, load-more
 * and scroll listeners, starts the first load and subscribes to event-bus channels. Pages come
 * from ConvDetailViewModel and are sorted newest first before reaching the message adapter, while
 * MessageDetailViewModel re-fetches read, red-flag, tag and count state into the model and
 * broadcasts it. Menu actions such as move, tag, pin and red flag go through MailInfoViewModel and
 * reload or notify other screens on success. Most methods read or change the same
 * currentMessageListModel and do nothing while it is null.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.core.views.recyclerdecoration.LineDividerItemDecoration
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.event.TeamConvMsgCreateEvent
import com.netease.android.flamingo.common.event.TeamCreateEvent
import com.netease.android.flamingo.common.globalevent.RefreshMsgListEvent
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.databinding.MailFragmentConvMessageListBinding
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.detail.FolderUnlockDialog
import com.netease.android.flamingo.mail.message.detail.MessageListModelProvider
import com.netease.android.flamingo.mail.message.detail.MoveMessageBottomSheetDialog
import com.netease.android.flamingo.mail.message.detail.OnFolderSelectListener
import com.netease.android.flamingo.mail.message.detail.moremenu.ThreadMailOpDialog
import com.netease.android.flamingo.mail.message.event.MailEventPoster
import com.netease.android.flamingo.mail.message.event.MailTagChange
import com.netease.android.flamingo.mail.message.event.MessageEvent
import com.netease.android.flamingo.mail.message.receivermessage.FoldData
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.AutoLoadMoreListener
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity
import com.netease.android.flamingo.mail.viewmodels.ConvDetailViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModelFactory
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModelFactory
import com.netease.android.flamingo.mail.viewmodels.ViewModelOrgFactory
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Implements MessageListModelProvider by handing out the conversation model it was created with;
 * the host activity may also implement ITopVisiableAction to be told when the header row scrolls
 * in or out of view.
 */
class ConvMessageListFragment : BaseViewBindingFragment<MailFragmentConvMessageListBinding>(), MessageListModelProvider {
    /**
     * The conversation being shown; it is set only from the arguments, but onThreadInfoUpdated
     * changes its read, red-flag, tag and count fields in place.
     */
    var currentMessageListModel: MessageListModel? = null
        private set
    private val messageDetailVM: MessageDetailViewModel by viewModels {
        MessageDetailViewModelFactory(MailRepository())
    }

    private val mailInfoViewModel: MailInfoViewModel by viewModels { MailInfoViewModelFactory(SingleMailOpRepository(), ConvMailOpRepository()) }
    /**
     * Set only when the host activity implements ITopVisiableAction; while it is null, the header
     * show and hide calls are skipped.
     */
    private var topVisibilityAction: ITopVisiableAction? = null

    private val conDetailViewModel: ConvDetailViewModel by viewModels { ViewModelOrgFactory() }
    /**
     * The three adapters are created in onInflated; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var convHeadAdapter: ConvHeadAdapter
    private lateinit var threadAdapter: MsgInThreadAdapter
    private lateinit var concatAdapter: ConcatAdapter

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        // The unchecked cast throws if the argument is missing or of another type; newInstance
        // stores it under this same key.
        currentMessageListModel = args.getSerializable(THREAD_MESSAGE_MODEL) as MessageListModel
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // The header adapter receives two callbacks: one opens tag selection and one shows the
        // locked-folder dialog.
        convHeadAdapter = ConvHeadAdapter(::startTagSelectActivity, ::showFolderLockedTipsDialog)
        // When there is no model, the adapter receives -1L as its conversation id.
        threadAdapter = MsgInThreadAdapter(currentMessageListModel?.convId ?: -1L, requireContext(), this.childFragmentManager)
        // Isolated view types keep the header and message adapters from sharing view-type numbers,
        // so each one can number its own types freely.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build(),
            listOf(convHeadAdapter, threadAdapter)
        )
        // initView needs the adapters to exist, because it attaches concatAdapter to the
        // RecyclerView and seeds the header.
        initView()
        if (requireActivity() is ITopVisiableAction) {
            topVisibilityAction = requireActivity() as? ITopVisiableAction
        }
        // firstLoad shows the loading state and fetches with isFirst set, so the first result goes
        // through setDataWithOpenFirst.
        firstLoad()
        initObserver()
    }

    private fun showFolderLockedTipsDialog() {
        // Returns silently when no activity is current; the cast assumes the current activity is a
        // BaseActivity.
        val currentActivity = AppContext.currentActivity ?: return
        FolderUnlockDialog.show(
            (currentActivity as BaseActivity).supportFragmentManager,
            object : FolderUnlockDialog.OnUnlockSuccessListener {
                override fun onUnlockSuccess() {
                    // After an unlock the list is reloaded; a successful reload resets the header
                    // to the unlocked state in refreshList.
                    refresh()
                }
            })
    }

    fun startTagSelectActivity() {
        // Returns early when the network check fails.
        if (!checkNetAndShowErrorToast()) {
            return
        }
        // requireNoNulls throws if currentMessageListModel is null, so this only works once the
        // model is set.
        MailTagSelectActivity.startForResult(requireActivity(), listOf(currentMessageListModel).requireNoNulls())
    }

    private fun initObserver() {
        // Observers are bound to viewLifecycleOwner and stop with the view; each payload is cast
        // without a check, so another type on these channels would throw ClassCastException.
        LiveEventBus.get<Any>("AGGREGATES_MESSAGE_ACTION_SINGLE").observe(viewLifecycleOwner) {
            onAggregatesMessageEvent(it as MessageEvent)
        }
        LiveEventBus.get<Any>("KEY_IM_TEAM_CREAT_STATUS").observe(viewLifecycleOwner) {
            onTeamCreated(it as TeamCreateEvent)
        }
    }

    private fun onAggregatesMessageEvent(event: MessageEvent) {
        // Events without an aggregate id, or for another conversation, are ignored; with no model
        // loaded, only events whose id is 0 pass.
        val aggregatesId = event.aggregatesId ?: return
        if (aggregatesId != (currentMessageListModel?.convId ?: 0L)) return
        // Once the adapter has applied the event, the conversation-level state is fetched again so
        // the header and other screens match.
        threadAdapter.dealEvent(event)
        updateCurrentThreadInfoAndNotify()
    }

    private fun onTeamCreated(event: TeamCreateEvent) {
        threadAdapter.dealSessionEvent(event)

        // Re-posts on a thread-specific channel with this conversation id; a null model makes the
        // id text "null".
        LiveEventBus.get<Any>("KEY_IM_TEAM_CREAT_STATUS_FOR_THREAD")
            .post(TeamConvMsgCreateEvent(currentMessageListModel?.convId.toString(), true))
    }

    private fun initView() {
        // A default divider drawable is set, and a separate drawable is registered for index 0.
        val dividerItemDecoration = LineDividerItemDecoration(requireContext(), 1)
        AppContext.getDrawable(R.drawable.common__8_dp_divider)
            ?.let { dividerItemDecoration.setDrawable(it) }
        AppContext.getDrawable(R.drawable.common__1_dp_divider)
            ?.let { dividerItemDecoration.addDivider(0, it) }
        viewBinding.recyclerView.addItemDecoration(dividerItemDecoration)
        viewBinding.recyclerView.adapter = concatAdapter
        viewBinding.refreshLayout.let { refreshLayout ->
            refreshLayout.resetNoMoreData()
            refreshLayout.setHeaderHeight(84f)
            // Pull-to-refresh reloads the messages and also re-fetches the conversation state.
            refreshLayout.setOnRefreshListener {
                refresh()
                updateCurrentThreadInfoAndNotify()
            }
            refreshLayout.setOnLoadMoreListener {
                // The offset for the next page is the message adapter's count, not the concat
                // count, so the header row is not counted.
                loadMore(threadAdapter.itemCount)
            }
        }
        currentMessageListModel?.let {
            // Seeds the header in the unlocked state before any data arrives.
            convHeadAdapter.setData(MessageWithLockWrapper(it, false))
        }

        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast assumes the RecyclerView uses a LinearLayoutManager.
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()
                // Position 0 is the header. Once it is off screen (first visible position of 1 or
                // more), the host is told to show its own header for the model; otherwise it is
                // told to hide it.
                if (firstVisibleItemPosition >= 1) {

                    currentMessageListModel?.let {
                        topVisibilityAction?.onHeadShow(it)
                    }
                } else {
                    topVisibilityAction?.onHeadHide()
                }
            }
        })

        // A second scroll listener loads the next page from the same offset as manual load-more,
        // with 50 passed as its visible threshold.
        viewBinding.recyclerView.addOnScrollListener(object : AutoLoadMoreListener() {
            override fun autoLoadMore() {
                loadMore(threadAdapter.itemCount)
            }

            override fun getVisibleThreshold(): Int = 50
        })
    }

    private fun firstLoad() {
        viewBinding.pageStatusLayout.showLoading()
        refresh(true)
    }

    /**
     * Hides the host header and turns load-more back on, then observes a fresh LiveData from
     * refreshThreadList on each call.
     */
    private fun refresh(isFirst: Boolean= false) {
        topVisibilityAction?.onHeadHide()
        viewBinding.refreshLayout.setEnableLoadMore(true)
        currentMessageListModel?.let {
            conDetailViewModel.refreshThreadList(it).observe(viewLifecycleOwner, Observer { msgInConv ->
                onThreadsRefreshed(isFirst, msgInConv)
            })
        }
    }


    /**
     * On failure, the safe-lock check runs first, and the error page is shown unless the code
     * equals ConvDetailViewModel.repeatcode. On success, the messages are sorted, shown and
     * revealed after a delay.
     */
    private fun onThreadsRefreshed(isFirst: Boolean, msgInConv: Resource<ConvDetailViewModel.MsgListInConv>) {
        finishRefresh()
        if (!msgInConv.isSuccess) {
            dealFileLock(msgInConv)
            if (msgInConv.code != ConvDetailViewModel.repeatcode) {
                viewBinding.pageStatusLayout.showError()
            }
            return
        }
        if (msgInConv.isSuccess) {
            // Newest first by sentDate: messages sent at 10:00, 12:00 and 11:00 end up ordered
            // 12:00, 11:00, 10:00; missing data becomes an empty list.
            val msgList = msgInConv.data?.messageList?.sortedByDescending { it.sentDate } ?: emptyList()
            // An empty result returns before showContent, so the page keeps its current status,
            // such as the loading view on first load.
            if (msgList.isEmpty()) {
                return
            }
            refreshList(msgList, isFirst)
            // Load-more is switched off after a non-empty refresh; the next refresh() turns it
            // back on at its start.
            viewBinding.refreshLayout.setEnableLoadMore(false)
            // Content is revealed 100 ms later through UIThreadHelper.
            UIThreadHelper.postDelayed({
                showRefreshedContent()
            }, 100)
        } else {
            if (msgInConv.code != ConvDetailViewModel.repeatcode) {
                viewBinding.pageStatusLayout.showError()
            }
        }
    }

    // Shows the locked state in the header when the error message reports a hit on the safe lock
    private fun dealFileLock(msgModel: Resource<ConvDetailViewModel.MsgListInConv>) {
        try {
            // The error message text is parsed as a JSON object; a parse failure is logged and
            // yields null, which returns without changes.
            val map: HashMap<String, Any>? = try {
                EasyJson.gson(null).fromJson(msgModel.message.toString(), object : TypeToken<HashMap<String, Any>>() {}.type)
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
            if (map.isNullOrEmpty()) {
                return
            }
            // Only a Boolean true under hitSafeLock counts; a missing key or a value of another
            // type is ignored. A true value redraws the header as locked.
            if (true == map["hitSafeLock"] as? Boolean) {
                currentMessageListModel?.let {
                    convHeadAdapter.setData(listOf(MessageWithLockWrapper(it, true)))
                }
            }
        } catch (e: Exception) {
            // Any other exception while handling the lock shows the error page.
            viewBinding.pageStatusLayout.showError()
        }
    }

    private fun finishRefresh() {
        viewBinding.refreshLayout.finishRefresh()
    }

    /**
     * The header is reset to unlocked first. The first load goes through setDataWithOpenFirst and
     * later refreshes through setData.
     */
    private fun refreshList(msgList: List<MessageListModel>, isFirst: Boolean) {
        currentMessageListModel?.let {
            convHeadAdapter.setData(listOf(MessageWithLockWrapper(it, false)))
        }
        if (isFirst) {
            threadAdapter.setDataWithOpenFirst(msgList)
        } else {
            threadAdapter.setData(msgList)
        }
    }

    private fun loadMore(currentAdapterCount: Int) {
        currentMessageListModel?.let {
            conDetailViewModel.loadMoreThreadList(it, currentAdapterCount).observe(viewLifecycleOwner, Observer { msgInConv ->
                onMoreThreadsLoaded(msgInConv)
            })
        }
    }

    /**
     * Ends both the refresh and load-more indicators whatever the outcome; failed results do
     * nothing else.
     */
    private fun onMoreThreadsLoaded(msgInConv: Resource<ConvDetailViewModel.MsgListInConv>) {
        finishRefresh()
        viewBinding.refreshLayout.finishLoadMore(true)
        if (msgInConv.isSuccess) {
            val msgList = msgInConv.data?.messageList?.sortedByDescending { it.sentDate } ?: emptyList()
            if (msgList.isEmpty()) {
                return
            }
            appendData(msgList)
            // Paging stops once the adapter holds at least threadMessageCount items: with 12 in
            // the thread and 12 loaded, load-more is disabled. With no model the limit is 0, so it
            // is disabled at once.
            if (threadAdapter.itemCount >= (currentMessageListModel?.threadMessageCount ?: 0)) {
                viewBinding.refreshLayout.setEnableLoadMore(false)
            }
            // Same reveal as after a refresh, but after 500 ms.
            UIThreadHelper.postDelayed({
                showRefreshedContent()
            }, 500)
        }
    }

    private fun appendData(msgList: List<MessageListModel>) {
        currentMessageListModel?.let {
            convHeadAdapter.setData(listOf(MessageWithLockWrapper(it, false)))
        }
        threadAdapter.appendData(msgList)
    }

    private fun showRefreshedContent() {
        viewBinding.pageStatusLayout.showContent()
    }

    override fun initViewBinding(): MailFragmentConvMessageListBinding {
        return MailFragmentConvMessageListBinding.inflate(layoutInflater)
    }
    /**
     * Returns the messages held on the model itself, not the ones the adapter has loaded.
     */
    val allMessageModel: List<MessageListModel>?
        get() = currentMessageListModel?.threadMessages

    fun removeThreadsItem(mailIdList: List<String>) {
    }

    override val messageListModel: MessageListModel?
        get() = currentMessageListModel

    fun updateCurrentThreadInfoAndNotify() {
        // Uses the first thread message's id and the conversation id as text; a null model makes
        // that text "null".
        val currentId = currentMessageListModel?.threadMessages?.firstOrNull()?.id ?: ""
        val aggreId = currentMessageListModel?.convId.toString()
        messageDetailVM.fetchThreadsMessageInfo( currentId, aggreId,
            
        ).observe(viewLifecycleOwner, Observer { resource: Resource<List<MessageListModel>> ->
            onThreadInfoUpdated(aggreId, resource)
        })
    }

    /**
     * Skipped entirely when the account check returns true or no data came back. Otherwise the
     * first returned item supplies the count, read state, red flag and tags; each is copied into
     * the model and broadcast with the id parsed as a Long, or 0 if it is not numeric.
     */
    private fun onThreadInfoUpdated(threadID: String, resource: Resource<List<MessageListModel>>) {
        if (AccountManager.isCoreMailAccount()) {
            return
        }
        resource.data ?: return

        currentMessageListModel?.let { model->
            model.threadMessageCount = resource.data?.firstOrNull()?.threadMessageCount ?: 0
        }

        resource.data?.firstOrNull()?.isRead()?.let { isread ->
            currentMessageListModel?.setRead(isread)
            MailEventPoster.PostThreadEvent.postReadStatus(threadID.toLongOrNull()?:0L, isread)
        }

        resource.data?.firstOrNull()?.isRedFlag()?.let {
            currentMessageListModel?.setRedFlag(it)
            if(it) {
                MailEventPoster.PostThreadEvent.postRedFlagEvent(threadID.toLongOrNull()?:0L)
            }else {
                MailEventPoster.PostThreadEvent.postUnRedFlagEvent(threadID.toLongOrNull()?:0L)
            }
        }

        // Tags are replaced, not merged; an empty tag list on the first item clears them.
        val result = resource.data?.firstOrNull()?.tag?.toList() ?: emptyList()
        currentMessageListModel?.tag?.let {
            it.clear()
            it.addAll(result)
        }

        // Posts the new tags keyed by the model id so other listeners on MSG_TAG_CHANGE can
        // update.
        val map = hashMapOf(currentMessageListModel?.id.orEmpty() to result)
        LiveEventBus.get<Any>("MSG_TAG_CHANGE").post(MailTagChange(map))
        currentMessageListModel?.let {
            // Redraws the header unlocked with the updated model.
            convHeadAdapter.setData(MessageWithLockWrapper(it, false))
        }
    }

    fun markRedFlag(messageListMode: MessageListModel, redFlag: Boolean) {
        // Observed with the fragment as owner rather than viewLifecycleOwner, so the result is
        // delivered for as long as the fragment lives.
        mailInfoViewModel.markMessageAsRedFlag(messageListMode, redFlag).observe(this, Observer { resource: Resource<*> ->
            onRedFlagMarked(redFlag, resource)
        })
    }

    /**
     * Only success is handled: a toast for setting or clearing the flag, then a list reload and a
     * state re-fetch.
     */
    private fun onRedFlagMarked(isRedFlag: Boolean, resource: Resource<*>) {
        if (resource.isSuccess) {
            if (isRedFlag) {
                toast(AppContext.getString(R.string.mail__s_success_make_red_flag_format))
            } else {
                toast(AppContext.getString(R.string.mail__s_success_cancel_red_flag_format))
            }
            refresh()
            updateCurrentThreadInfoAndNotify()
        }
    }


    fun toggleTopSate(messageListMode: MessageListModel) {
        // Requests the opposite of the current isTop state.
        mailInfoViewModel.markMessageTopState(messageListMode, !messageListMode.isTop)
            .observe(this, Observer { resource: Resource<*> ->
                onTopStateToggled(messageListMode, resource)
            })
    }

    private fun onTopStateToggled(messageListMode: MessageListModel, resource: Resource<*>) {
        if (resource.status == Status.SUCCESS) {
            LiveEventBus.get<Any>("ACTION_MSG_LIST_REFRESH").post(RefreshMsgListEvent.obtain())
            // The local flag is flipped only after success, so the toast matches the new state: a
            // pinned message becomes unpinned and shows the cancel message.
            messageListMode.flags.top = !messageListMode.isTop
            if (messageListMode.isTop) {
                toastSuccess(getString(R.string.mail__s_top_msg_success))
            } else {
                toastSuccess(getString(R.string.mail__s_top_msg_cancel))
            }
        } else if (resource.code == "FA_OVERFLOW") {
            AppContext.currentActivity?.let {context->
                val num1 = FoldData.foldNameMap[messageListMode.fid]
                val num2 = MailConfigManager.mailBoxConfig.topLimit.toString()
                showIKnownDialog(context, AppContext.getString(R.string.mail__warn_top_over_flow).format(num1, num2), "")
            }
        }
    }


    /**
     * Does nothing when no model is set; each menu choice runs its action and logs a tracking
     * event with an option label.
     */
    fun showThreadMoreMenu() {
        currentMessageListModel?.let { message->
            ThreadMailOpDialog(requireActivity(), message, object : OnItemClickListener {
                override fun onItemClick(id: Int, data: MenuItem) {
                    when (id) {
                        R.id.move -> {
                            showMoveMessageDialogWithMessageListModel(message)
                            EventTracker.trackEvent("click_options_more_titleBar_readThreadMailPage", mapOf("options" to "move"))
                        }

                        R.id.bottom_menu_mark_tag -> {
                            startTagSelectActivity()
                            EventTracker.trackEvent("click_options_more_titleBar_readThreadMailPage", mapOf("options" to "打标签"))
                        }

                        // Pin and unpin both call toggleTopSate, which works out the direction
                        // from isTop.
                        R.id.menu_mark_up -> {
                            currentMessageListModel?.let { model-> toggleTopSate(model) }
                            EventTracker.trackEvent("click_options_more_titleBar_readThreadMailPage", mapOf("options" to "置顶"))
                        }

                        R.id.menu_mark_un_up -> {
                            currentMessageListModel?.let { model->toggleTopSate(model) }
                            EventTracker.trackEvent("click_options_more_titleBar_readThreadMailPage", mapOf("options" to "取消置顶"))
                        }

                        else -> {}
                    }
                }
            }).show()
        }
    }


    fun showMoveMessageDialogWithMessageListModel(msgListModel: MessageListModel) {
        // The title is formatted with a count of 1, since one conversation is moved.
        MoveMessageBottomSheetDialog.Builder(requireContext(), msgListModel.fid)
            .setTitleText(getString(R.string.mail__s_move_email_to).format(1))
            .setOnSelectFolderListener(object : OnFolderSelectListener {
                override fun onSelected(toFolderId: Int) {
                    moveToWithMessageListModel(msgListModel, toFolderId)
                }
            })
            .build()
            .show()
    }

    fun moveToWithMessageListModel(msgListModel: MessageListModel, folderId: Int) {
        // On success, a host that implements MessageOperation drops this message id from its
        // pager.
        mailInfoViewModel.moveMessage(msgListModel, folderId).observe(this) {
            if (it.isSuccess) {
                if (requireActivity() is MessageOperation) {
                    (requireActivity() as MessageOperation).removeMessageFromViewPager(msgListModel.id)
                }
                // folder id 4 is the trash folder
                if (4 == folderId) {
                    toastSuccess(getString(R.string.core__s_has_delete))
                } else {
                    toastSuccess(getString(R.string.mail__message_action_move_success))
                }
            } else {
                toastFailure(getString(R.string.mail__s_remove_fail))
            }
        }
    }

    companion object {
        /**
         * The argument key shared by newInstance and initArgs; both must use this same constant.
         */
        private const val THREAD_MESSAGE_MODEL = ""

        @JvmStatic
        fun newInstance(msgModel: MessageListModel): ConvMessageListFragment {
            return ConvMessageListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(THREAD_MESSAGE_MODEL, msgModel)
                }
            }
        }

    }
}
