/*
 * Lets the user pick a recent session or contact as the destination, then forwards chat messages,
 * sends text or a file, or shares a mail card to it, depending on the type in the launch intent.
 * Companion functions build the launch intents. onCreate reads the type, initParam loads the
 * payload, and initData fills totalList from SessionListViewModel, while showingList holds what
 * the RecyclerView adapter displays. Tapping a row or finishing a contact selection opens
 * ForwardConfirmDialog, whose confirm callback branches on the type to the matching send method.
 * Contact updates from IMContactManager reach usernameListener, which is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.netease.android.flamingo.im.ui.activity

import android.app.Activity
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
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.flamingo.contact.ContactSearchHelper
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.IMContact
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.contact.im.data.model.IMContactModel
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.BaseAdapter
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.bean.SessionItem
import com.netease.android.flamingo.im.databinding.ActivityForwardBinding
import com.netease.android.flamingo.im.databinding.ItemForwardBinding
import com.netease.android.flamingo.im.mail_team.MailTeamViewModel
import com.netease.android.flamingo.im.ui.dialog.ForwardConfirmDialog
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.im.utils.SessionHelper
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.android.flamingo.im.utils.TeamHelperExKt
import com.netease.android.flamingo.im.viewmodel.ForwardViewModel
import com.netease.android.flamingo.im.viewmodel.SessionListViewModel
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

/**
 * The activity is its own listener for three things: clicks on the back icon and the create row,
 * the confirm button of ForwardConfirmDialog, and queries typed into the search bar.
 */
class ForwardActivity : BaseIMActivity<ActivityForwardBinding>(), View.OnClickListener,
    ForwardConfirmDialog.OnConfirmClickListener, SiriusSearchBar.OnSearchListener {

    companion object {
        /**
         * Extra keys; the value stored under KEY_TYPE decides which of the other keys initParam
         * reads.
         */
        private const val KEY_IM_MESSAGES = "KEY_MESSAGES"
        private const val KEY_MID = "KEY_MID"
        private const val KEY_TID = "KEY_TID"
        private const val KEY_TYPE = "KEY_TYPE"
        private const val KEY_TEXT = "KEY_TEXT"
        private const val KEY_FILE_PATH = "KEY_FILE_PATH"
        private const val KEY_CONFIRM_SESSION_EVENT_PARAM = "KEY_CONFIRM_SESSION_EVENT_PARAM"
        private const val KEY_FORWARD_SUCC_EVENT_PARAM = "KEY_FORWARD_SUCC_EVENT_PARAM"

        /**
         * Payload kinds. initParam, initTitle, fetchConfirmTitle and onDialogConfirmClick branch
         * on these values, and onCreate throws when no type was passed.
         */
        private const val TYPE_FORWARD_MESSAGE = 101
        private const val TYPE_SEND_TXT = 102
        private const val TYPE_SEND_MAIL_CARD = 103
        private const val TYPE_SEND_FILE = 104

        /**
         * Adapter view types: one header row at position 0 while no search key is set, and target
         * rows for everything else.
         */
        const val VIEW_TYPE_HEADER = 1001
        const val VIEW_TYPE_NORMAL = 1002

        /**
         * Wraps the single message in a list and goes through the list variant.
         */
        fun forwardMessage(fragment: Fragment, msgNeedForward: IMMessage) {
            forwardMessages(fragment, listOf(msgNeedForward))
        }

        /**
         * The messages travel as a Serializable extra; initParam finishes the activity if the list
         * comes back null or empty.
         */
        fun forwardMessages(fragment: Fragment, msgsNeedForward: List<IMMessage>) {
            val intent = Intent(fragment.context, ForwardActivity::class.java)
            intent.putExtra(KEY_TYPE, TYPE_FORWARD_MESSAGE)
            intent.putExtra(KEY_IM_MESSAGES, msgsNeedForward as Serializable)
            fragment.startActivity(intent)
        }

        /**
         * Opens the screen in mail-card share mode. A blank mid makes initParam finish the
         * activity, while tid is passed on to shareMailToTeam without a check.
         */
        fun sendTeamMail(context: Context, mid: String, tid: String) {
            val intent = Intent(context, ForwardActivity::class.java)
            intent.putExtra(KEY_TYPE, TYPE_SEND_MAIL_CARD)
            intent.putExtra(KEY_MID, mid)
            intent.putExtra(KEY_TID, tid)
            context.startActivity(intent)
        }

        @JvmOverloads
        fun sendTeamNumber(
            context: Context,
            content: String?,
            confirmSessionEventParam: Pair<String, Map<String, String>?>? = null,
            forwardSuccEventParam: Pair<String, Map<String, String>?>? = null,
        ) {
            // Null or empty content returns without starting anything, so the text mode never
            // opens with nothing to send.
            if (content.isNullOrEmpty()) {
                return
            }
            val intent = Intent(context, ForwardActivity::class.java)
            // The extras go into one Bundle, and each optional tracking pair is stored only when
            // it is non-null. initParam reads the pairs back as nullable values.
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE, TYPE_SEND_TXT)
            bundle.putString(KEY_TEXT, content)
            if (confirmSessionEventParam != null) {
                // This pair is tracked in confirm each time the confirm dialog is shown.
                bundle.putSerializable(
                    KEY_CONFIRM_SESSION_EVENT_PARAM,
                    confirmSessionEventParam
                )
            }
            // This pair is tracked in doSendText after the text has been handed off.
            if (forwardSuccEventParam != null) {
                bundle.putSerializable(KEY_FORWARD_SUCC_EVENT_PARAM, forwardSuccEventParam)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Returns the intent instead of starting it, which leaves the start to the caller;
         * doSendFile sets RESULT_OK after handing off the file.
         */
        fun buildFileIntent(activity: Activity, path: String): Intent {
            val intent = Intent(activity, ForwardActivity::class.java)
            intent.putExtra(KEY_TYPE, TYPE_SEND_FILE)
            intent.putExtra(KEY_FILE_PATH, path)
            return intent
        }
    }

    private val sessionListViewModel by viewModels<SessionListViewModel>()
    /**
     * Payload for TYPE_FORWARD_MESSAGE; it stays null in every other mode.
     */
    private var messagesNeedForward: List<IMMessage>? = null
    private val mailTeamViewModel: MailTeamViewModel by viewModels()
    /**
     * mid and tid are set only in mail-card mode; they default to empty strings.
     */
    private var mid: String = ""
    private var tid: String = ""
    private var textNeedForward: String? = null
    /**
     * Set only in file mode, after initParam has checked that the path is non-empty.
     */
    private var filePath: String = ""
    /**
     * Tracking pairs read in text mode; in other modes they stay null, so confirm and doSendText
     * track nothing.
     */
    private var confirmSessionEventParam: Pair<String, Map<String, String>?>? = null
    private var forwardSuccEventParam: Pair<String, Map<String, String>?>? = null

    /**
     * Created in initList.
     */
    private lateinit var adapter: MAdapter
    /**
     * Rows the adapter displays. With no search key they are the same TargetItem objects as
     * totalList; otherwise they are the merged search results from onSearch.
     */
    private val showingList: MutableList<TargetItem> = ArrayList()
    /**
     * Every non-system recent session, rebuilt on each emission of the recent-session list.
     */
    private val totalList: MutableList<TargetItem> = ArrayList()
    private val chosenList: MutableList<SessionItem> = ArrayList(0)
    /**
     * While true, a back press leaves select mode instead of closing the screen.
     */
    private var isSelectMode = false
    /**
     * True between onPause and onResumeFragments. A contact selection that arrives in that window
     * is parked in contactResult instead of opening a dialog.
     */
    private var paused = false
    /**
     * Runs the contact search behind onSearch.
     */
    private val contactSearchHelper = ContactSearchHelper(false, true)
    /**
     * Last key passed to onSearch. Empty or null means no search is active, and that decides
     * whether the header row shows and whether session updates overwrite showingList.
     */
    private var searchKey: String? = null
    /**
     * Contact selection waiting for runPendingContactConfirm; it is null when nothing is pending.
     */
    private var contactResult: MutableList<ContactUiModel>? = null
    /**
     * One of the TYPE_ constants once onCreate has run; -1 until then.
     */
    private var type = -1

    /**
     * Receives contact details keyed by yunxin id and patches the matching P2P rows of showingList
     * in place. Because those rows are shared with totalList while no search is active, both lists
     * change together. An entry with an empty name is skipped entirely, so its email and avatar
     * are not applied either.
     */
    private val usernameListener: IMContactManager.QueryContactsListener = object : IMContactManager.QueryContactsListener {
        override fun onSuccess(contacts: Map<String, ContactUiModel?>) {
            if (contacts.isEmpty()) {
                return
            }
            // Redraws once at the end, and only if some field actually differed. For example, an
            // update that repeats the shown name, email and avatar causes no redraw.
            var needNotifyDataSetChanged = false
            for ((key, value) in contacts) {
                val updateName = value?.name
                val updateEmail = value?.mainEmail
                val updateAvatar = value?.avatar
                if (TextUtils.isEmpty(updateName)) {
                    continue
                }

                // Team rows are never touched even if their id equals the key. Several P2P rows
                // with the same id are all updated.
                for (item in showingList) {
                    if (item.sessionType != SessionTypeEnum.P2P || !TextUtils.equals(
                            item.yunXinId,
                            key
                        )
                    ) {
                        continue
                    }

                    // TextUtils.equals treats two nulls as equal, so a null email or avatar
                    // replacing a null value does not count as a change.
                    if (!TextUtils.equals(item.name, updateName)) {
                        item.name = updateName
                        needNotifyDataSetChanged = true
                    }

                    if (!TextUtils.equals(item.email, updateEmail)) {
                        item.email = updateEmail
                        needNotifyDataSetChanged = true
                    }

                    if (!TextUtils.equals(item.avatar, updateAvatar)) {
                        item.avatar = updateAvatar
                        needNotifyDataSetChanged = true
                    }
                }
            }

            if (needNotifyDataSetChanged) {
                adapter.notifyDataSetChanged()
            }
        }

        override fun onError(throwable: Throwable) {
            Log.d("IM_CONTACT", "onError, throwable: $throwable")
        }

        override fun onFinish(notQueried: List<String?>?) {
        }
    }

    /**
     * The first back press only leaves select mode; only a press outside select mode runs the
     * default handling.
     */
    override fun onBackPressed() {
        if (isSelectMode) {
            enterSelectMode(false)
            return
        }
        super.onBackPressed()
    }

    override fun initViewBinding(): ActivityForwardBinding = ActivityForwardBinding.inflate(
        LayoutInflater.from(this)
    )

    override fun onClick(v: View) {
        // The back icon closes the screen; the create row opens the contact selector to build a
        // new target.
        if (v === binding.ivTitleBack) {
            finish()
        } else if (v === binding.vgCreateForward) {
            // The current user's yunxin id, when known, is pre-selected and cannot be deselected.
            // The cap is lowered by one to leave room for it: 999 with an id, 1000 without.
            val defaultYunxinId = IMAccountManager.yunxinId
            val builder = ContactSelector.SelectParams.Builder()
                .setMaxSelectCount(1000 - listOfNotNull(defaultYunxinId).size)
                .setSelectedYunxinIdList(listOfNotNull(defaultYunxinId))
                .setCannotCancelYunxinIdList(
                    listOfNotNull(
                        defaultYunxinId
                    )
                )
                .setIncludeIMTeam(false)
                .setIgnoreSelectedContactCount(true)
                .setShowArrivedMaxCountTips(false)
                .setIncludePersonalContact(false)
                .setIncludeOtherOrganization(false)
                .setOnlySupportIM(true)

            // When the selection is over the cap, the team-size alert is shown. Otherwise the
            // filtered selection is confirmed, or parked while paused. A null or empty selection
            // does nothing.
            ContactSelector.startSelect(
                this,
                builder.build()
            ) { selectedItems, _, _, _, isSelectedItemsOverMaxCount ->
                if (isSelectedItemsOverMaxCount) {
                    //超过最大群人数
                    TeamHelperEx.showExceedTeamMemberLimitAlert()
                } else {
                    if (!selectedItems.isNullOrEmpty()) {
                        val filterResult = SessionHelper.filterMe(selectedItems)
                        // Copied into an ArrayList because confirmFromContact and contactResult
                        // both take a mutable list.
                        val list = ArrayList<ContactUiModel>(filterResult.size)
                        list.addAll(filterResult)
                        // While paused, keep the selection and confirm it once fragments resume
                        if (paused) {
                            contactResult = list
                            return@startSelect
                        }

                        confirmFromContact(list)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The type is read first because initParam and initTitle both branch on it.
        type = intent.getIntExtra(KEY_TYPE, -1)
        // A missing KEY_TYPE yields -1 and fails the launch with IllegalArgumentException.
        // Positive values that match no constant pass this check and are ignored by every branch.
        if (type < 0) {
            throw IllegalArgumentException("forward type is needed")
        }
        // initParam may call finish(), but onCreate still goes on to set up the views and start
        // loading sessions.
        initParam(intent)
        binding.searchBar.hideCancelButton()
        binding.searchBar.setHintText(R.string.im__search)
        binding.searchBar.setOnSearchListener(this)

        binding.vgCreateForward.setOnClickListener(this)
        binding.ivTitleBack.setOnClickListener(this)
        initTitle()
        // Registered before the list and data are set up, and unregistered again in onDestroy.
        registerEventObservers(true)
        // The adapter must exist before initData's observer or usernameListener call
        // notifyDataSetChanged on it.
        initList()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        registerEventObservers(false)
    }

    private fun initList() {
        // The adapter reads showingList and searchKey from the activity directly, so every change
        // to either must be followed by a notify call.
        adapter = MAdapter(this)
        binding.rvForwardChoose.adapter = adapter
        binding.rvForwardChoose.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Loads the payload for the current type. Forward and file modes return right after finish()
     * when data is missing, while text and mail-card modes call finish() but keep the values they
     * read.
     */
    private fun initParam(intent: Intent) {
        val extras = intent.extras
        when (type) {
            TYPE_FORWARD_MESSAGE -> {
                messagesNeedForward = intent.getSerializableExtra(KEY_IM_MESSAGES) as List<IMMessage>?
                if (messagesNeedForward.isNullOrEmpty()) {
                    finish()
                    return
                }
            }
            TYPE_SEND_TXT -> {
                // In text mode the extras come from the Bundle that sendTeamNumber always
                // attaches.
                textNeedForward = extras!!.getString(KEY_TEXT)
                confirmSessionEventParam =
                    extras.getSerializable(KEY_CONFIRM_SESSION_EVENT_PARAM) as Pair<String, Map<String, String>?>?
                forwardSuccEventParam =
                    extras.getSerializable(KEY_FORWARD_SUCC_EVENT_PARAM) as Pair<String, Map<String, String>?>?
                if (textNeedForward.isNullOrEmpty()) {
                    finish()
                }
            }
            TYPE_SEND_MAIL_CARD -> {
                mid = intent.getStringExtra(KEY_MID) ?: ""
                tid = intent.getStringExtra(KEY_TID) ?: ""
                if (mid.isBlank()) {
                    finish()
                }
            }
            TYPE_SEND_FILE -> {
                val path = intent.getStringExtra(KEY_FILE_PATH)
                if (path.isNullOrEmpty()) {
                    finish()
                    return
                }
                filePath = path
            }
        }
    }

    private fun initTitle() {
        // Mail-card mode gets a share-to title and every other mode a forward-to title;
        // fetchConfirmTitle makes the same split for the dialog.
        binding.tvTitleForward.text =
            if (type == TYPE_SEND_MAIL_CARD) AppContext.getString(R.string.im__s_share_to) else AppContext.getString(
                R.string.im__s_forword_to
            )
    }

    private fun initData() {
        // Each emission with null data is ignored, which leaves both lists and the screen as they
        // were.
        sessionListViewModel.requestRecentList().observe(this, Observer {
            val data: List<SessionItem> = it.data ?: return@Observer
            // Rows replace the full list, and the shown list when no search is active; names
            // fetched by askForContact arrive later through usernameListener.
            val items = TargetItem.buildFromSession(data)
            totalList.clear()
            totalList.addAll(items)
            // While a search is active the shown results are left alone; clearing the search in
            // onSearch then copies the refreshed totalList.
            if (TextUtils.isEmpty(searchKey)) {
                showingList.clear()
                showingList.addAll(items)
            }
            sessionListViewModel.askForContact(data, false)
            adapter.notifyDataSetChanged()
        })
    }

    override fun onPause() {
        super.onPause()
        // Set after super so a contact selection delivered from here on is parked rather than
        // confirmed.
        paused = true
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        paused = false
        // After a 300 ms delay on the UI thread, any selection parked while paused is confirmed.
        UIThreadHelper.postDelayed({ runPendingContactConfirm() }, 300)
    }

    /**
     * Redraws only when the mode actually changes, but always empties chosenList.
     */
    private fun enterSelectMode(isSelectMode: Boolean) {
        val needUpdateList = this.isSelectMode != isSelectMode
        this.isSelectMode = isSelectMode
        if (needUpdateList) {
            adapter.notifyDataSetChanged()
        }
        chosenList.clear()
    }

    private fun confirm(targetItem: TargetItem) {
        // Always shows a single target; the dialog reports its confirmation back through
        // onDialogConfirmClick.
        ForwardConfirmDialog.show(
            supportFragmentManager,
            fetchConfirmTitle(),
            listOf(targetItem),
            this
        )

        // Tracked every time the dialog opens, so tapping the same row twice tracks twice.
        confirmSessionEventParam?.let {
            EventTracker.trackEvent(it.first, it.second)
        }
    }

    /**
     * An empty list does nothing. One contact becomes a single P2P target, because
     * buildFromContact picks P2P when the list has exactly one entry. Two or more contacts start
     * team creation under a loading dialog, and the new team is then confirmed as the target.
     */
    private fun confirmFromContact(contacts: MutableList<ContactUiModel>) {
        if (contacts.isEmpty()) {
            return
        }
        if (contacts.size == 1) {
            ForwardConfirmDialog.show(
                supportFragmentManager,
                fetchConfirmTitle(),
                TargetItem.buildFromContact(contacts),
                this
            )
        } else {
            showLoadingDialog(getString(R.string.im__creating_team))
            // Ids reported as missing are looked up first; with none missing, the team is created
            // straight from the selection.
            val needQueryList = IMAccountManager.checkYunxinIdInContacts(contacts)
            if (needQueryList.isNullOrEmpty()) {
                createTeam(contacts, null)
            } else {
                requestYunxinId(contacts, needQueryList)
            }
        }
    }

    private fun requestYunxinId(contacts: List<ContactUiModel>, needQueryList: List<String>) {
        // A null result dismisses the loading dialog and shows a toast. Any other result adds the
        // looked-up contacts to the team members in createTeam.
        val liveData = ForwardViewModel.queryYunxinId(needQueryList)
        liveData.observe(
            this,
            Observer {
                val info = it?.data
                if (info == null) {
                    dismissLoadingDialog()
                    //查询云信id失败
                    toast(resources.getString(R.string.im__request_yunxinid_failed))
                } else {
                    createTeam(contacts, info.getItemList())
                }
            }
        )
    }

    /**
     * Members are the selection's non-null yunxin ids plus the ids of any looked-up contacts, with
     * no de-duplication. Success requires code 200 and a non-empty team id; anything else
     * dismisses the loading dialog and shows a toast.
     */
    private fun createTeam(contactList: List<ContactUiModel>, imContactList: List<IMContact>?) {
        val yunxinIdList = ArrayList<String>(contactList.size)
        for (model in contactList) {
            val id = model?.yunxinAccountId
            if (id != null) {
                yunxinIdList.add(id)
            }
        }
        if (!imContactList.isNullOrEmpty()) {
            for (imContact in imContactList) {
                yunxinIdList.add(imContact.yunxinAccountId)
            }
        }
        TeamHelperExKt.createTeam(lifecycleScope, yunxinIdList, object : RequestCallbackWrapper<String>() {
            override fun onResult(code: Int, teamId: String?, exception: Throwable?) {
                if (code == 200 && !teamId.isNullOrEmpty()) {
                    queryTeamInfo(teamId)
                } else {
                    //创建群失败
                    dismissLoadingDialog()
                    toast(getString(R.string.im__create_team_fail))
                }
            }
        })
    }

    /**
     * The loading dialog is dismissed on any result. On success the new team becomes a single Team
     * target and goes through confirm like a tapped row, tracking included.
     */
    private fun queryTeamInfo(teamId: String) {
        val liveData = ForwardViewModel.queryTeamInfo(teamId)
        liveData.observe(this, Observer {
            dismissLoadingDialog()
            val team = it?.data
            if (team == null) {
                toast(getString(R.string.im__get_team_info_fail))
            } else {
                val item = TargetItem()
                item.sessionType = SessionTypeEnum.Team
                item.name = TeamHelperEx.getTeamName(team)
                item.yunXinId = team.getId()
                confirm(item)
            }
        })
    }

    /**
     * Returns true when every target already has a yunxin id, so the caller forwards at once.
     * Otherwise it looks up ids by email in the background and returns false, and the observer
     * fills in the ids and calls doForward itself. Example: target A with id "x" and target B
     * without an id but with email e give the map {e: B}. A lookup that returns e sets B's id, and
     * then both targets are forwarded.
     */
    private fun checkYunxinId(
        msgs: List<IMMessage>,
        targetItemList: List<TargetItem>
    ): Boolean {
        var needQueryMap: HashMap<String?, TargetItem>? = null
        for (item in targetItemList) {
            if (!TextUtils.isEmpty(item.yunXinId)) {
                continue
            }

            if (needQueryMap == null) {
                needQueryMap = HashMap()
            }
            // Keyed by email, so two id-less targets with the same email keep only the later one.
            // A null email becomes a null key, which is dropped from the query list, so that
            // target stays without an id.
            needQueryMap[item.email] = item
        }
        if (!needQueryMap.isNullOrEmpty()) {
            showLoadingDialog(resources.getString(R.string.im__requesting_yunxinid))
            val finalNeedQueryMap = needQueryMap
            val needQueryList: MutableList<String> = ArrayList(needQueryMap.size)
            for (email in needQueryMap.keys) {
                if (email == null) {
                    continue
                }
                needQueryList.add(email)
            }
            val liveData = ForwardViewModel.queryYunxinId(needQueryList)
            liveData.observe(
                this,
                Observer<LiveDataResult<IMContactModel?>> {
                    dismissLoadingDialog()
                    // Any non-empty result forwards all targets, including those whose email found
                    // no match. A null or empty result shows a failure toast and forwards nothing.
                    if (!(it.data == null || it.data!!.getItemList().isNullOrEmpty())) {
                        for (contact in it.data!!.getItemList()) {
                            val item = finalNeedQueryMap[contact.email] ?: continue
                            item.yunXinId = contact.yunxinAccountId
                        }
                        doForward(msgs, targetItemList)
                    } else {
                        //查询云信id失败
                        toast(resources.getString(R.string.im__request_yunxinid_failed))
                    }
                }
            )
            return false
        }
        return true
    }

    /**
     * Hands off to ForwardViewModel, shows the success toast straight away without waiting for a
     * send result, and closes the screen. Empty input does nothing and leaves the screen open.
     */
    private fun doForward(msgs: List<IMMessage>, targetItemList: List<TargetItem>) {
        if (msgs.isEmpty() || targetItemList.isEmpty()) {
            return
        }
        ForwardViewModel.forward(msgs, targetItemList)
        toastSuccess(AppContext.getString(R.string.im__msg_op_forward_succ))
        finish()
    }

    /**
     * Works like doForward; on top of that, the success tracking pair is sent after the toast.
     */
    private fun doSendText(text: String, targetItemList: List<TargetItem>) {
        if (TextUtils.isEmpty(text) || targetItemList.isEmpty()) {
            return
        }
        ForwardViewModel.sendText(text, targetItemList)
        toastSuccess(AppContext.getString(R.string.core__s_send_success))
        forwardSuccEventParam?.let {
            EventTracker.trackEvent(it.first, it.second)
        }
        finish()
    }

    private fun doSendFile(path: String, targetItemList: List<TargetItem>) {
        if (path.isEmpty() || targetItemList.isEmpty()) {
            return
        }

        // The file must still exist when the user confirms; otherwise a failure toast is shown and
        // the screen stays open.
        val file = File(path)
        if (!file.exists()) {
            val errorTip = getString(R.string.im__msg_tip_file_not_exist)
            toastFailure(errorTip)
            return
        }

        ForwardViewModel.sendFile(file, targetItemList, true)
        toastSuccess(AppContext.getString(R.string.core__s_send_success))
        // The caller of buildFileIntent receives RESULT_OK once the file has been handed off.
        setResult(RESULT_OK)
        finish()
    }

    private fun doShareMailCard(targetItemList: List<TargetItem>) {
        // Targets are split by session type, and targets of any other type are dropped. Missing
        // ids are sent as empty strings.
        val teamYunxinIdList = targetItemList.filter {
            it.sessionType == SessionTypeEnum.Team
        }.map { it.yunXinId ?: "" }

        val p2pYunxinIdList = targetItemList.filter {
            it.sessionType == SessionTypeEnum.P2P
        }.map { it.yunXinId ?: "" }

        mailTeamViewModel.shareMailToTeam(p2pYunxinIdList, teamYunxinIdList, tid, mid)
            .observe(
                this,
                Observer {
                    // Unlike the other modes, the toast here reflects the actual result, and the
                    // screen closes on success and on failure alike.
                    if (it.isSuccess) {
                        toastSuccess(AppContext.getString(R.string.im__msg_op_share_succ))
                    } else {
                        toastFailure(AppContext.getString(R.string.im__msg_op_share_error))
                    }
                    finish()
                }
            )
    }

    /**
     * Positions map to showingList shifted by the header count. With no search key, position 0 is
     * the header and position 3 shows showingList[2]; during a search, position 3 shows
     * showingList[3].
     */
    inner class MAdapter(context: Context) : BaseAdapter<TargetItem>(context) {

        override fun getHeaderCount(): Int {
            // The header row appears only while no search key is set.
            return if (TextUtils.isEmpty(searchKey)) {
                1
            } else {
                0
            }
        }

        override fun getItemCount(): Int {
            return showingList.size + getHeaderCount()
        }

        override fun getData(dataPosition: Int): TargetItem? {
            // Returns null for positions outside showingList instead of throwing.
            return if (dataPosition in showingList.indices) showingList[dataPosition] else null
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_HEADER) {
                HeaderHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_header_forward,
                        parent,
                        false
                    )
                )
            } else {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemForwardBinding.inflate(inflater, parent, false)
                MHolder(this@ForwardActivity, binding)
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (getHeaderCount() != 0 && position == 0) {
                VIEW_TYPE_HEADER
            } else VIEW_TYPE_NORMAL
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
            // The header row has nothing to bind.
            if (getItemViewType(pos) == VIEW_TYPE_HEADER) {
                return
            }

            val realPos = pos - getHeaderCount()
            (holder as MHolder).bind(showingList[realPos])
        }
    }

    private fun fetchConfirmTitle(): String {
        // Mirrors initTitle: a share wording in mail-card mode and a send wording for every other
        // type.
        return if (TYPE_SEND_MAIL_CARD == type) {
            AppContext.getString(R.string.im__s_confirm_share_to_who)
        } else {
            AppContext.getString(R.string.im__s_confirm_send_to_who)
        }
    }

    override fun onDialogConfirmClick(targetItemList: List<TargetItem>) {
        // Dispatches the confirmed targets by type. Forward mode may defer to the background path
        // of checkYunxinId, and a null message list or text does nothing.
        when (type) {
            TYPE_FORWARD_MESSAGE -> messagesNeedForward?.let {
                if (!checkYunxinId(it, targetItemList)) {
                    return
                }
                doForward(it, targetItemList)
            }
            TYPE_SEND_TXT -> textNeedForward?.let {
                doSendText(it, targetItemList)
            }
            TYPE_SEND_MAIL_CARD -> {
                doShareMailCard(targetItemList)
            }
            TYPE_SEND_FILE -> {
                doSendFile(filePath, targetItemList)
            }
        }
    }

    override fun onSearch(key: String?) {
        // An empty key restores totalList and the header at once. Otherwise results arrive later,
        // and the observer checks searchKey again, so if the search was cleared meanwhile it
        // restores the full list instead.
        showingList.clear()
        searchKey = key
        if (TextUtils.isEmpty(key)) {
            showingList.addAll(totalList)
            adapter.notifyDataSetChanged()
        } else {
            contactSearchHelper.performSearch(key ?: "").observe(this, Observer {
                // Builds the merged result: searched contacts first as P2P rows, then local
                // sessions whose name contains the key, ignoring case. Each yunxin id appears
                // once. Example: key "li" with contact Li Lei (id a) and session "Li Lei" (id a)
                // shows a single contact row.
                showingList.clear()
                if (TextUtils.isEmpty(searchKey)) {
                    showingList.addAll(totalList)
                    adapter.notifyDataSetChanged()
                    return@Observer
                }
                val localFileAndContactSearchKey = searchKey!!
                val addedId: MutableSet<String> = HashSet()
                //1.展示联系人列表（来自搜索结果）

                val contactModelList = ArrayList<ContactUiModel>(it.size)
                for (type in it) {
                    if (type is ContactUiModel) {
                        contactModelList.add(type)
                    }
                }

                for (model in contactModelList) {
                    val modelId = model.yunxinAccountId
                    // Contacts without a yunxin id cannot be sent to, so they are left out of the
                    // results.
                    if (modelId.isNullOrEmpty()) {
                        continue
                    }
                    if (!addedId.contains(modelId)) {
                        val item = TargetItem.buildFromContact(model, SessionTypeEnum.P2P)
                        showingList.add(item)
                        addedId.add(modelId)
                    }
                }

                //2.展示本地会话列表（从本地模糊搜索）
                for (itm in totalList) {
                    val match = itm.name?.lowercase(Locale.getDefault())?.contains(
                        localFileAndContactSearchKey.lowercase(Locale.getDefault())
                    ) == true
                    if (match) {
                        val yunXinId = itm.yunXinId
                        if (yunXinId.isNullOrEmpty()) {
                            continue //过滤掉非法数据
                        }
                        if (addedId.contains(yunXinId)) {
                            continue //过滤掉重复数据
                        }
                        // Marks the typed key so MHolder can color its first case-insensitive
                        // occurrence in the name.
                        itm.highlightPart = localFileAndContactSearchKey
                        showingList.add(itm)
                        addedId.add(yunXinId)
                    }
                }

                adapter.notifyDataSetChanged()
            })
        }
    }

    private fun registerEventObservers(register: Boolean) {
        // The same call adds or removes the listener depending on the flag, so onCreate and
        // onDestroy share one method.
        IMContactManager.registerContactQueriedListener(usernameListener, register)
    }

    inner class MHolder(context: Context, itemBinding: ViewBinding) :
        BaseViewBindingHolder(context, itemBinding) {
        /**
         * Set in initBinding; bind reads the views from it.
         */
        private lateinit var itemBinding: ItemForwardBinding
        private lateinit var targetItem: TargetItem
        fun bind(itm: TargetItem) {
            targetItem = itm
            // The session type picks the kind of avatar, while avatar, name and email are all
            // handed over for AvatarUtil to draw from.
            AvatarUtil.setSessionAvatar(
                this@ForwardActivity,
                itm.yunXinId,
                itm.sessionType,
                itm.avatar,
                itm.name,
                itm.email,
                itemBinding.ivItemForwardAvatar
            )
            // Without a highlight, the plain name is shown. With one, the first case-insensitive
            // match is colored. Example: name "Wang Li" with highlight "li" gives index 5, colored
            // from 5 to 7.
            if (TextUtils.isEmpty(itm.highlightPart)) {
                itemBinding.tvItemForwardName.text = itm.name
            } else {
                val lowerName = itm.name!!.lowercase(Locale.getDefault())
                val lowerHighlight = itm.highlightPart!!.lowercase(Locale.getDefault())
                if (lowerName.contains(lowerHighlight)) {
                    val i = lowerName.indexOf(lowerHighlight)
                    //built ss
                    val ss = SpannableString(itm.name)
                    val colorSpan =
                        ForegroundColorSpan(
                            AppContext.getColor(R.color.txt_search_highlight)
                        )
                    ss.setSpan(colorSpan, i, i + itm.highlightPart!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    itemBinding.tvItemForwardName.text = ss
                }
            }

            // The mail-team label shows only for Team rows that TeamHelperEx.isMailTeam accepts;
            // every other row hides it.
            itemBinding.tvItemForwardMailTeam.visibility =
                if (itm.sessionType == SessionTypeEnum.Team) {
                    if (TeamHelperEx.isMailTeam(itm.yunXinId)) View.VISIBLE else View.GONE
                } else {
                    View.GONE
                }

            // The listener reads the targetItem field, which bind reassigns, so a recycled holder
            // confirms the row it currently shows.
            itemBinding.root.setOnClickListener {
                confirm(targetItem)
            }
        }

        override fun initBinding(binding: ViewBinding) {
            itemBinding = binding as ItemForwardBinding
        }
    }

    /**
     * Destination row built from a session, a contact or a newly created team. sessionType is
     * lateinit and is set by every builder here and by queryTeamInfo.
     */
    class TargetItem {
        companion object {
            fun buildFromSession(sessionItems: List<SessionItem>): List<TargetItem> {
                // Skips system accounts, so the result can be shorter than the input.
                if (sessionItems.isEmpty()) {
                    return emptyList()
                }
                val list: MutableList<TargetItem> = ArrayList(sessionItems.size)
                for (sessionItem in sessionItems) {
                    //过滤掉系统账号
                    if (IMContactManager.isSystemAccount(sessionItem.sessionId)) {
                        continue
                    }

                    list.add(buildFromSession(sessionItem))
                }
                return list
            }

            private fun buildFromSession(sessionItem: SessionItem): TargetItem {
                val item = TargetItem()
                item.avatar = sessionItem.avatarUrl
                item.name = sessionItem.name
                item.email = sessionItem.email
                item.yunXinId = sessionItem.sessionId
                item.sessionType = sessionItem.sessionType
                return item
            }

            /**
             * A single contact gives a P2P item; with more than one, every item is typed Team.
             * confirmFromContact calls this only with a single contact.
             */
            fun buildFromContact(contacts: List<ContactUiModel>): List<TargetItem> {
                if (contacts.isEmpty()) {
                    return emptyList()
                }
                val result: MutableList<TargetItem> = ArrayList(contacts.size)
                for (contact in contacts) {
                    val sessionType = if (contacts.size == 1) SessionTypeEnum.P2P else SessionTypeEnum.Team
                    result.add(buildFromContact(contact, sessionType))
                }
                return result
            }

            fun buildFromContact(contact: ContactUiModel, sessionType: SessionTypeEnum): TargetItem {
                val item = TargetItem()
                item.avatar = contact.avatar
                item.name = contact.displayName()
                item.yunXinId = contact.yunxinAccountId
                item.email = contact.mainEmail
                item.sessionType = sessionType
                // The highlight is taken only when both query bounds are set (not -1) and lie
                // within the display name. For example, "Zhang San" with bounds 6 and 9 gives
                // "San".
                val match = contact.queryStart != -1 && contact.queryEnd != -1 &&
                        contact.queryStart < contact.displayName().length &&
                        contact.queryEnd <= contact.displayName().length
                if (match) {
                    item.highlightPart = contact.displayName().substring(
                        contact.queryStart,
                        contact.queryEnd
                    )
                }
                return item
            }
        }

        var avatar: String? = null
        var name: String? = null
        lateinit var sessionType: SessionTypeEnum
        var email: String? = null
        var yunXinId: String? = null
        /**
         * Text to color in the row name; empty or null shows the plain name.
         */
        var highlightPart: String? = null
    }

    /**
     * Plain holder for the inflated header layout; nothing is bound to it.
     */
    inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private fun runPendingContactConfirm() {
        /**
         * Confirms a parked selection once and then clears it, so a later resume does not show the
         * dialog again.
         */
        val contacts = contactResult ?: return
        confirmFromContact(contacts)
        contactResult = null
    }
}
