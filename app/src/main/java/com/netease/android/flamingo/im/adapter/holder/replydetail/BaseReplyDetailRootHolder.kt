/*
 * Renders the original message at the top of a reply-detail view. Subclasses fill in the
 * message-specific content. bind() runs a fixed sequence: it stores the item, lets the subclass
 * adjust layout, then fills the time, avatar, name, subclass content and emoji reactions, and
 * finally attaches click listeners. initBinding casts the row binding to LayoutReplyRootBinding,
 * and initOnCreate then has the subclass inflate its own content into vgChatContentContainer.
 * Avatar and name clicks go to the optional OnChatItemClickListener, and subclasses extend onClick
 * for their own views.
 */
package com.netease.android.flamingo.im.adapter.holder.replydetail

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.netease.android.core.AppContext
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.databinding.LayoutReplyRootBinding
import com.netease.android.flamingo.im.listener.OnChatItemClickListener
import com.netease.android.flamingo.im.uikit.common.util.sys.TimeUtil
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.nimlib.sdk.msg.model.IMMessage

abstract class BaseReplyDetailRootHolder(context: Context, binding: ViewBinding) :
    BaseViewBindingHolder(context, binding), View.OnClickListener {

    var onChatItemClickListener: OnChatItemClickListener? = null
    /**
     * Assigned by initBinding. The cast there throws ClassCastException if the holder was built
     * with any other binding type.
     */
    lateinit var itemBinding: LayoutReplyRootBinding
    /**
     * chatMsgItem and imMessage are both set by initData at the start of bind. Reading either
     * before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var chatMsgItem: ChatMsgItem
    lateinit var imMessage: IMMessage

    fun setOnEleClickListener(lis: OnChatItemClickListener?) {
        this.onChatItemClickListener = lis
    }

    /**
     * Runs in bind after the name is set, so chatMsgItem and imMessage are already available.
     */
    abstract fun setContent()

    override fun initBinding(binding: ViewBinding) {
        itemBinding = binding as LayoutReplyRootBinding
    }

    private fun setListener() {
        itemBinding.vgChatCardRoot.setOnClickListener(this)
        itemBinding.ivReplyRootAvatar.setOnClickListener(this)
        itemBinding.tvReplyRootName.setOnClickListener(this)
    }

    override fun initOnCreate() {
        itemBinding.apply {
            val layoutInflater = LayoutInflater.from(context)
            // Depends on itemBinding already being set by initBinding, because the subclass
            // inflates into a container taken from it.
            initContentBinding(layoutInflater, itemBinding.vgChatContentContainer)
        }
    }

    abstract fun initContentBinding(inflater: LayoutInflater, container: ViewGroup)

    /**
     * initData must stay first because every later step reads chatMsgItem or imMessage. Listeners
     * are attached last, on every bind, so a recycled holder gets them again.
     */
    fun bind(item: ChatMsgItem) {
        initData(item)
        adjustPosition()
        setSendTime()
        setAvatar()
        setName()
        setContent()
        setEmojiReply()
        setListener()
    }

    /**
     * Default is a no-op hook. Subclasses widen the card here, before any content is filled.
     */
    open fun adjustPosition() {}

    /**
     * The emoji reaction row is limited to the screen width minus two gaps. For example, a 1080 px
     * screen with 60 px and 40 px gaps gives 980 px.
     */
    open fun getCardMaxWidth(): Float {
        return AppContext.screenWidth() - context.resources.getDimension(R.dimen.gap_msg_item_content_to_parent_avatar_side) - context.resources.getDimension(R.dimen.gap_chat_item_avatar_parent)
    }

    fun initData(item: ChatMsgItem) {
        chatMsgItem = item
        imMessage = item.imMessage
    }

    /**
     * Returns true only when the message is not a thread message.
     */
    fun isReplyMessage(): Boolean {
        val item = chatMsgItem.imMessage
        return !item.isThread
    }

    override fun onClick(v: View) {
        if (v == itemBinding.ivReplyRootAvatar) {
            Log.d(
                "CHAT_PAGE",
                "click msg uuid: " + chatMsgItem.imMessage.uuid
            )
            onChatItemClickListener?.onMsgAvatarClick(chatMsgItem)
        } else if (v == itemBinding.tvReplyRootName) {
            onChatItemClickListener?.onMsgNameClick(chatMsgItem)
        }
    }

    fun setAvatar() {
        val context = context
        val avatar = chatMsgItem.senderAvatar
        val name = chatMsgItem.senderName
        val sender = chatMsgItem.senderEmail
        // The same avatar-height dimension is passed for both width and height, so the avatar is
        // drawn square.
        AvatarUtil.setPersonAvatar(
            context,
            avatar,
            name,
            sender,
            itemBinding.ivReplyRootAvatar,
            context.resources.getDimension(R.dimen.height_chat_avatar).toInt(),
            context.resources.getDimension(R.dimen.height_chat_avatar).toInt()
        )
    }

    fun setEmojiReply() {
        // The card padding is reset to zero whether or not there are reactions.
        setRootCardPadding()
        if (hasEmojiReply()) {
            itemBinding.emojiReplyReplyRoot.initWidth(
                getCardMaxWidth(),
                floatArrayOf(0f, 0f, 0f, 0f),
                floatArrayOf(
                    0f,
                    context.resources.getDimension(R.dimen.margin_top_emoji_reply_to_file_content),
                    0f,
                    0f
                )
            )
            itemBinding.emojiReplyReplyRoot.visibility = View.VISIBLE
            itemBinding.emojiReplyReplyRoot.setGroupBackground(R.drawable.bg_chat_emoji_reply_detail_root)
            itemBinding.emojiReplyReplyRoot.setData(chatMsgItem)
        } else {
            itemBinding.emojiReplyReplyRoot.visibility = View.GONE
        }
    }

    fun setSendTime() {
        // When the formatter returns null, the time view's visibility and text are left as they
        // were.
        val time = TimeUtil.getTimeShowString(imMessage.time, false)
        if (time != null) {
            itemBinding.tvReplyRootTime.visibility = View.VISIBLE
            itemBinding.tvReplyRootTime.text = time
        }
    }

    private fun hasEmojiReply(): Boolean {
        return chatMsgItem.emojiReplyContents.isNotEmpty()
    }

    fun setName() {
        // A null sender name becomes an empty string, which clears any name left over from a
        // previous bind.
        itemBinding.tvReplyRootName.text =
            if (chatMsgItem.senderName != null) chatMsgItem.senderName else ""
    }

    fun setRootCardPadding() {
        itemBinding.vgChatCardRoot.setPadding(0, 0, 0, 0)
    }
}
