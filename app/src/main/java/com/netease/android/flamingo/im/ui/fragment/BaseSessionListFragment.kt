/*
 * Base for a session list page. It builds the adapter and view model, then keeps rows in step with
 * event-bus events for stick-top changes, chat page closing and time zone changes. A subclass's
 * initData starts a query with the seq and callback pair from newQueryCallback. The result comes
 * back through dispatchQueryResult, and onListLoaded applies it only if it is the latest query and
 * the account has not changed. Row actions (open, stick top, later deal, delete) are handled here,
 * and the state they touch that the host shares is reported through SessionListEventListener.
 */
package com.netease.android.flamingo.im.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.event.TimeZoneEventKey
import com.netease.android.flamingo.common.event.TimeZoneChangedEvent
import com.netease.android.flamingo.im.adapter.SessionListAdapter
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.bean.SessionItem
import com.netease.android.flamingo.im.databinding.FragmentBaseSessionListBinding
import com.netease.android.flamingo.im.event.ChatPageFinishingEvent
import com.netease.android.flamingo.im.event.StickTopChangeEvent
import com.netease.android.flamingo.im.listener.SessionItemEventListener
import com.netease.android.flamingo.im.ui.activity.ChatActivity
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.im.utils.imLog
import com.netease.android.flamingo.im.viewmodel.SessionListViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * IM 页中的一个会话列表（全部会话 / 稍后处理）。列表的数据由子类在 [initData] 中请求，
 * 结果经 [dispatchQueryResult] 送回，只有最近一次请求、且仍属于当前账号的结果会被显示。
 * 置顶、稍后处理和删除后的状态变化通过 [SessionListEventListener] 通知所在的 IM 页。
 */
abstract class BaseSessionListFragment : LazyLoadFragment(), SessionItemEventListener {

    /** IM 页实现：两个列表共用的置顶列表、筛选栏和空页面由它维护 */
    interface SessionListEventListener {
        fun fixFilterBar()
        fun onUpdateEmptyView()
        fun onUpdateStickTop(item: SessionItem)
        /**
         * removeStickTop tells the host whether to take the session off the stick-top list. The
         * delete action here passes false.
         */
        fun onSessionDeleted(sessionId: String, sessionType: SessionTypeEnum, removeStickTop: Boolean)
        /**
         * Sent only after a stick-top call succeeds, with the row item so the host can update its
         * shared stick-top list.
         */
        fun onStickTopChangeByMe(sessionId: String, sessionType: SessionTypeEnum, item: SessionItem?)
        fun onAddLaterDeal(sessionId: String, sessionType: SessionTypeEnum)
        fun onFinishLaterDeal(sessionId: String)
        fun getCurrentSessionOwner(): String
        fun onUserChange()
    }

    /**
     * Set in initViewBinding and used by every list method, so none of them may be called before
     * the view is inflated.
     */
    protected lateinit var binding: FragmentBaseSessionListBinding
    protected lateinit var viewModel: SessionListViewModel
    /**
     * Null until onInflated, and the helper methods return early while it is null.
     */
    protected var adapter: SessionListAdapter? = null
    protected var eventListener: SessionListEventListener? = null
        private set
    /**
     * Set by the host through setIndexInTab and readable by subclasses.
     */
    protected var indexInTab = 0
        private set

    /** 当前列表数据所属的云信账号 */
    private var listOwner: String? = null
    /**
     * Raised by one for every query. Only the callback whose seq still equals this value may apply
     * its result.
     */
    private var querySeq = 0L

    fun setEventListener(listener: SessionListEventListener?) {
        eventListener = listener
    }

    fun setIndexInTab(index: Int) {
        indexInTab = index
    }

    /** 重新请求整个列表 */
    abstract fun initData()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        binding = FragmentBaseSessionListBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // The view model is scoped to this fragment, so each list keeps its own.
        viewModel = ViewModelProvider(this).get(SessionListViewModel::class.java)
        val listAdapter = SessionListAdapter(requireContext())
        listAdapter.setSessionItemEventListener(this)
        adapter = listAdapter
        binding.rvSessionList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSessionList.adapter = listAdapter

        // A stick-top change made anywhere refreshes only the matching row's button text.
        LiveEventBus.get<StickTopChangeEvent>("KEY_STICK_TOP_CHANGE").observe(this) {
            updateStickTopButtonTxt(it.sessionId)
        }
        // Sessions that are not in this list are ignored.
        LiveEventBus.get<ChatPageFinishingEvent>("KEY_CHAT_FINISHING").observe(this) {
            // 离开聊天页后该会话的未读数清零
            val item = getData(it.sessionId) ?: return@observe
            item.unreadCount = 0
            // Only the unread-count part of the row is redrawn.
            notifyItem(item.sessionId, SessionListAdapter.PayloadKey.UNREAD_COUNT)
        }
        // Every row is rebound so times are formatted for the new zone.
        LiveEventBus.get<TimeZoneChangedEvent>(TimeZoneEventKey.KEY_TIME_ZONE_CHANGE).observe(this) {
            // 时间按新时区重新显示
            adapter?.notifyDataSetChanged()
        }
    }

    override fun startLoading() {
        initData()
    }

    /**
     * 发起一次列表请求：返回的 observer 只把本次请求、且账号未变时的结果交给 [onListLoaded]。
     */
    protected fun newQueryCallback(): Pair<Long, (Long, LiveDataResult<*>) -> Unit> {
        // Example: two queries in a row get seq 1 and 2. When the result of 1 arrives, querySeq is
        // already 2, so it is dropped.
        val seq = ++querySeq
        // The account is captured at request time. A result whose account has changed since then
        // is dropped, as is one that arrives after the view is gone.
        val owner = IMAccountManager.yunxinId
        return seq to { resultSeq: Long, result: LiveDataResult<*> ->
            if (resultSeq == querySeq && owner == IMAccountManager.yunxinId && view != null) {
                // The owner is recorded only when a result is accepted. Until then listOwner stays
                // null and sessionOnResume does nothing.
                listOwner = owner
                @Suppress("UNCHECKED_CAST")
                onListLoaded(result.data as List<SessionItem>?)
            }
        }
    }

    /**
     * A null list is shown as empty. Read status is updated before the adapter gets the data,
     * contacts are requested for the rows afterwards, and then the host updates the empty view and
     * the filter bar.
     */
    protected open fun onListLoaded(list: List<SessionItem>?) {
        val data = list ?: emptyList()
        viewModel.updateReadStatus(data)
        adapter?.setData(data)
        viewModel.askForContact(data, true)
        eventListener?.onUpdateEmptyView()
        eventListener?.fixFilterBar()
    }

    /** 子列表切回前台时：账号已切换则回到全部列表并重新加载 */
    open fun sessionOnResume() {
        val owner = IMAccountManager.yunxinId
        // Example: the list was loaded for account A and the current account is now B. The owner
        // becomes B, the host is told and the list reloads. On the next resume both are B and
        // nothing happens.
        if (listOwner != null && owner != listOwner) {
            listOwner = owner
            eventListener?.onUserChange()
            initData()
        }
    }

    /** 刷新每一行的稍后处理标记 */
    open fun updateLaterDealState() {
        val listAdapter = adapter ?: return
        // The redraw range starts after the header rows and covers only data rows. An empty list
        // skips it.
        if (listAdapter.getDataCount() > 0) {
            listAdapter.notifyItemRangeChanged(
                listAdapter.getHeaderCount(), listAdapter.getDataCount(),
                SessionListAdapter.PayloadKey.LATER_DEAL
            )
        }
    }

    fun getData(sessionId: String?): SessionItem? = adapter?.getData(sessionId)

    fun getDataCount(): Int = adapter?.getDataCount() ?: 0

    fun removeInList(sessionId: String?) {
        val listAdapter = adapter ?: return
        // An id that is not in the list changes nothing and does not notify the host.
        if (listAdapter.getDataPosition(sessionId) < 0) {
            return
        }
        listAdapter.removeData(sessionId)
        eventListener?.onUpdateEmptyView()
    }

    fun updateStickTopButtonTxt(sessionId: String?) {
        notifyItem(sessionId, SessionListAdapter.PayloadKey.STICK_TOP)
    }

    fun updateItem(sessionId: String?) {
        notifyItem(sessionId, null)
    }

    /**
     * Header rows are counted in the total position. A session not in the list is skipped, and a
     * null payload rebinds the whole row.
     */
    protected fun notifyItem(sessionId: String?, payload: Any?) {
        val listAdapter = adapter ?: return
        val position = listAdapter.getTotalPosition(sessionId)
        if (position >= 0) {
            listAdapter.notifyItemChanged(position, payload)
        }
    }

    /** 滚动到当前第一个可见行之后的下一个有未读消息的会话，到底后从头开始 */
    fun jumpToNextUnread() {
        // The first visible adapter position becomes a data index. The search starts from the row
        // after it, and a row counts as unread only when it has unread messages and is not muted.
        val listAdapter = adapter ?: return
        val layoutManager = binding.rvSessionList.layoutManager as LinearLayoutManager? ?: return
        val list = listAdapter.dataList
        if (list.isEmpty()) {
            return
        }
        val first = listAdapter.getDataPosition(layoutManager.findFirstVisibleItemPosition())
        val hasUnread = { item: SessionItem -> item.unreadCount > 0 && !item.isMute }
        var target = -1
        // Example: data rows 0 to 5, first visible 2, unread at 1 and 4: the forward search hits
        // 4. If only 1 is unread, the search fails and wraps round to 1.
        for (i in (first + 1) until list.size) {
            if (hasUnread(list[i])) {
                target = i
                break
            }
        }
        if (target < 0) {
            target = list.indexOfFirst(hasUnread)
        }
        // With no unread row at all, the list does not move.
        if (target >= 0) {
            // The data index is turned back into an adapter position. Offset 0 puts the row at the
            // top of the list.
            layoutManager.scrollToPositionWithOffset(listAdapter.getTotalPosition(target), 0)
        }
    }

    override fun onSessionItemClick(item: SessionItem?) {
        item ?: return
        ChatActivity.start(requireContext(), item.sessionId, item.sessionType)
    }

    override fun onSessionStickTopClick(item: SessionItem?, wantStickTop: Boolean) {
        item ?: return
        // The result is observed on the fragment's lifecycle. Only true counts as success, so null
        // or false takes the failure branch.
        viewModel.stickTop(item.sessionId, item.sessionType).observe(this) { success ->
            if (success == true) {
                eventListener?.onStickTopChangeByMe(item.sessionId, item.sessionType, item)
            } else {
                imLog(TAG, "stick top failed, sessionId: ${item.sessionId}, want: $wantStickTop")
            }
            // The button text is refreshed in both branches, so after a failure it shows the real
            // state again.
            updateStickTopButtonTxt(item.sessionId)
        }
    }

    override fun onSessionLaterDealClick(item: SessionItem?, add: Boolean) {
        item ?: return
        // Later-deal state is kept by the host. This class only tells it whether the session is
        // added or finished.
        if (add) {
            eventListener?.onAddLaterDeal(item.sessionId, item.sessionType)
        } else {
            eventListener?.onFinishLaterDeal(item.sessionId)
        }
    }

    override fun onSessionDeleteClick(item: SessionItem?) {
        item ?: return
        // Only a successful delete reaches the host. The row itself is not removed here.
        viewModel.deleteSession(item.sessionId, item.sessionType, true).observe(this) { success ->
            if (success == true) {
                // 删除会话不改变置顶状态，只清零置顶中的未读数
                eventListener?.onSessionDeleted(item.sessionId, item.sessionType, false)
            }
        }
    }

    companion object {
        private const val TAG = "SESSION_LIST_FRAG"

        /**
         * 列表请求结果的出口（见 SessionListObserver / SessionLaterDealObserver）：
         * sessionKey 为发起请求时的账号，sessionSeq 为请求序号。
         */
        @JvmStatic
        fun dispatchQueryResult(
            callback: (Long, LiveDataResult<*>) -> Unit,
            sessionKey: String?,
            sessionSeq: Long,
            result: LiveDataResult<*>
        ) {
            // The account key is only logged. The callback gets the seq and decides for itself
            // whether the result is still current.
            imLog(TAG, "query result, owner: $sessionKey, seq: $sessionSeq, code: ${result.code}")
            callback(sessionSeq, result)
        }
    }
}
