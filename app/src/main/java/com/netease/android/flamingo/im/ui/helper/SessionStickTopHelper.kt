/*
 * Keeps the pinned sessions in one list that both backs a horizontal RecyclerView adapter and
 * decides whether the view is shown, hiding it whenever the list is empty. Whole-list changes
 * (set, add, remove) re-sort the list with SessionItem.sortRecentContacts and redraw every row.
 * Single-item updates replace or change the entry in place and redraw only its row, without
 * re-sorting. Sessions are matched by sessionId; clearing the unread count also matches
 * sessionType. The adapter and holder read the helper's list and listener directly, so edits made
 * through getStickTopList show only after updateStickTop.
 */
package com.netease.android.flamingo.im.ui.helper

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.flamingo.im.bean.SessionItem
import com.netease.android.flamingo.im.databinding.ItemStickTopBinding
import com.netease.android.flamingo.im.listener.OnStickTopItemClickListener
import com.netease.android.flamingo.im.ui.view.StickTopRecyclerView
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * 置顶会话列表：数据保存在 [stickTopList]，按最近消息时间排序后显示在 [recyclerView] 中，
 * 没有置顶会话时隐藏列表。
 */
class SessionStickTopHelper(private val context: Context, private val recyclerView: StickTopRecyclerView) {

    /**
     * The adapter's only data source: an adapter position is an index into this list.
     */
    private val stickTopList: MutableList<SessionItem> = ArrayList()
    /**
     * Read when a row is clicked, not when it is bound, so a listener set later also applies to
     * rows already shown.
     */
    private var onStickTopItemClickListener: OnStickTopItemClickListener? = null
    private val adapter = StickTopAdapter()

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        // The list is still empty here, so the view starts hidden until the first data arrives.
        updateVisibility()
    }

    fun setOnStickTopItemClickListener(listener: OnStickTopItemClickListener?) {
        onStickTopItemClickListener = listener
    }

    /** 置顶列表本身（可直接修改，修改后调用 [updateStickTop]） */
    fun getStickTopList(): MutableList<SessionItem> = stickTopList

    /** null 清空置顶列表 */
    fun setStickTopList(list: List<SessionItem>?) {
        stickTopList.clear()
        if (list != null) {
            stickTopList.addAll(list)
        }
        updateStickTop()
    }

    /**
     * A null or empty id returns null without scanning; otherwise the first entry with that id is
     * returned.
     */
    fun getStickTopData(sessionId: String?): SessionItem? {
        if (TextUtils.isEmpty(sessionId)) {
            return null
        }
        return stickTopList.firstOrNull { it.sessionId == sessionId }
    }

    /** 已存在的会话被替换为新数据 */
    fun addStickTop(item: SessionItem) {
        // A replaced entry keeps its old index until the sort below runs. For example, with [A,
        // B], adding a new B overwrites index 1 and then the list is re-sorted by message time.
        val index = stickTopList.indexOfFirst { it.sessionId == item.sessionId }
        if (index >= 0) {
            stickTopList[index] = item
        } else {
            stickTopList.add(item)
        }
        updateStickTop()
    }

    fun removeStickTop(sessionId: String?) {
        if (TextUtils.isEmpty(sessionId)) {
            return
        }
        // Removes every entry with that id and refreshes only when at least one was removed.
        if (stickTopList.removeAll { it.sessionId == sessionId }) {
            updateStickTop()
        }
    }

    /** 重新排序并刷新整个列表 */
    fun updateStickTop() {
        // Sorts before notifying so that the rows bind in the new order.
        SessionItem.sortRecentContacts(stickTopList)
        adapter.notifyDataSetChanged()
        updateVisibility()
    }

    /** 刷新单个置顶会话，item 不在置顶列表中时忽略 */
    fun updateStickTop(item: SessionItem, payload: Any? = null) {
        // Does not re-sort, so a newer message time does not move the row until the next full
        // updateStickTop.
        val index = stickTopList.indexOfFirst { it.sessionId == item.sessionId }
        if (index < 0) {
            return
        }
        stickTopList[index] = item
        // The adapter has no payload-aware bind, so RecyclerView's default binds the whole row
        // again.
        adapter.notifyItemChanged(index, payload)
    }

    fun setUnreadCountToZero(sessionId: String?, sessionType: SessionTypeEnum?) {
        // Requires both the id and the session type to match; otherwise nothing changes.
        val index = stickTopList.indexOfFirst { it.sessionId == sessionId && it.sessionType == sessionType }
        if (index < 0) {
            return
        }
        // Changes the stored item itself, so anyone holding that SessionItem sees the zero too.
        stickTopList[index].unreadCount = 0
        adapter.notifyItemChanged(index)
    }

    private fun updateVisibility() {
        // GONE rather than INVISIBLE, so an empty list takes no space in the layout.
        recyclerView.visibility = if (stickTopList.isEmpty()) View.GONE else View.VISIBLE
    }

    private inner class StickTopAdapter : RecyclerView.Adapter<StickTopHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickTopHolder {
            return StickTopHolder(ItemStickTopBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = stickTopList.size

        override fun onBindViewHolder(holder: StickTopHolder, position: Int) {
            holder.bind(stickTopList[position])
        }
    }

    private inner class StickTopHolder(private val binding: ItemStickTopBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SessionItem) {
            // Falls back to the session id only when the name is null, not when it is empty.
            binding.tvNameStickTopItem.text = item.name ?: item.sessionId
            AvatarUtil.setSessionAvatar(
                context, item.sessionId, item.sessionType, item.avatarUrl, item.name, item.email,
                binding.ivAvatarStickTopItem
            )
            binding.ivAvatarDecStickTopItem.setDecorate(item.decorateUrl)
            // 免打扰会话不显示未读数
            if (item.unreadCount > 0 && !item.isMute) {
                binding.tvUnreadStickTopItem.visibility = View.VISIBLE
                // For example, 150 unread shows "99+", while 99 shows "99".
                binding.tvUnreadStickTopItem.text = if (item.unreadCount > 99) "99+" else item.unreadCount.toString()
            } else {
                binding.tvUnreadStickTopItem.visibility = View.GONE
            }
            // The click passes the item from this bind; binding the row again replaces the
            // listener.
            binding.root.setOnClickListener { onStickTopItemClickListener?.onStickTopItemClick(item) }
        }
    }
}
