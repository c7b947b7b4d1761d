/*
 * Renders one chat message row. bind() takes a ChatMsgItem through a fixed chain of setters: pick
 * the side, place the avatar, name, card and checkbox with RelativeLayout rules, fill the quote,
 * the subclass content, the send status, the highlight and the emoji replies, then attach
 * listeners. Callers set flags such as slctMode, showingTime, sendTime, hideReply, hideMsgStatus
 * and highlight before bind(), and the setters read them during it. bind() computes enableFullLine
 * and widthFillContainer itself before adjustPosition uses them. Clicks pass through
 * interceptClick first, and the rest go to OnChatItemClickListener or LiveEventBus channels.
 */
package com.netease.android.flamingo.im.adapter.holder.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.viewbinding.ViewBinding

import com.netease.android.core.AppContext
import com.netease.android.core.views.AvatarDecorateView
import com.netease.android.flamingo.common.innershare.InnerShareViewModel
import com.netease.android.flamingo.common.util.measureTextViewHeight
import com.netease.android.flamingo.contact.im.CommonUtil
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.ChatListAdapter
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.bean.EmojiReplyEntity
import com.netease.android.flamingo.im.databinding.ItemChatMsgBinding
import com.netease.android.flamingo.im.event.MsgEmojiReplyMoreEvent
import com.netease.android.flamingo.im.event.MsgEmojiReplyNameEvent
import com.netease.android.flamingo.im.event.MsgMultiSelectChangeEvent
import com.netease.android.flamingo.im.event.MsgOpEmojiClickEvent
import com.netease.android.flamingo.im.listener.IChatItemClickInterceptor
import com.netease.android.flamingo.im.listener.OnChatItemClickListener
import com.netease.android.flamingo.im.ui.view.EmojiReplyView
import com.netease.android.flamingo.im.uikit.api.NimUIKit
import com.netease.android.flamingo.im.uikit.business.session.emoji.MoonUtil
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper
import com.netease.android.flamingo.im.uikit.common.util.sys.TimeUtil
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.utils.IMAccountManager
import com.netease.android.flamingo.im.utils.ex.isFile
import com.netease.android.flamingo.im.utils.ex.isRobotMsg
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.TeamService
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Subclasses inflate their own body into vgChatContentContainer and draw it in setContent. This
 * base class manages everything around that card, and one instance serves as the click, long-click
 * and emoji-reply listener for its own views.
 */
abstract class BaseChatItemHolder : BaseViewBindingHolder, View.OnClickListener, View.OnLongClickListener,
    EmojiReplyView.EmojiReplyViewEventListener, IChatItemClickInterceptor {

    companion object {

        @JvmField
        val ITEM_ANIMATE_DURATION = 100L

        /**
         * Milliseconds a search highlight stays fully opaque before it starts to fade.
         */
        private const val HIGHLIGHT_STAY_TIME = 2000

        /**
         * Milliseconds the highlight's alpha takes to go from 1 to 0.
         */
        private const val HIGHLIGHT_HIDE_DURATION = 1000
    }

    /** 消息条目布局Binding */
    lateinit var itemBinding: ItemChatMsgBinding

    /** 是否多选模式 */
    var slctMode = false

    /** 是否聚焦 */
    private var highlight = false

    /**
     * initData assigns both at the start of every bind, so reading them before the first bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var chatMsgItem: ChatMsgItem
    lateinit var imMessage: IMMessage
    /**
     * isP2P is true only for one-to-one sessions. isLeft comes from the item and decides which
     * avatar, margins and status views are used.
     */
    var isP2P = false
    var isLeft = false
    /**
     * When true, outgoing rows hide vgItemChatStatus. Incoming rows hide it in every case.
     */
    private var hideMsgStatus = false

    /** 是否隐藏引用内容 */
    private var hideReply = false

    /** 是否显示时间 */
    var showingTime = false

    /** 发送时间 */
    private var sendTime: String? = null

    /**
     * True when the session id belongs to a system account. The gap on the non-avatar side then
     * becomes the avatar-to-parent gap, which also changes getCardMaxWidth.
     */
    private var enableFullLine = false

    /**
     * True for robot and file messages. adjustPosition then makes both the card and the content
     * container MATCH_PARENT.
     */
    private var widthFillContainer = false

    /** 条目点击监听事件 */
    var onChatItemClickListener: OnChatItemClickListener? = null

    constructor(context: Context, binding: ViewBinding) : super(context, binding) {}

    override fun initBinding(binding: ViewBinding) {
        // The cast requires an ItemChatMsgBinding; any other binding type throws
        // ClassCastException here.
        itemBinding = binding as ItemChatMsgBinding
    }

    override fun initOnCreate() {
        val inflater = LayoutInflater.from(context)
        // The container is asserted non-null, and subclasses inflate their content views into it
        // once per holder.
        initContentBinding(inflater, itemBinding.vgChatContentContainer!!)
    }

    /** 初始化内容布局Binding */
    abstract fun initContentBinding(inflater: LayoutInflater, container: ViewGroup)

    /**
     * Order matters here. initData must run first because every later step reads chatMsgItem or
     * imMessage. Both width flags are set before adjustPosition reads them. setSendTime runs after
     * adjustPosition because it may call adjustPosition again. setReply and setEmojiReply each
     * recompute the card background, so the final state reflects both.
     */
    open fun bind(item: ChatMsgItem): Unit = with(itemBinding) {
        initData(item)
        setEnableFullLine() // 判断是否是系统账号的消息
        setFullContainer() // 机器人消息、文件消息会展示整行
        setSelectView() // 多选框
        setViewVisibility()
        adjustPosition()
        setSendTime()
        setTime() // 发送时间
        setAvatar() // 头像
        setName() // 名称
        setReply() // 引用
        setContent() // 内容区域
        setMsgStatus() // 消息状态
        highlightForSearch() // 闪烁高亮
        setEmojiReply() // 表情回复
        setListener() // 点击监听
        sendTeamMsgAck() // 发送群消息已读回执
    }

    /**
     * Subclasses return false to keep the progress bar hidden while a message is still sending.
     */
    open fun needShowSending() = true

    /**
     * 获取卡片的最大宽度
     */
    fun getCardMaxWidth(): Float {
        // Result is the screen width minus the content gap on the avatar side, minus a second gap
        // on the other side. That second gap is the avatar-to-parent gap for full-line rows and
        // the non-avatar-side gap otherwise. For example, 1080 − 60 − 40 gives 940 px.
        return AppContext.screenWidth().toFloat() -
            context.resources.getDimension(R.dimen.gap_msg_item_content_to_parent_avatar_side) -
            if (enableFullLine) {
                context.resources.getDimension(R.dimen.gap_chat_item_avatar_parent)
            } else {
                context.resources.getDimension(R.dimen.gap_msg_item_content_to_parent_non_avatar_side)
            }
    }

    /**
     * 获取 Emoji 回复的背景
     */
    open fun getEmojiReplyGroupBkg(): Int {
        // Gray for incoming rows, blue for outgoing ones.
        return if (isLeft) R.drawable.bg_chat_emoji_reply_gray else R.drawable.bg_chat_emoji_reply_blue
    }

    /**
     * 获取为根卡片设置的背景
     * 子类可以重写此方法来提供自定义背景
     *
     * @return 背景资源ID，null表示不设置背景
     */
    open fun getRootCardBkg(): Int? {
        // The card gets a bubble background only while the quote or the emoji-reply view is
        // visible; otherwise null is returned and setRootCardBkg clears the background.
        if (itemBinding.vgItemChatReply.visibility == View.VISIBLE || itemBinding.emojiReplyItemChat.visibility == View.VISIBLE) {
            return if (isLeft) R.drawable.bg_chat_item_txt_left else R.drawable.bg_chat_item_txt_right
        }
        return null
    }

    /**
     * 获取根卡片的内边距
     * 子类可以重写此方法来提供自定义内边距
     *
     * @return 内边距数组 [left, top, right, bottom]，null表示内边距为0
     */
    open fun getRootCardPadding(): FloatArray? {
        // 只在引用区域或表情回复可见时应用 padding
        if (itemBinding.vgItemChatReply.visibility == View.VISIBLE || itemBinding.emojiReplyItemChat.visibility == View.VISIBLE) {
            // The array is ordered left, top, right, bottom to match setPadding, with the
            // horizontal value at both sides.
            val paddingVertical = context.resources.getDimension(R.dimen.txt_msg_item_padding_vertical)
            val paddingHorizontal = context.resources.getDimension(R.dimen.txt_msg_item_padding_horizontal)
            return floatArrayOf(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        }
        return null
    }

    /** 绑定数据 */
    fun initData(item: ChatMsgItem): Unit = with(item) {
        // Copies the item's values into holder fields that the remaining bind steps read.
        chatMsgItem = this
        this@BaseChatItemHolder.imMessage = this.imMessage
        isP2P = this.imMessage.sessionType == SessionTypeEnum.P2P
        this@BaseChatItemHolder.isLeft = this.isLeft()
    }

    /** 调整名称、内容卡片和选择框的布局位置 */
    open fun adjustPosition() {
        // A fresh params object is built each call, so side-specific rules left over from a
        // recycled row cannot stay on the name container.
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // 用户名绑定的布局
        if (isLeft) {
            // Incoming: the name row sits to the right of the left avatar, level with its top.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, itemBinding.ivItemChatAvatarLeft.id)
            layoutParams.addRule(RelativeLayout.RIGHT_OF, itemBinding.ivItemChatAvatarLeft.id)
            layoutParams.leftMargin = context.resources.getDimension(R.dimen.gap_msg_item_content_to_avatar).toInt()
            layoutParams.rightMargin = getAntiAvatarSideMargin().toInt()
        } else {
            // Outgoing: the same arrangement, mirrored to the left of the right avatar.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, itemBinding.ivItemChatAvatarRight.id)
            layoutParams.addRule(RelativeLayout.LEFT_OF, itemBinding.ivItemChatAvatarRight.id)
            layoutParams.leftMargin = getAntiAvatarSideMargin().toInt()
            layoutParams.rightMargin = context.resources.getDimension(R.dimen.gap_msg_item_content_to_avatar).toInt()
        }
        itemBinding.vgItemChatNameContainer.layoutParams = layoutParams

        // In incoming group rows the name's right margin reserves room for the send time: the
        // measured text width plus a gap. Without a send time the margin is 0.
        if (!isP2P && isLeft) { // 为发送时间预留位置
            val nameLayoutParams = itemBinding.tvItemChatName.layoutParams as MarginLayoutParams
            val sendTimeWidth = getSendTimeWidth()
            nameLayoutParams.rightMargin =
                if (sendTimeWidth != 0f) {
                    (context.resources.getDimension(R.dimen.gap_msg_item_send_time_to_name) + sendTimeWidth).toInt()
                } else {
                    0
                }
            itemBinding.tvItemChatName.layoutParams = nameLayoutParams
        }

        // 主内容卡片布局
        val params = itemBinding.vgChatCardRoot.layoutParams as RelativeLayout.LayoutParams
        // The card reuses its existing params, so the opposite horizontal rule is removed before
        // the new one is added. Otherwise a recycled row could carry both RIGHT_OF and LEFT_OF.
        params.addRule(RelativeLayout.BELOW, itemBinding.vgItemChatNameContainer.id) // 需要放在名字下面
        if (isLeft) {
            params.removeRule(RelativeLayout.LEFT_OF)
            params.addRule(RelativeLayout.RIGHT_OF, itemBinding.ivItemChatAvatarLeft.id)
            params.leftMargin = context.resources.getDimension(R.dimen.gap_msg_item_content_to_avatar).toInt()
            params.rightMargin = getAntiAvatarSideMargin().toInt()
            // Incoming P2P rows show no name, so the card sits flush unless a send time is shown.
            // Incoming group rows always keep the gap below the name.
            if (isP2P && TextUtils.isEmpty(sendTime)) {
                params.topMargin = 0
            } else {
                params.topMargin = context.resources.getDimension(R.dimen.gap_msg_item_content_to_name).toInt()
            }
        } else {
            params.removeRule(RelativeLayout.RIGHT_OF)
            params.addRule(RelativeLayout.LEFT_OF, itemBinding.ivItemChatAvatarRight.id)
            params.rightMargin = context.resources.getDimension(R.dimen.gap_msg_item_content_to_avatar).toInt()
            params.leftMargin = getAntiAvatarSideMargin().toInt()
            // Outgoing rows get the top gap only when a send time is present.
            if (TextUtils.isEmpty(sendTime)) {
                params.topMargin = 0
            } else {
                params.topMargin = context.resources.getDimension(R.dimen.gap_msg_item_content_to_name).toInt()
            }
        }
        // Both widths are set on every bind, so a recycled holder returns to WRAP_CONTENT after
        // showing a file or robot message.
        if (widthFillContainer) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            val containerLayoutParams = itemBinding.vgChatContentContainer!!.layoutParams as LinearLayout.LayoutParams
            containerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemBinding.vgChatContentContainer!!.layoutParams = containerLayoutParams
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            val containerLayoutParams = itemBinding.vgChatContentContainer!!.layoutParams as LinearLayout.LayoutParams
            containerLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            itemBinding.vgChatContentContainer!!.layoutParams = containerLayoutParams
        }
        itemBinding.vgChatCardRoot.layoutParams = params

        // 选择框布局
        val selectCheckBoxParams = itemBinding.cbItemChatSelect.layoutParams as RelativeLayout.LayoutParams
        // addRule overwrites the previous value for the same verb, so the checkbox re-aligns to
        // the active side's avatar on each bind.
        selectCheckBoxParams.addRule(RelativeLayout.ALIGN_TOP, if (isLeft) itemBinding.ivItemChatAvatarLeft.id else itemBinding.ivItemChatAvatarRight.id)
        selectCheckBoxParams.addRule(RelativeLayout.ALIGN_BOTTOM, if (isLeft) itemBinding.ivItemChatAvatarLeft.id else itemBinding.ivItemChatAvatarRight.id)
        itemBinding.cbItemChatSelect.layoutParams = selectCheckBoxParams
    }

    /** 机器人消息、文件消息宽度充满卡片 */
    private fun setFullContainer(): Unit = with(imMessage) {
        // Robot and file messages are the only ones that stretch their content to the full card
        // width.
        widthFillContainer = isRobotMsg() || isFile()
    }

    /** 系统账号的消息占满整行 */
    private fun setEnableFullLine() {
        // The flag depends only on the session id, so every row in a system-account session has
        // the same value.
        enableFullLine = IMContactManager.isSystemAccount(imMessage.sessionId)
    }

    /**
     * 获取非头像一侧的边距
     */
    private fun getAntiAvatarSideMargin(): Float {
        // Priority order: full-line rows first, then incoming rows in select mode, which leave
        // room for the checkbox margin, then the default non-avatar-side gap.
        return if (enableFullLine) {
            context.resources.getDimension(R.dimen.gap_chat_item_avatar_parent)
        } else if (isLeft && slctMode) {
            context.resources.getDimension(R.dimen.gap_msg_item_content_to_parent_left_select)
        } else {
            context.resources.getDimension(R.dimen.gap_msg_item_content_to_parent_non_avatar_side)
        }
    }


    /** 设置消息时间 */
    fun setTime(): Unit = with(itemBinding) {
        // When showingTime is false this leaves visibility untouched; setViewVisibility has
        // already hidden the label earlier in bind. An empty formatted string also hides it.
        if (showingTime) {
            val timeShowString = TimeUtil.getTimeShowString(imMessage.time, false)
            if (!TextUtils.isEmpty(timeShowString)) {
                tvItemChatTime.visibility = View.VISIBLE
                tvItemChatTime.text = timeShowString
            } else {
                tvItemChatTime.visibility = View.GONE
            }
        }
    }

    /**
     * This and the setters below only store values; nothing changes on screen until the next
     * bind().
     */
    fun setShowTime(showTime: Boolean) {
        showingTime = showTime
    }

    fun getSendTime(): String? = sendTime

    fun setSendTime(sendTime: String?) {
        this.sendTime = sendTime
    }

    fun setShowSendTime(showSendTime: Boolean, time: Long) {
        // The time is formatted with TimeUtil. null means no send time, which makes setSendTime
        // hide a visible label.
        sendTime = if (showSendTime) TimeUtil.getTimeShowString(time, false) else null
    }

    fun setSelectMode(slctMode: Boolean) {
        this.slctMode = slctMode
    }

    fun setOnEleClickListener(lis: OnChatItemClickListener?) {
        onChatItemClickListener = lis
    }

    fun setHideMsgStatus(hideMsgStatus: Boolean) {
        this.hideMsgStatus = hideMsgStatus
    }

    fun setHideReply(hideReply: Boolean) {
        this.hideReply = hideReply
    }

    fun setHighlight(_highlight: Boolean) {
        highlight = _highlight
    }

    open fun setViewVisibility() {
        if (isLeft) {
            itemBinding.ivItemChatAvatarLeft.visibility = View.VISIBLE
            itemBinding.ivItemChatAvatarRight.visibility = View.GONE
            // The decoration view is shown only when the sender has a decoration URL.
            itemBinding.ivItemChatAvatarDecLeft.visibility = if (chatMsgItem.senderDecorateUrl.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            itemBinding.ivItemChatAvatarDecRight.visibility = View.GONE
            // Incoming group rows show the sender name; P2P rows omit it.
            itemBinding.tvItemChatName.visibility = if (isP2P) View.GONE else View.VISIBLE

            // Incoming rows never show the status area (progress, failure, read state).
            itemBinding.vgItemChatStatus.visibility = View.GONE
        } else {
            itemBinding.ivItemChatAvatarLeft.visibility = View.GONE
            itemBinding.ivItemChatAvatarRight.visibility = View.VISIBLE
            itemBinding.ivItemChatAvatarDecLeft.visibility = View.GONE
            itemBinding.ivItemChatAvatarDecRight.visibility = if (chatMsgItem.senderDecorateUrl.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            itemBinding.tvItemChatName.visibility = View.GONE

            itemBinding.vgItemChatStatus.visibility = if (hideMsgStatus) View.GONE else View.VISIBLE
        }
        itemBinding.tvItemChatTime.visibility = if (showingTime) View.VISIBLE else View.GONE

        itemBinding.cbItemChatSelect.visibility = if (slctMode) View.VISIBLE else View.GONE

        //多选头像边距
        val avatarParams = itemBinding.ivItemChatAvatarLeft.layoutParams as MarginLayoutParams
        // Only the left avatar's margin changes. It gets the multi-select margin while checkboxes
        // are shown, and the normal avatar-to-parent gap otherwise.
        avatarParams.leftMargin = if (slctMode) context.resources.getDimensionPixelOffset(R.dimen.margin_multi_select_avatar_to_parent) else context.resources.getDimensionPixelOffset(R.dimen.gap_chat_item_avatar_parent)
        itemBinding.ivItemChatAvatarLeft.layoutParams = avatarParams
    }

    private fun sendTeamMsgAck() {
        // A team receipt is sent only for messages that request an ack, are incoming, and belong
        // to a group session. Because this runs on every bind, each rebind of such a row calls
        // sendTeamMessageReceipt again.
        if (!imMessage.needMsgAck()) {
            return
        }
        if (isLeft && !isP2P) {
            val service = NIMClient.getService(TeamService::class.java)
            service.sendTeamMessageReceipt(chatMsgItem.imMessage)
        }
    }

    abstract fun setContent()

    /** 设置头像及头像挂件 */
    fun setAvatar() {
        // The avatar is loaded into the active side's view, with height_chat_avatar used as both
        // width and height. The name and email are passed along with the avatar URL.
        AvatarUtil.setPersonAvatar(
            context,
            chatMsgItem.senderAvatar,
            chatMsgItem.senderName,
            chatMsgItem.senderEmail,
            getAvatarView(),
            context.resources.getDimension(R.dimen.height_chat_avatar).toInt(),
            context.resources.getDimension(R.dimen.height_chat_avatar).toInt()
        )
        // With no decoration URL the decoration view is not updated; setViewVisibility has already
        // hidden it.
        if (!chatMsgItem.senderDecorateUrl.isNullOrEmpty()) {
            getAvatarDecorateView().setDecorate(chatMsgItem.senderDecorateUrl)
        }
    }

    fun setReply() {
        // Thread messages and rows with hideReply set never show a quote. An empty replyTip hides
        // it as well.
        if (imMessage.isThread || hideReply) {
            itemBinding.vgItemChatReply.visibility = View.GONE
        } else {
            if (chatMsgItem.replyTip.isNullOrEmpty()) {
                itemBinding.vgItemChatReply.visibility = View.GONE
            } else {
                itemBinding.vgItemChatReply.visibility = View.VISIBLE
                // The quote text is built as "sender: tip". Inner-share markers are replaced with
                // plain text, then emoticons are rendered at the notification emoji size.
                val name = UserInfoHelper.getUserName(imMessage.threadOption.replyMsgFromAccount)
                var replyContent = "$name: ${chatMsgItem.replyTip}"
                replyContent = InnerShareViewModel.getInnerSharePlainReplacement(replyContent)
                itemBinding.tvItemChatReply.text = MoonUtil.replaceEmoticons(context, replyContent, null, context.resources.getDimensionPixelSize(R.dimen.width_emj_notification), 0)
            }
        }

        // 引用区域变化后更新卡片背景、内边距和引用区域边距
        setRootCardBkg()
        // The background has just been updated. Padding and margins are recomputed here because
        // getRootCardBkg and getRootCardPadding depend on whether the quote is visible.
        setRootCardPadding()
        setReplyAreaMargin()
    }

    /**
     * 设置引用区域外边距
     * 子类可以复写此方法来自定义引用区域的边距
     */
    private fun setReplyAreaMargin() {
        // If the quote's params are not MarginLayoutParams, margins are left unchanged.
        val params = itemBinding.vgItemChatReply.layoutParams as? MarginLayoutParams ?: return
        val margins = getReplyMargin()
        if (margins != null) {
            // margins 格式: [left, top, right, bottom] 单位为 px
            params.leftMargin = margins[0].toInt()
            params.topMargin = margins[1].toInt()
            params.rightMargin = margins[2].toInt()
            params.bottomMargin = margins[3].toInt()
        } else {
            // 默认值
            params.leftMargin = 0
            params.topMargin = 0
            params.rightMargin = 0
            // By default only a bottom gap separates the quote from the message body.
            params.bottomMargin = context.resources.getDimensionPixelOffset(R.dimen.gap_reply_to_msg)
        }
        itemBinding.vgItemChatReply.layoutParams = params
    }

    /**
     * 获取回复区域的边距
     * 子类可以复写此方法来返回自定义边距，返回 null 则使用默认边距
     *
     * @return 边距数组 [left, top, right, bottom] 单位为 px，null 表示使用默认值
     */
    open fun getReplyMargin(): FloatArray? {
        // Subclasses can return four px values here; null selects the default margins in
        // setReplyAreaMargin.
        return null
    }

    fun setRootCardBkg() {
        val cardBg = getRootCardBkg()
        // A null resource clears the background explicitly, so a recycled row does not keep a
        // previous bubble.
        if (cardBg != null) {
            itemBinding.vgChatCardRoot.setBackgroundResource(cardBg)
        } else {
            itemBinding.vgChatCardRoot.background = null
        }
    }

    /** 设置内边距 */
    fun setRootCardPadding() {
        val padding = getRootCardPadding()
        if (padding != null) {
            itemBinding.vgChatCardRoot.setPadding(
                padding[0].toInt(),
                padding[1].toInt(),
                padding[2].toInt(),
                padding[3].toInt()
            )
        } else {
            // No padding data resets all four sides to 0, which undoes padding from a previous
            // bind.
            itemBinding.vgChatCardRoot.setPadding(0, 0, 0, 0)
        }
    }

    open fun setMsgStatus() {
        // Incoming rows have no send status, so nothing is updated for them.
        if (isLeft) {
            return
        }
        when (imMessage.status) {
            MsgStatusEnum.sending -> {
                // While sending, only the progress bar may show, and needShowSending can suppress
                // it.
                itemBinding.pbItemChatProgress.visibility = if (needShowSending()) View.VISIBLE else View.GONE
                itemBinding.ivItemChatFail.visibility = View.GONE
                itemBinding.ivItemChatUnread.visibility = View.GONE
            }
            MsgStatusEnum.fail -> {
                itemBinding.pbItemChatProgress.visibility = View.GONE
                itemBinding.ivItemChatFail.visibility = View.VISIBLE
                itemBinding.ivItemChatUnread.visibility = View.GONE
            }
            else -> {
                itemBinding.pbItemChatProgress.visibility = View.GONE
                itemBinding.ivItemChatFail.visibility = View.GONE

                // 更新已读状态
                val msgstatus = imMessage
                // Any other status, including success, falls through to the read indicator.
                updateUnreadStatus(msgstatus)
            }
        }
    }

    private fun updateUnreadStatus(message: IMMessage) {
        // 会话对方为当前账号时不显示
        if (TextUtils.equals(message.sessionId, IMAccountManager.yunxinId)) {
            itemBinding.ivItemChatUnread.visibility = View.GONE
            return
        }

        // P2P已读直接展示
        itemBinding.ivItemChatUnread.visibility = View.VISIBLE
        if (isP2P) {
            // In P2P the indicator shows a simple read or unread state from ChatMsgItem.isRead.
            itemBinding.ivItemChatUnread.setRead(ChatMsgItem.isRead(message))
            return
        }

        // 超过500人的群不显示
        val team = NimUIKit.getTeamProvider().getTeamById(message.sessionId)
        // Groups with more than 500 members hide the indicator. If the team is not found, the row
        // keeps the indicator.
        if (team != null && team.memberCount > 500) {
            itemBinding.ivItemChatUnread.visibility = View.GONE
            return
        }

        // 不需要已读回执的消息不显示
        if (!chatMsgItem.imMessage.needMsgAck()) {
            itemBinding.ivItemChatUnread.visibility = View.GONE
            return
        }

        val ackCount = message.teamMsgAckCount
        // Despite its name, unAckCount holds the total: acked plus unacked receipts.
        val unAckCount = ackCount + message.teamMsgUnAckCount
        // 没有已读未读数据
        if (unAckCount == 0) {
            itemBinding.ivItemChatUnread.setRead(false)
            return
        }

        // Example: 3 acked of 10 gives 0.3 and a partial indicator. 0 of 10 shows unread, and 10
        // of 10 shows read.
        val percent = message.teamMsgAckCount.toFloat() / unAckCount
        if (percent == 0f) {
            itemBinding.ivItemChatUnread.setRead(false)
        } else if (percent == 1f) {
            itemBinding.ivItemChatUnread.setRead(true)
        } else {
            itemBinding.ivItemChatUnread.setPercentage(percent)
        }
    }


    fun setName() {
        if (!isP2P) {
            // A null sender name shows as empty text. P2P rows leave the name text unchanged
            // because it is hidden.
            itemBinding.tvItemChatName.text = chatMsgItem.senderName ?: ""
        }
    }

    /**
     * In select mode, any click on the row toggles the checkbox and is consumed.
     */
    override fun interceptClick(): Boolean {
        if (slctMode) {
            toggle()
            return true
        }
        return false
    }

    override fun onClick(v: View) {
        if (interceptClick()) {
            return
        }
        // Only the active side's avatar is visible. Clicks on the root and the checkbox reach this
        // method but match no branch, so they act only through interception.
        if (v == getAvatarView()) {
            Log.d("CHAT_PAGE", "click msg uuid: ${chatMsgItem.imMessage.uuid}")
            if (onChatItemClickListener != null) onChatItemClickListener!!.onMsgAvatarClick(chatMsgItem)
        } else if (v == itemBinding.tvItemChatName) {
            if (onChatItemClickListener != null) onChatItemClickListener!!.onMsgNameClick(chatMsgItem)
        } else if (v == itemBinding.ivItemChatUnread) {
            if (onChatItemClickListener != null) onChatItemClickListener!!.onMsgAckClick(chatMsgItem)
        } else if (v == itemBinding.ivItemChatFail) {
            if (onChatItemClickListener != null) onChatItemClickListener!!.onResendClick(chatMsgItem)
        } else if (v == itemBinding.vgChatCardRoot) {
            if (onChatItemClickListener != null) onChatItemClickListener!!.onMsgContainerClick(chatMsgItem)
        } else if (v == itemBinding.vgItemChatReply || v == itemBinding.tvItemChatReply || v == itemBinding.vPillarItemChatReply) {
            if (onChatItemClickListener != null) onChatItemClickListener!!.onReplyAreaClick(chatMsgItem)
        }
    }

    private fun highlightForSearch() {
        // ChatListAdapter.sHighlighted is shared by all rows. Once any highlight has started
        // fading, no row highlights again while the flag stays true. The visibility check prevents
        // a rebind from restarting a highlight already on screen.
        if (highlight && !ChatListAdapter.sHighlighted && itemBinding.vItemChatHighlight.visibility != View.VISIBLE) {
            showHighlight(true)
            // After 2000 ms the flag is set and the fade begins.
            itemBinding.vItemChatHighlight.postDelayed({ markHighlightedAndHide() }, HIGHLIGHT_STAY_TIME.toLong())
        }
    }

    private fun markHighlightedAndHide() {
        ChatListAdapter.sHighlighted = true
        animateHideHighlight()
    }

    override fun onLongClick(v: View): Boolean {
        // In select mode the long click is not consumed. Otherwise onChatItemClickListener must
        // already be set, because it is dereferenced with !!.
        if (slctMode) return false
        onChatItemClickListener!!.onMsgLongClick(
            itemBinding.vgChatCardRoot,
            chatMsgItem,
            getExcludeItems(),
            hideMyEmjBarInMsgOpWindow(),
            isLeft
        )
        return true
    }

    private fun getExcludeItems(): HashSet<Int> {
        // A new set is built for each long click, and subclasses add their own ids through
        // addMsgOpExcludeItems.
        val exclude = HashSet<Int>()
        addMsgOpExcludeItems(exclude)
        return exclude
    }

    open fun addMsgOpExcludeItems(excludeSet: HashSet<Int>) {
        // Id 1007 is excluded for incoming messages and for messages at least 24 hours old: 24 ×
        // 3600 × 1000 = 86,400,000 ms.
        if (isLeft || System.currentTimeMillis() - chatMsgItem.imMessage.time >= 24 * 3600 * 1000) {
            excludeSet.add(1007)
        }
    }

    /**
     * Subclasses return true to hide the caller's own emoji bar in the operation window.
     */
    open fun hideMyEmjBarInMsgOpWindow(): Boolean = false

    open fun setEmojiReply() {
        if (hasEmojiReply()) {
            // The view is made visible before getRootCardPadding runs, because that method checks
            // this view's visibility.
            itemBinding.emojiReplyItemChat.visibility = View.VISIBLE
            val padding = getRootCardPadding()
            // A null padding becomes four zeros. The default margin is a top gap only, and the
            // emoji view uses both, with getCardMaxWidth, to size itself.
            val requiredPadding = padding ?: floatArrayOf(0f, 0f, 0f, 0f)
            var margin = getEmojiReplyMargin()
            if (margin == null) {
                margin = floatArrayOf(0f, context.resources.getDimension(R.dimen.margin_top_emoji_reply_to_txt_content), 0f, 0f)
            }
            itemBinding.emojiReplyItemChat.initWidth(getCardMaxWidth(), requiredPadding, margin)
            itemBinding.emojiReplyItemChat.visibility = View.VISIBLE
            itemBinding.emojiReplyItemChat.setGroupBackground(getEmojiReplyGroupBkg())
            itemBinding.emojiReplyItemChat.setData(chatMsgItem)
        } else {
            itemBinding.emojiReplyItemChat.visibility = View.GONE
        }

        // 表情回复变化后更新卡片背景和内边距
        setRootCardBkg()
        // The background and padding depend on whether emoji replies are visible, so both are
        // recomputed here.
        setRootCardPadding()
    }

    /** 是否有表情回复 */
    fun hasEmojiReply() = !CommonUtil.isEmpty(chatMsgItem.emojiReplyContents)

    /**
     * 获取 Emoji 回复边距
     * 子类可以复写此方法来返回自定义边距，返回 null 则使用默认值
     *
     * @return 边距数组 [left, top, right, bottom] 单位为像素，null 表示使用默认值
     */
    open fun getEmojiReplyMargin(): FloatArray? {
        // Subclasses can return four px values; null selects a top-only margin in setEmojiReply.
        return null
    }

    private fun getSendTimeWidth(): Float {
        // Width in pixels measured with the send-time TextView's paint. It is 0 when no send time
        // is set.
        return if (!TextUtils.isEmpty(sendTime)) itemBinding.tvItemChatSendTime.paint.measureText(sendTime) else 0f
    }

    /** 发送和接受时间显示和隐藏调整位置 */
    fun setSendTime() {
        // A non-empty sendTime with a hidden label shows the label. Any call while the label is
        // already visible takes the hide branch, whatever sendTime holds.
        if (!TextUtils.isEmpty(sendTime) && itemBinding.tvItemChatSendTime.visibility != View.VISIBLE) {
            itemBinding.tvItemChatSendTime.visibility = View.VISIBLE
            itemBinding.tvItemChatSendTime.text = sendTime
            adjustPosition()
            // Outgoing and P2P rows animate the card's top margin. Incoming group rows just toggle
            // the label, because adjustPosition has already reserved room beside the name.
            if (!isLeft || isP2P) {
                animateToggleSendTime(true)
            }
        } else if (itemBinding.tvItemChatSendTime.visibility == View.VISIBLE) {
            adjustPosition()
            if (!isLeft || isP2P) {
                animateToggleSendTime(false)
            } else {
                itemBinding.tvItemChatSendTime.visibility = View.GONE
            }
        }
    }

    /** 发送时间显示/隐藏时的布局调整 */
    private fun animateToggleSendTime(show: Boolean): Unit = with(itemBinding) {
        val params = vgChatCardRoot.layoutParams as RelativeLayout.LayoutParams
        // Show slides the top margin from minus the label's height to the name gap, and hide
        // reverses it. For example, with a height of 40 and a gap of 8, show animates from −40 to
        // 8.
        val height = measureTextViewHeight(tvItemChatSendTime.text.toString(), context.resources.getDimension(R.dimen.txt_msg_item_name))
        val startValue: Int
        val endValue: Int
        if (show) {
            startValue = -height
            endValue = context.resources.getDimension(R.dimen.gap_msg_item_content_to_name).toInt()
        } else {
            startValue = context.resources.getDimension(R.dimen.gap_msg_item_content_to_name).toInt()
            endValue = -height
        }
        val animator = ValueAnimator.ofInt(startValue, endValue)
        animator.addUpdateListener { animation ->
            val margin = animation.animatedValue as Int
            // The same params object is reassigned on each frame so the view requests a new
            // layout.
            params.topMargin = margin
            vgChatCardRoot.layoutParams = params
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // When hiding finishes, the label is removed and the margin reset to 0, matching
                // adjustPosition's layout without a send time.
                if (!show) {
                    tvItemChatSendTime.visibility = View.GONE
                    params.topMargin = 0
                    vgChatCardRoot.layoutParams = params
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                // A cancelled animation runs the end logic, so the label is never left half
                // hidden.
                onAnimationEnd(animation)
            }
        })
        animator.setDuration(ITEM_ANIMATE_DURATION)
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    private fun setListener(): Unit = with(itemBinding) {
        // 内容卡片的监听
        root.setOnClickListener(this@BaseChatItemHolder)
        vgChatCardRoot.setOnClickListener(this@BaseChatItemHolder)
        vgItemChatReply.setOnClickListener(this@BaseChatItemHolder)
        tvItemChatReply.setOnClickListener(this@BaseChatItemHolder)
        vPillarItemChatReply.setOnClickListener(this@BaseChatItemHolder)
        vgChatCardRoot.setOnLongClickListener(this@BaseChatItemHolder)
        // 头像的监听
        ivItemChatAvatarLeft.setOnClickListener(this@BaseChatItemHolder)
        ivItemChatAvatarRight.setOnClickListener(this@BaseChatItemHolder)
        tvItemChatName.setOnClickListener(this@BaseChatItemHolder)
        // 消息发送的状态(已发送、未读、已读、发送失败)
        ivItemChatUnread.setOnClickListener(this@BaseChatItemHolder)
        ivItemChatFail.setOnClickListener(this@BaseChatItemHolder)
        // 多选
        cbItemChatSelect.setOnClickListener(this@BaseChatItemHolder)
        // Emoji
        emojiReplyItemChat.setEventListener(this@BaseChatItemHolder)
    }

    override fun onEmojiReplyEmojiClick(emojiId: Long) {
        if (interceptClick()) {
            return
        }
        // In select mode, emoji-reply taps only toggle selection. Otherwise events are posted on
        // LiveEventBus string keys.
        LiveEventBus.get<Any>("KEY_MSG_OP_EMOJI").post(MsgOpEmojiClickEvent(emojiId, chatMsgItem))
    }

    override fun onEmojiReplyNameClick(yunxinId: String?) {
        if (interceptClick()) {
            return
        }
        LiveEventBus.get<Any>("KEY_EMOJI_REPLY_NAME").post(MsgEmojiReplyNameEvent(yunxinId))
    }

    override fun onEmojiReplyMoreClick(replies: Map<Long, List<EmojiReplyEntity>>) {
        if (interceptClick()) {
            return
        }
        // The read-only map is cast to the mutable type the event constructor expects.
        LiveEventBus.get<Any>("KEY_EMOJI_REPLY_MORE").post(MsgEmojiReplyMoreEvent(replies as MutableMap<Long, MutableList<EmojiReplyEntity>>?))
    }

    private fun getAvatarView(): ImageView {
        return if (isLeft) itemBinding.ivItemChatAvatarLeft else itemBinding.ivItemChatAvatarRight
    }

    private fun getAvatarDecorateView(): AvatarDecorateView {
        return if (isLeft) itemBinding.ivItemChatAvatarDecLeft else itemBinding.ivItemChatAvatarDecRight
    }

    /**
     * Returns true for any message that is not a thread message.
     */
    fun isReplyMessage() = !chatMsgItem.imMessage.isThread

    private fun toggle() {
        // The checked state is copied into the item so the next rebind restores it. The highlight
        // follows the selection, and a change event is posted.
        itemBinding.cbItemChatSelect.toggle()
        chatMsgItem.isSelected = itemBinding.cbItemChatSelect.isChecked
        showHighlight(chatMsgItem.isSelected)
        LiveEventBus.get<Any>("KEY_MULTI_SELECT_CHANGE").post(MsgMultiSelectChangeEvent())
    }

    private fun setSelectView(): Unit = with(itemBinding) {
        // The checkbox drawable is scaled to a width_multi_select_box square. This runs before
        // highlightForSearch in bind, so a search highlight can appear again after being cleared
        // here.
        val d = context.resources.getDrawable(R.drawable.ic_app_check_box)
        d.setBounds(
            0,
            0,
            context.resources.getDimensionPixelOffset(R.dimen.width_multi_select_box),
            context.resources.getDimensionPixelOffset(R.dimen.width_multi_select_box),
        )
        cbItemChatSelect.setCompoundDrawables(d, null, null, null)
        cbItemChatSelect.isChecked = chatMsgItem.isSelected
        showHighlight(chatMsgItem.isSelected)
    }

    private fun animateHideHighlight() {
        // The fade leaves the view GONE. showHighlight resets alpha to 1, so the next show starts
        // fully opaque.
        val animator = ObjectAnimator.ofFloat(itemBinding.vItemChatHighlight, "alpha", 1f, 0f)
        animator.duration = HIGHLIGHT_HIDE_DURATION.toLong()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                itemBinding.vItemChatHighlight.visibility = View.GONE
            }

            // A cancelled fade also leaves the highlight hidden.
            override fun onAnimationCancel(animation: Animator) {
                itemBinding.vItemChatHighlight.visibility = View.GONE
            }
        })
        animator.start()
    }

    private fun showHighlight(show: Boolean) {
        if (show) {
            itemBinding.vItemChatHighlight.alpha = 1f
            itemBinding.vItemChatHighlight.visibility = View.VISIBLE
            val params = itemBinding.vItemChatHighlight.layoutParams as RelativeLayout.LayoutParams
            // The highlight band aligns to the top of the active side's avatar.
            params.addRule(RelativeLayout.ALIGN_TOP, if (isLeft) itemBinding.ivItemChatAvatarLeft.id else itemBinding.ivItemChatAvatarRight.id)
            itemBinding.vItemChatHighlight.layoutParams = params
        } else {
            itemBinding.vItemChatHighlight.visibility = View.GONE
        }
    }
}
