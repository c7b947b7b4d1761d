/*
 * Wraps one NIM IMMessage with the display state a chat row needs: sender details, a reworked text
 * for display, a reply summary, inner-share URL marks found in both texts, and emoji reactions.
 * The init block runs in a fixed order: it reworks contentForShow, scans the result for
 * inner-share URLs, builds replyTip from the quoted message, then scans replyTip the same way.
 * Emoji reactions are stored per sender account in emojiReplyContents. The add, clear, group and
 * remove methods are synchronized on the instance, so they never interleave with each other. The
 * companion sorts lists of items by message time.
 */
package com.netease.android.flamingo.im.bean

import android.text.TextUtils
import android.util.Log
import com.netease.android.core.extension.getString
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.innershare.InnerShareUrlMark
import com.netease.android.flamingo.common.innershare.InnerShareViewModel
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.uikit.business.ait.helper.ChatAitHelper
import com.netease.android.flamingo.im.uikit.common.util.string.StringUtil
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.im.utils.MsgDigestUtil
import com.netease.android.flamingo.im.utils.SessionHelper
import com.netease.android.flamingo.im.utils.ex.isText
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.util.Collections

data class ChatMsgItem(
    var senderName: String? = null,
    var senderEmail: String? = null,
    var senderAvatar: String? = null,
    var senderDecorateUrl: String? = null, // 头像装饰边框
    var unreadCount: Int = 0,
    val imMessage: IMMessage
) : BaseModel {

    /**
     * Keys are the exact URL substrings of contentForShow, each mapped to a mark built from that
     * substring; the same URL found twice is kept as one entry.
     */
    val innerShareUrlMapInContent: MutableMap<String, InnerShareUrlMark> = HashMap(0)

    // 是否被选中
    var isSelected: Boolean = false

    // 被回复消息的摘要介绍,可能是null或者""
    var replyTip: String? = null

    /**
     * Filled once during init from the replyTip built there; updateInnerShareReplacementInParent
     * later rewrites replyTip but leaves this set as it is.
     */
    val innerShareUrlsInParent: MutableSet<String> = HashSet(0)

    private fun findInnerShareUrlInParent() {
        if (TextUtils.isEmpty(replyTip)) {
            return
        }
        // Each IntArray holds a start and an end offset into replyTip, used with substring, so the
        // end is exclusive.
        val mark: List<IntArray> = InnerShareViewModel.findInnerShareUrl(replyTip)
        mark.forEach {
            innerShareUrlsInParent.add(replyTip!!.substring(it[0], it[1]))
        }
    }

    // 用于展示的消息文本
    var contentForShow: String? = imMessage.content

    /**
     * Property initializers and init blocks run in declaration order, so contentForShow must stay
     * declared above this block or the steps below would see null; the lazy maps further down are
     * created on first access and are not affected.
     */
    init {
        preDealWithContentForShow()
        updateInnerShareReplacementInContent()
        buildReplyTip()
        findInnerShareUrlInParent()
    }

    private fun preDealWithContentForShow() {
        if (imMessage.isText() && !TextUtils.isEmpty(contentForShow)) {
            contentForShow = ChatAitHelper.addBlankSpaceAfterAtName(contentForShow!!, imMessage)
            contentForShow = StringUtil.replaceLineBreak(contentForShow)
            contentForShow = InnerShareViewModel.insertLineWrapForInnerShareUrl(contentForShow)
        }
    }

    // <account, Name>
    val idNameMap: MutableMap<String, Name> by lazy {
        // Filled by addIdName; a second call for the same account replaces the earlier Name.
        HashMap<String, Name>()
    }

    // key是fromAccount
    val emojiReplyContents: MutableMap<String, MutableList<EmojiReplyEntity>> by lazy {
        // Each sender account maps to its reactions in the order they were added.
        HashMap<String, MutableList<EmojiReplyEntity>>()
    }

    /**
     * Skips null entities and entities that fail validate(); comment is then dereferenced with !!.
     * Duplicates are not checked, so adding the same reaction twice stores it twice.
     */
    @Synchronized
    fun addEmojiReply(emoji: EmojiReplyEntity?) {

        if (emoji?.validate() != true) {
            return
        }
        val emojiId = emoji.comment!!.fromAccount
        var finalEmojiReplyList = emojiReplyContents[emojiId]
        if (finalEmojiReplyList == null) {
            finalEmojiReplyList = ArrayList<EmojiReplyEntity>()
            emojiReplyContents[emojiId] = finalEmojiReplyList
        }

        finalEmojiReplyList.add(emoji)
    }

    @Synchronized
    fun clearEmojiReplyContents(): Boolean {
        // Reports whether any reaction existed before the clear.
        val ret = emojiReplyContents.isNotEmpty()
        emojiReplyContents.clear()

        return ret
    }

    /**
     * Flattens all senders' reactions, sorts them by comment time, then groups them by replyType
     * in a LinkedHashMap, so groups follow the time of each type's earliest reaction. Example: B
     * gives type 2 at t=3, A gives type 1 at t=5, C gives type 1 at t=9, so the keys come out as
     * 2, then 1 holding [A, C]. Each group is then sorted again with the current user's reactions
     * first.
     */
    @Synchronized
    fun groupByEmojiAndSort(): LinkedHashMap<Long, MutableList<EmojiReplyEntity>> {
        val ret = LinkedHashMap<Long, MutableList<EmojiReplyEntity>>()

        if (emojiReplyContents.isEmpty()) {
            return ret
        }

        val list: MutableList<EmojiReplyEntity> = ArrayList<EmojiReplyEntity>()

        for ((key, value) in emojiReplyContents) {
            list.addAll(value)
        }
        // Entities that fail validate() go after valid ones; valid ones are ordered by ascending
        // comment time.
        list.sortWith({ o1: EmojiReplyEntity?, o2: EmojiReplyEntity? ->
            when {
                o1?.validate() != true && o2?.validate() != true -> {
                    -1
                }
                o1?.validate() != true -> {
                    1
                }
                o2?.validate() != true -> {
                    -1
                }
                else -> {
                    if (o1.comment!!.time < o2.comment!!.time) {
                        -1
                    } else if (o1.comment!!.time > o2.comment!!.time) {
                        1
                    } else {
                        0
                    }
                }
            }
        })
        // Because the list is already sorted by time, both the group order and the order inside
        // each group follow time at this point.
        list.forEach { emoji ->
            val emojiId: Long = emoji.comment!!.replyType
            var finalEmojiReplyList = ret[emojiId]
            if (finalEmojiReplyList == null) {
                finalEmojiReplyList = ArrayList<EmojiReplyEntity>()
                ret[emojiId] = finalEmojiReplyList
            }
            finalEmojiReplyList.add(emoji)
        }

        ret.forEach {
            // Within a group, reactions whose fromAccount equals IMAccountManager.yunxinId come
            // first, ordered by time, and all others follow, also by time.
            it.value.sortWith({ o1: EmojiReplyEntity?, o2: EmojiReplyEntity? ->
                when {
                    o1?.validate() != true && o2?.validate() != true -> {
                        -1
                    }
                    o1?.validate() != true -> {
                        1
                    }
                    o2?.validate() != true -> {
                        -1
                    }
                    else -> {
                        if (TextUtils.equals(
                                o1.comment?.fromAccount,
                                IMAccountManager.yunxinId
                            )
                        ) {
                            if (TextUtils.equals(
                                    o2.comment?.fromAccount,
                                    IMAccountManager.yunxinId
                                )
                            ) {
                                // 都是自己的 按照时间排
                                if (o1.comment!!.time < o2.comment!!.time) {
                                    -1
                                } else if (o1.comment!!.time > o2.comment!!.time) {
                                    1
                                } else {
                                    0
                                }
                            } else {
                                -1 // 自己发的话 排序靠前
                            }
                        } else if (TextUtils.equals(
                                o2.comment?.fromAccount,
                                IMAccountManager.yunxinId
                            )
                        ) {
                            1 // 自己发的话 排序靠前
                        } else {
                            // 都不是自己的 按照时间排
                            if (o1.comment!!.time < o2.comment!!.time) {
                                -1
                            } else if (o1.comment!!.time > o2.comment!!.time) {
                                1
                            } else {
                                0
                            }
                        }
                    }
                }
            })
        }


        return ret
    }

    /**
     * Removes only the first reaction from this sender whose replyType matches. The loop breaks
     * right after removeAt, which keeps the iterator from moving on over a list that has just
     * changed.
     */
    @Synchronized
    fun removeEmojiReply(fromAccid: String, emojiType: Long) {
        val list = emojiReplyContents[fromAccid] ?: return
        var index = 0
        for (item in list) {
            if (item.comment != null) {
                if (item.comment!!.replyType == emojiType) {
                    list.removeAt(index)
                    break
                }
            }
            index++
        }
        // Drops the sender key once its list is empty, so the isNotEmpty check in
        // clearEmojiReplyContents does not count empty lists left by removal.
        if (list.size == 0) {
            emojiReplyContents.remove(fromAccid)
        }
    }

    /**
     * Public so it can run again after contentForShow changes; it only adds or overwrites entries
     * and never removes ones that are gone.
     */
    fun updateInnerShareReplacementInContent() {
        if (imMessage.isText() && !contentForShow.isNullOrEmpty()) {
            val mark: List<IntArray> =
                InnerShareViewModel.findInnerShareUrl(contentForShow)
            mark.forEach {
                val key = contentForShow?.substring(it[0], it[1])
                key?.let {
                    innerShareUrlMapInContent[key] = InnerShareUrlMark(key)
                }
            }
        }

    }

    /**
     * Replaces replyTip in place with the plain replacement text for its inner-share URLs.
     */
    fun updateInnerShareReplacementInParent() {
        if (TextUtils.isEmpty(replyTip)) {
            return
        }
        replyTip = InnerShareViewModel.getInnerSharePlainReplacement(replyTip!!)
    }

    fun addIdName(yunxinId: String, name: String?, nameType: String) {
        idNameMap[yunxinId] = Name.create(name, nameType)
    }

    /**
     * Records the name with type "PERSON" and returns this, so calls can be chained.
     */
    fun addPersonIdName(yunxinId: String, name: String?): ChatMsgItem {
        addIdName(yunxinId, name, "PERSON")
        return this
    }

    /**
     * With no fatherMessage, the quoted message is looked up through the thread option; otherwise
     * the given message is summarized directly.
     */
    fun buildReplyTip(fatherMessage: IMMessage? = null) {
        replyTip = getReplyTip(imMessage, fatherMessage)
    }

    /**
     * True only for incoming messages.
     */
    fun isLeft(): Boolean {
        return imMessage.direct == MsgDirectionEnum.In
    }

    /**
     * A message counts as read when its local status is read or a remote read receipt has arrived;
     * null counts as unread.
     */
    fun isRead(message: IMMessage?): Boolean {
        return message != null && (message.status == MsgStatusEnum.read || message.isRemoteRead)
    }

    companion object {

        /**
         * With no father: messages with isThread true, a missing threadOption or an empty
         * replyMsgFromAccount all give an empty string; an empty replyMsgIdClient gives the
         * deleted tip; otherwise the quoted message's digest is used, with line breaks replaced.
         */
        fun getReplyTip(imMessage: IMMessage, fatherMessage: IMMessage? = null): String {
            if (fatherMessage == null) { // 非replyParent
                if (imMessage.isThread) {
                    return ""
                }

                val threadOption = imMessage.threadOption ?: return ""
                if (TextUtils.isEmpty(threadOption.replyMsgFromAccount)) {
                    // Logged because the thread option exists but names no reply sender.
                    Log.d("CHAT_PAGE", "no reply message found, uuid=${imMessage.uuid}")
                    return ""
                }

                val replyTip: String =
                    if (threadOption.replyMsgIdClient.isNullOrEmpty()) {
                        getString(R.string.im__msg_delete_tip_in_reply)
                    } else {
                        StringUtil.replaceLineBreak(getMessageBrief(threadOption.replyMsgIdClient))
                    }
                return replyTip
            } else { // 是replyParent
                return StringUtil.replaceLineBreak(getMessageBrief(fatherMessage))
            }
        }

        /**
         * Called from init through buildReplyTip, so building an item runs this store query on the
         * calling thread. When nothing matches the uuid, the tip says deleted if SessionHelper
         * marks the message as deleted, and revoked otherwise.
         */
        private fun getMessageBrief(uuid: String): String? {
            val anchor = NIMClient
                .getService(MsgService::class.java)
                .queryMessageListByUuidBlock(listOf(uuid))
            if (anchor?.isNotEmpty() == true) {
                return getMessageBrief(anchor[0])
            } else {
                return if (SessionHelper.isMsgDeleted(uuid)) {
                    getString(R.string.im__msg_delete_tip_in_reply)
                } else {
                    getString(R.string.im__msg_revoke_tip_in_reply)
                }
            }
        }

        /**
         * Uses the digest text for the chat context.
         */
        private fun getMessageBrief(msg: IMMessage): String? {
            return MsgDigestUtil.Chat.getMsgDigest(msg)
        }

        fun isRead(message: IMMessage?): Boolean {
            return message != null && (message.status == MsgStatusEnum.read || message.isRemoteRead)
        }

        /**
         * Sorts in place by ascending message time, so the list must be mutable at runtime; a null
         * or empty list is left alone.
         */
        fun sort(messages: List<ChatMsgItem>?) {
            if (messages == null || messages.isEmpty()) {
                return
            }
            // 按消息时间升序
            Collections.sort(messages) { a: ChatMsgItem?, b: ChatMsgItem? ->
                if (a?.imMessage == null) {
                    return@sort -1
                }
                if (b?.imMessage == null) {
                    return@sort 1
                }
                // The sign of the difference chooses the order: a.time=1000 and b.time=1500 give
                // -500, so the result is -1 and a comes first.
                val time = a.imMessage.time - b.imMessage.time
                when {
                    time == 0L -> 0
                    time > 0 -> 1
                    else -> -1
                }
            }
        }
    }
}
