/*
 * Shows a paged mail list either as the home mail tab (filter 0) or as a secondary unread or
 * red-flag list with a header row. Loads start in MailPageListHelper with the current fid, tag and
 * filter, and their results come back through pageListViewModel's live data to
 * dealWithMailLoadedResponse, which replaces or extends the adapter's rows. switchSelection and
 * switchFolder change which folder, tag or star contact is shown and restart the load. Edit mode
 * lets rows be checked, and the companion's bottom-bar handlers act on those checked rows.
 * onInflated must build the adapter before the top filter and the observers, because the observers
 * use the adapter and fetchCurrentFilter must cope with the filter helper not existing yet.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.flamingo.common.event.TeamConvMsgCreateEvent
import com.netease.android.flamingo.common.event.TeamCreateEvent
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.account.AvatarFragment
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.viewmodels.StarContactViewModel
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.databinding.MailFragmentRefreshListSmartBinding
import com.netease.android.flamingo.mail.message.detail.MoveMessageBottomSheetDialog
import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity
import com.netease.android.flamingo.mail.message.custom.CustomerViewModel
import com.netease.android.flamingo.mail.message.receivermessage.event.MessageEventDispatcher
import com.netease.android.flamingo.mail.message.receivermessage.filter.TopFilterUIHelper
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.AutoLoadMoreListener
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MailCountHelper
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MailPageListHelper
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MessagePageResult
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.PageListViewModel
import com.netease.android.flamingo.mail.message.receivermessage.top.CurrentSelectOwner
import com.netease.android.flamingo.mail.message.receivermessage.top.EmptySelectItemData
import com.netease.android.flamingo.mail.message.receivermessage.top.FilterOwner
import com.netease.android.flamingo.mail.message.receivermessage.top.FoldSelectItemData
import com.netease.android.flamingo.mail.message.receivermessage.top.OnItemSelectListener
import com.netease.android.flamingo.mail.message.receivermessage.top.SelectItemData
import com.netease.android.flamingo.mail.message.receivermessage.top.StarSelectItemData
import com.netease.android.flamingo.mail.message.receivermessage.top.TagSelectItemData
import com.netease.android.flamingo.mail.message.receivermessage.top.TopSelectorPopupWindow
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity
import com.netease.android.flamingo.mail.message.tag.SelectStatus
import com.netease.android.flamingo.mail.message.tag.TagTransporter
import com.netease.android.flamingo.mail.message.tag.calculateTags
import com.netease.android.flamingo.mail.message.writemessage.ComposeStater
import com.netease.android.flamingo.mail.util.FolderManager
import com.netease.android.flamingo.mail.viewmodels.ListLoadState
import com.netease.android.flamingo.mail.viewmodels.MailBoxViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MailTagViewModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * 邮件列表：首页邮件 tab，也是 SecondaryMailActivity 里单个过滤条件的列表。
 * The list of the current folder (or tag) is loaded through PageListViewModel, pages on scroll,
 * refreshes on pull, and the top selector switches folder, tag or star contact.
 */
@Route(path = "/mail/home_fragment")
class MessageListFragment : BaseViewBindingFragment<MailFragmentRefreshListSmartBinding>(),
    ILoadingDialog, IMessageCheckedAction, IFidOwner, IArriveBottom, IToolLoadingOwner,
    CurrentSelectOwner, FilterOwner, MessageEventDispatcher.ITrimFilterMessage,
    MessageEventDispatcher.INewMessage {

    /**
     * Payload of a repaint that only redraws the undo-send countdown of each row.
     */
    object CancelTaskUpdate

    /**
     * Actions of the list's bottom rows (the "back to inbox" and defer rows).
     */
    interface BottomClickListener {
        /**
         * Used by the adapter's "back to inbox" row, which sends the list back to the empty
         * selection, meaning the inbox.
         */
        fun switchToReceive()
        /**
         * Used after a mail's defer state changes, so the deferred-mail bar count can be reloaded.
         */
        fun loadPageDeferCount()
    }

    /**
     * Each view model is scoped to this fragment, so a second list in SecondaryMailActivity keeps
     * its own state.
     */
    private val pageListViewModel: PageListViewModel by viewModels(factoryProducer = PageListViewModelFactoryProvider())
    private val mailBoxViewModel: MailBoxViewModel by viewModels(factoryProducer = MailBoxViewModelFactoryProvider())
    private val mailInfoViewModel: MailInfoViewModel by viewModels(factoryProducer = MailInfoViewModelFactoryProvider())
    private val messageDetailVM: MessageDetailViewModel by viewModels(factoryProducer = MessageDetailViewModelFactoryProvider())
    private val starContactViewModel: StarContactViewModel by viewModels()
    internal val customerViewModel: CustomerViewModel by viewModels()

    /**
     * Built with the fragment and given its context in initTop. Tag, folder, colleague and
     * star-contact data arrive later from observers.
     */
    val topSelectorPopupWindow = TopSelectorPopupWindow()
    /**
     * Assigned in initList during onInflated. The observers, edit-state methods and companion
     * handlers all assume onInflated has run.
     */
    lateinit var mailMessageAdapter: MailMessageAdapter
    /**
     * Assigned in initTop, after initList has already built the adapter. fetchCurrentFilter checks
     * isInitialized for that window.
     */
    private lateinit var topFilterUIHelper: TopFilterUIHelper

    /** 0: the mail tab; else the filter SecondaryMailActivity shows (1 unread, 2 red flag). */
    private var filter = 0
    /**
     * Starts as the inbox and is overwritten by the fid argument in initArgs. switchSelection and
     * switchFolder change it, and each change is mirrored into FoldData.setFolderId.
     */
    private var currentFid = FoldData.ReceiveFold
    /**
     * An empty string means no tag filter. canInsertNewMessage only allows inserts into the
     * untagged inbox.
     */
    private var currentTag = ""
    /**
     * Drives the title, the popup's highlighted item and the star-contact check. Every switch
     * replaces it before the reload.
     */
    private var currentSelect: SelectItemData = EmptySelectItemData()
    private var editStateListener: IEditStateListener? = null
    /** SecondaryMailActivity's list only: the header with the filtered mails' unread count. */
    private var secondaryHeaderAdapter: SecondaryMailHeaderAdapter? = null

    // Scroll state, read and written by MessageListScrollListener
    var scrollState = 0
    /**
     * Used by canInsertNewMessage, so a new mail only lands in the list while row 0 is visible.
     */
    var firstVisibleItem = 0
    var lastVisibleItem = 0
    /**
     * Cleared only when inAnimation ends. The out animation leaves it as the scroll listener set
     * it.
     */
    var animationRunning = false
    var needNotifyWhenIdle = false
    var outAnimation: Animator? = null
    var inAnimation: Animator? = null
    /**
     * Callbacks posted here are all removed in onDestroyView, so none of them runs against a
     * destroyed view.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A missing argument falls back to the mail tab and the inbox.
     */
    override fun initArgs(args: Bundle) {
        filter = args.getInt(ARG_FILTER, 0)
        currentFid = args.getInt(ARG_FID, FoldData.ReceiveFold)
    }

    override fun initViewBinding(): MailFragmentRefreshListSmartBinding =
        MailFragmentRefreshListSmartBinding.inflate(LayoutInflater.from(requireContext()))

    /**
     * The loading indicator goes up before the first load. dealWithMailLoadedResponse lowers it
     * only for a result that is not a local one.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        initList()
        initTop()
        initObservers()
        showLoadingDialog()
        // The preload and the refresh use the same fid, tag and filter, so both load the same
        // list.
        MailPageListHelper.preloadMessageList(currentFid, currentTag, fetchCurrentFilter(), pageListViewModel)
        refreshMailList("onInflated")
        loadFolders("onInflated")
        loadPageDeferCount()
        // Only the home tab has the top selector and its star-contact, tag and colleague pages to
        // fill.
        if (isMainTab()) {
            loadStarContactsObserver()
            // The top selector's tag page lists the account's tags.
            MailTagViewModel.fetchMailTagList().observe(this) { it?.data?.let(topSelectorPopupWindow::setTagsData) }
            // Foreign-trade edition: the top selector's colleague page lists the colleagues.
            if (com.netease.android.core.AppContext.isWaimao()) {
                customerViewModel.fetchColleagueFromNetwork().observe(this) { it.data?.let(topSelectorPopupWindow::setSubData) }
            }
        } else {
            // The secondary header's stranger card: the outside senders StrangerHelper works out.
            LiveEventBus.get<com.netease.android.flamingo.common.event.StrangerDataEvent>("KEY_STRANGER_DATA_LIST").observe(this) {
                secondaryHeaderAdapter?.setStrangerData(it.strangerData.toMutableList(), true)
            }
            // The observer on KEY_STRANGER_DATA_LIST is registered just above, before this fetch
            // starts.
            com.netease.android.flamingo.mail.message.receivermessage.messagelist.StrangerHelper.fetchStrangerEmails()
        }
    }

    private fun isMainTab() = filter == 0

    private fun initList() {
        // fetchCurrentFilter is read here before initTop runs, so the main tab's adapter starts
        // with filter 1 (all). The final argument is true for the secondary lists.
        mailMessageAdapter = MailMessageAdapter(
            requireContext(), this, this, this, this, this, this, this, this,
            mailInfoViewModel, messageDetailVM, this, fetchCurrentFilter(),
            { loadFolders("adapter") }, !isMainTab()
        )
        mailMessageAdapter.setBottomClickListener(object : BottomClickListener {
            override fun switchToReceive() {
                // An empty selection makes switchSelection reset to the inbox with no tag.
                switchSelection(EmptySelectItemData())
            }

            override fun loadPageDeferCount() {
                this@MessageListFragment.loadPageDeferCount()
            }
        })
        val recyclerView = viewBinding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = mailMessageAdapter
        // Secondary lists put a header adapter ahead of the mail rows. Its data is a single header
        // bean, so it shows one row.
        if (!isMainTab()) {
            val header = SecondaryMailHeaderAdapter(requireContext(), filter, ::markAllRead,
                { com.netease.android.flamingo.mail.priority.PriorityBatchOptActivity.start(this, it) }, ::markStrangerPriority)
            header.setData(listOf(MessageListModel.generateHeaderBean()))
            // This replaces the adapter set just above, so the RecyclerView shows the header
            // followed by the mail rows.
            recyclerView.adapter = ConcatAdapter(header, mailMessageAdapter)
            secondaryHeaderAdapter = header
        }
        // This listener reads and writes the public scroll fields and the two animators of this
        // fragment.
        recyclerView.addOnScrollListener(MessageListScrollListener(this))
        recyclerView.addOnScrollListener(object : AutoLoadMoreListener() {
            override fun autoLoadMore() {
                // Further pages are requested only while the view model says the end has not been
                // reached.
                if (!pageListViewModel.arriveBottom()) {
                    MailPageListHelper.loadMore(currentFid, fetchCurrentFilter(), pageListViewModel)
                }
            }

            override fun getVisibleThreshold(): Int = 10
        })
        // The refresh layout's own load-more is switched off because paging comes from the scroll
        // listener above.
        viewBinding.smartRefreshLayout.setEnableLoadMore(false)
        // The pull spinner is ended by finishRefresh in dealWithMailLoadedResponse, or by
        // resetSmartLayout when the selection changes.
        viewBinding.smartRefreshLayout.setOnRefreshListener { refreshMailList("pullRefresh") }
        viewBinding.btEmptyRefresh.setOnClickListener {
            showLoadingDialog()
            refreshMailList("emptyRefresh")
        }
        viewBinding.btBackReceive.setOnClickListener { switchSelection(EmptySelectItemData()) }
        viewBinding.headerAllUnread.root.setOnClickListener { onAllUnreadLayoutClick(this, it) }
        viewBinding.btMakeRead.setOnClickListener { onBottomEditFirstButtonClick(this, it) }
        viewBinding.btMakeFlag.setOnClickListener { onBottomEditSecondButtonClick(this, it) }
        viewBinding.btDelete.setOnClickListener { onBottomEditThirdButtonClick(this, it) }
        viewBinding.btMove.setOnClickListener { onBottomEditFourthButtonClick(this, it) }
        viewBinding.btMakeTag.setOnClickListener { onBottomEditBarClick(this, it) }
        viewBinding.btSingleTag.setOnClickListener { onBottomEditBarSecondaryClick(this, it) }
        viewBinding.deferLayout.setOnClickListener { onViewDeferClick(this, it) }
        viewBinding.mailCreate.setOnClickListener { onCreateMailClick(it) }
        viewBinding.btCancel.setOnClickListener { exitEditState() }
        viewBinding.btAllCheck.setOnClickListener {
            // If every row is selected, all are cleared, otherwise all are selected. An empty list
            // counts as all selected, so the tap clears.
            if (mailMessageAdapter.getDataList().all { it.selected }) {
                mailMessageAdapter.cancelCurrentAll()
            } else {
                mailMessageAdapter.checkCurrentAll()
            }
        }
        // The compose button slides out while the list scrolls and back when it stops.
        val createButton = viewBinding.mailCreate
        // The out animation moves the button down by 100 dp from its resting place. The in
        // animation moves it back from 100 dp to 0.
        outAnimation = ObjectAnimator.ofFloat(createButton, View.TRANSLATION_Y, 0f, 100.dp2px().toFloat())
        inAnimation = ObjectAnimator.ofFloat(createButton, View.TRANSLATION_Y, 100.dp2px().toFloat(), 0f).apply {
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animationRunning = false
                }
            })
        }
    }

    private fun initTop() {
        // The lambda reads currentSelect on every call, so the helper always sees the latest
        // selection rather than the one present at creation.
        topFilterUIHelper = TopFilterUIHelper(viewBinding) { currentSelect }
        topFilterUIHelper.resetFilterSelection()
        viewBinding.llAppFilter.root.isVisible = isMainTab()
        viewBinding.llAppFilter.tabLayout.configTabLayoutConfig {
            onSelectIndexChange = FilterSelectionHandler(this@MessageListFragment)
        }
        viewBinding.toolbar.root.isVisible = isMainTab()
        // After the fragment is recreated, the child fragment manager already holds the avatar
        // fragment, and adding it again would stack a second one.
        if (isMainTab() && childFragmentManager.findFragmentById(R.id.avatar_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.avatar_container, AvatarFragment.newInstance("mail"))
                .commit()
        }
        topSelectorPopupWindow.initPopupWindow(requireContext())
        topSelectorPopupWindow.setOnItemSelectListener(object : OnItemSelectListener {
            override fun onItemSelect(selectData: SelectItemData) {
                // The popup is dismissed before the switch, so it closes before the list clears
                // and reloads.
                topSelectorPopupWindow.dismiss()
                switchSelection(selectData)
            }

            override fun onTailItemSelect() {
                topSelectorPopupWindow.dismiss()
            }

            override fun onGoSearchCustomerListener() {
                topSelectorPopupWindow.dismiss()
            }
        })
        viewBinding.toolbar.toolbarHeadLayout.setOnClickListener {
            // The popup is anchored to the current selection first, so it opens with that item
            // marked.
            topSelectorPopupWindow.anchorSelectedItem(currentSelect)
            topSelectorPopupWindow.showAsDropDown(viewBinding.toolbar.root, viewBinding.toolbar.toolbarIvRow)
        }
        viewBinding.toolbar.btnSearch.setOnClickListener { navigationAction2() }
        viewBinding.toolbar.btnRefresh.setOnClickListener {
            showLoadingDialog()
            refreshMailList("toolbarRefresh")
        }
        updateTitle()
    }

    private fun initObservers() {
        pageListViewModel.msgMessagePageLiveData.observe(this) {
            // Every page result, whether refresh or load-more, local or network, success or
            // failure, goes through the same handler.
            dealWithMailLoadedResponse(it, mailMessageAdapter)
        }
        pageListViewModel.pageDeferCouIntLiveData.observe(this) {
            // The count is the size of the returned list, or 0 when there is no data. The bar
            // shows only when the call succeeded, the count is above 0 and this is the home tab.
            val count = it.data?.size ?: 0
            viewBinding.tvDeferCount.text = count.toString()
            viewBinding.deferLayout.isVisible = it.isSuccess() && count > 0 && isMainTab()
        }
        mailBoxViewModel.folders.observe(this) {
            // A response without a folder list is ignored, and neither the popup nor the title
            // changes.
            val folders = it.data?.folderList ?: return@observe
            val root = FolderManager.buildCategory(folders)
            // Without a new-folder parent id, the popup gets -1.
            topSelectorPopupWindow.setFoldData(root.children ?: emptyList(), it.data?.newFolderParentId ?: -1)
            updateTitle()
            // The secondary header's count: the red-flag list asks the server, the others read the folder's stats
            if (filter == 2) MailCountHelper.fetchMailCount(currentFid, mailBoxViewModel, filter, true)
            else if (!isMainTab()) MailCountHelper.fetchMailAllCount(folders, mailBoxViewModel, currentFid)
        }
        mailBoxViewModel.mailCountLivaData.observe(this) {
            secondaryHeaderAdapter?.setMailCountData(it, false, 0, it.all.newmsgcnt)
        }
        // Message events update this adapter. The fragment is also registered to trim rows that
        // leave the filter and to take new mails.
        MessageEventDispatcher.registerMessageAction(this, listOf(mailMessageAdapter), this, this)
        // What other screens post: the list reloads (back to front, mail sent, draft saved, mode switched, a task mail's
        // status marked in the task screens), or the folders do
        listOf("ACTION_MSG_LIST_REFRESH", "ACTION_MSG_LIST_DRAFT_REFRESH", "KEY_MAIL_MODE_SWITCH", "KEY_OPERATE_TASK_MAIL_STATUS").forEach { key ->
            LiveEventBus.get<Any>(key).observe(this) { refreshMailList(key) }
        }
        listOf("MSG_FOLDER_RELOAD", "KEY_MAIL_FORCE_REFRESH_FOLD_MSG").forEach { key ->
            LiveEventBus.get<Any>(key).observe(this) { loadFolders(key) }
        }
        // A mail team made from a mail (MailTeamCreator) or, re-posted with the thread's convId, from a thread: the row shows the team flag
        LiveEventBus.get<TeamCreateEvent>("KEY_IM_TEAM_CREAT_STATUS").observe(this) { event ->
            val index = mailMessageAdapter.findModelIndexInAdapter(event.mid)
            // A mail that is not in the list gives index -1 and is skipped.
            if (event.isCreated && index != -1) {
                mailMessageAdapter.getDataList()[index].setTeamType()
                mailMessageAdapter.notifyItemChanged(index)
            }
        }
        LiveEventBus.get<TeamConvMsgCreateEvent>("KEY_IM_TEAM_CREAT_STATUS_FOR_THREAD").observe(this) { event ->
            val convId = event.convID.toLongOrNull()
            // Every row of that thread gets the team flag through the adapter's thread update.
            if (event.isCreated && convId != null) mailMessageAdapter.updateMultiMessageState(convId) { _, row -> row.setTeamType() }
        }
    }

    /**
     * Switches the list to the selected folder, tag or star contact and reloads it.
     */
    private fun switchSelection(selectData: SelectItemData) {
        // A tag selection keeps currentFid, so the tag filters the current folder. A star-contact
        // selection also keeps the folder but clears the tag.
        currentSelect = selectData
        when (selectData) {
            is FoldSelectItemData -> {
                currentFid = selectData.fold.id
                currentTag = ""
            }
            is TagSelectItemData -> currentTag = selectData.tag.name
            is EmptySelectItemData -> {
                currentFid = FoldData.ReceiveFold
                currentTag = ""
            }
            else -> currentTag = ""
        }
        // The global folder id is updated before any reload, so code that reads FoldData sees the
        // new folder.
        FoldData.setFolderId(currentFid)
        topFilterUIHelper.resetFilterSelection()
        updateTitle()
        // Edit mode ends before the rows are cleared, so no checked rows from the old list remain.
        exitEditState()
        // Ends the pull spinner and cancels the running page job before the new refresh starts.
        resetSmartLayout()
        emptyViewGone()
        showLoadingDialog()
        // Rows are cleared at once, so the old list is not shown under the new title while the new
        // one loads.
        mailMessageAdapter.clear()
        refreshMailList("switchSelection")
        goRecyclerViewTop()
    }

    private fun switchFolder(fid: Int) {
        // Folders known to FolderManager go through the full switchSelection path.
        val category = FolderManager.findCategoryById(fid)
        if (category != null) {
            switchSelection(FoldSelectItemData(category.folder))
        } else {
            // For a fid FolderManager does not know, state is set directly. Unlike
            // switchSelection, this path does not end edit mode, reset the top filter, cancel the
            // page job or scroll to the top.
            currentSelect = EmptySelectItemData()
            currentFid = fid
            currentTag = ""
            FoldData.setFolderId(fid)
            updateTitle()
            showLoadingDialog()
            mailMessageAdapter.clear()
            refreshMailList("switchFolder")
        }
    }

    private fun updateTitle() {
        // A tag shows its own name. A folder prefers the name in FoldData.foldNameMap over its own
        // name. Anything else looks up currentFid in both places and ends with an empty title.
        viewBinding.toolbar.toolbarTvTitle.text = when (val select = currentSelect) {
            is TagSelectItemData -> select.tag.name
            is FoldSelectItemData -> FoldData.foldNameMap[select.fold.id] ?: select.fold.name
            else -> FoldData.foldNameMap[currentFid]
                ?: FolderManager.findCategoryById(currentFid)?.folder?.name.orEmpty()
        }
    }

    fun dealWithMailLoadedResponse(result: MessagePageResult, adapter: MailMessageAdapter) {
        // Task handling and divider styling run on every page before the load state is checked, so
        // appended pages get the same treatment as refreshes.
        val data = MailPageListHelper.dealDividerStyle(MailPageListHelper.dealTaskList(currentFid, result.data))
        when (result.loadState) {
            ListLoadState.RefreshSuccess, ListLoadState.RefreshNotFull, ListLoadState.RefreshLocalSuccess -> {
                // Refresh results replace all rows, including a local refresh result.
                adapter.setData(data)
                emptyViewGone()
            }
            ListLoadState.LoadMoreSuccess, ListLoadState.LoadMoreNotFull -> {
                // Rows already in the list are dropped from the new page by id. For example, if a
                // page repeats two mails from the previous page, only its other rows are appended.
                val ids = adapter.getDataList().map { it.id }.toSet()
                adapter.appendData(data.filter { it.id !in ids })
            }
            ListLoadState.RefreshEmpty -> {
                adapter.clear()
                showEmptyView()
            }
            // A failed refresh keeps the rows already shown. The empty view appears only when
            // nothing is shown.
            ListLoadState.RefreshError -> if (adapter.isEmpty()) showEmptyView()
            else -> {}
        }
        // Local results leave the pull spinner and loading indicator running. Every other result
        // ends them.
        if (result.loadState != ListLoadState.RefreshLocalSuccess && result.loadState != ListLoadState.RefreshLocalEmpty) {
            viewBinding.smartRefreshLayout.finishRefresh()
            hideLoadingDialog()
        }
    }

    private fun showEmptyView() {
        viewBinding.tvNoMail.isVisible = true
        viewBinding.btEmptyRefresh.isVisible = true
        viewBinding.msgIcon.isVisible = true
    }

    fun emptyViewGone() {
        viewBinding.tvNoMail.isVisible = false
        viewBinding.btEmptyRefresh.isVisible = false
        viewBinding.msgIcon.isVisible = false
    }

    fun resetSmartLayout() {
        viewBinding.smartRefreshLayout.finishRefresh()
        // Cancels the page job held by pageListViewModel, so that load does not continue after the
        // selection changes.
        MailPageListHelper.cancelJob(pageListViewModel)
    }

    fun goRecyclerViewTop() {
        viewBinding.recyclerView.scrollToPosition(0)
    }

    fun refreshMailList(from: String) {
        // The fid, tag and filter are read at call time, so a call made after a switch loads the
        // new selection.
        MailPageListHelper.refresh(currentFid, currentTag, fetchCurrentFilter(), pageListViewModel)
    }

    fun loadFolders(from: String) {
        // The result arrives in the mailBoxViewModel.folders observer, which refreshes the popup,
        // the title and the header count.
        mailBoxViewModel.loadFolders()
    }

    fun loadPageDeferCount() {
        pageListViewModel.loadPageDeferCount()
    }

    /** The secondary header's "mark all read": the folder's mails under this filter become read. */
    private fun markAllRead() {
        // On success, the list reloads to show the read state and the folders reload for their
        // counts.
        mailInfoViewModel.markAllMessageRead(currentFid, filter).observe(this) {
            if (it.isSuccess()) {
                refreshMailList("markAllRead")
                loadFolders("markAllRead")
            }
        }
    }

    /** The stranger card's priority buttons: the sender gets that priority, and the strangers are worked out again. */
    private fun markStrangerPriority(info: com.netease.android.flamingo.common.export.mail.PriorityInfo) {
        // Runs in lifecycleScope, so the call stops if the fragment's lifecycle ends.
        lifecycleScope.launch {
            val service = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .navigation(com.netease.android.flamingo.common.export.mail.IPriorityService::class.java)
            // If the service is missing or the call fails, the result is not true and the
            // strangers are not fetched again.
            if (service?.markPriority(info.priority, listOf(info.email))?.isSuccess == true) {
                com.netease.android.flamingo.mail.message.receivermessage.messagelist.StrangerHelper.fetchStrangerEmails()
            }
        }
    }

    fun trackTabClickEvent(selectIndexList: List<Int>) {
        // The tab reported is the text of the filter tab currently shown, taken from secondMenu.
        EventTracker.trackEvent("click_mail_list_tab", mapOf("tab" to secondMenu()))
    }

    fun loadStarContactsObserver() {
        lifecycleScope.launch {
            // Each emission of star contacts goes to StarContactsCollector for as long as the
            // scope lives.
            starContactViewModel.fetchStarContact().collect(StarContactsCollector(this@MessageListFragment))
        }
    }

    fun bindStarUnReadCount(data: List<ContactItemType>) {
        lifecycleScope.launch {
            // flowOf emits the given list once, so the collector runs a single time for this data.
            flowOf(data).collect(StarUnReadCountCollector(this@MessageListFragment))
        }
    }

    /**
     * A star contact that is no longer starred can't stay selected: the list goes back to the inbox.
     */
    fun tryBindTopFilterUnReadContWhenLoadStart(starContacts: List<ContactItemType>) {
        val select = currentSelect
        // Contacts are matched by equality with the selected customerItem. An empty list also
        // sends a star-contact selection back to the inbox.
        if (select is StarSelectItemData && starContacts.none { it == select.customerItem }) {
            switchSelection(EmptySelectItemData())
        }
    }

    fun setOnEditStateListener(listener: IEditStateListener) {
        editStateListener = listener
    }

    /** Opens the mail search. */
    fun navigationAction2() {
        MailSearchActivity.start(requireContext())
    }

    /**
     * Back leaves the edit state first; returns true when it was handled here.
     */
    fun canGoBack(): Boolean {
        // While in edit mode, back only leaves edit mode and the screen stays.
        if (mailMessageAdapter.checkEditState) {
            exitEditState()
            return true
        }
        return false
    }

    /**
     * Returns the checked rows in list order. Every bottom-bar handler reads it when pressed and
     * does nothing if it is empty.
     */
    private fun selectedMails(): List<MessageListModel> = mailMessageAdapter.getDataList().filter { it.selected }

    // ILoadingDialog
    override fun showLoadingDialog() {
        // Both views go up together. isLoading reads toolLoading alone.
        viewBinding.toolbar.loadLayout.isVisible = true
        viewBinding.toolbar.toolLoading.isVisible = true
    }

    override fun hideLoadingDialog() {
        viewBinding.toolbar.loadLayout.isVisible = false
        viewBinding.toolbar.toolLoading.isVisible = false
    }

    // IToolLoadingOwner
    override fun isLoading(): Boolean = viewBinding.toolbar.toolLoading.isVisible

    // IMessageCheckedAction
    override fun checkedItemNumbersChanged() {
        // The counter is rebuilt from the rows each time rather than kept as a running number.
        viewBinding.tvCheckedNumber.text = selectedMails().size.toString()
    }

    override fun enterEditState() {
        mailMessageAdapter.checkEditState = true
        viewBinding.llEditBar.isVisible = true
        viewBinding.llSelectBar.isVisible = true
        // A full redraw is needed because every visible row changes its look in edit mode.
        mailMessageAdapter.notifyDataSetChanged()
        editStateListener?.enterEdit()
    }

    override fun exitEditState() {
        // Returns early when not in edit mode, so callers such as switchSelection can call it
        // unconditionally without redrawing or notifying the listener.
        if (!mailMessageAdapter.checkEditState) return
        mailMessageAdapter.checkEditState = false
        // Selection is cleared here, so the next edit mode starts with nothing checked.
        mailMessageAdapter.getDataList().forEach { it.selected = false }
        viewBinding.llEditBar.isVisible = false
        viewBinding.llSelectBar.isVisible = false
        mailMessageAdapter.notifyDataSetChanged()
        editStateListener?.exitEdit()
    }

    override fun exitEditWithListState() {
        // Edit mode ends before the reload, so rows arrive without check state.
        exitEditState()
        refreshMailList("exitEditWithListState")
    }

    // IFidOwner
    override fun fetchFidOwner(): Int = currentFid

    override fun fetchCurrentTag(): String = currentTag

    /** FilterType as MailPageListHelper reads it: 1 all, 2 red flag, 3 unread. */
    override fun fetchCurrentFilter(): Int = when (filter) {
        // On the home tab, the filter tab index comes from the helper, and it is 1 until the
        // helper exists. For example, filter 1 in the secondary list gives 3 (unread) and filter 2
        // gives 2 (red flag).
        0 -> if (this::topFilterUIHelper.isInitialized) topFilterUIHelper.fetchFoldSelectIdx() else 1
        1 -> 3
        2 -> 2
        else -> 1
    }

    // IArriveBottom
    override fun isArriveToBottom(): Boolean = pageListViewModel.arriveBottom()

    // CurrentSelectOwner
    override fun currentSelected(): SelectItemData = currentSelect

    // FilterOwner
    override fun firstMenu(): String = viewBinding.toolbar.toolbarTvTitle.text.toString()

    /**
     * This is empty when no tab item is shown or the item is not a TextView.
     */
    override fun secondMenu(): String =
        viewBinding.llAppFilter.tabLayout.currentItemView?.let { (it as? android.widget.TextView)?.text?.toString() }.orEmpty()

    // ITrimFilterMessage: rows that no longer match the unread / red-flag filter leave the list
    override fun removeReadMessageInFilter() {
        // filter builds a separate list, so removing rows from the adapter does not change the
        // list being walked.
        if (fetchCurrentFilter() == 3) {
            mailMessageAdapter.getDataList().filter { it.isRead() }.forEach { mailMessageAdapter.remove(it) }
        }
    }

    override fun removeRedFlagMessageInFilter() {
        // This applies both to the red-flag filter and to the red-flag folder.
        if (fetchCurrentFilter() == 2 || currentFid == FoldData.RedFlag) {
            mailMessageAdapter.getDataList().filter { !it.isRedFlag() }.forEach { mailMessageAdapter.remove(it) }
        }
    }

    override fun removeStickTopInFilter() {
        // A top-state change can reorder the list, so the whole list reloads instead of single
        // rows being removed.
        refreshMailList("removeStickTopInFilter")
    }

    override fun removeUnDeferredMail() {
        // Only the later-deal folder's rows depend on defer state. The deferred bar count reloads
        // for every folder.
        if (currentFid == FoldData.LaterTask) {
            refreshMailList("removeUnDeferredMail")
        }
        loadPageDeferCount()
    }

    // INewMessage: a new mail is fetched into the inbox list while it shows its top
    override fun canInsertNewMessage(): Boolean =
        currentFid == FoldData.ReceiveFold && currentTag.isEmpty() && firstVisibleItem == 0

    override fun fetchNewMessageArrive(mailId: String) {
        // A new mail triggers a full refresh of the current selection rather than inserting a
        // single row.
        refreshMailList("newMessageArrive")
    }

    /** The tag picker's answer: the checked mails get the tags picked there. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The priority screen hands back the strangers still unmarked: the card shows those.
        if (requestCode == com.netease.android.flamingo.mail.priority.PriorityBatchOptActivity.REQUEST_CODE && resultCode == android.app.Activity.RESULT_OK) {
            // A safe cast: a missing or differently typed extra gives null, and the card is left
            // as it is.
            @Suppress("UNCHECKED_CAST")
            (data?.getSerializableExtra(com.netease.android.flamingo.mail.priority.PriorityBatchOptActivity.EXTRA_DATA) as? ArrayList<com.netease.android.flamingo.common.model.MailAddress>)
                ?.let { secondaryHeaderAdapter?.setStrangerData(it, true) }
            return
        }
        if (requestCode != MailTagSelectActivity.REQUEST_SELECT_TAG || resultCode != MailTagSelectActivity.RESULT_SELECT_SUCCESS) return
        // The result is fetched from TagTransporter by the uuid in the intent. A missing uuid or a
        // failed selection stops here.
        val response = TagTransporter.fetchSelectResult(data?.getStringExtra("uuid"))
        if (response == null || response.status != SelectStatus.SUCCESS) return
        showLoadingDialog()
        // Tags are worked out against the rows checked now, so edit mode must still hold the same
        // selection when the picker returns.
        MailTagViewModel.setTagsToMails(calculateTags(selectedMails(), response.selectData))
            .observe(this) { onActivityResultReceived(this, it) }
    }

    override fun onDestroyView() {
        // This clears every callback on the shared handler, whatever posted it.
        mainHandler.removeCallbacksAndMessages(null)
        // The popup is dismissed before the view goes, so it is not left attached to a destroyed
        // window.
        topSelectorPopupWindow.dismiss()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_FILTER = "filter"
        private const val ARG_FID = "fid"

        /**
         * Both values are read back in initArgs. See the filter field for their meaning.
         */
        fun newInstance(filter: Int, fid: Int): MessageListFragment = MessageListFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_FILTER, filter)
                putInt(ARG_FID, fid)
            }
        }

        /** The "all unread" header opens the unread mails in the secondary list. */
        @JvmStatic
        fun onAllUnreadLayoutClick(fragment: MessageListFragment, view: View) {
            // Filter 1 is the unread list, shown for the folder currently on screen.
            SecondaryMailActivity.start(fragment, 1, fragment.currentFid)
        }

        /** First button of the edit bar: marks the checked mails read, or unread when all are read. */
        @JvmStatic
        fun onBottomEditFirstButtonClick(fragment: MessageListFragment, view: View) {
            val selected = fragment.selectedMails()
            if (selected.isEmpty()) return
            // A single unread mail makes the action "mark read". For example, with three checked
            // and one unread, all three become read, and when all are read they all become unread.
            val read = selected.any { !it.isRead() }
            fragment.showLoadingDialog()
            fragment.mailInfoViewModel.updateReadState(selected, read).observe(fragment) {
                fragment.hideLoadingDialog()
                if (it.isSuccess()) {
                    // Local flags change only after the server call succeeds. After that, edit
                    // mode ends and the list reloads.
                    selected.forEach { msg -> msg.flags.read = read }
                    fragment.exitEditWithListState()
                }
            }
        }

        /** Red-flag button: flags the checked mails, or takes the flag off when all are flagged. */
        @JvmStatic
        fun onBottomEditSecondButtonClick(fragment: MessageListFragment, view: View) {
            val selected = fragment.selectedMails()
            if (selected.isEmpty()) return
            fragment.showLoadingDialog()
            // The same rule as read state: any unflagged mail makes this a flag action, and all
            // flagged makes it an unflag action.
            fragment.mailInfoViewModel.markMessageAsRedFlag(selected, selected.any { !it.isRedFlag() })
                .observe(fragment) { onActivityResultReceived(fragment, it) }
        }

        /** Delete button: after the user confirms, the checked mails go to the deleted folder (for good from there). */
        @JvmStatic
        fun onBottomEditThirdButtonClick(fragment: MessageListFragment, view: View) {
            val selected = fragment.selectedMails()
            if (selected.isEmpty()) return
            // Mails already in the deleted folder are deleted for good, while mails in other
            // folders move there.
            val forever = fragment.currentFid == FoldData.HasDeleteFold
            // The lambda runs only when the dialog's action is confirmed.
            SiriusActionBottomDialog(fragment.requireContext()) {
                fragment.showLoadingDialog()
                val vm = fragment.mailInfoViewModel
                (if (forever) vm.deleteMessageForever(selected.map { it.id }) else vm.moveToDeleteFold(selected))
                    .observe(fragment) { onMailDeleteResult(fragment, selected, it) }
            }.apply {
                setTitleText(fragment.getString(R.string.mail__s_confirm_to_delete_select_email, selected.size))
                setAction(fragment.getString(if (forever) R.string.mail__delete_forever else R.string.core__s_confirm_delete), R.color.c_F74F4F)
            }.show()
        }

        /** Move button: the checked mails move to the folder picked in the folder sheet. */
        @JvmStatic
        fun onBottomEditFourthButtonClick(fragment: MessageListFragment, view: View) {
            val selected = fragment.selectedMails()
            if (selected.isEmpty()) return
            MoveMessageBottomSheetDialog.Builder(fragment.requireContext(), fragment.currentFid)
                .setTitleText(fragment.getString(R.string.mail__s_move_email_to).format(selected.size))
                .setOnSelectFolderListener { folderId ->
                    fragment.showLoadingDialog()
                    // The move result goes through the delete handler, so moved rows leave this
                    // list the same way deleted ones do.
                    fragment.mailInfoViewModel.moveMessage(selected, folderId)
                        .observe(fragment) { onMailDeleteResult(fragment, selected, it) }
                }
                .build().show()
        }

        /** Mark button: the folder's mark menu (read or unread, red flag, tag) for the checked mails. */
        @JvmStatic
        fun onBottomEditBarClick(fragment: MessageListFragment, view: View) {
            val selected = fragment.selectedMails()
            if (selected.isEmpty()) return
            SiriusBottomSheetDialog(fragment.requireContext()).apply {
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(position: Int, itemData: MenuItem) {
                        when (position) {
                            // Both read entries go to the same handler, which decides the
                            // direction from the checked mails again. The red-flag entries work
                            // the same way.
                            R.id.bottom_menu_mark_readed, R.id.bottom_menu_mark_unread -> onBottomEditFirstButtonClick(fragment, view)
                            R.id.bottom_menu_mark_red_flag, R.id.bottom_menu_mark_red_un_flag -> onBottomEditSecondButtonClick(fragment, view)
                            R.id.bottom_menu_mark_tag -> onBottomEditBarSecondaryClick(fragment, view)
                        }
                    }
                })
                // The menu entries come from MailMarkHelper for this folder and the checked mails.
                setItemList(MailMarkHelper.configMailMarkDialog(fragment.currentFid, selected))
            }.show()
        }

        /** Tag button: the tag picker opens for the checked mails; its answer comes to onActivityResult. */
        @JvmStatic
        fun onBottomEditBarSecondaryClick(fragment: MessageListFragment, view: View) {
            val selected = fragment.selectedMails()
            if (selected.isEmpty()) return
            // The picker gets the checked mails, and its answer is applied to the selection in
            // onActivityResult.
            MailTagSelectActivity.startForResult(fragment, selected)
        }

        /** A flag or tag change done: edit mode ends and the list reloads. */
        @JvmStatic
        fun onActivityResultReceived(fragment: MessageListFragment, resource: Resource<*>) {
            fragment.hideLoadingDialog()
            // On failure, the loading indicator goes down but edit mode and the selection stay.
            if (resource.isSuccess()) fragment.exitEditWithListState()
        }

        /** Deleted or moved mails leave the list, and edit mode ends. */
        @JvmStatic
        fun onMailDeleteResult(fragment: MessageListFragment, mails: List<*>, resource: Resource<*>) {
            fragment.hideLoadingDialog()
            if (resource.isSuccess()) {
                // Each entry is cast to MessageListModel before removal. The lists passed in come
                // from selectedMails.
                mails.forEach { fragment.mailMessageAdapter.remove(it as MessageListModel) }
                fragment.exitEditState()
            }
        }

        /** The deferred-mail bar opens the list of mails deferred for later. */
        @JvmStatic
        fun onViewDeferClick(fragment: MessageListFragment, view: View) {
            // The later-deal folder goes through switchFolder, which also copes with a fid
            // FolderManager does not know.
            fragment.switchFolder(FoldData.LaterTask)
        }

        /** The compose button opens a new mail. */
        @JvmStatic
        fun onCreateMailClick(view: View) {
            ComposeStater.createNewMail(view.context)
        }
    }
}
