/*
 * Runs the mail search screen: keyword or exact-contact search over local mail, optional cloud
 * search, and bulk delete, move and tag actions on the results. Typing opens a suggestion popup
 * through MailPreSearchPopupWindow, and picking a suggestion or pressing the keyboard search key
 * calls startSearch. startSearch and startCloudSearch both build a SearchRequest, let the selected
 * filter tab adjust it through SearchWrapper, and pass it to MailSearchViewModel. Each
 * SearchResult posted to mutableLiveData goes through initObserverResult, which updates the
 * adapter, the count label and the SmartRefresh footer. currentSearchWord and currentSource hold
 * the last query and data source, so refreshSearchResult and load-more can repeat the search with
 * the same settings.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.angcyo.tablayout.DslTabLayout
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.extension.clipToRoundCorner
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Status
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.nowMillis
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.views.AvatarView
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.databinding.MailMessageSearchBinding
import com.netease.android.flamingo.mail.message.contacmessage.ClientMailEventRegistry
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity
import com.netease.android.flamingo.mail.message.detail.MoveMessageBottomSheetDialog
import com.netease.android.flamingo.mail.message.mailsearch.viewmodel.ISearchRequest
import com.netease.android.flamingo.mail.message.mailsearch.viewmodel.MailSearchViewModel
import com.netease.android.flamingo.mail.message.mailsearch.viewmodel.SearchRequest
import com.netease.android.flamingo.mail.message.mailsearch.viewmodel.SearchResult
import com.netease.android.flamingo.mail.message.mailsearch.viewmodel.SearchSourceMode
import com.netease.android.flamingo.mail.message.receivermessage.BottomDecoration
import com.netease.android.flamingo.mail.message.receivermessage.MailMarkHelper
import com.netease.android.flamingo.mail.message.tag.SelectStatus
import com.netease.android.flamingo.mail.message.tag.TagTransporter
import com.netease.android.flamingo.mail.message.tag.calculateTags
import com.netease.android.flamingo.mail.message.writemessage.ComposeStater
import com.netease.android.flamingo.mail.util.closeKeyBoard
import com.netease.android.flamingo.mail.viewmodels.ListLoadState
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MailTagViewModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModel
import com.netease.android.flamingo.mail.viewmodels.modelstate.SourceModelState

/**
 * Search activity that holds the query and source state shared by the adapter callbacks, the
 * filter tabs and the edit-mode bars.
 */
class MailSearchActivity : BaseViewBindingActivity<MailMessageSearchBinding>() {
    /**
     * No layout id is given here; the view comes from initViewBinding, which inflates
     * MailMessageSearchBinding.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    // 当前所在模式
    @Autowired(name = "search_mode")
    @JvmField
    var currentModel = MODEL_SEARCH

    // 是否编辑态
    private var isEditMode: Boolean = false

    // 搜索词提示视图
    private var preSearchView: PreSearchView? = null

    /**
     * Left public so that helper listeners built with this activity can reach it;
     * showDeleteConfirmDialog uses it to move the selected mails to the delete folder.
     */
    val mailInfoViewModel: MailInfoViewModel by viewModels(factoryProducer = MailInfoViewModelFactoryProvider())

    /**
     * Runs local and cloud searches and posts every outcome to mutableLiveData, which initObserver
     * watches.
     */
    private val searchViewModel: MailSearchViewModel by viewModels(factoryProducer = MailSearchViewModelFactoryProvider())

    /**
     * Used only by dealItemClickOnDraft to restore a draft and read its attachments.
     */
    private val messageDetailVM: MessageDetailViewModel by viewModels(factoryProducer = MessageDetailViewModelFactoryProvider())
    /**
     * Refers to the MailTagViewModel object itself rather than an instance from viewModels, so it
     * is not tied to this activity's lifecycle.
     */
    private val mailTagViewModel = MailTagViewModel

    // 列表
    private val adapter = SearchResultMailMessageAdapter(RedFlagToggleHandler(this),
        { itemData, subDataList ->
            if (itemData.fid == 2) {
                // Items with fid 2 are drafts; they open in the compose screen after a restore,
                // and all other items open MessageDetailActivity with the sibling list.
                dealItemClickOnDraft(itemData)
            } else {
                MessageDetailActivity.start(this, itemData.fid, subDataList, itemData.id, false, "")
            }
        },
        {
            // Tells the adapter whether a bottom state applies: the view model must report the
            // bottom and the results must come from the cloud, so local results never report it.
            searchViewModel.arriveBottom() && currentSource == SourceModelState.DataSource.Net
        },
        {
            // Gives the adapter the live query (and not a copy taken at construction), so each
            // bind sees the word set by the latest startSearch.
            currentSearchWord
        })

    @Autowired(name = "relation_address")
    @JvmField
    var relationAddress: String = ""

    @Autowired(name = "relation_name")
    @JvmField
    var relationName: String = ""


    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // Adds the bottom decoration only to the last row, and only once the view model reports
        // there is no further page.
        binding.mailList.addItemDecoration(BottomDecoration().apply {
            setBottomCall { position ->
                position == adapter.getDataList().size - 1 && searchViewModel.arriveBottom()
            }
        })
        // The adapter is attached before any result arrives; initObserverResult later fills it
        // with setData or appendData.
        binding.mailList.adapter = adapter

        binding.myFooter.configLoadingColor(
            AppContext.getColor(R.color.white),
            AppContext.getColor(R.color.color_brand_6),
            AppContext.getColor(R.color.color_brand_3)
        )
        // Pull-to-refresh is never used, and load-more stays off until a cloud RefreshSuccess
        // result turns it on in initObserverResult.
        binding.searchSmartLayout.setEnableRefresh(false)
        binding.searchSmartLayout.setEnableLoadMore(false)
        binding.searchSmartLayout.setHeaderHeight(84f)
        // 加载更多
        binding.searchSmartLayout.setOnLoadMoreListener {
            // Loads the next cloud page. An obtained request gets startPage set to the number of
            // rows shown (for example 50 rows gives 50) and the current tab filter, and then the
            // view model's cloud load-more runs.
            val searchRequest = SearchRequest.obtain()
            searchRequest.startPage = adapter.itemCount
            collectFilter(searchRequest, currentSearchWord)
            searchViewModel.searchLoadMoreFromCloud()
        }
    }

    /**
     * The last query sent; its searchFilter field is rewritten by SearchWrapper whenever
     * collectFilter applies a tab.
     */
    internal var currentSearchWord: SearchKeyItem = SearchKeyItem("", 0, 0)
    /**
     * Source of the results on screen, taken from each SearchResult; it decides whether
     * refreshSearchResult goes to the cloud and whether the adapter may report a bottom.
     */
    private var currentSource: SourceModelState.DataSource = SourceModelState.DataSource.Local

    /**
     * 清除搜索框焦点
     */
    private fun clearSearchFocus() {
        // Dropping focus keeps the focus listener from reopening the suggestion popup after a
        // search starts.
        binding.searchLayout.searchBar.getSearchEditView().clearFocus()
    }

    /**
     * 搜索词点击搜索
     */
    private val searchAction: (searchType: PreSearchType, searchKey: String, extra: String?) -> Unit =
        searchAction@{ searchType, searchKey, extra ->
            // 顶部搜索模式
            if (binding.searchLayout.searchBar.getSearchEditView().selectionStart >= 0) {
                // Copies the chosen suggestion into the edit box only while it has a valid cursor;
                // setText also fires the TextWatcher, which passes the new text to preSearchView.
                binding.searchLayout.searchBar.getSearchEditView().setText(searchKey)
            }

            if (AppContext.isDebug()) {
                Log.d("mailSearch", "搜索历史/快捷搜索 触发开始搜索")
            }
            // The third SearchKeyItem argument matches the tab index selected just before: ALL
            // uses 0, THEME uses 1, SENDER uses 3.
            when (searchType) {
                PreSearchType.ALL -> {
                    switchTopSearch()
                    binding.tabFilterLayout.filterLayout.setCurrentItem(0, true, true)
                    startSearch(SearchKeyItem(searchKey, 0, 0))
                }
                PreSearchType.THEME -> {
                    switchTopSearch()
                    binding.tabFilterLayout.filterLayout.setCurrentItem(1, true, true)
                    startSearch(SearchKeyItem(searchKey, 0, 1))

                }
                PreSearchType.SENDER -> {
                    switchTopSearch()
                    binding.tabFilterLayout.filterLayout.setCurrentItem(3, true, true)
                    startSearch(SearchKeyItem(searchKey, 0, 3))
                }

                PreSearchType.SENDER_EXACTLY -> {
                    // For an exact-sender pick, extra holds a JSON ContactSearchItem; a parse
                    // failure is logged and gives null.
                    val contactSearchItem: ContactSearchItem? = try {
                        EasyJson.gson(null).fromJson<ContactSearchItem>(
                            extra, object : TypeToken<ContactSearchItem>() {}.type)
                    } catch (e: Exception) {
                        Logger.d(e)
                        null
                    }

                    // When the parsed item has no contact, one is built from the accid and mail
                    // read out of extra, with empty strings for the values that cannot be read. If
                    // the item itself is null, this assignment does nothing.
                    if (contactSearchItem?.contact == null) {
                        val accid = extra.parseAccid()
                        val mail = extra.parseMail()

                        contactSearchItem?.contact = ContactUiModel(
                            accid ?: "", "", "", "", mail ?: "", listOf(mail ?: "")
                        )
                    }
                    // A null item leaves the lambda here, so no search runs, the popup stays and
                    // no tracking event is sent.
                    switchTopPerson(contactSearchItem ?: return@searchAction)
                    binding.tabFilterLayout.filterLayout.setCurrentItem(0, true, true)
                    binding.searchLayout.searchBar.getSearchEditView().setText(contactSearchItem.mail)
                    // Exact-sender searches use the contact's mail as the word, 1 as the second
                    // argument and 3 as the filter, on tab 0 of the person tab list.
                    startSearch(SearchKeyItem(contactSearchItem.mail, 1, 3))
                }

                else -> {}
            }

            // Runs after every handled suggestion type; the else branch also reaches it, with no
            // search started.
            clearSearchFocus()
            MailPreSearchPopupWindow.cleanWindow()
            EventTracker.trackEvent("click_searchHistoryListItem_searchMailPage")
        }

    /**
     * In edit mode the search header, tabs, count label, empty view and loading view are hidden,
     * and the select and edit bars take their place.
     */
    private fun enterEditMode() {
        isEditMode = true
        binding.llSelectBar.llSelectBar.visibility = View.VISIBLE
        binding.llEditBar.llEditBar.visibility = View.VISIBLE
        // Leaves 60dp at the bottom so the edit bar does not cover the last rows.
        binding.mCoordinator.updateLayoutParams<FrameLayout.LayoutParams> {
            bottomMargin = 60.dp2px()
        }
        binding.searchLayout.root.visibility = View.GONE
        binding.tabFilterLayout.root.visibility = View.GONE
        binding.containerLabel.root.visibility = View.GONE
        binding.llEmpty.root.visibility = View.GONE
        binding.llSearchLoad.root.visibility = View.GONE
        adapter.setCheckEditState(true)
        updateCheckedTitleAndAllSelectBar()
        // Each check change refreshes the count title and which edit-bar buttons are shown.
        adapter.setOnItemCheckChangedListener {
            updateCheckedTitle()
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * 退出编辑模式
     */
    fun exitEditMode() {
        // Undoes enterEditMode: it hides the bars, restores the margin and header, detaches the
        // check listener and clears every check.
        isEditMode = false
        binding.llSelectBar.llSelectBar.visibility = View.GONE
        binding.llEditBar.llEditBar.visibility = View.GONE
        binding.mCoordinator.updateLayoutParams<FrameLayout.LayoutParams> {
            bottomMargin = 0
        }
        binding.searchLayout.root.visibility = View.VISIBLE
        binding.tabFilterLayout.root.visibility = View.VISIBLE
        binding.containerLabel.root.visibility = View.VISIBLE
        adapter.setCheckEditState(false)
        adapter.setOnItemCheckChangedListener(null)
        // Clears the checks so the next entry into edit mode starts with nothing selected.
        adapter.cancelCurrentAll()
    }

    /**
     * Sets up the header: the search box, the filter tabs (hidden until results arrive) and the
     * button for cloud search.
     */
    private fun initHeadContainer() {
        binding.searchLayout.searchContainer.visibility = View.VISIBLE

        // 初始化编辑框
        initSearchView()
        // 设置取消
        binding.searchLayout.btCancel.setOnClickListener {
            finish()
        }
        // 搜索筛选
        initSearchFilter()

        // 云端搜索
        binding.containerLabel.btSearchFromCloud.setOnClickListener {
            // Cloud search runs only when the box holds non-blank text, and it reuses
            // currentSearchWord with its filter, not the raw box text.
            if (!binding.searchLayout.searchBar.getQuery().isBlank()) {
                startCloudSearch(currentSearchWord)
            }
        }
    }

    private fun setupEditBarActions() {
        binding.llEditBar.llEditBar.findViewById<View>(R.id.v_check_all).setOnClickListener {
            // Toggles select-all. When every row is checked the checks are cleared, otherwise all
            // rows are checked; with an empty list 0 equals 0, so it clears.
            if (adapter.checkedCount() == adapter.itemCount) {
                adapter.cancelCurrentAll()
            } else {
                adapter.checkCurrentAll()
            }
            updateCheckedTitleAndAllSelectBar()
        }

        binding.llSelectBar.llSelectBar.findViewById<View>(R.id.bt_cancel).setOnClickListener {
            exitEditMode()
        }

        // Delete, move and tag each work on the rows checked now and show a toast and stop when
        // none are checked.
        binding.llEditBar.llEditBar.findViewById<View>(R.id.bt_delete).setOnClickListener {
            val selectedList = adapter.getDataList().filter { it.selected }
            if (selectedList.isEmpty()) {
                toast(getString(R.string.mail__s_choose_nothing_email))
                return@setOnClickListener
            }
            showDeleteConfirmDialog(selectedList)
        }

        binding.llEditBar.llEditBar.findViewById<View>(R.id.bt_move).setOnClickListener {
            val selectedList = adapter.getDataList().filter { it.selected }
            if (selectedList.isEmpty()) {
                toast(getString(R.string.mail__s_choose_nothing_email))
                return@setOnClickListener
            }
            showMoveMessageDialog(selectedList)
        }

        binding.llEditBar.llEditBar.findViewById<View>(R.id.bt_make_tag).setOnClickListener {
            val selectedList = adapter.getDataList().filter { it.selected }
            if (selectedList.isEmpty()) {
                toast(getString(R.string.mail__s_choose_nothing_email))
                return@setOnClickListener
            }
            // Passes 3 to the mark dialog builder when any selected mail has fid 3, otherwise -1.
            val folderId = if (selectedList.any { it.fid == 3 }) 3 else -1
            showMarkMailDialog(MailMarkHelper.configMailMarkDialog(folderId, selectedList), selectedList)
        }
    }

    /**
     * Writes the checked count into the select bar and sets the select-all icon and label.
     */
    private fun updateCheckedTitleAndAllSelectBar() {
        val checkedCount = adapter.checkedCount()
        binding.llSelectBar.llSelectBar.findViewById<TextView>(R.id.tv_checked_number).text =
            getString(R.string.mail__s_choosed_few_email, checkedCount)
        val checkIcon =
            binding.llEditBar.llEditBar.findViewById<View>(R.id.v_all_select_icon)
        val checkAll = binding.llEditBar.llEditBar.findViewById<TextView>(R.id.bt_all_check)
        // The count must also be above zero; without that an empty list (0 of 0) would show the
        // cancel-all state.
        if (checkedCount == adapter.itemCount && checkedCount > 0) {
            checkIcon.setBackgroundResource(R.drawable.gonggong_danxuan_xuanzhong_20)
            checkAll.text = getString(R.string.core__s_cancel_all_select)
        } else {
            checkIcon.setBackgroundResource(R.drawable.gonggong_danxuan_weixuanzhong_20)
            checkAll.text = getString(R.string.core__s_all_select)
        }
    }

    private fun initSearchView() {
        // Turns off search as you type, so searches start only from the keyboard action or from a
        // suggestion.
        binding.searchLayout.searchBar.disableRealTimeSearch()
        binding.searchLayout.searchBar.setHintText(R.string.mail__hint_search_mail)
        binding.searchLayout.searchBar.setCancelButtonClickListener {
            finish()
        }
        binding.searchLayout.searchBar.setOnSearchListener(object : SiriusSearchBar.OnSearchListener {
            override fun onSearch(query: String?) {
                EventTracker.trackEvent("click_search_keyboard")
                // A blank query shows a toast and stops, with no history saved and the layout
                // unchanged.
                if (query.isNullOrBlank()) {
                    toast(getString(R.string.mail__s_pleasr_input_search_info))
                    return
                }
                // 保存历史
                preSearchView?.saveHistory(query)
                // Hides the tabs and count label until the result arrives; initObserverResult
                // shows them again.
                hideFilterLayout()
                hideResultLabel()
                if (AppContext.isDebug()) {
                    Log.d("mailSearch", "键盘点击搜索 触发搜索")
                }
                startSearch(SearchKeyItem(query, 0, 0))
                EventTracker.trackEvent("input_search_list")
            }
        })

        // 编辑状态的监听
        binding.searchLayout.searchBar.getSearchEditView().setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Posted so the popup is built after the focus change finishes; any old window is
                // closed first, so only one popup is open at a time.
                binding.searchLayout.searchBar.post {
                    MailPreSearchPopupWindow.cleanWindow()
                    val view = MailPreSearchPopupWindow.showPop(this, searchAction, binding.searchLayout.searchContainer)
                    preSearchView = view
                    view?.search(binding.searchLayout.searchBar.getSearchEditView().text?.toString())
                }
            }
        }
        binding.searchLayout.searchBar.getSearchEditView().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Passes every edit to the open suggestion view so its list follows the typed
                // text; after a search preSearchView is null and edits are ignored.
                preSearchView?.search(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Asking for focus on open fires the focus listener, so suggestions appear as the screen
        // starts; switchTopSearch then builds the keyword tab list.
        binding.searchLayout.searchBar.getSearchEditView().requestFocus()
        switchTopSearch()
    }

    /**
     * The tab list now on screen; collectFilter finds the selected tab in it, so it must change
     * together with the views in the tab layout.
     */
    private var currentTabList: List<SearchTabItem> = normalTopWordTabList


    private fun getCurrentTabList(): List<SearchTabItem> = currentTabList

    /**
     * 配置过滤器
     */
    private fun configTabFilter() {
        // Changing a tab is handled by TabFilterChangeHandler, which gets this activity.
        binding.tabFilterLayout.filterLayout.configTabLayoutConfig {
            onSelectIndexChange = TabFilterChangeHandler(this@MailSearchActivity)
        }
    }

    private fun collectFilter(searchRequest: SearchRequest, searchKeyItem: SearchKeyItem) {
        val wrapper = SearchWrapper(searchRequest, searchKeyItem)
        // Finds the tab whose index equals the selected position. When none matches, the request
        // keeps its default filter and no tab event is tracked.
        val tab = getCurrentTabList().find { it.index == binding.tabFilterLayout.filterLayout.currentItemIndex }
        if (tab != null) {
            // The tab's action calls one SearchWrapper setter, which sets both the request filter
            // and the filter code on searchKeyItem.
            tab.onSelectAction.invoke(wrapper)
            EventTracker.trackEvent("click_tab_searchMailPage", mapOf("tabName" to tab.tabName))
        }
    }

    /**
     * The tab listener is set once; the tab row and count label stay hidden until the first
     * result.
     */
    private fun initSearchFilter() {
        configTabFilter()
        hideFilterLayout()
        hideResultLabel()
    }

    // 按当前数据来源重新搜索
    fun refreshSearchResult() {
        // Repeats the last search against the source of the results on screen, with the current
        // tab filter.
        if (currentSource == SourceModelState.DataSource.Net) {
            startCloudSearch(currentSearchWord)
        } else {
            startSearch(currentSearchWord)
        }
    }

    // 两个参数都为空时移除选中项，否则更新选中项的红旗或已读状态
    fun removeSelectedFromAdapter(redFlag: Boolean? = null, read: Boolean? = null) {
        // Edits the adapter list in place and then redraws all rows, so checked rows that were
        // removed also leave the check count.
        val dataList = adapter.dataList
        if (redFlag == null && read == null) {
            // Walks backwards so a removal does not shift rows not yet visited; with rows 1 and 2
            // checked, removing 2 first leaves index 1 valid.
            for (i in dataList.size - 1 downTo 0) {
                if (dataList[i].selected) {
                    dataList.removeAt(i)
                }
            }
        } else if (redFlag != null) {
            // When both arguments are given only redFlag is used: checked rows get label0 1 when
            // it is true and 0 when it is false.
            for (model in dataList) {
                if (model.selected) {
                    model.label0 = if (redFlag) 1 else 0
                }
            }
        } else if (read != null) {
            for (model in dataList) {
                if (model.selected) {
                    model.flags.read = read
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    // 触发搜索
    fun startSearch(searchParam: SearchKeyItem) {
        // Saves the query before building the request so the adapter, load-more and
        // refreshSearchResult all see the new word.
        currentSearchWord = searchParam
        clearSearchFocus()
        MailPreSearchPopupWindow.cleanWindow()
        preSearchView = null
        hideEmptyMsg()
        showLoading()
        // A local search clears the list and shows the full loading view, and resets the
        // no-more-data footer from the last search.
        adapter.clear()
        binding.searchSmartLayout.setNoMoreData(false)
        closeKeyBoard(this@MailSearchActivity)
        SearchRequest.obtain().also { searchRequest ->
            searchRequest.searchKeyItem = searchParam
            searchRequest.sourceMode = SearchSourceMode.Local
            collectFilter(searchRequest, searchParam)
            searchViewModel.searchFromLocal(searchRequest)
        }
    }

    // 从云端触发搜索
    private fun startCloudSearch(searchParam: SearchKeyItem) {
        // A cloud search keeps the current rows visible and shows only the small loading indicator
        // in the count label in place of the cloud button.
        clearSearchFocus()
        MailPreSearchPopupWindow.cleanWindow()
        preSearchView = null
        hideEmptyMsg()
        binding.containerLabel.llCloudLoading.visibility = View.VISIBLE
        binding.containerLabel.btSearchFromCloud.visibility = View.GONE
        currentSearchWord = searchParam
        binding.searchSmartLayout.setNoMoreData(false)
        closeKeyBoard(this@MailSearchActivity)
        SearchRequest.obtain().also { searchRequest ->
            searchRequest.searchKeyItem = searchParam
            searchRequest.sourceMode = SearchSourceMode.Net
            // Asks for up to 3000 results per cloud request.
            searchRequest.limit = 3000// 每次云端搜索3000条
            collectFilter(searchRequest, searchParam)
            searchViewModel.refreshNet(searchRequest)
        }
    }

    private fun initObserver() {
        // Every search outcome, local, cloud or load-more, arrives here on the main thread, bound
        // to this activity's lifecycle.
        searchViewModel.mutableLiveData.observe(this) { result ->
            initObserverResult(result)
        }
    }

    /**
     * Turns one SearchResult into screen state: loading and empty views, the count label, the
     * cloud button, adapter data and the footer.
     */
    private fun initObserverResult(result: SearchResult) {
        hideLoading()
        hideEmptyMsg()
        showFilterLayout()
        // Saved first so adapter callbacks and refreshSearchResult see the new source.
        currentSource = result.dataSource
        if (result.dataSource == SourceModelState.DataSource.Net) {
            binding.containerLabel.tvLocalLabel.text =
                String.format(getString(R.string.mail__s_all_search_ocunt), result.totalCount)
            showResultLabel()
        } else {
            binding.containerLabel.tvLocalLabel.text =
                String.format(getString(R.string.mail__s_local_search_count), result.totalCount)
            showResultLabel()
        }

        // After local results the cloud button is offered; after cloud results it is hidden, since
        // the results already come from the cloud.
        if (result.dataSource == SourceModelState.DataSource.Net) {
            binding.containerLabel.llCloudLoading.visibility = View.GONE
            binding.containerLabel.btSearchFromCloud.visibility = View.GONE
        } else {
            binding.containerLabel.llCloudLoading.visibility = View.GONE
            binding.containerLabel.btSearchFromCloud.visibility = View.VISIBLE // 展示点击跳转云端搜索
        }

        // An empty local search hides the count label, so the cloud button inside it is hidden
        // too.
        if (result.dataSource == SourceModelState.DataSource.Local && result.searchState == ListLoadState.RefreshEmpty) {
            // 本地搜索没有结果
            hideResultLabel()
        }

        // Refresh states replace the list and load-more states append to it; the footer's
        // noMoreData flag is true when a page was not full, was empty or, for a refresh, failed.
        when (result.searchState) {
            ListLoadState.RefreshSuccess -> {
                if (result.dataSource == SourceModelState.DataSource.Net) {
                    toastSuccess(getString(R.string.mail__s_search_success))
                }
                adapter.setData(result.data)
                // Only a full first page turns on load-more; the check below turns it off again
                // for local results.
                binding.searchSmartLayout.setEnableLoadMore(true)
                binding.searchSmartLayout.finishLoadMore(0, true, false)
                binding.searchSmartLayout.finishRefresh(0, true, false)
            }
            ListLoadState.RefreshEmpty -> {
                binding.containerLabel.llCloudLoading.visibility = View.GONE
                showEmptyMsg()
                adapter.clear()
                binding.searchSmartLayout.finishLoadMore(0, true, false)
                binding.searchSmartLayout.finishRefresh(0, true, false)
            }
            ListLoadState.RefreshNotFull -> {
                if (result.dataSource == SourceModelState.DataSource.Net) {
                    toastSuccess(getString(R.string.mail__s_search_success))
                }
                adapter.setData(result.data)
                // A short first page marks the footer as having no more data, so no further
                // load-more is asked for.
                binding.searchSmartLayout.finishLoadMore(0, true, true)
                adapter.notifyDataSetChanged()
            }
            ListLoadState.RefreshError -> {
                showFailInfo(getString(R.string.core__str_loading_error_retry))
                showEmptyMsg()
                adapter.clear()
                binding.searchSmartLayout.finishLoadMore(0, true, true)
            }
            // Load-more pages are appended only when data is non-null; a null list leaves the
            // footer as it is.
            ListLoadState.LoadMoreSuccess -> {
                result.data?.let {
                    adapter.appendData(it)
                    binding.searchSmartLayout.finishLoadMore(0, true, false)
                }
            }
            ListLoadState.LoadMoreNotFull -> {
                result.data?.let {
                    adapter.appendData(it)
                    binding.searchSmartLayout.finishLoadMore(0, true, true)
                    binding.searchSmartLayout.finishRefresh(0, true, true)
                }
            }
            ListLoadState.LoadMoreEmpty -> {
                binding.searchSmartLayout.finishLoadMore(0, true, true)
                binding.searchSmartLayout.finishRefresh(0, true, true)
            }
            ListLoadState.LoadMoreError -> {
                showFailInfo(getString(R.string.core__s_load_fail))
                binding.searchSmartLayout.finishLoadMore(0, false, false)
                binding.searchSmartLayout.finishRefresh(0, false, false)
            }
            else -> {
                binding.searchSmartLayout.finishLoadMore(0, false, false)
                binding.searchSmartLayout.finishRefresh(0, false, false)
            }
        }
        // Local searches are never paged, so load-more is turned off whatever the state.
        if (result.dataSource == SourceModelState.DataSource.Local) {
            binding.searchSmartLayout.setEnableLoadMore(false)
        }
        updateCheckedTitleAndAllSelectBar()
    }

    private fun showDeleteConfirmDialog(selectedList: List<MessageListModel>) {
        // The lambda runs when the user confirms; on success checked rows are removed, the count
        // label gets the new size and edit mode ends.
        val dialog = SiriusActionBottomDialog(this) {
            showLoading(false)
            mailInfoViewModel.moveToDeleteFold(selectedList).observe(this@MailSearchActivity) {
                hideLoading()
                if (it.status == Status.SUCCESS) {
                    toastSuccess(getString(R.string.core__s_delete_success))
                    removeSelectedFromAdapter()
                    // The count comes from the list after removal; deleting 3 of 10 rows shows 7.
                    val newDataCount = adapter.getDataList().size
                    if (currentSource == SourceModelState.DataSource.Net) {
                        binding.containerLabel.tvLocalLabel.text =
                            String.format(getString(R.string.mail__s_all_search_ocunt), newDataCount)
                    } else {
                        binding.containerLabel.tvLocalLabel.text =
                            String.format(getString(R.string.mail__s_local_search_count), newDataCount)
                    }
                    exitEditMode()
                } else {
                    toast(getString(R.string.core__s_net_exception_operate_fail))
                }
            }
        }
        dialog.setTitleText(
            String.format(getString(R.string.mail__s_confirm_to_delete_select_email), selectedList.size))
        dialog.setAction(getString(R.string.core__s_confirm_delete), R.color.c_F74F4F)
        dialog.show()
    }

    private fun showMoveMessageDialog(selectedList: List<MessageListModel>) {
        // The dialog opens with the first selected mail's folder; callers have already checked the
        // list is not empty.
        MoveMessageBottomSheetDialog.Builder(this, selectedList.first().fid)
            .setTitleText(String.format(getString(R.string.mail__s_move_email_to), selectedList.size))
            .setOnSelectFolderListener(MoveMessageFolderSelectListener(this, selectedList))
            .build().show()
    }

    private fun showMarkMailDialog(menuItemList: List<MenuItem>, selectedList: List<MessageListModel>) {
        // The item listener receives this activity and the selection, so the chosen mark is
        // applied to those mails.
        SiriusBottomSheetDialog(this).apply {
            setOnItemClickListener(MarkMailDialogItemClickListener(this@MailSearchActivity, selectedList))
            setItemList(menuItemList)
        }.show()
    }


    private fun showEmptyMsg() {
        binding.llEmpty.root.visibility = View.VISIBLE
    }

    private fun hideEmptyMsg() {
        binding.llEmpty.root.visibility = View.GONE
    }

    private fun showFilterLayout() {
        binding.tabFilterLayout.root.visibility = View.VISIBLE
    }

    private fun hideFilterLayout() {
        binding.tabFilterLayout.root.visibility = View.GONE
    }

    fun hideLoading() {
        binding.llSearchLoad.root.visibility = View.GONE
    }

    /**
     * With showText false only the spinner shows; delete and tagging use it that way.
     */
    fun showLoading(showText: Boolean = true) {
        if (showText) {
            binding.llSearchLoad.loadingText.visibility = View.VISIBLE
        } else {
            binding.llSearchLoad.loadingText.visibility = View.GONE
        }
        binding.llSearchLoad.root.visibility = View.VISIBLE
    }

    fun hideResultLabel() {
        binding.containerLabel.root.visibility = View.GONE
    }

    private fun showResultLabel() {
        binding.containerLabel.root.visibility = View.VISIBLE
    }

    /**
     * ARouter injection runs first so the autowired fields are set before any view setup reads
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        setStatusBarDarkText()
        setStatusBarColorResId(R.color.white)
        setNavColor(R.color.color_fill_2)

        // 初始化头部搜索容器
        initHeadContainer()

        // 观察者
        initObserver()

        initRecyclerView()

        // Registers the adapter with ClientMailEventRegistry so mail events can update the listed
        // rows.
        ClientMailEventRegistry.registerMessageAction(this, adapter)

        // The adapter calls this when it enters check mode, for example from an item gesture, and
        // the activity then switches its bars.
        adapter.onEnterEditStateListener = {
            enterEditMode()
        }
        setupEditBarActions()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The popup is kept by MailPreSearchPopupWindow and not by this activity, so it is closed
        // here when the screen is destroyed.
        MailPreSearchPopupWindow.cleanWindow()
    }

    override fun initViewBinding(): MailMessageSearchBinding {
        return MailMessageSearchBinding.inflate(layoutInflater)
    }

    // 恢复草稿并跳转写信页面
    private fun dealItemClickOnDraft(itemData: MessageListModel) {
        // A null resource counts as failure; SUCCESS with data opens the draft editor and ERROR
        // shows an open failure.
        messageDetailVM.restoreDraft(itemData.id).observe(this) { resource ->
            if (resource == null) {
                toastFailure(getString(R.string.core__s_operate_fail))
                return@observe
            }
            if (resource.status == Status.SUCCESS) {
                val data = resource.data
                if (data != null) {
                    // Drops .ics attachments and tags each remaining one with the draft id before
                    // it is passed to the editor.
                    val attachments = messageDetailVM.fetchAttachment(data)
                        .filter { !it.name.endsWith(".ics") }
                        .mapIndexed { _, attachment ->
                            attachment.covert2EditAttachment().also { it.mailID = data.id }
                        }
                    // Scheduled-send time comes from the item's sent date; without one the current
                    // time is used.
                    val sendTime = itemData.sentDate?.let { TimeFormatter.dateToMillis(it) } ?: nowMillis()
                    ComposeStater.openDraft(
                        this, data.id, data.subject,
                        MailAddress.parse(data.to), MailAddress.parse(data.cc), MailAddress.parse(data.bcc),
                        data.content, attachments, itemData.isScheduleDelivery, sendTime,
                        data.showOneRcpt ?: false
                    )
                }
            }
            if (resource.status == Status.ERROR) {
                toastFailure(getString(R.string.core__s_open_fail))
            }
        }
    }

    /**
     * Back first leaves edit mode and only closes the screen once edit mode is already off.
     */
    override fun onBackPressed() {
        if (isEditMode) {
            exitEditMode()
            return
        }
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request 201 with result 202; any other pair just goes to super.
        if (requestCode == 201 && resultCode == 202) {
            val bindActivity = data?.getStringExtra("uuid")
            // The tag picker's result is read by the uuid it returns, and tags are applied only
            // when its status is SUCCESS.
            val tagSelectResponse = TagTransporter.fetchSelectResult(bindActivity)
            if (tagSelectResponse != null && tagSelectResponse.status == SelectStatus.SUCCESS) {
                val messageList = adapter.getDataList().filter { it.selected }
                val tagResult = calculateTags(messageList, tagSelectResponse.selectData)
                showLoading(false)
                mailTagViewModel.setTagsToMails(tagResult)
                    .observe(this) { resource ->
                        hideLoading()
                        if (resource.status == Status.SUCCESS) {
                            toastSuccess(getString(R.string.mail__s_tag_modify_success))
                            exitEditMode()
                        } else {
                            toast(getString(R.string.core__s_open_fail))
                        }
                    }
            }
            // Tracked for every matching result, even when no tags are applied.
            EventTracker.trackEvent("click_confirm_selectTagPage", mapOf("fromPage" to "来源邮件搜索页面"))
        }
    }

    private fun switchToPersonWordTab() {
        val filterLayout = binding.tabFilterLayout.filterLayout
        // Rebuilds the tab row from personTopTabList, replacing any keyword tabs.
        filterLayout.removeAllViews()
        for (item in personTopTabList) {
            filterLayout.addView(TextView(filterLayout.context).apply {
                text = item.tabName
                gravity = Gravity.CENTER
                // Padding and margin are raw pixel values, not dp.
                setPadding(30, 0, 0, 16)
                textSize = 16f

            }, DslTabLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = 24
            })
        }
        // Unlike switchToTopWordTab, this picks tab 0 itself; searchAction also sets tab 0 after
        // calling switchTopPerson.
        binding.tabFilterLayout.filterLayout.setCurrentItem(0, true, true)
        // Updated after the views are added so collectFilter looks up indices in the list now
        // shown.
        currentTabList = personTopTabList
    }

    /**
     * Rebuilds the tab row from normalTopWordTabList without choosing a tab; the callers in
     * searchAction choose one afterwards.
     */
    private fun switchToTopWordTab() {
        val filterLayout = binding.tabFilterLayout.filterLayout
        filterLayout.removeAllViews()
        for (item in normalTopWordTabList) {
            filterLayout.addView(TextView(filterLayout.context).apply {
                text = item.tabName
                gravity = Gravity.CENTER
                setPadding(30, 0, 0, 16)
                textSize = 16f
            }, DslTabLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = 24
            })
        }
        currentTabList = normalTopWordTabList
    }

    /**
     * Replaces the search box with a contact chip holding the name, email and avatar, and moves
     * the tabs to the person list.
     */
    private fun switchTopPerson(contactItem: ContactSearchItem) {
        this.findViewById<View>(R.id.search_contact_label).clipToRoundCorner()
        this.findViewById<View>(R.id.contact_label_container).visibility = View.VISIBLE
        this.findViewById<View>(R.id.searchBar).visibility = View.GONE
        this.findViewById<TextView>(R.id.name).text = contactItem.contact.displayName()
        this.findViewById<TextView>(R.id.tv_email).text = contactItem.contact.mainEmail
        this.findViewById<AvatarView>(R.id.avatar).load(contactItem.contact.avatar,
            MailAddress(contactItem.contact.displayName(), contactItem.contact.mainEmail),
            decorateUrl = if (contactItem.contact.personal.not()) {
                contactItem.contact.decorateUrl
            } else {
                null
            }
        )

        // Closing the chip goes back to keyword mode with an empty box and list and reopens the
        // suggestion popup.
        this.findViewById<View>(R.id.bt_contact_close).setOnClickListener {
            switchTopSearch()
            binding.searchLayout.searchBar.getSearchEditView().setText("")
            adapter.clear()
            binding.searchLayout.searchBar.post {
                MailPreSearchPopupWindow.cleanWindow()
                val view = MailPreSearchPopupWindow.showPop(this, searchAction, binding.searchLayout.searchContainer)
                preSearchView = view
                view?.search(binding.searchLayout.searchBar.getSearchEditView().text?.toString())
            }
        }
        switchToPersonWordTab()
    }

    /**
     * Shows the search box again, hides the contact chip and restores the keyword tab list.
     */
    private fun switchTopSearch() {
        this.findViewById<View>(R.id.contact_label_container).visibility = View.GONE
        this.findViewById<View>(R.id.searchBar).visibility = View.VISIBLE
        switchToTopWordTab()
    }

    private fun updateCheckedTitle() {
        updateCheckedTitleAndAllSelectBar()
        val editBar = binding.llEditBar.llEditBar
        val delete = editBar.findViewById<View>(R.id.bt_delete)
        val move = editBar.findViewById<View>(R.id.bt_move)
        val makeTag = editBar.findViewById<View>(R.id.bt_make_tag)
        //含有草稿箱选中，不支持标记邮件
        val selectedList = adapter.getDataList().filter { it.selected }
        // fid 2 is the draft folder and is checked first, so a mix of drafts and fid 5 mails shows
        // only delete.
        val draftBoxSelected = selectedList.any { it.fid == 2 }
        val sendSelected = selectedList.any { it.fid == 5 }
        // Delete is always shown; move is hidden when drafts are selected and tagging is hidden
        // when any fid 2 or fid 5 mail is selected.
        if (draftBoxSelected) {
            delete.visibility = View.VISIBLE
            move.visibility = View.GONE
            makeTag.visibility = View.GONE
        } else if (sendSelected) {
            delete.visibility = View.VISIBLE
            move.visibility = View.VISIBLE
            makeTag.visibility = View.GONE
        } else {
            delete.visibility = View.VISIBLE
            move.visibility = View.VISIBLE
            makeTag.visibility = View.VISIBLE
        }
    }

    /**
     * 包装搜索请求，同时记录当前的筛选类型
     */
    class SearchWrapper(
        val org: SearchRequest,
        val searchItem: SearchKeyItem
    ) : ISearchRequest {
        /**
         * Each setter records its filter code on the SearchKeyItem and then forwards to the
         * wrapped request: all 0, subject 1, content 2, sent 3, received 4, red flag 5, attachment
         * 6.
         */
        override fun setContentFilter() {
            searchItem.searchFilter = 2
            org.setContentFilter()
        }

        override fun setSubjectFilter() {
            searchItem.searchFilter = 1
            org.setSubjectFilter()
        }

        override fun setHasSendFilter() {
            searchItem.searchFilter = 3
            org.setHasSendFilter()
        }

        override fun setRedFlagFilter() {
            searchItem.searchFilter = 5
            org.setRedFlagFilter()

        }

        override fun setReceiveFilter() {
            searchItem.searchFilter = 4
            org.setReceiveFilter()
        }

        override fun setHasAttachmentFilter() {
            searchItem.searchFilter = 6
            org.setHasAttachmentFilter()
        }

        override fun setAllFilter() {
            searchItem.searchFilter = 0
            org.setAllFilter()
        }
    }

    /**
     * Holds the mode value and the launch helper.
     */
    companion object {
        // 搜索状态取值范围
        const val MODEL_SEARCH = 0
        /**
         * A null context starts nothing, because startActivity is called with a safe call.
         */
        fun start(context: Context?) {
            val intent = Intent(context, MailSearchActivity::class.java).apply {
                putExtra("model", MODEL_SEARCH)
            }
            context?.startActivity(intent)
        }
    }
}
