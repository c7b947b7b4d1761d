/*
 * Shows mail search results in one of two modes taken from the launch extras: keyword search,
 * where the user types into a search bar, or a correspondence view listing mail exchanged with one
 * address. Both modes follow the same path. startSearch records the word, clears the list, sets
 * the view model's filter from the selected tab and asks the view model to refresh. The observer
 * in initObserver then fills the adapter and ends the refresh or load-more gesture according to
 * the load state. Pull-to-refresh and load-more reapply the tab filter before each request, and
 * the inner adapter binds each row, highlighting currentSearchWord.
 */
package com.netease.android.flamingo.mail.message

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.angcyo.tablayout.DslTabLayout
import com.bumptech.glide.Glide
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.toast
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.core.views.recyclerdecoration.LineDividerItemDecoration
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.generateAvatarBackground
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity
import com.netease.android.flamingo.mail.message.receivermessage.BottomDecoration
import com.netease.android.flamingo.mail.message.receivermessage.combineMailAddress
import com.netease.android.flamingo.mail.message.receivermessage.composeFrom
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailAddressList
import com.netease.android.flamingo.mail.message.receivermessage.showReceivedPersonText
import com.netease.android.flamingo.mail.util.closeKeyBoard
import com.netease.android.flamingo.mail.viewmodels.ListLoadState
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModelFactory
import com.netease.android.flamingo.mail.viewmodels.MailSearchViewModel
import com.netease.android.flamingo.mail.viewmodels.MailSearchViewModelFactory
import com.netease.android.flamingo.mail.viewmodels.modelstate.SourceModelState
import com.netease.android.flamingo.mail.views.AttachedLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.regex.Pattern

/**
 * Opened either through its companion start methods or through the router path. onCreate must run
 * the router injection before anything reads currentModel, relationAddress or relationName.
 */
@Route(path = "/mail/search_mail")
class MailSearchActivity : BaseActivity() {

    /**
     * Used only by the adapter to mark or unmark a message's red flag. It is created lazily on
     * first access with its own repository.
     */
    private val mailInfoViewModel: MailInfoViewModel by viewModels {
        MailInfoViewModelFactory(MailRepository())
    }

    /**
     * Holds the filter, field and paging state. Every search, refresh and load-more goes through
     * it, and its results come back through getMutableLiveData to the observer in initObserver.
     */
    private val searchViewModel: MailSearchViewModel by viewModels {
        MailSearchViewModelFactory(MailRepository())
    }

    /**
     * One adapter instance for the activity's lifetime. startSearch clears it, and the observer
     * replaces or appends its rows.
     */
    var adapter = SearchResultMailMessageAdapter()

    /**
     * Holds MODEL_SEARCH (0) or MODEL_RELATHION (1). The router injector fills it from the
     * search_mode extra and keeps 0 when that extra is absent, so a launch without it opens
     * keyword search.
     */
    @Autowired(name = "search_mode")
    @JvmField
    var currentModel: Int = 0

    /**
     * Address searched in correspondence mode. It is passed to startSearch as the query at
     * start-up and again on every tab change.
     */
    @Autowired(name = "relation_address")
    @JvmField
    var relationAddress: String = ""

    /**
     * Only used to build the correspondence title.
     */
    @Autowired(name = "relation_name")
    @JvmField
    var relationName: String = ""

    /**
     * Last query sent to the view model. highlight uses it as the default target and
     * pull-to-refresh repeats it, so it must be updated before new results are bound.
     */
    private var currentSearchWord = ""

    /**
     * Turns the selected tab index into view-model filter calls. It runs before every search,
     * refresh and load-more, so each request matches the visible tab. In search mode each call
     * also logs the tab click event, including calls made by paging and pull-to-refresh. In
     * correspondence mode the tab also chooses the matched address fields: tab 1 uses only from,
     * tab 2 only to, and tabs 0, 3 and 4 use both. Tabs 3 and 4 add the red-flag or attachment
     * filter. An index outside 0 to 4 leaves the previous filter unchanged.
     */
    private fun configViewModelFilter() {
        if (currentModel == MODEL_SEARCH) {
            when (findViewById<DslTabLayout>(R.id.filter_layout).currentItemIndex) {
                0 -> {
                    searchViewModel.setAllFilter()
                    EventTracker.trackEvent("click_tab_searchMailPage", mapOf("tabName" to "全部"))
                }
                1 -> {
                    searchViewModel.setReceiveFilter()
                    EventTracker.trackEvent("click_tab_searchMailPage", mapOf("tabName" to "收到的"))
                }
                2 -> {
                    searchViewModel.setHasSendFilter()
                    EventTracker.trackEvent("click_tab_searchMailPage", mapOf("tabName" to "发出的"))
                }
                3 -> {
                    searchViewModel.setRedFlagFilter()
                    EventTracker.trackEvent("click_tab_searchMailPage", mapOf("tabName" to "红旗"))
                }
                4 -> {
                    searchViewModel.setHasAttachmentFilter()
                    EventTracker.trackEvent("click_tab_searchMailPage", mapOf("tabName" to "带附件"))
                }

            }
        } else if (currentModel == MODEL_RELATHION) {
            when (findViewById<DslTabLayout>(R.id.filter_layout).currentItemIndex ) {
                0 -> {
                    searchViewModel.setField("from,to")
                    searchViewModel.setAllFilter()
                }
                1 -> {
                    searchViewModel.setField("from")
                    searchViewModel.setAllFilter()
                }
                2 -> {
                    searchViewModel.setField("to")
                    searchViewModel.setAllFilter()
                }
                3 -> {
                    searchViewModel.setField("from,to")
                    searchViewModel.setRedFlagFilter()
                }
                4 -> {
                    searchViewModel.setField("from,to")
                    searchViewModel.setHasAttachmentFilter()
                }
            }
        }
    }

    private fun fetchIntent() {
        currentModel = intent.getIntExtra("model", 0)
        if (currentModel == MODEL_RELATHION) {
            relationName = intent.getStringExtra("relationName")
            relationAddress = intent.getStringExtra("relationAddress")
        }
    }

    private fun hideEmptyMsg() {
        val emptyMsgLayout = findViewById<LinearLayout>(R.id.ll_empty)
        emptyMsgLayout.visibility = View.GONE
    }

    private fun hideLoading() {
        val loadingLayout = findViewById<LinearLayout>(R.id.ll_search_load)
        loadingLayout.visibility = View.GONE
    }

    /**
     * Returns text with every literal, case-sensitive occurrence of target colored. Pattern.quote
     * stops regex characters in the search word from being treated as syntax. For example, text
     * "Re: a+b and A+B" with target "a+b" colors only the characters from 4 up to 7 (end
     * exclusive); "A+B" stays plain. Null or empty text gives an empty SpannableString. Any
     * exception during matching falls back to the uncolored text.
     */
    fun highlight(
        text: String?,
        target: String = currentSearchWord,
        color: Int = AppContext.getColor(R.color.app_color)
    ): SpannableString {
        try {
            if (TextUtils.isEmpty(text)) {
                return SpannableString("")
            }
            val spannableString = SpannableString(text)
            val p = Pattern.compile(Pattern.quote(target))
            val m = p.matcher(text)
            while (m.find()) {
                val start = m.start()
                val end = m.end()
                spannableString.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannableString

        } catch (e: Exception) {
            return SpannableString(text)
        }
    }

    /**
     * Shows the header for the current mode and wires its close controls. Search mode waits for
     * the user to submit a query. Correspondence mode titles the screen with relationName and
     * starts a search for relationAddress at once, which happens before onCreate has called
     * initObserver and initRecyclerView.
     */
    private fun initHeadContainer() {
        if (currentModel == MODEL_SEARCH) {
            val searchContainer = findViewById<LinearLayout>(R.id.search_container)
            searchContainer.visibility = View.VISIBLE
            val relationContainer = findViewById<RelativeLayout>(R.id.relationship_head_container)
            relationContainer.visibility = View.GONE

            initSearchView()
            findViewById<TextView>(R.id.bt_cancel).setOnClickListener {
                finish()
            }

            initSearchFilter()
        } else {
            val searchContainer = findViewById<LinearLayout>(R.id.search_container)
            searchContainer.visibility = View.GONE
            val relationContainer = findViewById<RelativeLayout>(R.id.relationship_head_container)
            relationContainer.visibility = View.VISIBLE
            val titleTextView = findViewById<TextView>(R.id.tv_title_name)
            titleTextView.text = "与" + relationName + "的往来邮件"
            initSearchFilter()
            startSearch(relationAddress)
            findViewById<ImageView>(R.id.navigation).setOnClickListener {
                finish()
            }

        }
    }

    /**
     * Handles each search result. It first hides the loading and empty views and puts focus back
     * on the search input. It then fills or clears the adapter and ends the refresh or load-more
     * gesture according to the load state.
     */
    private fun initObserver() {
        searchViewModel.getMutableLiveData().observe(this, object : Observer<MailSearchViewModel.SearchResult> {
            override fun onChanged(searchResult: MailSearchViewModel.SearchResult) {
                hideLoading()
                hideEmptyMsg()
                findViewById<SiriusSearchBar>(R.id.searchBar).getSearchEditView().requestFocus()
                // The label container is shown only for Local results whose state is not
                // RefreshEmpty. Net results always hide it.
                if (searchResult.getDataSource() == SourceModelState.DataSource.Net) {
                    findViewById<LinearLayout>(R.id.container_label).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.container_label).visibility = View.VISIBLE
                }
                if (searchResult.getDataSource() == SourceModelState.DataSource.Local && searchResult.getSearchState() == ListLoadState.RefreshEmpty) {
                    findViewById<LinearLayout>(R.id.container_label).visibility = View.GONE
                }

                // A nullable flag selects the boxed-Boolean overload of the refresh layout call
                when (searchResult.getSearchState()) {
                    // A full first page replaces all rows.
                    ListLoadState.RefreshSuccess -> {
                        adapter.setData(searchResult.getData())
                        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).e(true)
                        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).a(
                            0,
                            true,
                            false
                        )
                        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).a(
                            0,
                            true,
                            false as Boolean?
                        )
                    }
                    // No hits: the empty view, hidden at the top of this handler, is shown again,
                    // and old rows are dropped.
                    ListLoadState.RefreshEmpty -> {
                        showEmptyMsg()
                        adapter.clear()

                        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).a(
                            0,
                            true,
                            false
                        )
                    }
                    // A first page shorter than a full page also replaces all rows, and the
                    // adapter is then redrawn.
                    ListLoadState.RefreshNotFull -> {
                        adapter.setData(searchResult.getData())
                        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).a(
                            0,
                            true,
                            true
                        )
                        adapter.notifyDataSetChanged()
                    }
                    // A failed first load shows the failure toast together with the empty view and
                    // an emptied list.
                    ListLoadState.RefreshError -> {
                        showFailInfo("加载失败")
                        showEmptyMsg()
                        adapter.clear()
                        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).a(
                            0,
                            true,
                            true
                        )
                    }
                    // Next-page rows are appended after the current ones; nothing already shown is
                    // replaced.
                    ListLoadState.LoadMoreSuccess -> {
                        adapter.appendData(searchResult.getData())
                        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).a(
                            0,
                            true,
                            false
                        )
                    }
                    ListLoadState.LoadMoreNotFull -> {
                        adapter.appendData(searchResult.getData())
                        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).a(
                            0,
                            true,
                            true
                        )
                        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).a(
                            0,
                            true,
                            true as Boolean?
                        )
                    }
                    // No further rows arrived, so the list is only redrawn.
                    ListLoadState.LoadMoreEmpty -> {
                        adapter.notifyDataSetChanged()
                        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).a(
                            0,
                            true,
                            true
                        )
                        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).a(
                            0,
                            true,
                            true as Boolean?
                        )
                    }
                    // A failed load-more keeps the rows already shown and only reports the
                    // failure.
                    ListLoadState.LoadMoreError -> {
                        showFailInfo("加载失败")

                        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).a(
                            0,
                            false,
                            false
                        )
                        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).a(
                            0,
                            false,
                            false as Boolean?
                        )
                    }

                }
            }

        })
    }

    /**
     * Sets up the dividers, the bottom decoration, the adapter and the refresh layout's listeners.
     * Both listeners call configViewModelFilter first, so a page request uses whichever tab is
     * selected at that moment. Refresh repeats currentSearchWord. Load-more passes no query, so it
     * continues from state held in the view model.
     */
    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.mailList).addItemDecoration(
            LineDividerItemDecoration(
                this,
                LinearLayout.VERTICAL
            ).apply {
                setMarginLeft(dp2px(62))
                drawable = resources.getDrawable(R.drawable.one_px_divider)
            })

        val bottomDecoration = BottomDecoration()
        bottomDecoration.setBottomCall(object : BottomDecoration.BottomCall {
            // True only for the last row, and only once the view model reports the bottom was
            // reached. For example, with 20 rows, position 19 can qualify and position 18 never
            // does.
            override fun isAttachToBottom(position: Int): Boolean {
                return position == (adapter.getDataList().size - 1) && searchViewModel.arriveBottom()
            }

        })
        findViewById<RecyclerView>(R.id.mailList).addItemDecoration(bottomDecoration)

        findViewById<RecyclerView>(R.id.mailList).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).f(false)
        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).e(false)
        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).c(84f)
        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                configViewModelFilter()
                searchViewModel.searchLoadMore()
            }

        })
        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                configViewModelFilter()
                searchViewModel.searchRefresh(currentSearchWord)
            }

        })

    }

    /**
     * Any tab change reruns the search. In search mode it only does so when the bar holds
     * non-blank text, so switching tabs with an empty bar does nothing. In correspondence mode it
     * always searches relationAddress and logs the name of the first selected tab.
     */
    private fun initSearchFilter() {
        val filterLayout = findViewById<DslTabLayout>(R.id.filter_layout)
        filterLayout.configTabLayoutConfig {
            onSelectIndexChange = { _, selectList, _, _ ->
                if (currentModel == MODEL_SEARCH) {
                    findViewById<SiriusSearchBar>(R.id.searchBar).getQuery()?.let {
                        if (!it.isBlank()) {
                            startSearch(it)
                        }
                    }
                } else {
                    startSearch(relationAddress)
                    // An empty selection list gives null, which selectTabName turns into an empty
                    // tab name.
                    EventTracker.trackEvent(
                        "click_tab_correspondencesPage",
                        mapOf("tabName" to selectTabName(selectList.firstOrNull()))
                    )
                }
            }
        }
    }

    /**
     * Search runs only when a query is submitted. A blank submit shows a prompt instead of
     * searching. Both the bar's cancel button and bt_cancel close the screen.
     */
    private fun initSearchView() {
        // 关闭实时搜索
        findViewById<SiriusSearchBar>(R.id.searchBar).disableRealTimeSearch()
        findViewById<SiriusSearchBar>(R.id.searchBar).setHintText(R.string.hint_search_mail)
            // 设置取消按钮点击监听器
        findViewById<SiriusSearchBar>(R.id.searchBar).setCancelButtonClickListener {
            finish()
        }
        findViewById<SiriusSearchBar>(R.id.searchBar).setOnSearchListener(object : SiriusSearchBar.OnSearchListener {
            override fun onSearch(query: String) {
                if (query.isBlank()) {
                    toast("请输入搜索内容")
                } else {
                    startSearch(query)
                    EventTracker.trackEvent("input_search_list")
                }
            }

        })
        // The observer also requests this focus after every result, so the input keeps focus
        // across searches.
        findViewById<SiriusSearchBar>(R.id.searchBar).getSearchEditView().requestFocus()
    }

    /**
     * Maps a filter tab index to the tab label sent with tracking events. Null, or any index
     * outside 0 to 4, gives an empty string.
     */
    internal fun selectTabName(index: Int?): String {
        return when (index) {
            0 -> {
                "全部"
            }
            1 -> {
                "收到的"
            }
            2 -> {
                "发出的"
            }
            3 -> {
                "红旗"
            }
            4 -> {
                "带附件"
            }
            else -> {
                ""
            }
        }
    }

    private fun showEmptyMsg() {
        val emptyMsgLayout = findViewById<LinearLayout>(R.id.ll_empty)
        emptyMsgLayout.visibility = View.VISIBLE
    }

    private fun showLoading() {
        val loadingLayout = findViewById<LinearLayout>(R.id.ll_search_load)
        loadingLayout.visibility = View.VISIBLE
    }

    /**
     * Starts a fresh search for searchContent, and the order of steps matters. currentSearchWord
     * changes before rows are bound, so highlight colors the new word. Old rows are cleared so
     * stale results never mix with new ones. configViewModelFilter runs before searchRefresh, so
     * the request carries the current tab's filter. The loading view stays visible until the
     * observer's next result hides it.
     */
    internal fun startSearch(searchContent: String) {
        hideEmptyMsg()
        showLoading()
        currentSearchWord = searchContent
        adapter.clear()
        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).f()
        findViewById<LinearLayout>(R.id.container_label).visibility = View.GONE
        this@MailSearchActivity.closeKeyBoard()
        configViewModelFilter()

        searchViewModel.searchRefresh(searchContent)
    }

    override fun getLayoutResId(): Int {
        return R.layout.mail__f_message_search
    }

    /**
     * Injection must come first, because it fills currentModel and the relation fields that
     * initHeadContainer reads. In correspondence mode initHeadContainer already issues a search,
     * before the observer and the recycler view are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setStatusBarDarkText()
        initHeadContainer()
        initObserver()
        initRecyclerView()
    }


    /**
     * Binds search result rows. It is an inner class so it can read the activity's
     * currentSearchWord, currentModel, view models and filter tabs. Rows are highlighted with the
     * current query, and the red flag checkbox sends its change through mailInfoViewModel.
     */
    inner class SearchResultMailMessageAdapter : BaseRecyclerAdapter<MessageListModel>() {
        /**
         * When true, selected rows get a tinted background and a visible checkbox, and the red
         * flag checkbox is disabled.
         */
        var editState = false
        override fun getView(parent: ViewGroup?, viewType: Int): View {
            return inflate(R.layout.mail__item_message_search, parent)
        }

        /**
         * Rebuilds the attachment layout from the model. When getAttachments() is null or
         * getSize() is 0, the layout is reset with null. The search word is then colored only in
         * the first two children, and only where those children are TextViews.
         */
        private fun dealAnnex(model: MessageListModel, attachContainer: AttachedLayout) {
            if (model.getAttachments() == null || model.getSize() == 0) {
                attachContainer.resetData(null)
            } else {
                attachContainer.resetData(AttachedLayout.generateFileData(model.getAttachments()))
            }
            for (i in 0 until attachContainer.childCount) {
                val childView = attachContainer.getChildAt(i)
                if (childView is TextView && i < 2) {
                    val textView: TextView = childView
                    textView.setText(highlight(textView.text.toString()))
                }
            }
        }

        private fun dealCellItemBackground(holder: BaseViewHolder, itemData: MessageListModel) {
            if (editState && itemData.getSelected()) {
                holder.setBackgroundColor(R.id.content, Color.parseColor("#14386EE7"))
            } else {
                holder.setBackgroundColor(R.id.content, Color.WHITE)
            }
        }

        /**
         * The checkbox is visible only in edit state, and only for selected rows.
         */
        private fun dealEdit(holder: BaseViewHolder, itemData: MessageListModel) {
            if (editState) {
                if (itemData.getSelected()) {
                    holder.getView<CheckBox>(R.id.checkbox).visibility = View.VISIBLE
                } else {
                    holder.getView<CheckBox>(R.id.checkbox).visibility = View.GONE
                }
            } else {
                holder.getView<CheckBox>(R.id.checkbox).visibility = View.GONE
            }
        }

        /**
         * Chooses the row avatar from the address list. No addresses gives the default head on a
         * transparent background. Exactly one address looks up its URL in urlMap: a found URL is
         * loaded through Glide with a circle crop, while a missing or blank URL gives a 37 dp
         * letter bitmap over a background derived from the address. Two or more addresses show the
         * group icon. secondHeadAddress holds the first address and keys both the URL lookup and
         * the background.
         */
        private fun dealHeadImage(
            addressList: List<MailAddress>?,
            headView: ImageView,
            urlMap: HashMap<String, String>?
        ) {
            if (addressList.isNullOrEmpty()) {
                headView.setImageResource(R.drawable.default_head)
                headView.setBackgroundColor(0)
                return
            }
            val secondHeadAddress: String = addressList.firstOrNull()?.getAddress() ?: ""
            if (addressList.size == 1) {
                headView.setScaleType(ImageView.ScaleType.FIT_CENTER)
                val url: String? = urlMap?.get(secondHeadAddress)
                if (url.isNullOrBlank()) {
                    headView.setImageBitmap(
                        LetterBitmap.generateTextBitmap(
                            LetterBitmap.fetchShowText(addressList.firstOrNull()),
                            dp2px(37),
                            dp2px(37),
                            Color.WHITE
                        )
                    )
                    headView.setBackgroundResource(generateAvatarBackground(secondHeadAddress))
                } else {
                    headView.setBackgroundColor(0)
                    Glide.with(this@MailSearchActivity)
                        .load(url)
                        .optionalCircleCrop()
                        .into(headView)
                }
            } else if (addressList.size > 1) {
                headView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                headView.setImageResource(R.drawable.contact__ic_group)
                headView.setBackgroundResource(generateAvatarBackground(secondHeadAddress))
            }
        }

        /**
         * Used for fid 2 and 3. The row names the recipients parsed from getTo instead of the
         * sender. A null or blank To gives the no-recipient text, the default avatar and a
         * transparent background.
         */
        private fun dealSubjectHasSendReceiver(holder: BaseViewHolder, itemData: MessageListModel) {
            //subject
            if (itemData.getTo() == null || itemData.getTo()
                    .isBlank()
            ) {
                holder.setText(R.id.subject, "无收件人")
                (holder.getView(R.id.head_view) as ImageView).setBackgroundColor(0)
                (holder.getView(R.id.head_view) as ImageView).setImageResource(R.drawable.default_head)
            } else {
                val showReceivers = fetchMailAddressList(itemData.getTo())
                val showText = showReceivedPersonText(showReceivers)
                holder.setText(R.id.subject, showText)
                dealHeadImage(
                    showReceivers,
                    holder.getView(R.id.head_view) as ImageView,
                    itemData.getFromHeadUrlMap()
                )
            }
        }

        /**
         * Names the senders built by composeFrom. toSet().toList() drops entries equal to an
         * earlier one and keeps first-seen order. So one sender listed twice shows once and still
         * gets a personal avatar rather than the group icon.
         */
        private fun dealSubjectOther(holder: BaseViewHolder, itemData: MessageListModel) {

            val showReceivers = fetchMailAddressList(composeFrom(itemData)).toSet().toList()
            val showText = combineMailAddress(showReceivers)
            holder.setText(R.id.subject, showText)
            dealHeadImage(
                showReceivers,
                holder.getView(R.id.head_view) as ImageView,
                itemData.getFromHeadUrlMap()
            )

        }

        private fun handleReplyFlag(
            holder: BaseViewHolder,
            itemData: MessageListModel
        ) {
            holder.getView<View>(R.id.reply_flag).visibility =
                if (itemData.isReplied()) View.VISIBLE else View.GONE
        }

        /**
         * Fills one row; position -1 or a null item binds nothing. Rows are recycled, so the red
         * flag listener is cleared before setChecked. This stops the restore from getLabel0() from
         * firing a listener left by an earlier item and sending a flag request. A getLabel0()
         * value of 1 means checked.
         */
        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: MessageListModel?,
            viewType: Int
        ) {
            if (position == -1 || itemData == null) return

            // A literal "null" summary counts as missing and shows the placeholder text.
            if (itemData.getSummary().isNullOrEmpty()
                || itemData.getSummary() == "null"
            ) {
                val textview = holder.getView(R.id.mail_content) as TextView
                textview.visibility = View.VISIBLE
                textview.text = "无邮件内容"
            } else {
                val textview = holder.getView(R.id.mail_content) as TextView
                textview.visibility = View.VISIBLE
                textview.text = highlight(itemData.getSummary())


            }

            (holder.getView(R.id.is_red) as CheckBox).setOnCheckedChangeListener(null)
            (holder.getView(R.id.is_red) as CheckBox).setChecked(itemData.getLabel0() == 1)
            if (itemData.getSubject().isNullOrEmpty()) {
                holder.setText(R.id.mailFrom, "无主题")
            } else {
                holder.setText(R.id.mailFrom, highlight(itemData.getSubject()))
            }

            if (itemData.getFrom() != null) {
                val mailAddress = MailAddress.parseAddress(itemData.getFrom())
                holder.setText(R.id.subject, highlight(mailAddress.getPersonal()))
            }

            setSubject(holder, itemData)

            itemData.getSentDate()?.let {
                holder.setText(
                    R.id.sendTime,
                    TimeFormatter.timeDescriptionFromNow(it)
                )
            }


            setReadText(holder, itemData)

            // In edit state the checkbox is disabled and keeps the null listener set above, so
            // toggling sends nothing.
            val redFlag = (holder.getView(R.id.is_red) as CheckBox)
            if (editState) {
                redFlag.setEnabled(false)
                // close check box click,
            } else {
                redFlag.setEnabled(true)
                // The label is flipped locally before the request, so a rebind shows the new state
                // at once. On success it is set again and, in correspondence mode only, a flag
                // event is logged with the current tab name. On error it is set back to the
                // opposite value and the list is redrawn, so the checkbox follows the stored
                // label.
                redFlag.setOnCheckedChangeListener { button, isChecked ->
                    itemData?.setLabel0(if (isChecked) 1 else 0)
                    itemData?.let {
                        mailInfoViewModel
                            .markMessageAsRedFlag(
                                listOf(it.getId()),
                                isChecked
                            ).observe(this@MailSearchActivity, object : Observer<Resource<Boolean>> {
                                // A new observer is attached for each toggle. The when handles
                                // only SUCCESS and ERROR, so any other status does nothing.
                                override fun onChanged(t: Resource<Boolean>) {
                                    when (t.getStatus()) {
                                        Status.SUCCESS -> {
                                            itemData.setLabel0(if (isChecked) 1 else 0)
                                            showSuccessInfo(if (isChecked) "成功\"标为红旗\"" else "成功\"取消红旗\"")
                                            if (currentModel == MODEL_RELATHION)
                                            EventTracker.trackEvent(
                                                "click_flag_correspondencesPage",
                                                mapOf(
                                                    "tabName" to selectTabName(findViewById<DslTabLayout>(R.id.filter_layout).currentItemIndex),
                                                    "flagStatus" to if (isChecked) "标为红旗" else "取消红旗"
                                                )
                                            )
                                        }
                                        Status.ERROR -> {
                                            itemData.setLabel0(if (isChecked) 0 else 1)
                                            notifyDataSetChanged()
                                            showFailInfo(getString(R.string.action_failure))
                                        }
                                    }
                                }

                            })
                    }
                }
            }


            dealCellItemBackground(holder, itemData)

            dealAnnex(
                itemData,
                holder.getView<AttachedLayout>(R.id.attach_container)
            )

            // Opens the message detail with the row's id, subject, fid, red flag and read flag,
            // then logs a click event chosen by the mode.
            holder.getView<View>(R.id.content).setOnClickListener {
                MessageDetailActivity.start(
                    this@MailSearchActivity, itemData.getId(),
                    itemData.getSubject(),
                    itemData.getFid(),
                    itemData.isRedFlag(),
                    itemData.getFlags().getRead()
                )
                if (currentModel == MODEL_SEARCH) {
                    EventTracker.trackEvent("click_mail_search")
                } else {
                    EventTracker.trackEvent(
                        "click_mailList_correspondencesPage",
                        mapOf("tabName" to selectTabName(findViewById<DslTabLayout>(R.id.filter_layout).currentItemIndex))
                    )
                }
            }

            (holder.getView(R.id.swipeLayout) as SwipeMenuLayoutAndRight).setSwipeEnable(false)
            (holder.getView(R.id.swipeLayout) as SwipeMenuLayoutAndRight).setRightEnable(false)
            handleReplyFlag(holder, itemData)
        }

        /**
         * The message's read flag is passed to setGone for the read marker.
         */
        private fun setReadText(
            holder: BaseViewHolder,
            itemData: MessageListModel
        ) {
            (holder.getView(R.id.swipeLayout) as SwipeMenuLayoutAndRight).setRightEnable(true)
            holder.setGone(
                R.id.read_flag,
                itemData.getFlags().getRead()
            )
            (holder.getView(R.id.swipeLayout) as SwipeMenuLayoutAndRight).setRightEnable(false)
        }

        /**
         * Rows with fid 2 or 3 list recipients; every other fid lists senders.
         */
        private fun setSubject(holder: BaseViewHolder, itemData: MessageListModel) {
            if (itemData.getFid() == 3 || itemData.getFid() == 2) {
                dealSubjectHasSendReceiver(holder, itemData)
            } else {
                dealSubjectOther(holder, itemData)
            }
        }

    }

    companion object {
        /**
         * Equal to the default of currentModel and to the value the injector keeps when
         * search_mode is missing.
         */
        const val MODEL_SEARCH = 0
        const val MODEL_RELATHION = 1

        /**
         * A call with only a context resolves to this overload rather than the defaulted one
         * below. Kotlin prefers the candidate that needs no default arguments.
         */
        fun start(context: Context?) {
            val intent = Intent(context, MailSearchActivity::class.java)
            intent.putExtra("model", MODEL_SEARCH)
            context?.startActivity(intent)
        }

        /**
         * Extras are put under "search_mode", "relation_name" and "relation_address".
         */
        fun start(
            context: Context?,
            displayName: String = "",
            emailAddress: String = ""
        ) {
            val intent = Intent(context, MailSearchActivity::class.java)
            intent.putExtra("search_mode", MODEL_RELATHION)
            intent.putExtra("relation_name", displayName)
            intent.putExtra("relation_address", emailAddress)
            context?.startActivity(intent)
        }

    }
}
