/*
 * Lists every recent session and keeps it current. initData registers a recent-contact observer
 * with NIMClient only once per view and requests the full recent list, passing the result to the
 * seq and callback pair from newQueryCallback. Each change from the observer removes sessions of
 * teams the user has left, refreshes read status, moves the other changed sessions, updates the
 * stick-top state and asks for their contacts. onDestroyView unregisters the observer, so a
 * recreated view registers it again.
 */
package com.netease.android.flamingo.im.ui.fragment

import com.netease.android.flamingo.im.bean.SessionItem
import com.netease.android.flamingo.im.listener.NimObserver
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * 全部会话列表：请求全部最近联系人，并随云信的最近联系人变化更新、重排列表。
 */
class SessionListAllFragment : BaseSessionListFragment() {

    /**
     * Keeps initData, which can run again, from registering the same observer twice; cleared when
     * the view is destroyed.
     */
    private var observerRegistered = false

    private val recentContactObserver = object : NimObserver<List<RecentContact?>?> {
        override fun onEvent(changedContacts: List<RecentContact?>?) {
            // Changes that arrive before the list exists are dropped, not queued.
            if (changedContacts.isNullOrEmpty() || adapter == null) {
                return
            }
            val changedItems = ArrayList<SessionItem>()
            for (recent in changedContacts) {
                recent ?: continue
                val item = viewModel.convertItemData(recent, recent.contactId, recent.sessionType)
                // 已退出的群不显示
                if (item.team != null && !item.team!!.isMyTeam) {
                    removeInList(item.sessionId)
                    continue
                }
                viewModel.updateReadStatus(item)
                // 变化的会话按新的时间重新插入
                adapter?.removeData(item.sessionId)
                adapter?.insert(item)
                eventListener?.onUpdateStickTop(item)
                changedItems.add(item)
            }
            // Contacts are asked for in one batch after the loop, and only for the kept items, not
            // the removed ones.
            viewModel.askForContact(changedItems, true)
            eventListener?.onUpdateEmptyView()
        }
    }

    override fun initData() {
        // 页面尚未创建时不加载，首次显示时由 startLoading 加载
        adapter ?: return
        if (!observerRegistered) {
            NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentContactObserver, true)
            observerRegistered = true
        }
        val (seq, callback) = newQueryCallback()
        viewModel.requestRecentList()
            .observe(this, SessionListObserver(seq, IMAccountManager.yunxinId ?: "", callback))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (observerRegistered) {
            NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentContactObserver, false)
            observerRegistered = false
        }
    }
}
