/*
 * Runs the IM home tab: a toolbar, a horizontal strip of pinned sessions driven by
 * SessionStickTopHelper, and a filter bar that picks between two pages of a ViewPager2, the
 * all-sessions list at index 0 and the later-deal list at index 1, plus an empty-state view.
 * onInflated builds the views, loads later-deal data and the pinned list, and then registers NIM
 * SDK observers and LiveEventBus events; onDestroyView unregisters the SDK observers and listeners
 * and drops the child list references. SDK callbacks and contact query results update the pinned
 * strip and ask each child list to refresh its pin button. The child lists call back through
 * SessionListEventListener for deletions, pin toggles and empty-state checks. The later-deal count
 * kept in LaterDealHelper sets the second filter tab's label, decides whether the tip bubble
 * shows, and sends the bar back to tab 0 when the count is empty.
 */
package com.netease.android.flamingo.im.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.google.android.material.appbar.AppBarLayout
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.HomeTab
import com.netease.android.core.base.ui.TabFragment
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.TabEnum
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.AvatarFragment
import com.netease.android.flamingo.common.account.SimpleAccountListener
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.dialog.bubble.CustomDialog
import com.netease.android.flamingo.common.dialog.bubble.Position
import com.netease.android.flamingo.common.event.ContactSelectEvent
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.ApmDotClient
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.CreateActionView
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.event.StartChatEvent
import com.netease.android.flamingo.contact.im.CommonUtil
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.bean.SessionItem
import com.netease.android.flamingo.im.databinding.FragmentImTabBinding
import com.netease.android.flamingo.im.event.ChatPageFinishingEvent
import com.netease.android.flamingo.im.event.LaterDealChangeEvent
import com.netease.android.flamingo.im.event.SessionResumeEvent
import com.netease.android.flamingo.im.event.StickTopChangeEvent
import com.netease.android.flamingo.im.listener.NimObserver
import com.netease.android.flamingo.im.listener.OnStickTopItemClickListener
import com.netease.android.flamingo.im.ui.activity.ChatActivity
import com.netease.android.flamingo.im.ui.activity.SearchActivity
import com.netease.android.flamingo.im.ui.helper.SessionStickTopHelper
import com.netease.android.flamingo.im.ui.view.EmptyView
import com.netease.android.flamingo.im.ui.view.LaterDealTipView
import com.netease.android.flamingo.im.uikit.api.model.main.LoginSyncDataStatusObserver
import com.netease.android.flamingo.im.uikit.impl.cache.StickTopCache
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.im.utils.LaterDealHelper
import com.netease.android.flamingo.im.utils.imLog
import com.netease.android.flamingo.im.viewmodel.LaterDealViewModel
import com.netease.android.flamingo.im.viewmodel.SessionListViewModel
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo

/**
 * im 包含两个列表：全部会话列表和稍后处理列表，当前列表下标使用 [getCurrentTabIndex]
 */
@Route(path = "/im/home_fragment")
open class IMTabFragment : LazyLoadFragment(), FakeStatusBar, OnStickTopItemClickListener,
    BaseSessionListFragment.SessionListEventListener, EmptyView.OnRefreshListener, HomeTab {

    /**
     * Child lists keyed by pager position (0 all sessions, 1 later deal). Entries exist only after
     * SessionVPAdapter.createFragment has run for that position, so lookups can return null and
     * every caller uses safe calls.
     */
    private val sessionListFragments = HashMap<Int, BaseSessionListFragment>(2)

    /**
     * Assigned at the start of onInflated, before initView and before any observer that reads it
     * is registered.
     */
    private lateinit var sessionViewModel: SessionListViewModel
    /**
     * NewInstanceFactory builds LaterDealViewModel through its no-argument constructor, scoped to
     * this fragment.
     */
    private val laterDealViewModel: LaterDealViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }

    /**
     * Created in initView. The observers and listeners all read it, which is why onInflated
     * registers them only after initView.
     */
    private lateinit var stickTopHelper: SessionStickTopHelper
    private var currentSessionOwner: String? = null

    /**
     * The later-deal tip bubble. It stays null until first shown, and the isShowing checks in
     * showLaterDealTip keep a second bubble from opening over it.
     */
    private var laterTipDialog: CustomDialog? = null

    private lateinit var binding: FragmentImTabBinding

    /**
     * Only pinned sessions matter here. Each changed contact that matches a pinned entry by both
     * id and session type has that entry removed and a freshly converted item appended, and the
     * strip is updated once after the loop rather than per contact.
     */
    private val sessionChangeObserver = object : NimObserver<List<RecentContact?>?> {
        override fun onEvent(changedContacts: List<RecentContact?>?) {
            if (changedContacts.isNullOrEmpty()) {
                return
            }

            val stickTopList = stickTopHelper.getStickTopList()
            var needSort = false
            for (recently in changedContacts) {
                if (recently == null) {
                    continue
                }

                // -1 means not pinned. For example, with pinned [A, B] and a change for B, the
                // index becomes 1, B is removed here and re-added below.
                var stickTopIndex = -1
                if (!CommonUtil.isEmpty(stickTopList)) {
                    for ((index, stickTopSessionInfo) in stickTopList.withIndex()) {
                        if (recently.contactId == stickTopSessionInfo.sessionId &&
                            recently.sessionType == stickTopSessionInfo.sessionType
                        ) {
                            stickTopIndex = index
                            break
                        }
                    }
                    if (stickTopIndex >= 0) {
                        // The stale entry is removed before the team check. A pinned team session
                        // whose team is not the user's is therefore dropped from the list instead
                        // of re-added.
                        stickTopList.removeAt(stickTopIndex)
                    }
                }

                // Converts the SDK contact into the SessionItem that the strip displays.
                val item = sessionViewModel.convertItemData(recently, recently.contactId, recently.sessionType)
                if (item.team != null && !item.team!!.isMyTeam) {
                    continue
                }
                // Re-added items go to the end of the list; needSort makes updateStickTop run once
                // after every contact has been handled.
                if (stickTopIndex >= 0) {
                    stickTopList.add(item)
                    needSort = true
                }
            }

            if (needSort) {
                stickTopHelper.updateStickTop()
            }
        }
    }
    /**
     * A full pin list synced from the server. It is recorded in StickTopCache, the strip is
     * reloaded through initStickTop, and a bubble that is already showing is re-anchored to the
     * later-deal tab.
     */
    private val syncStickTopObserver = object : NimObserver<List<StickTopSessionInfo>?> {
        override fun onEvent(infoList: List<StickTopSessionInfo>?) {
            Log.d(TAG, "onSyncStickTopSession, infoList: ${infoList?.size}")
            StickTopCache.INS.recordStickTop(infoList, true)
            initStickTop()
            updateLaterTipDialogPosition(false)
        }
    }
    private val addStickTopObserver = object : NimObserver<StickTopSessionInfo?> {
        override fun onEvent(info: StickTopSessionInfo?) {
            Log.d(TAG, "addStickTopObserver, info: ${info?.sessionId}")
            if (info == null) {
                return
            }
            StickTopCache.INS.recordStickTop(info, true)
            // Prefers the item already shown in the all-sessions list. Otherwise it builds one
            // from id and type alone, which carries no contact details; that is why P2P sessions
            // are queried below, with results arriving in queryContactsListener.
            val item = getTab(0)?.getData(info.sessionId) ?: sessionViewModel.convertItemData(
                null, info.sessionId, info.sessionType
            )
            stickTopHelper.addStickTop(item)
            // 无 stickTop 的 p2p 数据，需要主动查询获取个人信息
            if (info.sessionType == SessionTypeEnum.P2P) {
                sessionViewModel.askForContact(info.sessionId)
            }
            // Every child list refreshes its pin/unpin button text for this session.
            for (entry in sessionListFragments.entries) {
                val tab = entry.value
                tab.updateStickTopButtonTxt(info.sessionId)
            }
        }
    }
    private val removeStickTopObserver = object : NimObserver<StickTopSessionInfo?> {
        override fun onEvent(info: StickTopSessionInfo?) {
            Log.d(TAG, "removeStickTopObserver, info: ${info?.sessionId}")
            if (info == null) {
                return
            }
            StickTopCache.INS.recordStickTop(info, false)
            // The id comes from the strip's own entry. If the session is not in the strip,
            // removeStickTop receives null.
            val sessionId = stickTopHelper.getStickTopData(info.sessionId)?.sessionId
            stickTopHelper.removeStickTop(sessionId)
            for (entry in sessionListFragments.entries) {
                val tab = entry.value
                tab.updateStickTopButtonTxt(info.sessionId)
            }
        }
    }

    /**
     * Follows the SDK's login data sync. BEGIN_SYNC clears the sync condition in LaterDealHelper;
     * SYNC_COMPLETED sets it, tries the tip and recounts later-deal sessions. Other statuses are
     * only logged.
     */
    private val syncDataCompleteObserver =
        object : NimObserver<LoginSyncStatus> {
            override fun onEvent(status: LoginSyncStatus) {
                imLog(TAG, "sync data statusChange: $status")

                if (status == LoginSyncStatus.BEGIN_SYNC) {
                    LaterDealHelper.conditionSyncFinish = false
                } else if (status == LoginSyncStatus.SYNC_COMPLETED) {
                    LaterDealHelper.conditionSyncFinish = true
                    showLaterDealTip(true)
                    updateLaterDealFilterBar()
                }
            }
        }

    /**
     * Fills contact details into pinned P2P entries once the contact manager answers, for example
     * after askForContact from the add-pin path or from initStickTop.
     */
    private val queryContactsListener = object : IMContactManager.QueryContactsListener {
        override fun onSuccess(contacts: Map<String, ContactUiModel?>) {
            if (CommonUtil.isEmpty(contacts)) {
                return
            }
            val stickTopList: MutableList<SessionItem> = stickTopHelper.getStickTopList()
            if (stickTopList.isNotEmpty()) {
                for (stickTopData in stickTopList) {
                    if (SessionTypeEnum.P2P == stickTopData.sessionType &&
                        contacts[stickTopData.sessionId] != null
                    ) {
                        val model = contacts[stickTopData.sessionId]!!
                        var needRefreshUI = false

                        // A field is copied only when the new value is non-empty and differs from
                        // the shown one, so an empty server value never blanks a name.
                        // needRefreshUI gathers all four checks so each item is redrawn at most
                        // once.
                        if (!TextUtils.isEmpty(model.name) && !TextUtils.equals(stickTopData.name, model.name)) {
                            stickTopData.name = model.name
                            needRefreshUI = true
                        }
                        if (!TextUtils.isEmpty(model.mainEmail) &&
                            !TextUtils.equals(stickTopData.email, model.mainEmail)
                        ) {
                            stickTopData.email = model.mainEmail
                            needRefreshUI = true
                        }
                        if (!TextUtils.isEmpty(model.avatar) &&
                            !TextUtils.equals(stickTopData.avatarUrl, model.avatar)
                        ) {
                            stickTopData.avatarUrl = model.avatar
                            needRefreshUI = true
                        }
                        if (!TextUtils.isEmpty(model.decorateUrl) &&
                            !TextUtils.equals(stickTopData.decorateUrl, model.decorateUrl)
                        ) {
                            stickTopData.decorateUrl = model.decorateUrl
                            needRefreshUI = true
                        }

                        if (needRefreshUI) {
                            stickTopHelper.updateStickTop(stickTopData)
                        }
                    }
                }
            }
        }

        override fun onFinish(notQueried: List<String?>?) {
        }

        override fun onError(throwable: Throwable) {
        }
    }

    /**
     * On reaching LOGINED, the pin cache is reset and pins, later-deal data and pending contact
     * queries are reloaded. Any other status code is only logged.
     */
    private val onlineStatusListener =
        object : NimObserver<StatusCode?> {
            override fun onEvent(code: StatusCode?) {
                imLog(TAG, "OnlineStatus change: $code")

                if (code == StatusCode.LOGINED) {
                    StickTopCache.INS.init()
                    initStickTop()
                    initLaterDeal()
                    IMContactManager.retryAsk()
                }
            }
        }

    private val yunxinLoginListener = object : IMAccountManager.YunxinLoginStatusListener() {

        override fun onYunxinLoginSuccess(loginInfo: LoginInfo) {
            imLog(
                TAG,
                "login onSuccess in imtab frag, oldAcc: $currentSessionOwner," +
                        " newAcc: ${loginInfo.account}, status: ${NIMClient.getStatus()}"
            )
            // Asks for the logged-in account's own contact details.
            sessionViewModel.askForContact(loginInfo.account)
        }

        override fun onStartLogoutYunxin() {
            // A logout that is starting empties the pinned strip.
            clearStickTop()
        }

        override fun onYunxinLoginFailed(code: Int, exception: Throwable?) {
            imLog(TAG, "login onFailed in session frag, currAcc: $currentSessionOwner, code: $code")
            // After a failed login the lists may stay empty, so the empty view is checked again.
            updateEmptyView()
        }
    }

    private val accountListener = object : SimpleAccountListener() {

        // Only the pinned entry whose sessionId equals the user's IM account takes the new avatar
        // decoration, and the loop stops at the first match.
        override fun onUserUpdate(user: User) {
            // 更新当前账号头像框dec
            for (sessionItem in stickTopHelper.getStickTopList()) {
                if (sessionItem.sessionId == user.imAccount) {
                    sessionItem.decorateUrl = user.decorateUrl
                    stickTopHelper.updateStickTop(sessionItem)
                    break
                }
            }
        }
    }

    /**
     * Runs from onInflated and again each time the status reaches LOGINED, observing with the
     * fragment itself as lifecycle owner. A successful result is stored in LaterDealHelper, the
     * filter-bar count is redone and the current tab is refreshed.
     */
    private fun initLaterDeal() {
        imLog(TAG, "initLaterDeal: start-------")
        laterDealViewModel.getLaterDeal().observe(this) { resource ->
            imLog(TAG, "initLaterDeal: count: ${resource.data?.sessions?.size}")
            if (resource.isSuccess && resource.data != null) {
                LaterDealHelper.laterDealData = resource.data
                updateLaterDealFilterBar()
                // Passing the same index twice makes refreshLaterData treat this as no switch: no
                // click is tracked, but tab 1 still reloads if it is the current one.
                refreshLaterData(getCurrentTabIndex(), getCurrentTabIndex())
            }
        }
    }

    /**
     * Loads the pinned list into the strip, asks for contact details of its sessions and refreshes
     * every list's pin buttons. It reports the elapsed milliseconds as chat_list_loading_time for
     * stick_top.
     */
    private fun initStickTop() {
        imLog(TAG, "initStickTop")
        val start = System.currentTimeMillis()
        sessionViewModel.requestStickTopList().observe(this) { res: LiveDataResult<*> ->
            if (res.data != null) {
                // The result is untyped, so the payload is cast unchecked to a list of
                // SessionItem.
                val list = res.data as List<SessionItem>
                Log.d(StickTopCache.TAG, "sticktop requested: ${list.size}, status: ${NIMClient.getStatus()}")
                stickTopHelper.setStickTopList(list)
                sessionViewModel.askForContact(list, false)

                (res.data as List<SessionItem>?)?.forEach {
                    for ((_, value) in sessionListFragments) {
                        value.updateStickTopButtonTxt(it.sessionId)
                    }
                }

                ApmDotClient.dotValue(
                    "chat_list_loading_time", "stick_top",
                    System.currentTimeMillis() - start
                )
            }
            // Runs even when the result carries no data, so a failed request can still show the
            // empty view.
            updateEmptyView()
        }
    }

    /**
     * Sets up the toolbar, pinned strip, filter bar and view pager. It must run before anything
     * touches stickTopHelper or the pager.
     */
    private fun initView() {
        // The avatar fragment is added only when absent. On recreation the child fragment manager
        // restores it, and adding again would stack a second copy.
        if (childFragmentManager.findFragmentById(R.id.avatar_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.avatar_container, AvatarFragment.newInstance("im"))
                .commit()
        }

        binding.toolbar.btnSearch
            .setOnClickListener {
                SearchActivity.start(requireContext())
                EventTracker.trackEvent("click_search_titleBar", mapOf("module" to "im"))
            }
        binding.toolbar.btnMenu.setOnClickListener {
            binding.toolbar.btnMenu
                .showMenu("im", CreateActionView.newView(requireContext()))
        }

        stickTopHelper = SessionStickTopHelper(requireContext(), binding.rvStickTop)
        stickTopHelper.setOnStickTopItemClickListener(this)
        binding.containerFilter.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            }
        )

        // Reselecting the current tab does nothing. The target is the first selected index,
        // falling back to fromIndex if the list is empty.
        binding.filterBar.tabLayout.configTabLayoutConfig {
            onSelectIndexChange = { fromIndex, selectIndexList, reselect, _ ->
                if (!reselect) {
                    refreshLaterData(fromIndex, selectIndexList.firstOrNull() ?: fromIndex)
                    updateLaterDealCountColor()
                }
            }
        }

        // Dragging cannot move the pager.
        binding.vp.isUserInputEnabled = false
        binding.vp.adapter = SessionVPAdapter(childFragmentManager, lifecycle)
        // With two pages, a limit of 2 keeps both pages alive once created.
        binding.vp.offscreenPageLimit = 2

        binding.vEmptySessionList.setOnRefreshListener(this)
    }

    /**
     * A negative offset pushes the app bar up by the strip height. For example, a 120 px strip
     * gives an offset of -120, and a strip with zero height resets it to 0.
     */
    override fun fixFilterBar() {
        // 将筛选栏上移 stick top 列表的高度
        val filterBarParams = binding.containerFilter.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = filterBarParams.behavior as AppBarLayout.Behavior?
        if (behavior != null) {
            behavior.setTopAndBottomOffset(if (binding.rvStickTop.height != 0) -binding.rvStickTop.height else 0)
        }
    }

    /**
     * Tab 1 reloads every time it is the target, even when it was already current. The click is
     * tracked only on a real switch into it. Tab 0 always refreshes its later-deal markers, and
     * then the empty view is checked.
     */
    private fun refreshLaterData(oldTabIndex: Int, targetTabIndex: Int) {
        if (targetTabIndex == 1) {
            if (targetTabIndex != oldTabIndex) {
                EventTracker.trackEvent("app_im_click_later_list")
            }
            getTab(1)?.initData() // 每次切换进稍后处理列表 重新加载数据
        }

        getTab(0)?.updateLaterDealState()
        updateEmptyView()
    }

    /**
     * Keeps the binding for every later view access; this runs before onInflated.
     */
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        binding = FragmentImTabBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * The order matters: the view model comes first, initView then creates stickTopHelper, data
     * loading follows, and observers are registered last so their callbacks find everything ready.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        sessionViewModel = ViewModelProvider(this).get(SessionListViewModel::class.java)

        initView()
        initLaterDeal()
        initStickTop()
        registerYunxinObservers(true)
        registerEventObservers(true)

        imLog(TAG, "IMTabFragment create, status: ${NIMClient.getStatus()}")
    }

    /**
     * Undoes the SDK observers and listeners from onInflated. The child list map is cleared
     * because the pager's pages go with the view, and new pages refill it.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        registerYunxinObservers(false)
        registerEventObservers(false)
        sessionListFragments.clear()
    }

    /**
     * Every child list resumes, then a SessionResumeEvent is posted on the bus under
     * KEY_SESSION_RESUME.
     */
    override fun onResume() {
        super.onResume()

        for (entry in sessionListFragments.entries) {
            entry.value.sessionOnResume()
        }
        LiveEventBus.get<SessionResumeEvent>("KEY_SESSION_RESUME")
            .post(SessionResumeEvent())
        enableMsgNotification(false)
    }

    override fun onPause() {
        super.onPause()

        enableMsgNotification(true)
    }

    /**
     * Retry from the empty view: when logged in, every child list reloads; otherwise only a login
     * check is started.
     */
    override fun onRefresh() {
        val accountManager = IMAccountManager
        if (accountManager.isLogined()) {
            for (entry in sessionListFragments.entries) {
                val tab = entry.value
                tab.initData()
            }
        } else {
            accountManager.checkLogin()
        }
    }

    /** 列表数据全部刷新为empty 情况下更新 */
    override fun onUpdateEmptyView() {
        updateEmptyView()
    }

    /**
     * 两个fragment，任一的数据发生更新，都要通知当前stick top数据更新
     */
    override fun onUpdateStickTop(item: SessionItem) {
        stickTopHelper.updateStickTop(item)
    }

    /**
     * A pinned session is either removed from the strip, or kept with its unread count set to zero
     * and redrawn with code 101. In both cases every child list then drops the session.
     */
    override fun onSessionDeleted(sessionId: String, sessionType: SessionTypeEnum, removeStickTop: Boolean) {
        val stickTopData = stickTopHelper.getStickTopData(sessionId)
        if (stickTopData != null) {
            if (removeStickTop) {
                stickTopHelper.removeStickTop(stickTopData.sessionId)
            } else {
                stickTopData.unreadCount = 0
                stickTopHelper.updateStickTop(stickTopData, 101)
            }
        }

        for (entry in sessionListFragments.entries) {
            val fragment = entry.value
            fragment.removeInList(sessionId)
        }
    }

    /**
     * The new pin state is read from StickTopCache, not passed in, so the cache must already hold
     * it. Adding prefers the given item, then the all-sessions list, then a bare conversion;
     * removing uses the given item or the strip's own entry.
     */
    override fun onStickTopChangeByMe(
        sessionId: String,
        sessionType: SessionTypeEnum,
        item: SessionItem?
    ) {
        val isStickTop = StickTopCache.INS.isStickTop(sessionId, sessionType)
        if (isStickTop) {
            val data = item ?: getTab(0)?.getData(sessionId) ?: sessionViewModel.convertItemData(
                null, sessionId, sessionType
            )

            stickTopHelper.addStickTop(data)
        } else {
            val data = item ?: stickTopHelper.getStickTopData(sessionId)
            val sessionId = data?.sessionId
            stickTopHelper.removeStickTop(sessionId)
        }

        for (entry in sessionListFragments.entries) {
            val fragment = entry.value
            fragment.updateStickTopButtonTxt(sessionId)
        }
    }

    /**
     * A null item is ignored; otherwise the chat for that session opens.
     */
    override fun onStickTopItemClick(item: SessionItem?) {
        item ?: return
        ChatActivity.start(requireContext(), item.sessionId, item.sessionType)
    }

    /**
     * Only failure is reported: a failed result or one with no data shows a toast.
     */
    override fun onAddLaterDeal(sessionId: String, sessionType: SessionTypeEnum) {
        laterDealViewModel.addLaterDeal(sessionId, sessionType)
            .observe(this) {
                if (!it.isSuccess || it.data == null) {
                    toastFailure(getString(R.string.common__s_add_failure))
                }
            }
    }

    override fun onFinishLaterDeal(sessionId: String) {
        laterDealViewModel.finishLaterDeal(sessionId)
            .observe(this) {
                if (!it.isSuccess || it.data == null) {
                    toastFailure(getString(R.string.common__s_finish_failure))
                }
            }
    }

    /**
     * An unset owner is returned as "".
     */
    override fun getCurrentSessionOwner(): String {
        return currentSessionOwner ?: ""
    }

    /**
     * LaterDealHelper.conditionTab records whether the IM tab is the selected home tab, and the
     * tip is attempted only on entering it.
     */
    override fun onTabChanged(tag: String, tabFragment: TabFragment) {
        if (tag == TabEnum.IM.tag) {
            LaterDealHelper.conditionTab = true
            showLaterDealTip(true)
        } else {
            LaterDealHelper.conditionTab = false
        }
    }

    /**
     * A double tap on the IM tab jumps to the next unread session when the all-sessions list is
     * current; from the later-deal list it switches back to tab 0 instead.
     */
    override fun onTabDoubleClicked(tag: String?, tabFragment: TabFragment) {
        if (tag != TabEnum.IM.tag) {
            return
        }

        if (getCurrentTabIndex() == 0) {
            getCurrentTab()?.jumpToNextUnread()
        } else {
            binding.filterBar.tabLayout.setCurrentItem(0, fromUser = true)
        }
        EventTracker.trackEvent("app_im_dblclick_tab")
    }

    /**
     * A user change always resets the filter bar to the all-sessions tab.
     */
    override fun onUserChange() {
        binding.filterBar.tabLayout.setCurrentItem(0, fromUser = true)
    }

    override fun startLoading() {
    }

    /**
     * The bus observers, the account listener and the team observer are added only when reg is
     * true and are bound to a lifecycle owner, so the false call only affects the contact-query
     * and login listeners.
     */
    private fun registerEventObservers(reg: Boolean) {
        if (reg) {
            LiveEventBus.get<ContactSelectEvent>("KEY_STARTER_SELECT_CONTACT").observe(viewLifecycleOwner) { startSelectContact() }
            LiveEventBus.get<StartChatEvent>("KEY_START_CHAT_CONTACT").observe(viewLifecycleOwner) {
                // The event's first component is the contact to start a chat with.
                val (address: ContactUiModel) = it

                ChatActivity.start(requireContext(), listOf(address))
            }
            LiveEventBus.get<StickTopChangeEvent>("KEY_STICK_TOP_CHANGE").observe(viewLifecycleOwner) {
                onStickTopChangeByMe(it.sessionId, it.sessionType, null)
            }
            LiveEventBus.get<LaterDealChangeEvent>("KEY_LATER_DEAL_CHANGE").observe(viewLifecycleOwner) {
                updateLaterDealFilterBar()
                refreshLaterData(getCurrentTabIndex(), getCurrentTabIndex())
            }
            LiveEventBus.get<ChatPageFinishingEvent>("KEY_CHAT_FINISHING").observe(viewLifecycleOwner) {
                stickTopHelper.setUnreadCountToZero(it.sessionId, it.sessionType)
            }
        }
        IMContactManager.registerContactQueriedListener(queryContactsListener, reg)
        IMAccountManager.registerYunxinLoginListener(yunxinLoginListener, reg)

        if (reg) AccountManager.addAccountListener(this, accountListener)

        // A team query result with a positive code and data refreshes that session in both lists
        // and in the strip. Any other result removes it from the strip, and with no data that
        // passes null.
        if (reg) sessionViewModel.queryTeamLiveData.observe(viewLifecycleOwner) { res: LiveDataResult<*> ->
            val data = res.data as SessionItem?
            val code = res.code
            if (code > 0 && data != null) {
                for ((_, value) in sessionListFragments) {
                    value.updateItem(data.sessionId)
                }
                stickTopHelper.updateStickTop(data)
            } else {
                stickTopHelper.removeStickTop(data?.sessionId)
            }
        }
    }

    /**
     * IMPrivilegeManager.initializeSwitch gates both registering and unregistering here.
     */
    private fun registerYunxinObservers(reg: Boolean) {
        if (!IMPrivilegeManager.initializeSwitch) {
            return
        }

        val imService = NIMClient.getService(MsgServiceObserve::class.java)
        imService.observeRecentContact(sessionChangeObserver, reg)

        val authService = NIMClient.getService(AuthServiceObserver::class.java)
        authService.observeOnlineStatus(onlineStatusListener, reg)

        imService.observeAddStickTopSession(addStickTopObserver, reg)
        imService.observeRemoveStickTopSession(removeStickTopObserver, reg)
        imService.observeSyncStickTopSession(syncStickTopObserver, reg)

        LoginSyncDataStatusObserver.registerSyncDataCompleteObserver(syncDataCompleteObserver, reg)
    }

    /**
     * The empty view shows only when both lists together hold zero items and the strip is empty.
     * For example, 0 + 0 items with one pinned session keeps it hidden. hasNetwork(false) then
     * picks NO_NET or NO_DATA.
     */
    private fun updateEmptyView() {
        var cnt = 0
        for (entry in sessionListFragments.entries) {
            cnt += entry.value.getDataCount()
        }

        if (cnt == 0 && stickTopHelper.getStickTopList().isEmpty()) {
            binding.vEmptySessionList.visibility = View.VISIBLE
            if (!hasNetwork(false)) {
                binding.vEmptySessionList.setStatus(EmptyView.NO_NET)
            } else {
                binding.vEmptySessionList.setStatus(EmptyView.NO_DATA)
            }
        } else {
            binding.vEmptySessionList.visibility = View.GONE
        }
    }

    /**
     * The owner's own id, if present, is preselected, locked and counted against the limit of
     * 1000: with an id the limit becomes 999, without one it stays 1000.
     */
    private fun startSelectContact() {
        val yunxinWithOwner = listOfNotNull(IMAccountManager.yunxinId)

        ContactSelector.startSelect(context,
            ContactSelector.SelectParams.Builder()
                .setMaxSelectCount(1000 - yunxinWithOwner.size)
                .setSelectedYunxinIdList(yunxinWithOwner)
                .setCannotCancelYunxinIdList(yunxinWithOwner)
                .setIgnoreSelectedContactCount(true)
                .setFilterPublicContactAndEmailList(true)
                .setShowArrivedMaxCountTips(false)
                .setIncludePersonalContact(false)
                .setIncludeOtherOrganization(false)
                .setOnlySupportIM(true)
                .build(),
            callback = { selected, _, _, _, _ ->
                if (!selected.isNullOrEmpty()) {
                    // context is read again because the fragment may be detached by the time the
                    // selector returns.
                    context?.let { ctx -> ChatActivity.start(ctx, selected) }
                }
            })

        EventTracker.trackEvent("im_create_new_group")
    }

    /**
     * Exactly two pages: position 1 gets the later-deal list, any other position the all-sessions
     * list. Each created page is wired to this fragment and replaces the map entry at its
     * position.
     */
    inner class SessionVPAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            val subFragment: BaseSessionListFragment = if (position == 1) SessionListLaterDealFragment()
            else SessionListAllFragment()
            subFragment.setEventListener(this@IMTabFragment)
            subFragment.setIndexInTab(position)

            sessionListFragments[position] = subFragment
            return subFragment
        }
    }

    private fun getTab(index: Int): BaseSessionListFragment? {
        return sessionListFragments[index]
    }

    private fun getCurrentTab(): BaseSessionListFragment? {
        return sessionListFragments[getCurrentTabIndex()]
    }

    /**
     * The filter bar's selected index, not the pager, is what decides the current tab.
     */
    private fun getCurrentTabIndex(): Int {
        return binding.filterBar.tabLayout.currentItemIndex
    }

    private fun clearStickTop() {
        stickTopHelper.setStickTopList(null)
    }

    private fun enableMsgNotification(enabled: Boolean) {
    }


    /**
     * Passing false dismisses any bubble that is showing. Passing true shows one only when
     * LaterDealHelper allows it and the fragment is resumed, after a 300 ms delay. The delayed
     * block checks again because the fragment may detach, or an earlier call may have shown a
     * bubble, during the wait.
     */
    private fun showLaterDealTip(showBubble: Boolean) {
        if (!showBubble) {
            if (laterTipDialog?.isShowing == true) {
                laterTipDialog?.dismiss()
            }
            return
        }

        if (LaterDealHelper.canShowTip() && isResumed) {
            if (laterTipDialog?.isShowing != true) {
                UIThreadHelper.postDelayed({
                    if (!isAdded || laterTipDialog?.isShowing == true) {
                        return@postDelayed
                    }
                    val bubble = LaterDealTipView(requireContext()).apply {
                        listener = object : LaterDealTipView.CustomDialogDismissListener {
                            override fun dismiss() {
                                laterTipDialog?.dismiss()
                            }
                        }
                    }

                    // A transparent bubble offset by 16 and -13 from the view it is anchored to,
                    // holding a LaterDealTipView whose own dismiss closes this dialog.
                    laterTipDialog = CustomDialog(requireContext()).setTransParentBackground()
                        .setOffsetX(16)
                        .setOffsetY(-13)
                        .setBubbleLayout(bubble)
                        .setThroughEvent(false, true)
                        .setPosition(Position.UP_AND_DOWN)
                    laterTipDialog?.setCancelable(true)
                    laterTipDialog?.setCanceledOnTouchOutside(true)
                    laterTipDialog?.setPosition(Position.BOTTOM)
                    // Forced because the dialog is not showing yet; it anchors to the later-deal
                    // tab label.
                    updateLaterTipDialogPosition(true)

                    // Any dismissal, whether by tap outside, cancel or the bubble's own listener,
                    // is recorded through recordTipGoneButNotRead.
                    laterTipDialog?.setOnDismissListener {
                        LaterDealHelper.recordTipGoneButNotRead()
                    }
                    laterTipDialog?.show()
                }, 300)
            }
        }
    }

    /**
     * Without force it only re-anchors a bubble that is already showing.
     */
    private fun updateLaterTipDialogPosition(force: Boolean) {
        if (!force && laterTipDialog?.isShowing != true) {
            return
        }
        laterTipDialog?.setClickedView(binding.filterBar.tvSecond)
    }

    /**
     * With tab 1 selected, the later-deal label turns the brand color and bold; otherwise the
     * first label is bold and the later-deal label takes color_text_4.
     */
    private fun updateLaterDealCountColor() {
        val laterTextColor = if (getCurrentTabIndex() == 0) getColor(R.color.color_text_4) else getColor(R.color.color_brand_6)
        binding.filterBar.tvSecond.setTextColor(laterTextColor)

        if (getCurrentTabIndex() == 1) {
            binding.filterBar.tvFirst.setTypeface(null, Typeface.NORMAL)
            binding.filterBar.tvSecond.setTypeface(null, Typeface.BOLD)
        } else {
            binding.filterBar.tvFirst.setTypeface(null, Typeface.BOLD)
            binding.filterBar.tvSecond.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * Counts the later-deal sessions known as recent contacts, asking the server for missing ones.
     * A non-zero count with non-empty sessions appends the number to the label (3 gives the label
     * plus " 3"), sets conditionHasLaterData and tries the tip. Otherwise the label stays plain,
     * the bar returns to tab 0 and the tip is hidden.
     */
    private fun updateLaterDealFilterBar() {
        sessionViewModel.queryRecentContact(LaterDealHelper.laterDealData?.convertToIdSessionTypeMap(),
            onlyNeedCount = true,
            requestRemoteIfNotExist = true)
            .observe(this) {
                // A result with no data counts as 0.
                LaterDealHelper.laterDealCount = it.data?.size ?: 0

                val laterDeal = LaterDealHelper.laterDealData
                val count = LaterDealHelper.laterDealCount

                imLog(TAG, "updateLaterDealUI, later deal data count: $count")
                var text = getString(R.string.im__later_deal)
                if (laterDeal != null && count != 0 && !laterDeal.sessions.isNullOrEmpty()) {
                    text += " $count"
                    LaterDealHelper.conditionHasLaterData = true
                    showLaterDealTip(true)
                } else {
                    if (getCurrentTabIndex() != 0) {
                        binding.filterBar.tabLayout.setCurrentItem(0, fromUser = true)
                    }
                    LaterDealHelper.conditionHasLaterData = false
                    showLaterDealTip(false)
                }
                binding.filterBar.tvSecond.text = text
                updateLaterDealCountColor()
            }
    }

    companion object {
        const val TAG = "IM_TAB_FRAG"
    }

}
