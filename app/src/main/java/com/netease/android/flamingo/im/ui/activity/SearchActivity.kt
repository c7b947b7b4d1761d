/*
 * The screen runs one keyword through four searches (contacts, teams, local chat messages and
 * assistants) and shows a few hits per section, each with a link to the full list. onSearch resets
 * every section through StateManager, starts the four queries, and each LiveData callback stores
 * its list in a field and marks its section as searched. tryShowData draws nothing until all four
 * sections have answered. It then fills the preallocated item rows, sets section titles, "more"
 * links, the empty view and the bottom tip, and asks the view model about contacts for the chat
 * hits. A registered contact listener later patches P2P chat rows with fresh name, email and
 * avatar and redraws them.
 */
package com.netease.android.flamingo.im.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.track.ApmDotClient
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.flamingo.contact.ContactSearchHelper
import com.netease.android.flamingo.contact.MixedContactSelectAdapter
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.holder.SearchChatHolder
import com.netease.android.flamingo.im.bean.SearchAssistantItem
import com.netease.android.flamingo.im.bean.SearchChatItem
import com.netease.android.flamingo.im.bean.SearchTeamItem
import com.netease.android.flamingo.im.databinding.ActivitySearchBinding
import com.netease.android.flamingo.im.databinding.ItemSearchAssistantBinding
import com.netease.android.flamingo.im.databinding.ItemSearchHisBinding
import com.netease.android.flamingo.im.databinding.ItemTeamHorizontalBinding
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.android.flamingo.im.viewmodel.SearchViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.android.core.log.Logger
import java.util.Locale

/**
 * Serves as click listener for the cancel button and the "more" and remote-search links, and as
 * search listener for the search bar.
 */
class SearchActivity : BaseIMActivity<ActivitySearchBinding>(), View.OnClickListener, SiriusSearchBar.OnSearchListener {

    companion object {
        const val TAG = "SEARCH_PAGE"

        /**
         * Number of results requested from the team and chat searches, and the number of contacts
         * kept. It is one more than SHOW_COUNT, so receiving this many means at least one hit is
         * not shown, and that turns on the section's "more" link (count >= 4).
         */
        private const val SEARCH_COUNT = 4

        /**
         * Rows actually drawn per section; it matches the three item bindings per section added in
         * onCreate, and the contact list is cut to this size.
         */
        private const val SHOW_COUNT = 3

        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    /**
     * Per-section progress: NOT_QUERY means no result has arrived for the current keyword;
     * HAS_DATA and NO_DATA record whether the result that arrived was non-empty.
     */
    object State {
        const val NOT_QUERY = 0
        const val HAS_DATA = 1
        const val NO_DATA = 2
    }

    /**
     * Holds the four section states and controls the section titles, "more" links, empty view and
     * bottom tip; it reads and writes the activity's result fields and binding, so it is created
     * in onCreate after the binding exists.
     */
    inner class StateManager {

        private var stateTeam = State.NOT_QUERY
        private var stateChat = State.NOT_QUERY
        private var stateContact = State.NOT_QUERY
        private var stateAssistant = State.NOT_QUERY

        /**
         * True only when every section has left NOT_QUERY; this gates both tryShowData and the
         * chat redraw in usernameListener, so a section that never answers keeps the page from
         * drawing results.
         */
        fun allCome(): Boolean {
            Log.i(TAG, "allCome: stateContact: $stateContact, stateTeam: $stateTeam"
                   + ", stateChat: $stateChat, stateAssistant: $stateAssistant")
            return stateContact != State.NOT_QUERY && stateTeam != State.NOT_QUERY
                    && stateChat != State.NOT_QUERY && stateAssistant != State.NOT_QUERY
        }

        /**
         * Reset used at the start of each search and once in onCreate: clears the stored list,
         * hides the title and "more" link by passing -1, recomputes empty view and tip, then hides
         * the rows. Because the state is NOT_QUERY, the empty view stays hidden.
         */
        fun assistantNotQuery() {
            stateAssistant = State.NOT_QUERY
            assistantData = null
            showAssistantOtherView(-1)
            updateDividerAndEmpty()
            showAssistantData(null)
        }

        fun assistantSearched() {
            val count = assistantData?.size ?: 0
            Log.i(TAG, "assistantSearched, count: $count")
            // Null and empty lists both count as NO_DATA; for example size 0 gives NO_DATA and
            // size 2 gives HAS_DATA.
            stateAssistant = if (count > 0) State.HAS_DATA else State.NO_DATA
        }

        /**
         * Loading may show only while no section holds HAS_DATA. onSearch resets all four sections
         * before it calls showLoading, so loading normally appears unless a section has already
         * reported data by then.
         */
        fun canShowLoading(): Boolean {
            if (stateContact != State.NOT_QUERY && stateContact != State.NO_DATA) {
                return false
            }
            if (stateTeam != State.NOT_QUERY && stateTeam != State.NO_DATA) {
                return false
            }
            if (stateChat != State.NOT_QUERY && stateChat != State.NO_DATA) {
                return false
            }
            if (stateAssistant != State.NOT_QUERY && stateAssistant != State.NO_DATA) {
                return false
            }
            return true
        }

        fun chatNotQuery() {
            stateChat = State.NOT_QUERY
            chatData = null
            showChatOtherView(-1)
            updateDividerAndEmpty()
            showChatData(null)
        }

        fun chatSearched() {
            val count = chatData?.size ?: 0
            Log.i(TAG, "chatSearched, count: $count")
            stateChat = if (count > 0) State.HAS_DATA else State.NO_DATA
        }

        fun contactNotQuery() {
            stateContact = State.NOT_QUERY
            contactData = null
            showContactOtherView(-1)
            updateDividerAndEmpty()
            showContactData(null)
        }

        fun contactSearched() {
            val count = contactData?.size ?: 0
            Log.i(TAG, "contactSearched, count: $count")
            stateContact = if (count > 0) State.HAS_DATA else State.NO_DATA
        }

        /**
         * Runs after all sections are drawn, using the real sizes: a section with 2 hits shows its
         * title but no "more" link, and one with 4 shows both.
         */
        fun showOtherViews() {
            showContactOtherView(contactData?.size ?: 0)
            showTeamOtherView(teamData?.size ?: 0)
            showChatOtherView(chatData?.size ?: 0)
            showAssistantOtherView(assistantData?.size ?: 0)
            updateDividerAndEmpty()
        }

        fun teamNotQuery() {
            stateTeam = State.NOT_QUERY
            teamData = null
            showTeamOtherView(-1)
            updateDividerAndEmpty()
            showTeamData(null)
        }

        fun teamSearched() {
            val count = teamData?.size ?: 0
            Log.i(TAG, "teamSearched, count: $count")
            stateTeam = if (count > 0) State.HAS_DATA else State.NO_DATA
        }

        /**
         * Counts of -1 or 0 hide the title; the "more" link appears only at SEARCH_COUNT or above.
         */
        private fun showAssistantOtherView(count: Int) {
            binding.tvAssistantTitleSearch.visibility = if (count <= 0) View.GONE else View.VISIBLE
            binding.tvMoreAssistantSearch.visibility = if (count < SEARCH_COUNT) View.GONE else View.VISIBLE
        }

        private fun showChatOtherView(count: Int) {
            binding.tvHisTitleSearch.visibility = if (count <= 0) View.GONE else View.VISIBLE
            binding.tvMoreHisSearch.visibility = if (count < SEARCH_COUNT) View.GONE else View.VISIBLE
        }

        /**
         * Unlike the other sections, the contact section also hides its RecyclerView along with
         * the title.
         */
        private fun showContactOtherView(count: Int) {
            val visibility = if (count <= 0) View.GONE else View.VISIBLE
            binding.tvContactTitleSearch.visibility = visibility
            binding.rvContactSearch.visibility = visibility
            binding.tvMoreContactSearch.visibility = if (count < SEARCH_COUNT) View.GONE else View.VISIBLE
        }

        /**
         * The empty view is never offered with a refresh action.
         */
        private fun showEmpty(show: Boolean) {
            binding.vEmptySearch.visibility = if (show) View.VISIBLE else View.GONE
            binding.vEmptySearch.showRefresh(false)
        }

        /**
         * Tip shows when at least one section has a non-zero count and the chat count is null or
         * below SEARCH_COUNT. Example: c=2, t=0, h=1, a=null shows it; h=4 hides it because the
         * chat "more" link is visible; all null or 0 hides it.
         */
        private fun showMoreTip(c: Int?, t: Int?, h: Int?, a: Int?) {
            val show = if ((c != null && c != 0) || (t != null && t != 0) || (h != null && h != 0)
                || (a != null && a != 0)) {
                h == null || h < SEARCH_COUNT
            } else {
                false
            }
            binding.llNoMore.visibility = if (show) View.VISIBLE else View.GONE
        }

        private fun showTeamOtherView(count: Int) {
            val visibility = if (count <= 0) View.GONE else View.VISIBLE
            binding.tvTeamTitleSearch.visibility = visibility
            binding.tvTeamTitleSearch.visibility = visibility
            binding.tvMoreTeamSearch.visibility = if (count < SEARCH_COUNT) View.GONE else View.VISIBLE
        }

        /**
         * The empty view needs all four sections at NO_DATA and a keyword that is not a valid team
         * id; for a team id the join-public-team entry is shown instead.
         */
        private fun updateDividerAndEmpty() {
            showEmpty(
                stateContact == State.NO_DATA && stateTeam == State.NO_DATA
                        && stateChat == State.NO_DATA && stateAssistant == State.NO_DATA
                        && !TeamHelperEx.isValidTeamId(keyWord)
            )

            val c = contactData?.size
            val t = teamData?.size
            val h = chatData?.size
            val a = assistantData?.size
            showMoreTip(c, t, h, a)
        }
    }

    /**
     * Current trimmed keyword, null before the first search; search callbacks compare against it
     * to drop answers for older keywords.
     */
    private var keyWord: String? = null
    private val viewModel: SearchViewModel by viewModels()
    /**
     * Fixed row bindings, three per section, added in onCreate; the show functions fill them by
     * index and hide the rows left over.
     */
    private val teamViews: ArrayList<ItemTeamHorizontalBinding> = ArrayList(SHOW_COUNT)
    private val chatViews: ArrayList<ItemSearchHisBinding> = ArrayList(SHOW_COUNT)
    private val assistantViews: ArrayList<ItemSearchAssistantBinding> = ArrayList(SHOW_COUNT)

    private lateinit var mixedContactAdapter: MixedContactSelectAdapter

    /**
     * Null after a reset or an empty result; otherwise up to SEARCH_COUNT contacts.
     */
    private var contactData: List<ContactUiModel>? = null

    private var teamData: List<SearchTeamItem>? = null

    private var chatData: List<SearchChatItem>? = null

    private var assistantData: List<SearchAssistantItem>? = null

    private lateinit var stateManager: StateManager

    /**
     * Contact search created with the current account's orgId; it is used only by searchContact.
     */
    private val contactSearchHelper = ContactSearchHelper(false, true, listOf(AccountManager.orgId))

    /**
     * Registered in onCreate and unregistered in onDestroy. For each returned account it updates
     * the P2P chat items whose sessionId equals that account.
     */
    private val usernameListener = object : IMContactManager.QueryContactsListener {

        override fun onFinish(finishedAccounts: List<String?>?) {}

        override fun onError(t: Throwable) {
            Log.d("IM_CONTACT", "onError, throwable: $t")
        }

        override fun onSuccess(result: Map<String, ContactUiModel?>) {
            // Nothing to apply when the result or the current chat list is empty.
            if (result.isEmpty()) {
                return
            }
            val list = chatData
            if (list.isNullOrEmpty()) {
                return
            }
            var anyChanged = false
            for ((account, contact) in result) {
                if (contact == null) continue
                val name = contact.name
                val email = contact.mainEmail
                val avatar = contact.avatar
                for (item in chatData!!) {
                    if (item.sessionType != SessionTypeEnum.P2P) {
                        continue
                    }
                    if (!TextUtils.equals(account, item.sessionId)) {
                        continue
                    }

                    // If any of name, email or avatar differs, all three are overwritten, so a
                    // null value from the contact replaces an existing one.
                    val nameChanged = !TextUtils.equals(name, item.sessionName)
                    val emailChanged = !TextUtils.equals(email, item.email)
                    val avatarChanged = !TextUtils.equals(avatar, item.avatar)
                    if (nameChanged || emailChanged || avatarChanged) {
                        item.sessionName = name
                        item.email = email
                        item.avatar = avatar

                        anyChanged = true
                    }
                }
            }
            // Items are changed in place, so redrawing is needed only once the page is already
            // drawn; before that, tryShowData will draw the updated items.
            if (anyChanged) {
                if (stateManager.allCome()) {
                    showChatData(chatData)
                }
            }
        }
    }

    override fun initViewBinding(): ActivitySearchBinding {
        return ActivitySearchBinding.inflate(LayoutInflater.from(this))
    }

    private fun initContactUI() {
        binding.rvContactSearch.layoutManager = LinearLayoutManager(this)
        // Tapping a contact row opens contact details by qiyeAccountId; other item types do
        // nothing on tap.
        mixedContactAdapter = MixedContactSelectAdapter(null, false, true, true, true, false) { _, item, _ ->
            if (item is ContactUiModel) {
                ARouter.getInstance().build("/contact/details")
                        .withString("contact_extra_id", item.qiyeAccountId)
                        .navigation(this)
            }
        }
        binding.rvContactSearch.adapter = mixedContactAdapter
    }

    private fun initSearchBox() {
        val editText = binding.searchBar.getSearchEditView()
        // Only the IME search action runs onSearch and closes the keyboard, and returning true
        // consumes that action. Repeats with the same keyword are dropped by onSearch.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearch(editText.text.toString())
                hideInputMethod(editText)
                true
            } else {
                false
            }
        }
        showInputMethod(editText)
    }

    /**
     * Touching results hides the keyboard. The listeners return false so scrolling and clicks
     * still go through. This must run after teamViews is filled, which the order in onCreate
     * ensures.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initTouchHideKeyboard() {
        for (view in teamViews) {
            view.root.setOnTouchListener { v, event -> hideInputMethod(binding.searchBar.getSearchEditView()); false }
        }
        binding.svSearch.setOnTouchListener { _, _ ->
            hideInputMethod(binding.searchBar.getSearchEditView());
            false
        }
        binding.rvContactSearch.setOnTouchListener { v, event -> hideInputMethod(binding.searchBar.getSearchEditView()); false }
    }

    /**
     * Pattern shared by all four searches: reset the section, capture the keyword, stop on an
     * empty keyword, query, and in the callback store the result, mark the section and try to
     * draw. track is the start time for the load-time metric.
     */
    private fun searchAssistant() {
        stateManager.assistantNotQuery()
        val key = keyWord
        if (TextUtils.isEmpty(key)) {
            showAssistantData(null)
            return
        }
        val track = System.currentTimeMillis()
        viewModel.searchAssistants(key!!).observe(this) { result ->
            if (!TextUtils.equals(key, keyWord)) return@observe
            assistantData = result.data
            stateManager.assistantSearched()
            tryShowData()
            ApmDotClient.dotValue("chat_search_result_loading_time", "assistant", System.currentTimeMillis() - track)
        }
    }

    private fun searchChat() {
        stateManager.chatNotQuery()
        val key = keyWord
        if (TextUtils.isEmpty(key)) {
            showChatData(null)
            return
        }
        val track = System.currentTimeMillis()
        // Asks for SEARCH_COUNT hits so that a fourth hit signals more.
        viewModel.searchLocalChat(key!!, SEARCH_COUNT)
            .observe(this) { result ->
                if (!TextUtils.equals(key, keyWord)) return@observe
                chatData = result.data
                stateManager.chatSearched()
                tryShowData()
                ApmDotClient.dotValue("chat_search_result_loading_time", "local_message", System.currentTimeMillis() - track)
        }
    }

    private fun searchContact() {
        stateManager.contactNotQuery()
        val key = keyWord
        // With an empty keyword the section stays NOT_QUERY, so tryShowData never draws and only
        // the reset views remain.
        if (TextUtils.isEmpty(key)) {
            mixedContactAdapter.setData(null)
            return
        }
        val track = System.currentTimeMillis()
        contactSearchHelper.performSearch(key!!)
            .observe(this) { contactItemTypes ->
                if (contactItemTypes.isNullOrEmpty()) {
                    contactData = null
                    Log.d(TAG, "contact search res empty")
                } else {
                    Log.d(TAG, "contact search res: ${contactItemTypes.size}")
                    // The first SEARCH_COUNT entries are kept before non-contacts are filtered
                    // out, so mixed results shrink the count. Example: 6 entries with the second
                    // not a ContactUiModel yield 3 contacts, and the "more" link stays hidden.
                    val limited = if (contactItemTypes.size > SEARCH_COUNT) {
                        contactItemTypes.subList(0, SEARCH_COUNT)
                    } else {
                        contactItemTypes
                    }
                    // Only contact entries are shown in this section
                    val contacts = ArrayList<ContactUiModel>(limited.size)
                    for (type in limited) {
                        if (type is ContactUiModel) {
                            contacts.add(type)
                        }
                    }
                    contactData = contacts
                }
                stateManager.contactSearched()
                tryShowData()
                ApmDotClient.dotValue("chat_search_result_loading_time", "contact", System.currentTimeMillis() - track)
        }
    }

    private fun searchTeam() {
        stateManager.teamNotQuery()
        val key = keyWord
        if (TextUtils.isEmpty(key)) {
            showTeamData(null)
            return
        }
        val track = System.currentTimeMillis()
        // Team results are filtered item by item against the current keyWord instead of the
        // captured key; a null list stays null and gives NO_DATA.
        viewModel.searchTeam(key!!, SEARCH_COUNT).observe(this) { result ->
            var data = result.data
            if (data != null) {
                // Drop results that belong to an older keyword
                val actualData = ArrayList<SearchTeamItem>()
                for (item in data) {
                    if (TextUtils.equals(item.keyword, keyWord)) {
                        actualData.add(item)
                    }
                }
                data = actualData
            }
            teamData = data
            stateManager.teamSearched()
            tryShowData()
            ApmDotClient.dotValue("chat_search_result_loading_time", "team", System.currentTimeMillis() - track)
        }
    }

    /**
     * Fills the three rows by index and hides rows past the list end. An empty list hides the
     * whole container.
     */
    private fun showAssistantData(data: List<SearchAssistantItem?>?) {
        if (data.isNullOrEmpty()) {
            for (viewBinding in assistantViews) {
                viewBinding.root.visibility = View.GONE
            }
            binding.containerAssistant.visibility = View.GONE
            return
        }
        binding.containerAssistant.visibility = View.VISIBLE
        for ((index, viewBinding) in assistantViews.withIndex()) {
            if (index >= data.size) {
                viewBinding.root.visibility = View.GONE
                continue
            }
            viewBinding.root.visibility = View.VISIBLE
            viewBinding.ivArrowSimpleList.visibility = View.GONE
            val item: SearchAssistantItem? = data[index]
            if (item == null) {
                continue
            }
            AvatarUtil.setSessionAvatar(this, item.accId, SessionTypeEnum.P2P,
                item.icon, item.name, null, viewBinding.ivAvatarSimpleList)

            if (item.name.isNullOrEmpty()) {
                viewBinding.tvNameSimpleList.text = ""
            } else {
                val name = item.name!!
                // Highlight applies only when 0 <= start < length and start < end <= length.
                // Example: name "Helper" with start 0 and end 3 colours "Hel"; start -1 or end 7
                // shows the plain name.
                if (item.queryStart < 0 || item.queryStart >= name.length
                    || item.queryEnd <= item.queryStart || item.queryEnd > name.length) {
                    viewBinding.tvNameSimpleList.text = name
                } else {
                    val spannableName = SpannableString(name)
                    spannableName.setSpan(
                        ForegroundColorSpan(resources.getColor(
                            R.color.color_brand_6)),
                        item.queryStart,
                        item.queryEnd,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    viewBinding.tvNameSimpleList.text = spannableName
                }
            }

            // Tapping opens the P2P chat with the assistant's accId.
            viewBinding.root.setOnClickListener({ view ->
                ChatActivity.start(this, item.accId, SessionTypeEnum.P2P)
            })
        }
    }

    /**
     * Same fill-by-index scheme as the assistant rows. P2P rows hide the sender label; group rows
     * show "sender: " before the content.
     */
    private fun showChatData(data: List<SearchChatItem>?) {
        if (data.isNullOrEmpty()) {
            for (viewBinding in chatViews) {
                viewBinding.root.visibility = View.GONE
            }
            binding.containerChat.visibility = View.GONE
            return
        }
        binding.containerChat.visibility = View.VISIBLE
        for ((index, viewBinding) in chatViews.withIndex()) {
            if (index >= data.size) {
                viewBinding.root.visibility = View.GONE
                continue
            }
            viewBinding.root.visibility = View.VISIBLE
            val item = data[index] ?: continue

            AvatarUtil.setSessionAvatar(this, item.record.sessionId, item.record.sessionType, item.avatar,
                item.sessionName, item.email, viewBinding.ivAvatarHisItemSearch)
            viewBinding.tvNameHisItemSearch.text = item.sessionName
            viewBinding.tvContentHisItemSearch.text = item.content
            viewBinding.tvTimeHisItemSearch.text = item.time

            if (item.sessionType == SessionTypeEnum.P2P) {
                viewBinding.tvSenderHisItemSearch.visibility = View.GONE
            } else {
                viewBinding.tvSenderHisItemSearch.visibility = View.VISIBLE
                viewBinding.tvSenderHisItemSearch.text = "${item.senderName}: "
            }

            // P2P rows pass null for both sender name and label, so the width calculation gives
            // the highlighted content the space left after any sender label.
            val name =
                if (item.sessionType == SessionTypeEnum.P2P) null else item.senderName
            val labelView =
                if (item.sessionType == SessionTypeEnum.P2P) null else viewBinding.tvSenderHisItemSearch
            SearchChatHolder.highlight(
                viewBinding.tvContentHisItemSearch,
                item.record,
                SearchChatHolder.calculateWidth(
                    name,
                    labelView,
                    viewBinding.tvContentHisItemSearch
                )
            )
            // Opens the message's session, with the matched message passed along.
            viewBinding.root.setOnClickListener({ view ->
                MultiInsChatActivity.start(
                    this,
                    item.record.sessionId,
                    item.record.sessionType,
                    item.record.message,
                    false
                )
            })
        }
    }

    /**
     * The adapter gets the keyword (an empty string when null) and a copy cut to SHOW_COUNT.
     * Example: 4 contacts give 3 rows, while the "more" link, driven by the full size 4, stays
     * visible.
     */
    private fun showContactData(result: List<ContactUiModel>?) {
        mixedContactAdapter.setKeyword((keyWord ?: ""))

        var data: MutableList<ContactUiModel>? = if (result.isNullOrEmpty()) {
            null
        } else {
            ArrayList<ContactUiModel>(result.size).apply {
                addAll(result)
            }
        }
        if (data != null && data.size > SHOW_COUNT) {
            data = data.subList(0, SHOW_COUNT)
        }
        mixedContactAdapter.setData(data)

        binding.containerContact.visibility = if (data.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Hiding always works; showing also requires canShowLoading.
     */
    private fun showLoading(show: Boolean) {
        if (show) {
            if (stateManager.canShowLoading()) {
                binding.llSearchLoad.root.visibility = View.VISIBLE
            }
        } else {
            binding.llSearchLoad.root.visibility = View.GONE
        }
    }

    /**
     * A keyword that TeamHelperEx accepts as a team id shows the join entry with that id. The
     * click records an event and routes to the join screen, reading keyWord at click time.
     */
    private fun showSearchPublicTeamBtnIfNeeded() {
        if (TeamHelperEx.isValidTeamId(keyWord)) {
            binding.searchPublicTeam.visibility = View.VISIBLE
            binding.searchPublicTeam.setOnClickListener { view ->
                EventTracker.trackEvent("app_im_search_public", mapOf("operatype" to "searchPublic"))
                ARouter.getInstance().build("/im/team/join_activity")
                    .withString("im/team/team_id", keyWord ?: "")
                    .navigation(this)
            }
            binding.teamId.text = keyWord
        } else {
            binding.searchPublicTeam.visibility = View.GONE
        }
    }

    /**
     * The row bindings are reused across searches, so layout rules are removed and added on every
     * bind. With member hits the name aligns to the icon's top and a member line shows; otherwise
     * the name is centred vertically.
     */
    private fun showTeamData(data: List<SearchTeamItem>?) {
        if (data.isNullOrEmpty()) {
            for (viewBinding in teamViews) {
                viewBinding.root.visibility = View.GONE
            }
            binding.containerTeam.visibility = View.GONE
            return
        }
        binding.containerTeam.visibility = View.VISIBLE
        for ((index, viewBinding) in teamViews.withIndex()) {
            if (index >= data.size) {
                viewBinding.root.visibility = View.GONE
                continue
            }
            viewBinding.root.visibility = View.VISIBLE
            val t = data[index].team
            val teamNameHitInfo = data[index].teamNameHitInfo
            val memberHitInfo = data[index].memberHitInfo
            val relativeLayoutParams = viewBinding.nameContainer.layoutParams as RelativeLayout.LayoutParams
            if (memberHitInfo.isNotEmpty()) {
                relativeLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, viewBinding.icon.id)
                viewBinding.memberNamesContainer.visibility = View.VISIBLE
                val memberContent = data[index].matchedMemberContent
                SearchChatHolder.display(viewBinding.members, memberContent, memberHitInfo)
            } else {
                relativeLayoutParams.removeRule(RelativeLayout.ALIGN_TOP)
                relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                viewBinding.memberNamesContainer.visibility = View.GONE
            }
            viewBinding.nameContainer.layoutParams = relativeLayoutParams

            AvatarUtil.setSessionAvatar(this, t.id, SessionTypeEnum.Team,
                AvatarUtil.getAvatarUrlFromYunxin(t.id, SessionTypeEnum.Team), t.name, null, viewBinding.icon)
            SearchChatHolder.display(viewBinding.name, TeamHelperEx.getTeamName(t), teamNameHitInfo)
            // Member count in brackets using the default locale, for example "(12)".
            viewBinding.count.text = String.format(Locale.getDefault(), "(%d)", t.memberCount)
            viewBinding.tvMailTeamLabel.visibility = if (TeamHelperEx.isMailTeam(t)) View.VISIBLE else View.GONE
            viewBinding.root.setOnClickListener { view ->
                ChatActivity.start(this, t.id, SessionTypeEnum.Team)
            }
        }
    }

    /**
     * Every search callback calls this, but only the last section to answer gets past allCome.
     * Order: hide loading, draw the four sections, the join entry, then titles and tip, then ask
     * the view model about contacts for the chat hits; updates from that lookup can come back
     * through usernameListener.
     */
    private fun tryShowData() {
        Log.d(TAG, "tryShowData, allCome: ${stateManager.allCome()}")
        if (!stateManager.allCome()) {
            return
        }

        showLoading(false)
        showTeamData(teamData)
        showChatData(chatData)
        showAssistantData(assistantData)
        showContactData(contactData)

        showSearchPublicTeamBtnIfNeeded()
        stateManager.showOtherViews()

        viewModel.askForChatHisContact(chatData)
    }

    /**
     * The "more" links pass the current keyWord. The remote link and the empty view's alternate
     * button both open the chat search with true instead of false.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.searchBar.getCancelView() -> {
                finish()
            }
            binding.tvMoreContactSearch -> {
                ARouter.getInstance().build("/contact/search")
                    .withString("contact_extra_search_query", keyWord)
                    .withBoolean("contact_extra_include_other", false)
                    .navigation()
            }

            binding.tvMoreHisSearch -> {
                SearchMoreChatActivity.start(this, keyWord, false)
            }

            binding.tvMoreTeamSearch -> {
                SearchMoreTeamActivity.start(this, keyWord)
            }
            binding.tvMoreAssistantSearch -> {
                SearchMoreAssistantActivity.start(this, keyWord)
            }
            binding.tvTryRemote, binding.vEmptySearch.otherWayView -> {
                SearchMoreChatActivity.start(this, keyWord, true)
            }

        }
    }

    /**
     * The row lists are filled before initTouchHideKeyboard, and stateManager is created after the
     * binding, so the reset calls below can reach the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.searchBar.apply {
            showCancelButton()
            setHintText(R.string.im__search)
            setCancelButtonClickListener(this@SearchActivity)
            setOnSearchListener(this@SearchActivity)
        }

        binding.tvMoreContactSearch.setOnClickListener(this)
        binding.tvMoreHisSearch.setOnClickListener(this)
        binding.tvMoreTeamSearch.setOnClickListener(this)
        binding.tvMoreAssistantSearch.setOnClickListener(this)
        binding.tvTryRemote.setOnClickListener(this)
        binding.vEmptySearch.otherWayView.setOnClickListener(this)
        binding.vEmptySearch.otherWayView.text = getString(R.string.contact__search_try_remote)
        binding.vEmptySearch.otherWayView.visibility = View.VISIBLE

        teamViews.add(binding.itemTeam1)
        teamViews.add(binding.itemTeam2)
        teamViews.add(binding.itemTeam3)

        chatViews.add(binding.itemHis1)
        chatViews.add(binding.itemHis2)
        chatViews.add(binding.itemHis3)

        assistantViews.add(binding.itemAssistant1)
        assistantViews.add(binding.itemAssistant2)
        assistantViews.add(binding.itemAssistant3)

        initSearchBox()
        initContactUI()
        initTouchHideKeyboard()

        // The first reset hides every section title, "more" link and row before any search runs.
        stateManager = StateManager().apply {
            contactNotQuery()
            chatNotQuery()
            teamNotQuery()
            assistantNotQuery()
        }

        IMContactManager.registerContactQueriedListener(usernameListener, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same call with false removes the listener registered in onCreate.
        IMContactManager.registerContactQueriedListener(usernameListener, false)
    }

    /**
     * The keyword is trimmed before comparing, so "abc " after "abc" is ignored and repeated
     * events do not restart the queries. An empty keyword after a real one still resets all
     * sections.
     */
    override fun onSearch(key: String?) {
        Logger.log("onSearch: key: %s", key)
        val searchKey = key.orEmpty().trim()
        if (searchKey == keyWord) {
            return
        }
        keyWord = searchKey
        searchContact()
        searchTeam()
        searchChat()
        searchAssistant()
        // Loading is shown only for a non-empty keyword; for an empty one it is hidden, because no
        // section will report.
        showLoading(!TextUtils.isEmpty(keyWord))
    }
}
