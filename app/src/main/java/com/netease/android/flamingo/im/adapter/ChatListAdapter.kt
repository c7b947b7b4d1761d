/*
 * Backs a chat RecyclerView: it holds ChatMsgItem rows in the base adapter's listData, picks a
 * view holder for each message kind, and binds each row with per-row flags for timestamp, send
 * time, highlight and select mode. ChatListMsgType turns a NIM message type, or a custom
 * attachment type shifted by 1000, into the view type that both getItemViewType and
 * createMsgViewHolder use, so the two must stay in step. ShowTimeRule keeps the set of message
 * uuids whose timestamp is shown, plus an anchor message that incremental updates compare against.
 * Callers run updateShowTimeItem as data arrives, and removeData shifts the timestamp after a
 * delete. Partial redraws send Payload objects, which the payload overload of onBindViewHolder
 * dispatches by key to single holder setters instead of doing a full bind.
 */
package com.netease.android.flamingo.im.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.flamingo.im.adapter.holder.chat.BaseChatItemHolder
import com.netease.android.flamingo.im.adapter.holder.chat.ChatItemHolderFile
import com.netease.android.flamingo.im.adapter.holder.chat.ChatItemHolderImage
import com.netease.android.flamingo.im.adapter.holder.chat.ChatItemHolderSticker
import com.netease.android.flamingo.im.adapter.holder.chat.ChatItemHolderTeamNotification
import com.netease.android.flamingo.im.adapter.holder.chat.ChatItemHolderTip
import com.netease.android.flamingo.im.adapter.holder.chat.ChatItemHolderTxt
import com.netease.android.flamingo.im.adapter.holder.chat.ChatItemHolderUndef
import com.netease.android.flamingo.im.adapter.holder.chat.ChatItemHolderVideo
import com.netease.android.flamingo.im.adapter.holder.chat.robot.BaseChatItemHolderRobot
import com.netease.android.flamingo.im.adapter.holder.chat.robot.ChatItemHolderImgTxtMix
import com.netease.android.flamingo.im.adapter.holder.chat.robot.ChatItemHolderMailPraise
import com.netease.android.flamingo.im.adapter.holder.chat.robot.ChatItemHolderPrivilege
import com.netease.android.flamingo.im.adapter.holder.chat.robot.ChatItemHolderQuestionnaire
import com.netease.android.flamingo.im.adapter.holder.chat.robot.ChatItemHolderTemplate
import com.netease.android.flamingo.im.adapter.holder.chat.robot.ChatItemHolderTemplate2
import com.netease.android.flamingo.im.adapter.holder.chat.robot.ChatItemHolderTodo
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.custommsg.BaseCustomAttachment
import com.netease.android.flamingo.im.custommsg.CustomMsgRegister
import com.netease.android.flamingo.im.databinding.ItemChatMsgBinding
import com.netease.android.flamingo.im.listener.OnChatItemClickListener
import com.netease.android.flamingo.im.uikit.impl.NimUIKitImpl
import com.netease.android.flamingo.im.utils.ChatDataCache
import com.netease.android.flamingo.im.utils.MsgTypeUtil
import com.netease.android.flamingo.im.viewmodel.ChatViewModel
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * Rows live in the base adapter's listData, and adapter positions count header rows from
 * getHeaderCount first. A listData index and an adapter position therefore differ by that count.
 */
open class ChatListAdapter(
    context: Context,
    private val sessionId: String
) : BaseAdapter<ChatMsgItem?>(context) {
    private val showTimeRule = ShowTimeRule()
    /**
     * Uuids of messages whose exact send time is expanded. toggleShowSendTime changes this set,
     * and both bind paths read it.
     */
    private val showingSendTimeItems: MutableSet<String> = HashSet(0)
    private var onChatItemClickListener: OnChatItemClickListener? = null
    /**
     * Uuid of the one message drawn highlighted, compared against each row in onBindViewHolder.
     * setHighlightId only stores it, so rows change on their next bind.
     */
    private var highlightId: String? = null
    private var selectMode = false
    private var showHeader = false

    init {
        sHighlighted = false
    }

    /**
     * Mirrors the current list into ChatDataCache under sessionId after a change. With an empty
     * sessionId nothing is cached.
     */
    override fun afterDataChanged() {
        if (!TextUtils.isEmpty(sessionId)) {
            ChatDataCache.updateWithNullable(sessionId, listData)
        }
    }

    /**
     * Only key is in the constructor, so the data class's equals and hashCode compare key alone,
     * and payloads with different values are equal. value is a var on the shared PayloadKey
     * instances, so whatever one caller stores stays there for the next use.
     */
    data class Payload(val key: Int) {
        var value: Any? = null
    }

    /**
     * The payload overload of onBindViewHolder matches on these key numbers, so a new key needs a
     * matching branch there.
     */
    object PayloadKey {
        val STATUS = Payload(101) // 状态
        val EMOJI_REPLY = Payload(102) // emoji 回应，状态类
        val REVOKE_EDIT = Payload(103) // 撤回发回，状态类
        val SEND_TIME = Payload(104) // 发送时间，状态类
        val REPLY = Payload(105) // 回复更新
        val TEMPLATE2_STATUS =
            Payload(106) // 模板状态卡片，状态类
        val EDISK_URL_PARSE_CONTENT = Payload(107) // 网盘链接解析后更新内容
        val IMG_TXT_MIX = Payload(108) // 更新图文混排按钮状态
        val VIDEO_SENDING_PROGRESS = Payload(109) //视频消息发送进度
        val MY_AT_READ_UPDATE = Payload(110) //消息中艾特我的已读
    }

    /**
     * Appends, then re-sorts the whole list with ChatViewModel.sortMessages, so new items may land
     * anywhere. That is why it redraws everything rather than notifying an inserted range.
     */
    fun appendAddSortData(list: List<ChatMsgItem?>) {
        beforeAddData(list)
        listData.addAll(list)
        ChatViewModel.Companion.sortMessages(listData)
        notifyDataSetChanged()
    }

    fun createMsgViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseChatItemHolder {
        val views = ItemChatMsgBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Branches are tested top to bottom and the first match wins. Common-notification and
        // compat types share one robot holder, and a view type matched by none falls back to
        // ChatItemHolderUndef. Each branch must agree with ChatListMsgType.getViewType, which
        // produced viewType.
        val type = ChatListMsgType
        return when {
            type.isText(viewType) -> ChatItemHolderTxt(context, views)
            type.isImage(viewType) -> ChatItemHolderImage(context, views)
            type.isVideo(viewType) -> ChatItemHolderVideo(context, views)
            type.isFile(viewType) -> ChatItemHolderFile(context, views)
            type.isSticker(viewType) -> ChatItemHolderSticker(context, views)
            type.isNotification(viewType) -> ChatItemHolderTeamNotification(context, views)
            type.isTip(viewType) -> ChatItemHolderTip(context, views)
            type.isCommonNotification(viewType) || type.isCompat(viewType) -> BaseChatItemHolderRobot(
                context,
                views
            )
            type.isAssistant(viewType) -> ChatItemHolderPrivilege(context, views)
            type.isQuestionnaire(viewType) -> ChatItemHolderQuestionnaire(context, views)
            type.isTodo(viewType) -> ChatItemHolderTodo(context, views)
            type.isEmoticon(viewType) -> ChatItemHolderMailPraise(context, views)
            type.isTemplate(viewType) -> ChatItemHolderTemplate(context, views)
            type.isTemplate2(viewType) -> ChatItemHolderTemplate2(context, views)
            type.isImgTxtMix(viewType) -> ChatItemHolderImgTxtMix(context, views)
            else -> ChatItemHolderUndef(context, views)
        }
    }

    /**
     * Linear scan by message uuid. A null or empty msgId returns null at once, and null entries
     * never match because the safe calls yield null, which never equals a non-empty id.
     */
    fun getData(msgId: String?): ChatMsgItem? {
        if (TextUtils.isEmpty(msgId)) {
            return null
        }
        for (item in listData) {
            if (TextUtils.equals(
                    msgId,
                    item?.imMessage?.uuid
                )
            ) {
                return item
            }
        }
        return null
    }

    /**
     * Returns the index inside listData, not the adapter position; add the header count, as
     * getTotalPosition does, before notifying RecyclerView. Unlike getData, it dereferences each
     * entry with !!, so it expects no null entries.
     */
    fun getDataPosition(msgId: String?): Int {
        if (TextUtils.isEmpty(msgId)) {
            return -1
        }
        var pos = 0
        for (data in listData) {
            if (TextUtils.equals(
                    msgId,
                    data!!.imMessage.uuid
                )
            ) {
                return pos
            }
            pos++
        }
        return -1
    }

    /**
     * The adapter position is first mapped to a listData index through the base's Int overload of
     * getDataPosition. Example: a custom message with attachment type 7 yields view type 1007,
     * while a plain message yields its NIM type value.
     */
    override fun getItemViewType(position: Int): Int {
        val item = listData[getDataPosition(position)]
        val msg = item!!.imMessage
        return ChatListMsgType.getViewType(msg.getMsgType().getValue(), msg.getAttachment())
    }

    /**
     * Builds a fresh list on each read from the base dataList, keeping only non-null rows flagged
     * isSelected, in list order.
     */
    val selectedData: List<ChatMsgItem?>
        get() {
            val selected: MutableList<ChatMsgItem?> = ArrayList()
            for (item in dataList) {
                if (item != null && item.isSelected) {
                    selected.add(item)
                }
            }
            return selected
        }

    /**
     * Converts a message id to an adapter position. Example: with one header row and the message
     * at listData index 3, the result is 4; a missing id gives -1.
     */
    fun getTotalPosition(msgId: String?): Int {
        val position = getDataPosition(msgId)
        return if (position >= 0) getHeaderCount() + position else -1
    }

    /**
     * Last adapter position, header rows included; it is -1 when there are no rows at all.
     */
    val bottomDataPosition: Int
        get() = itemCount - 1

    /**
     * Only flips the flag and redraws adapter position 0.
     */
    fun hideHeader() {
        showHeader = false
        notifyItemChanged(0)
    }

    /**
     * A null batch is ignored; otherwise beforeAddData sees the batch before appendData adds it at
     * the end.
     */
    fun loadNewerComplete(newData: List<ChatMsgItem?>?) {
        if (newData != null) {
            beforeAddData(newData)
            appendData(newData)
        }
    }

    /**
     * Older history is prepended with addFrontData. The header is hidden only when noMore is true
     * and getHeaderCount is above 0, so noMore alone does nothing without a header.
     */
    fun loadOlderComplete(
        newData: List<ChatMsgItem?>?,
        noMore: Boolean
    ) {
        if (newData != null) {
            beforeAddData(newData)
            addFrontData(newData)
        }
        if (getHeaderCount() > 0 && noMore) {
            hideHeader()
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // All per-row flags are pushed into the holder before bind(item), so bind runs with them
        // set. A null row leaves the holder as it was.
        val item =
            listData[getDataPosition(position)] as ChatMsgItem?
        if (item != null) {
            val baseHolder = holder as BaseChatItemHolder
            baseHolder.setOnEleClickListener(onChatItemClickListener)
            baseHolder.setShowTime(showTimeRule.needShowTime(item))
            baseHolder.setShowSendTime(
                showingSendTimeItems.contains(
                    item.imMessage.uuid
                ), item.imMessage.getTime()
            )
            baseHolder.setHighlight(
                TextUtils.equals(
                    highlightId,
                    item.imMessage.uuid
                )
            )
            baseHolder.setSelectMode(selectMode)
            baseHolder.bind(item)
        }
    }

    /**
     * Takes a listData index. The adapter position is computed before removal, because after
     * removeAt the index may be out of range or point at the next row. Out-of-range indexes,
     * including -1 from a failed lookup, do nothing.
     */
    fun removeData(
        dataPosition: Int,
        updateTime: Boolean
    ) {
        if (dataPosition >= 0 && dataPosition < listData.size) {
            val totalPosition = getTotalPosition(dataPosition)
            val removed = listData.removeAt(dataPosition)!!
            notifyItemRemoved(totalPosition)
            if (updateTime) {
                // dataPosition now names the row that followed the removed one, or equals
                // listData.size if the removed row was last; relocateShowTimeItemAfterDelete
                // relies on exactly that.
                showTimeRule.relocateShowTimeItemAfterDelete(removed, dataPosition)
            }
        }
    }

    fun removeData(
        msgId: String?,
        updateTime: Boolean
    ) {
        removeData(getDataPosition(msgId), updateTime)
    }

    fun setHighlightId(highlightId: String?) {
        this.highlightId = highlightId
    }

    fun setOnChatItemClickListener(onChatItemClickListener: OnChatItemClickListener?) {
        this.onChatItemClickListener = onChatItemClickListener
    }

    /**
     * Leaving select mode clears isSelected on every non-null row, so selectedData becomes empty.
     * Either way every row is redrawn to show or hide selection.
     */
    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        if (!selectMode) {
            for (item in dataList) {
                if (item == null) {
                    continue
                }
                item.isSelected = false
            }
        }
        notifyDataSetChanged()
    }

    fun showHeader() {
        showHeader = true
        notifyItemChanged(0)
    }

    /**
     * Only edits the set and does not redraw rows, so the caller must notify the row, for example
     * with PayloadKey.SEND_TIME, which rereads this set. A null id is ignored.
     */
    fun toggleShowSendTime(msgId: String?) {
        if (msgId != null) {
            if (showingSendTimeItems.contains(msgId)) {
                showingSendTimeItems.remove(msgId)
            } else {
                showingSendTimeItems.add(msgId)
            }
        }
    }

    /**
     * Delegates to ShowTimeRule. fromStart drops the saved anchor, and update decides whether the
     * final anchor is kept for the next call.
     */
    fun updateShowTimeItem(
        items: List<ChatMsgItem?>,
        fromStart: Boolean,
        update: Boolean
    ) {
        showTimeRule.updateShowTimeItem(items, fromStart, update)
    }

    fun updateShowTimeItem(
        item: ChatMsgItem,
        fromStart: Boolean,
        update: Boolean
    ) {
        showTimeRule.updateShowTimeItem(item, fromStart, update)
    }

    /**
     * An empty payload list means a full rebind. Otherwise each Payload is applied in order by
     * key, other objects are ignored, and the is checks skip keys that a holder type does not
     * handle.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_HEADER) {
            return
        }
        val item =
            listData[getDataPosition(position)] as ChatMsgItem?
        val baseHolder = holder as BaseChatItemHolder
        for (p in payloads) {
            if (p is Payload) {
                when (p.key) {
                    PayloadKey.STATUS.key -> baseHolder.setMsgStatus()
                    PayloadKey.EMOJI_REPLY.key -> baseHolder.setEmojiReply()
                    PayloadKey.REVOKE_EDIT.key -> if (baseHolder is ChatItemHolderTip) {
                        baseHolder.setContent()
                    }
                    PayloadKey.SEND_TIME.key -> if (item != null) {
                        baseHolder.setShowSendTime(
                            showingSendTimeItems.contains(
                                item.imMessage.uuid
                            ), item.imMessage.time
                        )
                        baseHolder.setSendTime()
                    }
                    PayloadKey.REPLY.key -> baseHolder.setReply()
                    PayloadKey.TEMPLATE2_STATUS.key -> if (baseHolder is ChatItemHolderTemplate2) {
                        baseHolder.updateFooterStatus()
                    }
                    PayloadKey.EDISK_URL_PARSE_CONTENT.key -> if (baseHolder is ChatItemHolderTxt) {
                        baseHolder.setContent()
                    }
                    PayloadKey.IMG_TXT_MIX.key -> if (baseHolder is ChatItemHolderImgTxtMix) {
                        // value must be a String holding an Int. A non-numeric string is caught
                        // and only logged, and a value that is not a String is ignored.
                        if (p.value is String) {
                            try {
                                baseHolder.refreshBtn((p.value as String).toInt())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    PayloadKey.VIDEO_SENDING_PROGRESS.key -> if (baseHolder is ChatItemHolderVideo) {
                        // value must be a String that parses as a Float, and this parse is not
                        // wrapped in a try.
                        if (p.value is String) {
                            baseHolder.updateSendingProgress((p.value as String).toFloat())
                        }
                    }
                    PayloadKey.MY_AT_READ_UPDATE.key ->
                        if (baseHolder is ChatItemHolderTxt) {
                            // setContent runs once for each String entry in the list. An empty
                            // list, or one without Strings, leaves the row as it is.
                            if (p.value is List<*>) {
                                for (it in p.value as List<*>) {
                                    if (it is String) {
                                        baseHolder.setContent()
                                    }
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Header rows come first, then one row per listData entry.
     */
    override fun getItemCount(): Int {
        return getHeaderCount() + listData.size
    }

    val isSelectMode: Boolean
        get() = selectMode

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createMsgViewHolder(parent, viewType)
    }

    object ChatListMsgType {
        private const val INCREASE = 1000 //定制类型与nim sdk的cmd类型做区分使用

        /**
         * Messages that MsgTypeUtil.isCustomMsg treats as custom have their attachment cast to
         * BaseCustomAttachment and shifted by INCREASE; for example, attachment type 12 gives
         * 1012. Everything else keeps the raw NIM type value, which isText through isTip test
         * directly.
         */
        fun getViewType(
            msgTypeEnumValue: Int,
            attachment: MsgAttachment?
        ): Int {
            var msgTypeEnumValue = msgTypeEnumValue
            if (MsgTypeUtil.isCustomMsg(msgTypeEnumValue, attachment)) {
                val customType =
                    (attachment as BaseCustomAttachment).type
                msgTypeEnumValue = getViewTypeForCustom(customType)
            }
            return msgTypeEnumValue
        }

        private fun getViewTypeForCustom(oriType: Int): Int {
            return oriType + INCREASE
        }

        fun isText(viewType: Int): Boolean {
            return MsgTypeUtil.isText(viewType)
        }

        fun isImage(viewType: Int): Boolean {
            return MsgTypeUtil.isImage(viewType)
        }

        fun isVideo(viewType: Int): Boolean {
            return MsgTypeUtil.isVideo(viewType)
        }

        fun isFile(viewType: Int): Boolean {
            return MsgTypeUtil.isFile(viewType)
        }

        fun isNotification(viewType: Int): Boolean {
            return MsgTypeUtil.isNotification(viewType)
        }

        fun isTip(viewType: Int): Boolean {
            return MsgTypeUtil.isTip(viewType)
        }

        /**
         * Each custom check rebuilds the shifted value from its CustomMsgRegister entry and
         * compares, so it matches only values made by getViewType's custom branch.
         */
        fun isAssistant(viewType: Int): Boolean {
            return getViewTypeForCustom(
                CustomMsgRegister.PRIVILEGE.type
            ) == viewType
        }

        fun isSticker(viewType: Int): Boolean {
            return getViewTypeForCustom(
                CustomMsgRegister.STICKER.type
            ) == viewType
        }

        fun isCommonNotification(viewType: Int): Boolean {
            return getViewTypeForCustom(
                CustomMsgRegister.COMMON_NOTIFICATION.type
            ) == viewType
        }

        fun isCompat(viewType: Int): Boolean {
            return getViewTypeForCustom(CustomMsgRegister.COMPAT.type) == viewType
        }

        fun isTemplate(viewType: Int): Boolean {
            return getViewTypeForCustom(
                CustomMsgRegister.TEMPLATE.type
            ) == viewType
        }

        fun isQuestionnaire(viewType: Int): Boolean {
            return getViewTypeForCustom(
                CustomMsgRegister.QUESTIONNAIRE.type
            ) == viewType
        }

        fun isTodo(viewType: Int): Boolean {
            return getViewTypeForCustom(CustomMsgRegister.TODO.type) == viewType
        }

        fun isEmoticon(viewType: Int): Boolean {
            return getViewTypeForCustom(
                CustomMsgRegister.MAIL_PRAISE.type
            ) == viewType
        }

        fun isTemplate2(viewType: Int): Boolean {
            return getViewTypeForCustom(
                CustomMsgRegister.TEMPLATE2.type
            ) == viewType
        }

        fun isImgTxtMix(viewType: Int): Boolean {
            return getViewTypeForCustom(
                CustomMsgRegister.IMG_TXT_MIX.type
            ) == viewType
        }
    }

    /**
     * An inner class, so it can read the adapter's listData when relocating after a delete.
     * timedItems holds uuids whose timestamp is shown, and mLastShowTimeItem is the anchor the
     * next incremental update measures gaps from.
     */
    inner class ShowTimeRule {
        private var mLastShowTimeItem: ChatMsgItem? = null
        private val timedItems: MutableSet<String> = HashSet()
        private fun hideTimeAlways(message: ChatMsgItem): Boolean {
            // 聊天室消息始终不显示时间
            return message.imMessage.getSessionType() === SessionTypeEnum.ChatRoom
        }

        private fun setShowTime(
            message: ChatMsgItem,
            show: Boolean
        ) {
            if (show) {
                timedItems.add(message.imMessage.uuid)
            } else {
                timedItems.remove(message.imMessage.uuid)
            }
        }

        /**
         * Decides and records one message's flag against an anchor, returning true when shown so
         * callers can move the anchor. Chat-room messages always hide, and no anchor means shown.
         * Example with an interval option of 300000: a gap of 120000 hides and 400000 shows. A
         * message older than the anchor gives a negative gap and hides.
         */
        private fun setShowTimeFlag(
            message: ChatMsgItem?,
            anchor: ChatMsgItem?
        ): Boolean {
            if (message == null) {
                return false
            }
            if (hideTimeAlways(message)) {
                setShowTime(message, false)
                return false
            } else if (anchor == null) {
                setShowTime(message, true)
                return true
            } else {
                val time = anchor.imMessage.getTime()
                val displayFilter =
                    message.imMessage.getTime() - time
                // A gap of exactly zero shows the time and also moves mLastShowTimeItem to this
                // message, whatever the caller's update flag says.
                if (displayFilter == 0L) {
                    setShowTime(message, true)
                    mLastShowTimeItem = message
                    return true
                } else if (displayFilter < NimUIKitImpl.getOptions().displayMsgTimeWithInterval) {
                    setShowTime(message, false)
                    return false
                }
                setShowTime(message, true)
                return true
            }
        }

        /**
         * A null message gives false; otherwise the result is whether its uuid is in timedItems.
         */
        fun needShowTime(message: ChatMsgItem?): Boolean {
            val item = message?.imMessage ?: return false
            return timedItems.contains(item.uuid)
        }

        /**
         * 删除消息之后，时间规则需要做变更
         *
         *
         * 如果被删除的条目当前显示时间，则重新定位最后显示时间的条目
         */
        fun relocateShowTimeItemAfterDelete(
            deletedItem: ChatMsgItem,
            dataPosition: Int
        ) {
            // Nothing changes unless the deleted row was showing its time. The neighbour then
            // inherits the timestamp: the row now at dataPosition, or the previous row when the
            // deleted one was last. Example: deleting index 4 of 5 rows leaves size 4, so index 3
            // is taken.
            if (needShowTime(deletedItem)) {
                setShowTime(deletedItem, false)
                if (listData.size > 0) {
                    var latestItem: ChatMsgItem?
                    // 被删除的是最后一条则取前一条，否则取其后一条
                    latestItem =
                        if (dataPosition == listData.size) listData[dataPosition - 1] as ChatMsgItem? else listData[dataPosition] as ChatMsgItem?
                    if (latestItem == null) {
                        return
                    }
                    // A chat-room neighbour cannot show time. If the anchor was the deleted
                    // message, the list is scanned from the end for the last row still showing
                    // time to become the anchor, and the anchor stays null if none does.
                    if (hideTimeAlways(latestItem)) {
                        setShowTime(latestItem, false)
                        if (mLastShowTimeItem != null && mLastShowTimeItem != null &&
                            mLastShowTimeItem!!.imMessage.isTheSame(deletedItem.imMessage)
                        ) {
                            mLastShowTimeItem = null
                            var i = listData.size - 1
                            while (i >= 0) {
                                latestItem =
                                    listData[i--]!!
                                if (needShowTime(latestItem)) {
                                    mLastShowTimeItem = latestItem
                                    return
                                }
                            }
                        }
                    } else {
                        // The neighbour always gets its time shown here, without re-measuring its
                        // gap. It becomes the anchor only when there was none or the anchor was
                        // the deleted message.
                        setShowTime(latestItem, true)
                        if (mLastShowTimeItem == null || mLastShowTimeItem == null || mLastShowTimeItem!!.imMessage.isTheSame(
                                deletedItem.imMessage
                            )
                        ) {
                            mLastShowTimeItem = latestItem
                        }
                    }
                } else {
                    // The list is now empty, so no anchor remains.
                    mLastShowTimeItem = null
                }
            }
        }

        /**
         * Walks items in order, and each shown item becomes the anchor for the next, so a
         * timestamp appears whenever the gap since the last shown one reaches the interval. Null
         * items are skipped. With update false the saved anchor is left as it was, except for the
         * zero-gap case in setShowTimeFlag.
         */
        fun updateShowTimeItem(
            items: List<ChatMsgItem?>,
            fromStart: Boolean,
            update: Boolean
        ) {
            var anchor = if (fromStart) null else mLastShowTimeItem
            for (item in items) {
                if (setShowTimeFlag(item, anchor)) {
                    anchor = item
                }
            }
            if (update) {
                mLastShowTimeItem = anchor
            }
        }

        /**
         * 更新指定条目是否显示时间
         *
         *
         * fromStart 为 true 时不以上一个显示时间的条目为参照
         */
        fun updateShowTimeItem(
            item: ChatMsgItem,
            fromStart: Boolean,
            update: Boolean
        ) {
            // With update true, the anchor becomes this item if it shows time; otherwise it stays
            // at the starting anchor, which is null when fromStart is true.
            var anchor = if (fromStart) null else mLastShowTimeItem
            if (setShowTimeFlag(item, anchor)) {
                anchor = item
            }
            if (update) {
                mLastShowTimeItem = anchor
            }
        }
    }

    companion object {
        /**
         * One below undef's value, so it cannot equal that message view type; the payload bind
         * returns early when it sees it.
         */
        private val VIEW_TYPE_HEADER = MsgTypeEnum.undef.value - 1 //头部占位条目

        /**
         * 静态高亮标记，每次创建适配器时重置
         */
        var sHighlighted = false
    }

}
