/*
 * Shows the mail exchanged with one correspondent, in a list that can be filtered by tab and
 * loaded page by page. Launch extras give the correspondent's address to CustomerViewModel.
 * Selecting a tab turns the tab index into a filter string and calls refresh; later pages come
 * from loadMore on SmartRefreshLayout. Each LiveData emission from the view model stores its
 * LoadState, sets the paging controls, and replaces or extends the adapter's rows. The inner
 * adapter reads that stored state to decide which row gets the bottom footer, and it handles flag
 * toggling, avatars and opening the detail screen.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.angcyo.tablayout.DslTabLayout
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.util.dp2px
import com.netease.android.core.http.Status
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.showFailInfo
import com.netease.android.core.views.AvatarView
import com.netease.android.core.views.recyclerdecoration.LineDividerItemDecoration
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.account.model.data.Avatar
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.generateAvatarBackground
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository
import com.netease.android.flamingo.mail.data.model.AttachmentModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.isValidAttachment
import com.netease.android.flamingo.mail.export.clientwanglai.CustomerViewModel
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity
import com.netease.android.flamingo.mail.message.receivermessage.combineMailAddress
import com.netease.android.flamingo.mail.message.receivermessage.composeFrom
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailAddressList
import com.netease.android.flamingo.mail.message.receivermessage.showReceivedPersonText
import com.netease.android.flamingo.mail.message.tag.MailCellTagView
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModelFactory
import com.netease.android.flamingo.mail.views.AttachedLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.lang.ref.WeakReference

@Route(path = "/mail/search_mail")
class WanglaiSearchActivity : BaseActivity() {

    /**
     * The "model" extra holds one of these two values; fetchIntent reads it back in onCreate.
     */
    companion object {
        private const val MODEL_SEARCH = 0
        private const val MODEL_RELATION = 1

        /**
         * Opens the screen in search mode, with no correspondent. A call that passes only a
         * context resolves to this overload, because Kotlin prefers the candidate that needs no
         * default arguments.
         */
        fun start(context: Context?) {
            val intent = Intent(context, WanglaiSearchActivity::class.java).apply {
                putExtra("model", MODEL_SEARCH)
            }
            context?.startActivity(intent)
        }

        /**
         * Opens the screen in relation mode. The name and address go into the extras that
         * fetchIntent reads; the address later becomes the single contact handed to the view
         * model.
         */
        fun start(context: Context?, displayName: String = "", emailAddress: String = "") {
            val intent = Intent(context, WanglaiSearchActivity::class.java).apply {
                putExtra("model", MODEL_RELATION)
                putExtra("relationName", displayName)
                putExtra("relationAddress", emailAddress)
            }
            context?.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mail__f_message_search
    }

    /**
     * Only the red-flag toggle in the adapter uses this view model. The factory builds it over
     * single-mail and conversation repositories.
     */
    private val mailInfoViewModel: MailInfoViewModel by viewModels {
        MailInfoViewModelFactory(SingleMailOpRepository(), ConvMailOpRepository())
    }

    private val customerViewModel: CustomerViewModel by viewModels()

    private var adapter: SearchResultMailMessageAdapter = SearchResultMailMessageAdapter()

    /**
     * Letter avatars are cached by their display text, up to 300 entries. Values are weak
     * references so that bitmaps can still be collected; an entry whose bitmap has been cleared is
     * rebuilt and put back.
     */
    private val headCache = LruCache<String, WeakReference<Bitmap?>>(300)

    /**
     * The ARouter injector fills these three fields from the "search_mode", "relation_address" and
     * "relation_name" extras, and fetchIntent then overwrites them.
     */
    @Autowired(name = "search_mode")
    @JvmField
    var currentModel: Int = MODEL_RELATION

    @Autowired(name = "relation_address")
    @JvmField
    var relationAddress: String = ""

    @Autowired(name = "relation_name")
    @JvmField
    var relationName: String = ""

    /**
     * Order matters here. Extras are read before the contact list is set. The observer is attached
     * before any tab selection can call refresh. The adapter exists before it is registered for
     * message events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // Runs after injection, so its "model" extra wins. A missing "model" extra resets
        // currentModel to MODEL_SEARCH, whatever was injected.
        fetchIntent()
        setStatusBarDarkText()

        // The contact list is always a one-item list. In search mode that item is relationAddress
        // as injected, which is empty unless a "relation_address" extra was passed.
        customerViewModel.setContactList(listOf(relationAddress))
        initWanglaiObserver()
        initRecyclerView()
        ClientMailEventRegistry.registerMessageAction(this, adapter)
        initHeadContainer()
    }

    /**
     * Maps a tab index (0 to 4) to its localized label for the tracking event. Any other index,
     * including null when no tab is selected, gives an empty string.
     */
    fun selectTabName(index: Int?): String {
        return when (index) {
            0 -> {
                getString(R.string.core__s_all)
            }

            1 -> {
                getString(R.string.core__s_mail_received)
            }

            2 -> {
                getString(R.string.core__s_mail_sent)
            }

            3 -> {
                getString(R.string.mail__s_red_flag)
            }

            4 -> {
                getString(R.string.mail__s_with_file)
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Always hides the search box and shows the relationship header, in either mode. The title is
     * formatted from relationName, so in search mode it uses whatever name was injected or the
     * empty default.
     */
    private fun initHeadContainer() {
        val searchContainer = findViewById<LinearLayout>(R.id.search_container)
        searchContainer.visibility = View.GONE

        findViewById<RelativeLayout>(R.id.relationship_head_container).visibility = View.VISIBLE
        val titleName = String.format(
            getString(R.string.mail__s_with_s_comminicate_mail), relationName
        )
        findViewById<TextView>(R.id.tv_title_name).text = titleName

        // Installs the tab listener that starts every search.
        initSearchFilter()
        findViewById<ImageView>(R.id.navigation).setOnClickListener {
            finish()
        }
    }

    /**
     * Refresh and load-more both start disabled. Only the observer turns load-more back on, after
     * a successful or failed load.
     */
    private fun initRecyclerView() {
        val mailListView = findViewById<RecyclerView>(R.id.mailList)
        val itemDecoration = LineDividerItemDecoration(this, LinearLayout.VERTICAL)
        // The 62dp left margin keeps the divider lines from running under the avatar column.
        itemDecoration.setMarginLeft(dp2px(62))
        itemDecoration.drawable = resources.getDrawable(R.drawable.one_px_divider)
        mailListView.addItemDecoration(itemDecoration)

        findViewById<RecyclerView>(R.id.mailList).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setFooterHeight(84f)
        // Both listeners reapply the filter from the current tab before asking for data, so each
        // page uses the tab that is selected at that moment.
        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setOnLoadMoreListener {
            configViewModelFilter()
            customerViewModel.loadMore()
        }
        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setOnRefreshListener {
            configViewModelFilter()
            customerViewModel.refresh()
        }
    }

    /**
     * Turns the selected tab index into the filter string expected by CustomerViewModel, for
     * example index 2 gives "SENT". An index outside 0 to 4 matches no branch and leaves the
     * previous filter in place.
     */
    private fun configViewModelFilter() {
        when (findViewById<DslTabLayout>(R.id.filter_layout).currentItemIndex) {
            0 -> {
                customerViewModel.setFilter("ALL")
            }

            1 -> {
                customerViewModel.setFilter("RECEIVED")
            }

            2 -> {
                customerViewModel.setFilter("SENT")
            }

            3 -> {
                customerViewModel.setFilter("FLAG")
            }

            4 -> {
                customerViewModel.setFilter("ATTACHMENT")
            }
        }
    }

    private fun fetchIntent() {
        currentModel = intent.getIntExtra("model", MODEL_SEARCH)
        // The relation fields are replaced only in relation mode; in search mode the injected
        // values stay. A null string extra becomes empty.
        if (currentModel == MODEL_RELATION) {
            relationName = intent.getStringExtra("relationName") ?: ""
            relationAddress = intent.getStringExtra("relationAddress") ?: ""
        }
    }

    private fun initSearchFilter() {
        val labelLayout = findViewById<DslTabLayout>(R.id.filter_layout)
        labelLayout.configTabLayoutConfig {
            // Fires on each selection change and starts a fresh search. It then tracks the name of
            // the first selected tab.
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                startSearch()
                EventTracker.trackEvent(
                    "click_tab_correspondencesPage", mapOf("tabName" to selectTabName(selectIndexList.firstOrNull()))
                )
            }
        }
    }

    /**
     * Resets the screen before a new first page: hides the label and empty views, shows the
     * spinner and clears the rows. resetNoMoreData clears the footer's no-more-data state left by
     * the previous query; without it, load-more could stay stuck after switching tabs.
     */
    fun startSearch() {
        findViewById<LinearLayout>(R.id.container_label).visibility = View.GONE
        hideEmptyMsg()
        showLoading()
        adapter.clear()

        findViewById<SmartRefreshLayout>(R.id.search_smart_layout).resetNoMoreData()
        configViewModelFilter()
        customerViewModel.refresh()
    }

    /**
     * The latest LoadState from the view model. The adapter reads it during binding, so it must be
     * assigned before setData or appendData triggers a rebind.
     */
    var currentCurrentState: CustomerViewModel.LoadState = CustomerViewModel.LoadState.Init

    /**
     * Each emission hides the spinner and the empty view, stores the state, and then sets the
     * paging controls. Refresh states replace the rows; load-more states append them.
     */
    private fun initWanglaiObserver() {
        customerViewModel.liveData.observe(this) {
            hideLoading()
            hideEmptyMsg()
            currentCurrentState = it.state
            when (it.state) {
                // A full first page. Load-more is enabled, so pulling up asks for the next page.
                CustomerViewModel.LoadState.RefreshSuccess -> {
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).finishLoadMore(true)
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setEnableLoadMore(true)
                    adapter.setData(it.msgList)
                }

                // A short first page, meaning nothing more can follow. Load-more is disabled, and
                // this state makes the last row show the bottom footer.
                CustomerViewModel.LoadState.RefreshNotFull -> {
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).finishLoadMore(true)
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setEnableLoadMore(false)
                    adapter.setData(it.msgList)
                }

                // No results: the empty view is shown again after the hide above, and the rows are
                // cleared with the emitted list.
                CustomerViewModel.LoadState.RefreshEmpty -> {
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).finishLoadMore(true)
                    showEmptyMsg()
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setEnableLoadMore(false)
                    adapter.setData(it.msgList)
                }

                // Shows both the empty view and a failure message. Load-more stays enabled so the
                // user can pull up to retry.
                CustomerViewModel.LoadState.RefreshError -> {
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).finishLoadMore(true)
                    showEmptyMsg()
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setEnableLoadMore(true)
                    val emptyTip = getString(R.string.core__s_load_fail)
                    showFailInfo(emptyTip)
                    adapter.setData(it.msgList)
                }

                CustomerViewModel.LoadState.LoadMoreSuccess -> {
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setEnableLoadMore(true)
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).finishLoadMore(true)
                    adapter.appendData(it.msgList)
                }

                // A short extra page ends paging. The state also puts the bottom footer on the new
                // last row.
                CustomerViewModel.LoadState.LoadMoreNotFull -> {
                    adapter.appendData(it.msgList)
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).finishLoadMore(true)
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setEnableLoadMore(false)
                }

                // finishLoadMore(false) marks the attempt as failed; load-more is then disabled.
                CustomerViewModel.LoadState.LoadMoreEmpty -> {
                    adapter.appendData(it.msgList)
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).finishLoadMore(false)
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setEnableLoadMore(false)
                }

                // Load-more stays enabled so the next pull retries. Any rows in the emission are
                // still appended.
                CustomerViewModel.LoadState.LoadMoreError -> {
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).finishLoadMore(false)
                    findViewById<SmartRefreshLayout>(R.id.search_smart_layout).setEnableLoadMore(true)
                    adapter.appendData(it.msgList)
                }

                else -> {}
            }
        }
    }

    private fun hideEmptyMsg() {
        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
    }

    private fun showEmptyMsg() {
        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
    }

    private fun hideLoading() {
        findViewById<LinearLayout>(R.id.ll_search_load).visibility = View.GONE
    }

    private fun showLoading() {
        findViewById<LinearLayout>(R.id.ll_search_load).visibility = View.VISIBLE
    }

    /**
     * An inner class, so binding reaches the activity's view models, cache, current state and
     * strings.
     */
    inner class SearchResultMailMessageAdapter :
        BaseRecyclerAdapter<MessageListModel>() {

        /**
         * Only dealCellItemBackground reads this flag, so rows are highlighted only while it is
         * true.
         */
        var editState: Boolean = false

        private fun handleReplyFlag(holder: BaseViewHolder, model: MessageListModel) {
            holder.getView<View>(R.id.reply_flag).visibility = if (model.isReplied()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.mail__item_message_customer, parent)
        }

        /**
         * Binds one row. The swipe layout is put in slide mode, then setSwipeEnable(false) below
         * turns swiping off. The subject falls back to a no-summary string when it is empty.
         * Subject and time are filled, and listeners are attached again on every bind, so a
         * recycled row never keeps the previous model.
         */
        override fun doBind(
            holder: BaseViewHolder, position: Int, itemData: MessageListModel, extra: Int
        ) {
            // Guards against a position of -1, meaning no valid adapter position.
            if (position == -1) {
                return
            }
            holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).setSlidMode()
            dealRedFlag(holder, itemData)
            setReadText(holder, itemData)
            val summaryStr = if (TextUtils.isEmpty(itemData.subject)) {
                getString(R.string.core__s_no_summary)
            } else {
                itemData.subject
            }
            holder.setText(R.id.tv_mail_subject, summaryStr)
            setSubject(holder, itemData)
            dealTime(itemData, holder)
            dealRedFlagAction(holder, itemData)
            dealAnnex(itemData, holder.getView(R.id.attach_container))
            dealClickAction(holder, itemData)
            holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).setSwipeEnable(false)
            handleReplyFlag(holder, itemData)
            holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout)
                .setLeftDragListener { _, _ ->
                    EventTracker.trackEvent(
                        "slide_left_list"
                    )
                }
            // Must run after the observer has stored currentCurrentState, which happens before
            // setData or appendData.
            handleShowBottomWithButton(position, holder)
            dealSchedulerCompose(holder, itemData)
            dealMailTag(holder, itemData)
            dealEditCheck(holder, itemData)
        }

        private fun dealEditCheck(holder: BaseViewHolder, model: MessageListModel) {
            val checkBox = holder.getView<View>(R.id.checkbox)
            checkBox.visibility = View.GONE
        }

        /**
         * The row gets the highlight colour only when editing is on and the model is selected;
         * otherwise it gets white.
         */
        private fun dealCellItemBackground(holder: BaseViewHolder, model: MessageListModel) {
            if (editState && model.selected) {
                holder.setBackgroundColor(R.id.content, Color.parseColor("#14386EE7"))
            } else {
                holder.setBackgroundColor(R.id.content, Color.WHITE)
            }
        }

        /**
         * User tags are shown only when the model's tag field is non-empty. Otherwise, or when
         * userTags is null, the view receives an empty list, which clears tags left from a
         * recycled row.
         */
        private fun dealMailTag(holder: BaseViewHolder, model: MessageListModel) {
            val tagView = holder.getView<MailCellTagView>(R.id.tag_view)
            val list = mutableListOf<String>()
            val tag = model.tag
            if (!tag.isNullOrEmpty()) {
                val userTags = model.userTags
                if (userTags != null) {
                    list.addAll(userTags)
                }
            }
            tagView.setData(list)
        }

        private fun dealSchedulerCompose(holder: BaseViewHolder, model: MessageListModel) {
            holder.getView<ImageView>(R.id.iv_scheduler).visibility = View.GONE
        }

        /**
         * The footer appears only on the last row, and only while the state says no more data will
         * load. For example, with 7 rows after RefreshNotFull, position 6 shows ll_bottom and
         * positions 0 to 5 hide it.
         */
        private fun handleShowBottomWithButton(
            position: Int, holder: BaseViewHolder
        ) {
            if (
                currentCurrentState == CustomerViewModel.LoadState.RefreshNotFull ||
                currentCurrentState == CustomerViewModel.LoadState.LoadMoreEmpty ||
                currentCurrentState == CustomerViewModel.LoadState.LoadMoreNotFull
            ) {
                if (position == adapter.dataList.size - 1) {
                    holder.getView<View>(R.id.ll_bottom).visibility = View.VISIBLE
                    return
                }
            }
            holder.getView<View>(R.id.ll_bottom).visibility = View.GONE
        }

        /**
         * Searches linearly by message id and returns the first match, or -1 when the id is
         * absent. Each call costs O(n).
         */
        fun findModelIndexInAdapter(targetID: String): Int {
            var index = 0
            dataList.forEach {
                if (it.id == targetID) {
                    return index
                }
                index++
            }
            return -1
        }

        /**
         * The unread marker is hidden once the message is read.
         */
        private fun setReadText(holder: BaseViewHolder, model: MessageListModel) {
            holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).setRightEnable(true)
            holder.setGone(R.id.read_flag, model.flags.read)
            holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).setRightEnable(false)
        }

        /**
         * Folders 2 and 3 show recipients and their avatars; every other fid shows senders.
         */
        private fun setSubject(holder: BaseViewHolder, model: MessageListModel) {
            if (model.fid == 3 || model.fid == 2) {
                dealSubjectHasSendReceiver(holder, model)
            } else {
                dealSubjectOther(holder, model)
            }
        }

        private fun dealSubjectOther(
            holder: BaseViewHolder,
            model: MessageListModel
        ) {
            // Converting to a set drops duplicate addresses, based on MailAddress equality, and
            // the original order is kept for combining.
            val senders = fetchMailAddressList(composeFrom(model)).toSet().toList()
            senders.forEach {
                // A display name from the model replaces the address's personal name only when it
                // is not blank; a blank or missing entry keeps the parsed one.
                val displayN = model.fromDisplayName?.get(it.address) ?: ""
                if (displayN.isNotBlank()) {
                    it.personal = displayN
                }
            }
            val composeFromText = combineMailAddress(senders)
            holder.setText(R.id.tv_receiver_sender, composeFromText)
            dealHeadImage(
                senders, holder.getView(R.id.head_view), model.fromHeadUrlMap
            )
        }

        private fun dealSubjectHasSendReceiver(
            holder: BaseViewHolder,
            model: MessageListModel
        ) {
            // A null or blank recipient field shows the no-receiver text and the default avatar,
            // and clears any coloured background from a recycled row.
            when (model.to.isNullOrBlank()) {
                true -> {
                    holder.setText(
                        R.id.tv_receiver_sender, getString(R.string.mail__s_no_receiver)
                    )
                    holder.getView<ImageView>(R.id.head_view).setBackgroundColor(Color.TRANSPARENT)
                    holder.getView<ImageView>(R.id.head_view)
                        .setImageResource(R.drawable.default_head)
                }

                else -> {
                    val receivers = fetchMailAddressList(model.to)
                    receivers.forEach {
                        val displayN = model.toDisplayName?.get(it.address) ?: ""
                        if (displayN.isNotBlank()) {
                            it.personal = displayN
                        }
                    }

                    val composeToText = showReceivedPersonText(receivers)
                    holder.setText(
                        R.id.tv_receiver_sender, composeToText
                    )
                    dealHeadImage(
                        receivers, holder.getView(R.id.head_view), model.toHeadUrlMap
                    )
                }

            }
        }

        private fun dealTime(
            model: MessageListModel,
            holder: BaseViewHolder
        ) {
            val time = model.sentDate
            // A null sentDate clears the text a recycled row still holds.
            holder.setText(
                R.id.sendTime, if (time != null) TimeFormatter.timeDescriptionFromNow(time) else ""
            )
        }

        /**
         * A null attachment list clears the container. Otherwise only valid attachments are passed
         * on, so a list in which every item is invalid reaches generateFileData as an empty list.
         */
        private fun dealAnnex(
            model: MessageListModel, container: AttachedLayout
        ) {
            if (model.attachments == null) {
                container.resetData(null)
            } else {
                val annexList =
                    model.attachments?.filterTo(ArrayList<AttachmentModel>()) { it.isValidAttachment() }
                container.resetData(AttachedLayout.generateFileData(annexList, model.id))
            }
            // Re-set the text of the first two text children as plain strings
            for (index in 0 until container.childCount) {
                val child = container.getChildAt(index)
                if (child is TextView && index < 2) {
                    child.text = child.text.toString()
                }
            }
        }

        /**
         * Chooses the avatar from the address count. An empty or null list gets the default head.
         * One address gets a server avatar, or a letter bitmap as a fallback. Two or more get the
         * group icon.
         */
        private fun dealHeadImage(
            list: List<MailAddress>?, imageView: AvatarView, headMap: HashMap<String, Avatar>?
        ) {
            if (list.isNullOrEmpty()) {
                imageView.setImageResource(R.drawable.default_head)
                imageView.setBackgroundColor(Color.TRANSPARENT)
                return
            }
            // The first address also seeds the background colour, so one correspondent always gets
            // the same colour.
            val primaryShortAddr = list.firstOrNull()?.address ?: ""
            when (list.size) {
                1 -> {
                    // A recycled group row leaves its scale type and background; both are reset.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    imageView.setBackgroundColor(Color.TRANSPARENT)
                    // One address falls back to a letter bitmap in three cases: headMap is null,
                    // it has no entry for the address, or the entry's URL is blank. Only a
                    // non-blank avatarUrl loads a remote image.
                    headMap?.let { headMap ->
                        headMap[list.firstOrNull()?.address ?: ""]?.let { avatar ->
                            if (avatar.avatarUrl.isNullOrBlank()) {
                                var text = LetterBitmap.fetchShowText(list.firstOrNull())
                                // A cache hit is used only while its weak referent is alive.
                                // Otherwise a 37dp square bitmap is generated with Color.WHITE and
                                // stored under the same text, so different addresses with the same
                                // display text share one bitmap.
                                val bitmap = headCache.get(text)?.takeIf { it.get() != null } ?: let {
                                    val value = WeakReference<Bitmap?>(
                                        LetterBitmap.generateTextBitmap(
                                            text,
                                            dp2px(37),
                                            dp2px(37),
                                            Color.WHITE
                                        )
                                    )
                                    headCache.put(text, value)
                                    value
                                }
                                // If the bitmap is collected between caching and this read,
                                // nothing is set and the view keeps its earlier image.
                                bitmap?.get()?.let {
                                    imageView.setImageBitmap(it)
                                }
                                imageView.setAvatarBackgroundResource(
                                    generateAvatarBackground(primaryShortAddr)
                                )
                            } else {
                                imageView.setAvatar(avatar.avatarUrl)
                            }
                        } ?: let {
                            var text = LetterBitmap.fetchShowText(list.firstOrNull())
                            val bitmap = headCache.get(text)?.takeIf { it.get() != null } ?: let {
                                val value = WeakReference<Bitmap?>(
                                    LetterBitmap.generateTextBitmap(
                                        text,
                                        dp2px(37),
                                        dp2px(37),
                                        Color.WHITE
                                    )
                                )
                                headCache.put(text, value)
                                value
                            }
                            bitmap?.get()?.let {
                                imageView.setImageBitmap(it)
                            }
                            imageView.setAvatarBackgroundResource(
                                generateAvatarBackground(primaryShortAddr)
                            )
                        }
                    } ?: kotlin.run {
                        var text = LetterBitmap.fetchShowText(list.firstOrNull())
                        val bitmap = headCache.get(text)?.takeIf { it.get() != null } ?: let {
                            val value = WeakReference<Bitmap?>(
                                LetterBitmap.generateTextBitmap(
                                    text,
                                    dp2px(37),
                                    dp2px(37),
                                    Color.WHITE
                                )
                            )
                            headCache.put(text, value)
                            value
                        }
                        bitmap?.get()?.let {
                            imageView.setImageBitmap(it)
                        }
                        imageView.setAvatarBackgroundResource(
                            generateAvatarBackground(primaryShortAddr)
                        )
                    }

                }

                else -> if (list.size > 1) {
                    // The group icon is centred inside its bounds. Its background colour comes
                    // from the first address.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    imageView.setImageResource(R.drawable.contact__ic_group)
                    imageView.setBackgroundResource(generateAvatarBackground(primaryShortAddr))
                }

            }
        }

        /**
         * A tap asks the server to set the flag to the opposite of its current value. The local
         * model and icon change only on SUCCESS, so a failed request leaves both untouched.
         */
        private fun dealRedFlagAction(
            holder: BaseViewHolder, model: MessageListModel
        ) {
            holder.getView<View>(R.id.red_container).setOnClickListener {
                // Offline taps stop here, after the helper shows its own error toast.
                if (!checkNetAndShowErrorToast()) {
                    return@setOnClickListener
                }
                // Every tap observes a new LiveData tied to the activity's lifecycle.
                mailInfoViewModel.markMessageAsRedFlag(
                    model, !model.isRedFlag()
                ).observe(this@WanglaiSearchActivity) {
                    when (it.status) {
                        Status.SUCCESS -> {
                            model.setRedFlag(!model.isRedFlag())
                            dealRedFlag(holder, model)
                        }
                        Status.ERROR -> {
                            // An error while offline shows the network message; any other error
                            // shows a generic failure toast.
                            when (isNetworkConnected()) {
                                false -> showFailInfo(getString(R.string.core__s_net_exception_operate_fail))
                                else -> toastFailure(getString(R.string.core__s_operate_fail))
                            }
                        }
                        else -> {}
                    }
                }
                // Evaluated right after observe is attached, usually before the result arrives. So
                // an unflagged message sends "click_set_flag_list" and a flagged one sends
                // "click_cancel_flag_list".
                EventTracker.trackEvent(
                    when (!model.isRedFlag()) {
                        true -> "click_set_flag_list"
                        else -> "click_cancel_flag_list"
                    }
                )
            }
        }

        /**
         * Sets the flag icon from the model alone. The toggle handler calls it again after a
         * successful change.
         */
        private fun dealRedFlag(
            holder: BaseViewHolder, model: MessageListModel
        ) {
            holder.getView<ImageView>(R.id.is_red).setImageResource(
                if (model.isRedFlag()) R.drawable.cell_flag_true
                else R.drawable.cell_flag_false
            )
        }

        /**
         * Passes the whole current list with the tapped id, so the detail screen receives every
         * loaded result along with the tapped one.
         */
        private fun dealItemClickOnNormal(model: MessageListModel) {
            MessageDetailActivity.start(
                this@WanglaiSearchActivity, model.fid, dataList, model.id, false, ""
            )
            EventTracker.trackEvent("click_mail_notdraft_list")
        }

        private fun dealClickAction(holder: BaseViewHolder, model: MessageListModel) {
            holder.itemView.findViewById<View>(R.id.content).setOnClickListener {
                dealItemClickOnNormal(model)
            }
        }
    }

}
