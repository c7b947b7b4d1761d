/*
 * Shows a team's members in a searchable, letter-indexed list and returns the user's pick to the
 * caller as an activity result. onCreate reads the team id and sets up the search bar, list and
 * letter bar. It then loads the team, cached or fetched, and its member list, wrapping every
 * member except the current account into TeamMemberWrapper objects held in both mAllData and
 * mShowingData. A contact query later refreshes names, emails and avatars through
 * mUsernameListener. The adapter reads mShowingData directly, and each notifyDataChanged re-sorts
 * it and rebuilds the letter index. Confirming returns type 3 with the chosen TeamMember list, and
 * tapping the "all" header row returns type 4 with the team id.
 */
package com.netease.android.flamingo.im.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.netease.android.core.AppContext
import com.netease.android.core.extension.isHanzi
import com.netease.android.core.pinyin.PinyinConverter
import com.netease.android.core.views.stickyheader.StickyHeaderAdapter
import com.netease.android.core.views.stickyheader.StickyHeaderDecoration
import com.netease.android.flamingo.common.ui.views.LetterIndexView
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.im.CommonUtil
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.BaseAdapter
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.databinding.ActivityAitChooseBinding
import com.netease.android.flamingo.im.databinding.ItemAitChooseBinding
import com.netease.android.flamingo.im.listener.SimpleCallback
import com.netease.android.flamingo.im.ui.view.SelectedBottomView
import com.netease.android.flamingo.im.uikit.api.NimUIKit
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.min

/**
 * Acts as its own click handler for the back icon, event listener for the bottom selection view
 * and listener for the search bar.
 */
class AitChooseActivity : BaseIMActivity<ActivityAitChooseBinding>(), View.OnClickListener,
    SelectedBottomView.EventListener, SiriusSearchBar.OnSearchListener {
    /**
     * Set only in onCreate from EXTRA_ID; onCreate finishes before any setup when the id is
     * missing, so later code always sees it initialised.
     */
    private lateinit var mTeamId: String
    /**
     * Every loaded wrapper, unfiltered; search rebuilds mShowingData from this list.
     */
    private val mAllData: MutableList<TeamMemberWrapper> = ArrayList()
    /**
     * The rows currently listed, filtered by the search key; the adapter indexes into it directly
     * and it is sorted in place on every notifyDataChanged.
     */
    private val mShowingData: MutableList<TeamMemberWrapper> = ArrayList()
    /**
     * Wrappers in the order they were ticked; they are the same instances held in mAllData and
     * mShowingData.
     */
    private val mChosenList: MutableList<TeamMemberWrapper> = ArrayList(0)
    /**
     * Null or empty means no filter, which also makes the adapter add the "all" header row.
     */
    private var mSearchKey: String? = null
    private lateinit var mAdapter: AitChooseAdapter
    /**
     * Maps a first letter to the index of its first row in mShowingData, not to an adapter
     * position; insertion order follows the sorted list, so the letter bar lists letters in list
     * order.
     */
    private val mLetterIndexMap: MutableMap<String, Int> = LinkedHashMap()
    /**
     * Receives contact query results keyed by account id, asynchronously after askForContact.
     */
    private val mUsernameListener: IMContactManager.QueryContactsListener =
        object : IMContactManager.QueryContactsListener {
            override fun onSuccess(res: Map<String, ContactUiModel?>) {
                // Nothing to apply, so no refresh.
                if (CommonUtil.isEmpty(res)) {
                    return
                }
                var dataUpdated = false
                for ((key, value) in res) {
                    val username = value?.name
                    val email = value?.mainEmail
                    val avatar = value?.avatar
                    // Entries without a name are skipped, so an empty result never overwrites a
                    // name already shown.
                    if (TextUtils.isEmpty(username)) {
                        continue
                    }
                    // Only rows present in mShowingData are found; for others getDataPosition
                    // gives -1, getData(-1) gives null and the entry is skipped.
                    val index = mAdapter.getDataPosition(key)
                    val wrapper = mAdapter.getData(index) ?: continue
                    // A row counts as changed when any of name, email or avatar differs, and only
                    // changed rows trigger a refresh.
                    val dataChanged = !TextUtils.equals(
                        wrapper.name,
                        username
                    ) || !TextUtils.equals(wrapper.email, email) || !TextUtils.equals(
                        wrapper.avatar,
                        avatar
                    )
                    if (!dataChanged) {
                        continue
                    }
                    dataUpdated = true

                    wrapper.name = username
                    wrapper.email = email
                    wrapper.avatar = avatar

                    // The first letter is recomputed from the new name; an empty result keeps the
                    // previous letter, which is "#" by default.
                    val firstLetter =
                        PinyinConverter.getFirstChar(PinyinConverter.convert(wrapper.name)).toString()
                    if (!TextUtils.isEmpty(firstLetter)) {
                        wrapper.firstLetter = firstLetter
                    }
                }
                // One refresh for the whole batch; it re-sorts and rebuilds letters because new
                // names can change the order.
                if (dataUpdated) {
                    mAdapter.notifyDataChanged()
                }
            }

            // Members not queried are ignored; errors are only logged.
            override fun onFinish(notQueried: List<String?>?) {}
            override fun onError(throwable: Throwable) {
                Log.d("IM_CONTACT", "onError, throwable: $throwable")
            }
        }

    /**
     * Collects the members' account ids and asks the contact manager; answers arrive through
     * mUsernameListener, which onCreate registers.
     */
    private fun askForContact(members: List<TeamMember>) {
        val memberIds: MutableList<String> = ArrayList(members.size)
        for (member in members) {
            memberIds.add(member.account)
        }
        IMContactManager.askForContacts(memberIds)
    }

    /**
     * Packs the result type and payload into the result intent and closes the screen; callers read
     * them with RESULT_TYPE and RESULT_DATA.
     */
    private fun confirm(type: Int, data: Serializable?) {
        val intent = Intent()
        intent.putExtra(RESULT_TYPE, type)
        intent.putExtra(RESULT_DATA, data)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Must run before initTeamMemberAsync, whose callbacks use mAdapter.
     */
    private fun initList() {
        mAdapter = AitChooseAdapter(this@AitChooseActivity)
        binding.rvAitChoose.adapter = mAdapter
        binding.rvAitChoose.layoutManager = LinearLayoutManager(this@AitChooseActivity)
        // The decoration draws sticky letter headers from the adapter's getHeaderId and
        // onBindHeaderViewHolder.
        binding.rvAitChoose.addItemDecoration(StickyHeaderDecoration(mAdapter))
    }

    private fun initSearchBox() {
        binding.searchBar.hideCancelButton()
        binding.searchBar.setHintText(R.string.im__search_contact)
        binding.searchBar.setOnSearchListener(this)
    }

    /**
     * Uses the provider's cached team when present, otherwise fetches it. On failure it still
     * refreshes, so the list shows its empty state with the "all" row.
     */
    private fun initTeamMemberAsync() {
        val tp = NimUIKit.getTeamProvider()
        val team = tp.getTeamById(mTeamId)
        if (team != null) {
            updateTeamMember(team)
        } else {
            tp.fetchTeamById(mTeamId, object : SimpleCallback<Team> {
                override fun onResult(success: Boolean, result: Team?, code: Int) {
                    if (success && result != null) {
                        updateTeamMember(result)
                    } else {
                        mAdapter.notifyDataChanged()
                    }
                }
            })
        }
    }

    /**
     * Rebuilds mShowingData from mAllData. An empty key restores every member and the letter bar.
     * Otherwise it keeps names containing the key as a case-sensitive substring and hides the
     * letter bar; for example, "li" matches "Alice" but not "LIN". Rows with a null name never
     * match. mSearchKey is set before the refresh because it decides the header count.
     */
    private fun search(key: String) {
        mShowingData.clear()
        mSearchKey = key
        val noInput = TextUtils.isEmpty(key)
        if (noInput) {
            mShowingData.addAll(mAllData)
            binding.vLetterAitChoose.visibility = View.VISIBLE
        } else {
            for (it in mAllData.indices) {
                val wrapper = mAllData[it]
                if (wrapper.name != null && wrapper.name!!.contains(key)) {
                    mShowingData.add(wrapper)
                }
            }
            binding.vLetterAitChoose.visibility = View.GONE
        }
        mAdapter.notifyDataChanged()
    }

    /**
     * Stores the new state on the wrapper and mirrors it in mChosenList and the bottom view. The
     * bottom item takes its name and email from the contact cache when cached, leaving the avatar
     * URL null; otherwise it uses UserInfoHelper values for the account.
     */
    private fun select(member: TeamMemberWrapper, selected: Boolean) {
        member.selected = selected
        if (selected) {
            mChosenList.add(member)
            val item: SelectedBottomView.Item = SelectedBottomView.Item()
            item.yunxinId = member.teamMember.account
            val uiModel: ContactUiModel? = IMContactManager.getContactFromCache(
                member.teamMember.account
            )
            if (uiModel != null) {
                item.avatarUrl = null
                item.name = uiModel.displayName()
                item.email = uiModel.mainEmail
            } else {
                item.avatarUrl = UserInfoHelper.getUserAvatar(member.teamMember.account)
                item.name = UserInfoHelper.getUserName(member.teamMember.account)
                item.email = UserInfoHelper.getUserEmail(member.teamMember.account)
            }
            binding.vgSelectedBottomAitChoose.append(item)
        } else {
            // TeamMemberWrapper does not override equals, so this removes that exact instance.
            mChosenList.remove(member)
            binding.vgSelectedBottomAitChoose.remove(member.teamMember.account)
        }
    }

    /**
     * Returns early on an empty list, keeping the previous map and letters. Example: sorted names
     * Amy, Anna, Bob give A→0 and B→2, and the bar shows A, B.
     */
    private fun updateLetters() {
        if (mShowingData.isEmpty()) {
            return
        }
        mLetterIndexMap.clear()
        for (i in mShowingData.indices) {
            val wrapper = mShowingData[i]
            if (!mLetterIndexMap.containsKey(wrapper.firstLetter)) {
                mLetterIndexMap[wrapper.firstLetter] = i
            }
        }
        val letters: MutableList<String> = ArrayList()
        for ((key) in mLetterIndexMap) {
            letters.add(key)
        }
        binding.vLetterAitChoose.setLetters(letters)
    }

    /**
     * Fetches the member list, drops the current account, wraps the rest and appends them to both
     * lists, then asks for contact details. A refresh follows in every case, including failure or
     * an empty result.
     */
    private fun updateTeamMember(team: Team) {
        NimUIKit.getTeamProvider().fetchTeamMemberList(
            team.id,
            object : SimpleCallback<MutableList<TeamMember>> {
                override fun onResult(success: Boolean, result: MutableList<TeamMember>?, code: Int) {
                    if (success && result != null && result.isNotEmpty()) {
                        val list: MutableList<TeamMember> = ArrayList()
                        for (it in result) {
                            if (it.account != IMAccountManager.yunxinId) {
                                list.add(it)
                            }
                        }

                        if (list.isNotEmpty()) {
                            mShowingData.addAll(TeamMemberWrapper.build(list))
                            // mAllData receives the same wrapper objects, so selection flags and
                            // contact updates made through either list are seen in both.
                            mAllData.addAll(mShowingData)

                            // Only the members kept after filtering are queried.
                            askForContact(list)
                        }
                    }
                    mAdapter.notifyDataChanged()
                }
            })
    }

    /**
     * When the bottom selection view reports that it handled back, the activity stays open.
     */
    override fun onBackPressed() {
        if (binding.vgSelectedBottomAitChoose.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        if (v == binding.ivBackAitChoose) {
            onBackPressed()
        }
    }

    /**
     * Setup order matters: listeners and the adapter exist before the team load starts, since its
     * callbacks can run straight away when the team is cached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent = getIntent()
        val tid: String? = intent.getStringExtra(EXTRA_ID)
        // A missing or empty id ends the activity at once; the code below would otherwise touch an
        // unset mTeamId.
        if (TextUtils.isEmpty(tid)) {
            finish()
            return
        }
        mTeamId = tid!!
        binding.ivBackAitChoose.setOnClickListener(this)
        binding.vgSelectedBottomAitChoose.setEventListener(this)
        // A letter tap scrolls so that the first row with that letter sits at the top; the range
        // check drops map entries that outlived a shorter mShowingData.
        binding.vLetterAitChoose.setOnLetterChangeListener(object : LetterIndexView.OnLetterChangeListener {
            override fun onLetterChanged(letter: String) {
                val position = mLetterIndexMap[letter]
                if (position != null && position >= 0 && position < mShowingData.size) {
                    val target = mAdapter.getTotalPosition(position)
                    val manager = binding.rvAitChoose.layoutManager as LinearLayoutManager
                    // Offset 0 aligns the row with the top edge of the list.
                    manager.scrollToPositionWithOffset(target, 0)
                }
            }

            override fun onLetterSelected(letter: String?) {}
        })

        // Registered with true here and with false in onDestroy, so the listener is released with
        // the activity.
        IMContactManager.registerContactQueriedListener(mUsernameListener, true)
        initSearchBox()
        initList()
        initTeamMemberAsync()
    }

    override fun onDestroy() {
        super.onDestroy()
        IMContactManager.registerContactQueriedListener(mUsernameListener, false)
    }

    /**
     * The items passed in by the view are not used; the result is built from mChosenList, in the
     * order the members were ticked.
     */
    override fun onSelectConfirmClick(selectedItems: List<SelectedBottomView.Item>) {
        val data = TeamMemberWrapper.checkout(mChosenList)
        confirm(3, data as Serializable)
    }

    override fun onSelectRemovedClick(item: SelectedBottomView.Item) {
        // This removes every chosen entry for that account and resets its flag. The row is only
        // redrawn when the member is currently shown.
        mAllData.forEach { if (TextUtils.equals(it.teamMember.account, item.yunxinId)) it.selected = false }
        mChosenList.removeAll { TextUtils.equals(it.teamMember.account, item.yunxinId) }
        // Gives -1 when the member is not in the current filtered list, and then no row is
        // redrawn.
        val i = mAdapter.getTotalPosition(item.yunxinId)
        if (i >= 0) {
            // The wrapper is the same instance cleared by the loop above; the line re-clears it
            // before the redraw.
            mShowingData[mAdapter.getDataPosition(i)].selected = false
            mAdapter.notifyItemChanged(i)
        }
    }

    /**
     * Switches the status bar colour and text shade to match whether the bottom view's list is
     * expanded.
     */
    override fun onVerticalListExpanded(expanded: Boolean) {
        if (expanded) {
            setStatusBarColorResId(R.color.c_000000_70)
            setStatusBarLightText()
        } else {
            setStatusBarColorResId(R.color.bkg_chat_title)
            setStatusBarDarkText()
        }
    }

    override fun initViewBinding(): ActivityAitChooseBinding {
        return ActivityAitChooseBinding.inflate(layoutInflater)
    }

    override fun onSearch(query: String?) {
        // A null query is treated as empty, which restores the full list.
        search(query ?: "")
    }

    /**
     * A mutable display copy of a member. Name, avatar and email start from the user info provider
     * and are later overwritten by contact results; firstLetter drives sorting sections and the
     * letter bar.
     */
    class TeamMemberWrapper {
        lateinit var teamMember: TeamMember
        var selected: Boolean = false
        var name: String? = null
        var avatar: String? = null
        var email: String? = null
        /**
         * Kept when no letter can be derived from the name.
         */
        var firstLetter: String = "#"

        companion object {
            /**
             * A non-empty team nickname wins over the user's name; with no user info and no
             * nickname, the name stays null.
             */
            fun build(member: TeamMember): TeamMemberWrapper {
                val wrapper: TeamMemberWrapper = TeamMemberWrapper()
                // Null until the members' user info is fetched; the names then come in by mUsernameListener.
                val userInfo: NimUserInfo? =
                    NimUIKit.getUserInfoProvider().getUserInfo(member.account) as NimUserInfo?
                wrapper.teamMember = member
                wrapper.selected = false
                wrapper.name =
                    if (TextUtils.isEmpty(member.teamNick)) userInfo?.name else member.teamNick
                wrapper.avatar = userInfo?.avatar
                wrapper.email = userInfo?.email

                // An empty result from the converter leaves firstLetter at "#".
                val firstLetter =
                    PinyinConverter.getFirstChar(PinyinConverter.convert(wrapper.name)).toString()
                if (!TextUtils.isEmpty(firstLetter)) {
                    wrapper.firstLetter = firstLetter
                }

                return wrapper
            }

            fun build(members: List<TeamMember>): List<TeamMemberWrapper> {
                val wrappers: MutableList<TeamMemberWrapper> = ArrayList(members.size)
                for (it in members) {
                    wrappers.add(build(it))
                }
                return wrappers
            }

            /**
             * Unwraps the list, keeping its order.
             */
            fun checkout(wrappers: List<TeamMemberWrapper>): List<TeamMember> {
                val members: MutableList<TeamMember> = ArrayList(wrappers.size)
                for (it in wrappers) {
                    members.add(it.teamMember)
                }
                return members
            }

            /**
             * Sorts the given list in place by name with the comparator below.
             */
            fun sort(list: List<TeamMemberWrapper>) {
                Collections.sort(
                    list,
                    object : Comparator<TeamMemberWrapper> {
                        // Empty names go last; a Chinese character is compared by its pinyin
                        private fun compareString(s1: String?, s2: String?): Int {
                            // TextUtils.equals also returns true for two nulls, so the result is
                            // 0.
                            if (TextUtils.equals(s1, s2)) {
                                return 0
                            }
                            // An empty s1 against a non-empty s2 gives 1, so empty names sort
                            // after named ones.
                            if (TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                                return 1
                            }
                            // With s1 non-empty, this case means s2 is empty, so s1 sorts first.
                            if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
                                return -1
                            }

                            // Lowercasing makes the per-character comparison case-insensitive.
                            val n1 = s1!!.lowercase(Locale.getDefault())
                            val n2 = s2!!.lowercase(Locale.getDefault())
                            val len = min(n1.length, n2.length)
                            for (i in 0 until len) {
                                val c1 = n1[i]
                                val c2 = n2[i]
                                // A Chinese character against a non-Chinese one is decided at this
                                // position alone: its pinyin is compared with the other character,
                                // and the rest of both strings is ignored. If no pinyin is found,
                                // the Chinese side sorts after.
                                if (c1.toString().isHanzi() && !c2.toString().isHanzi()) {
                                    val pinyin1 = PinyinConverter.convertStr(c1.toString())
                                    return if (!TextUtils.isEmpty(pinyin1))
                                        compareString(pinyin1, c2.toString())
                                    else
                                        1
                                }
                                // Mirror of the case above; with no pinyin for the second
                                // character, the first string sorts first.
                                if (!c1.toString().isHanzi() && c2.toString().isHanzi()) {
                                    val pinyin2 = PinyinConverter.convertStr(c2.toString())
                                    return if (!TextUtils.isEmpty(pinyin2))
                                        compareString(c1.toString(), pinyin2)
                                    else
                                        -1
                                }
                                // Two Chinese characters compare by their full pinyin strings,
                                // even when the characters differ but read alike. Equal pinyin
                                // moves on to the next character.
                                if (c1.toString().isHanzi() && c2.toString().isHanzi()) {
                                    val pinyin1 = PinyinConverter.convertStr(c1.toString())
                                    val pinyin2 = PinyinConverter.convertStr(c2.toString())
                                    // The recursion applies the empty-string rules above when a
                                    // conversion returns nothing.
                                    val result = compareString(pinyin1, pinyin2)
                                    if (result != 0) {
                                        return result
                                    }
                                    continue
                                }
                                // Other characters compare by UTF-16 code after lowercasing, e.g.
                                // 'a' (97) before 'b' (98).
                                if (c1 != c2) {
                                    return c1.compareTo(c2)
                                }
                            }
                            // With a shared prefix, the shorter string comes first, e.g. "ann"
                            // before "anna". Equal lowercase strings fall back to the original
                            // case, e.g. "Amy" before "amy" because 'A' is 65 and 'a' is 97.
                            return if (n1.length != n2.length) n1.length.compareTo(n2.length) else s1.compareTo(s2)
                        }

                        override fun compare(
                            o1: TeamMemberWrapper,
                            o2: TeamMemberWrapper
                        ): Int {
                            // Null or empty names are handled by compareString and placed last.
                            return compareString(o1.name, o2.name)
                        }
                    })
            }
        }
    }

    /**
     * Binds one member row and turns a tap into a selection change.
     */
    inner class AitChooseHolder(context: Context, itemBinding: ViewBinding) :
        BaseViewBindingHolder(context, itemBinding) {
        private lateinit var mItemBinding: ItemAitChooseBinding
        private lateinit var mItem: TeamMemberWrapper
        override fun initBinding(binding: ViewBinding) {
            mItemBinding = binding as ItemAitChooseBinding
        }

        /**
         * mItem is reassigned on every bind, so a recycled holder always acts on the wrapper it
         * currently shows.
         */
        fun bind(wrapper: TeamMemberWrapper) {
            mItem = wrapper
            // The name and email are passed along with the avatar URL; the size is a square taken
            // from the sticky-top avatar dimension.
            AvatarUtil.setPersonAvatar(
                this@AitChooseActivity, mItem.avatar, mItem.name, mItem.email,
                mItemBinding.avatar,
                resources.getDimension(R.dimen.height_stick_top_avatar).toInt(),
                resources.getDimension(R.dimen.height_stick_top_avatar).toInt()
            )
            mItemBinding.name.text = wrapper.name
            mItemBinding.email.text = wrapper.email
            mItemBinding.checkTextView.isChecked = wrapper.selected
            // The toggle happens first, so select receives the new checked state.
            mItemBinding.root.setOnClickListener {
                mItemBinding.checkTextView.toggle()
                select(mItem, mItemBinding.checkTextView.isChecked)
            }
        }
    }

    /**
     * Holds no data of its own; every lookup reads the activity's mShowingData.
     */
    inner class AitChooseAdapter(context: Context) :
        BaseAdapter<TeamMemberWrapper>(context), StickyHeaderAdapter<RecyclerView.ViewHolder> {
        override fun getItemCount(): Int {
            // Adds 1 for the "all" row when there is no search key, e.g. 5 members give 6 rows.
            return mShowingData.size + getHeaderCount()
        }

        override fun getData(dataPosition: Int): TeamMemberWrapper? {
            // Returns null outside the list; mUsernameListener relies on this to skip unknown
            // accounts.
            return if (dataPosition >= 0 && dataPosition < mShowingData.size) mShowingData[dataPosition] else null
        }

        fun getDataPosition(yunxinId: String?): Int {
            // Gives -1 for an empty id or an account that is not listed.
            if (TextUtils.isEmpty(yunxinId)) {
                return -1
            }

            for (i in mShowingData.indices) {
                if (TextUtils.equals(yunxinId, mShowingData[i].teamMember.account)) {
                    return i
                }
            }
            return -1
        }

        /**
         * Adapter position is the data index plus the header count, e.g. with the "all" row, index
         * 0 becomes position 1; -1 when the account is not listed.
         */
        fun getTotalPosition(yunxinId: String?): Int {
            for (i in mShowingData.indices) {
                if (TextUtils.equals(yunxinId, mShowingData[i].teamMember.account)) {
                    return i + getHeaderCount()
                }
            }
            return -1
        }

        override fun getItemViewType(position: Int): Int {
            // Position 0 is the "all" row only while a header exists.
            return if (getHeaderCount() != 0 && position == 0) {
                VIEW_TYPE_HEADER_ALL
            } else {
                VIEW_TYPE_NORMAL
            }
        }

        override fun getHeaderCount(): Int {
            // The "all" row exists only while no search key is set.
            return if (TextUtils.isEmpty(mSearchKey)) 1 else 0
        }

        fun notifyDataChanged() {
            // Sorting must come first so that updateLetters records indices in the sorted order
            // before the list is redrawn.
            TeamMemberWrapper.sort(mShowingData)
            updateLetters()
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_HEADER_ALL) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ait_choose_header_all, parent, false)
                HeaderHolder(view)
            } else {
                AitChooseHolder(
                    this@AitChooseActivity,
                    ItemAitChooseBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == VIEW_TYPE_HEADER_ALL) {
                val allHeaderHolder = holder as HeaderHolder
                // The count is mShowingData's size; this row appears only without a search key, so
                // that is every loaded member.
                allHeaderHolder.mTvName.text = String.format(
                    AppContext.getString(R.string.im__ait_choose_all), mShowingData.size
                )
                allHeaderHolder.itemView.setOnClickListener {
                    // Returns type 4 with the team id instead of a member list.
                    confirm(4, mTeamId)
                }
            } else {
                (holder as AitChooseHolder).bind(mShowingData[position - getHeaderCount()])
            }
        }

        /**
         * Returns -1 for the "all" row and, while a search key is set, for every row. Otherwise
         * the id is the code of the row's first letter, e.g. "A" gives 65, so rows sharing a
         * letter share an id. It logs on every call.
         */
        override fun getHeaderId(childAdapterPosition: Int): Long {
            Log.d(TAG, "getHeaderId: pos: $childAdapterPosition")
            if ((getHeaderCount() != 0 && childAdapterPosition == 0) || getHeaderCount() == 0) {
                return -1
            }
            val dataPosition = getDataPosition(childAdapterPosition)
            return if (dataPosition >= 0 && dataPosition < mShowingData.size) {
                mShowingData[dataPosition].firstLetter[0].code.toLong()
            } else {
                0
            }
        }

        /**
         * Inflates the view used for the sticky letter headers.
         */
        override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return LetterHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ait_choose_header_letter, parent, false)
            )
        }

        /**
         * Shows the first letter of the row at that position; out-of-range positions leave the
         * view unchanged.
         */
        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, headerPosition: Int) {
            val dataPosition = getDataPosition(headerPosition)
            if (dataPosition >= 0 && dataPosition < mShowingData.size) {
                val wrapper = mShowingData[dataPosition]
                (holder as LetterHolder).mTvLetter.text = wrapper.firstLetter
            }
        }
    }

    /**
     * Caches the text view of the "all" row.
     */
    inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTvName: TextView

        init {
            mTvName = itemView.findViewById(R.id.tv_name_ait_choose_header)
        }
    }

    /**
     * Caches the text view of a sticky letter header.
     */
    inner class LetterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTvLetter: TextView

        init {
            mTvLetter = itemView.findViewById(R.id.tv_letter_ait_choose)
        }
    }

    companion object {
        private const val TAG = "AitChooseActivity"
        const val REQUEST_CODE = 16
        const val RESULT_DATA = "data"
        const val RESULT_TYPE = "type"
        /**
         * Read by onCreate; the start methods leave it out when tid is null, which makes the
         * activity close at once.
         */
        private const val EXTRA_ID = "EXTRA_ID"
        /**
         * The two view types of the adapter: the "all" row and a member row.
         */
        const val VIEW_TYPE_HEADER_ALL = 1001
        const val VIEW_TYPE_NORMAL = 1002

        /**
         * Starts the screen for a result from a fragment; the result arrives in onActivityResult
         * with the given request code.
         */
        fun start(fragment: Fragment, tid: String?, requestCode: Int) {
            val intent = Intent(fragment.context, AitChooseActivity::class.java)
            if (tid != null) {
                intent.putExtra(EXTRA_ID, tid)
            }
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Same as the fragment version, started from an activity.
         */
        fun start(activity: Activity, tid: String?, requestCode: Int) {
            val intent = Intent(activity, AitChooseActivity::class.java)
            if (tid != null) {
                intent.putExtra(EXTRA_ID, tid)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
