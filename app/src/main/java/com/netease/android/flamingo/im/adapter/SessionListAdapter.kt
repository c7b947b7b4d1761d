/*
 * Backs the session list with SessionItem rows and locates rows by session id. Lookups walk
 * listData linearly and take the first match, returning either a data index or, through
 * getTotalPosition, an index shifted past the headers. insert keeps rows ordered newest first by
 * the draft time when there is one, otherwise by the recent-contact time. replace, removeData and
 * containsItem all go through the id lookups. Binding either redraws a whole row or, when
 * RecyclerView passes PayloadKey values, refreshes only the parts each key names.
 */
package com.netease.android.flamingo.im.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.flamingo.im.adapter.holder.SessionListHolder
import com.netease.android.flamingo.im.bean.SessionItem
import com.netease.android.flamingo.im.databinding.ItemSessionBinding
import com.netease.android.flamingo.im.listener.OnStickTopItemClickListener
import com.netease.android.flamingo.im.listener.SessionItemEventListener

class SessionListAdapter(context: Context) : BaseAdapter<SessionItem>(context) {

    private var onStickTopItemClickListener: OnStickTopItemClickListener? = null
    /**
     * Handed to each holder only when that holder is created, so it must be set before the list
     * first creates rows.
     */
    private var sessionItemEventListener: SessionItemEventListener? = null

    /**
     * Payload values matched in the three-argument onBindViewHolder; each names the part of a row
     * to refresh, and any other payload object is ignored there.
     */
    object PayloadKey {
        const val STATUS = 101
        const val STICK_TOP = 102
        const val DRAFT = 103
        const val LATER_DEAL = 104
        const val EDISK_URL_PARSE = 105
        const val UNREAD_COUNT = 106
    }

    /**
     * 获取SessionItem数据
     */
    fun getData(sessionId: String?, list: List<SessionItem>): SessionItem? {
        val position = getPosition(sessionId, list)
        return if (position >= 0) {
            list[position]
        } else null
    }

    /**
     * 从adapter中找到数据的位置
     */
    fun getDataPosition(sessionId: String?): Int {
        // An empty or null id never matches, not even a row whose id is also empty.
        if (TextUtils.isEmpty(sessionId)) {
            return -1
        }
        for (i in 0 until listData.size) {
            if (!TextUtils.equals(
                    sessionId,
                    (listData[i] as SessionItem?)?.sessionId
                )
            ) continue
            return i
        }
        return -1
    }

    /**
     * 从list中找到数据的位置
     */
    fun getPosition(sessionId: String?, list: List<SessionItem>): Int {
        // Returns the index of the first equal id; e.g. id "b" in [a, b, b] gives 1.
        var position = -1
        if (!TextUtils.isEmpty(sessionId) && list.isNotEmpty()) {
            var i = 0
            for (sessionItem in list) {
                if (TextUtils.equals(
                        sessionId,
                        sessionItem?.sessionId
                    )
                ) {
                    position = i
                    break
                }
                i++
            }
        }
        return position
    }

    /**
     * Adds getHeaderCount to the data index to get an adapter position; e.g. data index 2 with one
     * header gives 3.
     */
    fun getTotalPosition(sessionId: String?): Int {
        if (TextUtils.isEmpty(sessionId)) {
            return -1
        }

        val dataPos = getDataPosition(sessionId)
        return if (dataPos >= 0) dataPos + getHeaderCount() else -1
    }

    /**
     * Expects rows ordered newest first. The item goes before the first row with a recent contact
     * whose time is strictly older. For example, with times [300, 200, 100] a new 250 lands at
     * index 1, and a new 200 lands at index 2, after the equal row. Rows without a recent contact
     * are skipped, and the item is appended when no row is older.
     */
    fun insert(sessionItem: SessionItem) {
        var newIndex = -1
        val time = sessionItem.draft?.time ?: sessionItem.recentContact?.time
        // An item with neither a draft nor a recent-contact time is not added at all.
        time ?: return

        for ((index, data) in listData.withIndex()) {
            val sessionListItem = data as SessionItem?
            if (sessionListItem?.recentContact != null) {
                // Draft time takes precedence over contact time, the same rule used for the new
                // item's time.
                val oldTime = if (sessionListItem.draft != null)
                    sessionListItem.draft!!.time
                else sessionListItem.recentContact!!.time

                if (time > oldTime) {
                    newIndex = index
                    break
                }
            }
        }

        // 插入到指定位置
        if (newIndex >= 0) {
            insertData(newIndex, sessionItem)
            return
        }
        appendData(sessionItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SessionListHolder(
            parent.context,
            ItemSessionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ).apply {
            setSessionItemEventListener(sessionItemEventListener)
        }
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        val holder = h as SessionListHolder
        // Uses the base class's Int overload to turn the adapter position into a data index, not
        // the id lookup in this class.
        val dataPosition = getDataPosition(position)
        val sessionItem = listData[dataPosition] as SessionItem
        holder.bind(sessionItem)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int, payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full rebind, which is what RecyclerView passes for a plain
        // notifyItemChanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        val sessionListHolder = holder as SessionListHolder
        val dataPos = getDataPosition(position)
        // A position that maps outside listData is skipped instead of indexed.
        val item = if (dataPos in 0 until listData.size) listData[dataPos] as SessionItem? else null
        item ?: return

        // Several keys can arrive together; each is applied in turn to the same item.
        for (payload in payloads) {
            when (payload) {
                PayloadKey.STATUS -> {
                    // 只支持状态修改
                    sessionListHolder.updateMsgStatus(item)
                }

                PayloadKey.STICK_TOP -> {
                    sessionListHolder.updateSickTopButton(item)
                }


                PayloadKey.DRAFT -> {
                    // 草稿和最后一条变更, 包括状态变化
                    sessionListHolder.updateLastMsg(item)
                    sessionListHolder.updateMsgStatus(item)
                    sessionListHolder.updateTime(item)
                }

                PayloadKey.LATER_DEAL -> {
                    sessionListHolder.updateLaterDeal(item)
                }

                PayloadKey.EDISK_URL_PARSE -> {
                    sessionListHolder.updateLastMsg(item)
                }

                PayloadKey.UNREAD_COUNT -> {
                    sessionListHolder.updateUnreadCount(item)
                }
            }
        }
    }

    /**
     * Ignores items without a recent contact and ids not already listed, so unlike insert it never
     * adds rows. It also keeps the row where it is, even when the new time is newer.
     */
    fun replace(sessionItem: SessionItem) {
        sessionItem.recentContact ?: return
        val dataPosition = getDataPosition(sessionItem.sessionId)
        if (dataPosition >= 0) {
            setData(dataPosition, sessionItem)
            notifyItemChanged(getTotalPosition(dataPosition))
        }
    }

    /**
     * Has no empty-id check, unlike getDataPosition: a null id matches a row whose id is null,
     * since TextUtils.equals treats two nulls as equal.
     */
    fun getData(sessionId: String?): SessionItem? {
        for (data in listData) {
            data as SessionItem?
            if (TextUtils.equals(data?.sessionId, sessionId)) {
                return data
            }
        }
        return null
    }

    fun containsItem(sessionId: String?): Boolean {
        return getData(sessionId) != null
    }

    /**
     * An unknown or empty id becomes -1, which is passed to removeData(Int) unchanged.
     */
    fun removeData(sessionId: String?) {
        removeData(getDataPosition(sessionId))
    }

    fun setOnStickTopItemClickListener(lis: OnStickTopItemClickListener?) {
        onStickTopItemClickListener = lis
    }

    fun setSessionItemEventListener(lis: SessionItemEventListener?) {
        sessionItemEventListener = lis
    }
}
