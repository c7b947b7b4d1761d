/*
 * Renders a centered system-tip row in a chat list for revoke notices, kick-member notices,
 * read-receipt tips and plain text tips. bind runs a fixed sequence of base-holder steps, with
 * setContent last, where the text is built. setContent first picks a plain string for the tip kind
 * and turns it into a spannable through MoonUtil. It then adds spans for that kind: clickable
 * names and a re-edit link for revokes, unread and read icons for read receipts, and clickable
 * names for kicks. Clicks go to onChatItemClickListener, which may be null, in which case they are
 * dropped.
 */
package com.netease.android.flamingo.im.adapter.holder.chat

import android.content.Context
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.netease.android.core.extension.getString
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.common.ui.span.AppColorHighlightClickSpan
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.bean.TeamNotificationTxt
import com.netease.android.flamingo.im.databinding.LayoutChatItemTipBinding
import com.netease.android.flamingo.im.ui.span.ReadAckImageSpan
import com.netease.android.flamingo.im.uikit.api.wrapper.KickMemberTip
import com.netease.android.flamingo.im.uikit.api.wrapper.MessageRevokeTip
import com.netease.android.flamingo.im.uikit.business.session.emoji.MoonUtil
import com.netease.android.flamingo.im.utils.RevokeEditManager
import com.netease.android.flamingo.im.utils.ex.isKickTip
import com.netease.android.flamingo.im.utils.ex.isReadAckTip
import com.netease.android.flamingo.im.utils.ex.isRevokeTip

class ChatItemHolderTip(context: Context, binding: ViewBinding) :
    BaseChatItemHolder(context, binding) {

    /**
     * Set only by initContentBinding; because it is lateinit, reading it before inflation throws.
     */
    private lateinit var binding: LayoutChatItemTipBinding

    /**
     * Avatars are hidden for tips, so the card is centered under the time label, with the
     * avatar-side gap used as an equal margin on both sides.
     */
    override fun adjustPosition() {
        val params = itemBinding.vgChatCardRoot.layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        params.addRule(RelativeLayout.BELOW, itemBinding.tvItemChatTime.id)
        params.leftMargin =
            context.resources.getDimension(R.dimen.gap_msg_item_content_to_parent_avatar_side)
                .toInt()
        params.rightMargin =
            context.resources.getDimension(R.dimen.gap_msg_item_content_to_parent_avatar_side)
                .toInt()
        itemBinding.vgChatCardRoot.layoutParams = params
    }

    /**
     * The later steps read imMessage, chatMsgItem and showingTime, so initData is called before
     * them.
     */
    override fun bind(item: ChatMsgItem) {
        initData(item)
        setBackground()
        setViewVisibility()
        adjustPosition()
        setTime()
        setContent()
    }

    //设置背景框
    private fun setBackground() {
        // Only read-receipt and kick tips get the rounded pill with 12dp horizontal and 5dp
        // vertical padding. Other tips are reset to no background and zero padding, so a reused
        // view does not keep the pill from an earlier item.
        if (imMessage.isReadAckTip() || imMessage.isKickTip()) {
            binding.tvItemContentTip.setBackgroundResource(R.drawable.common_bg_round_15_fill2); //设置背景框
            binding.tvItemContentTip.setPadding(
                dp2px(12f).toInt(),
                dp2px(5f).toInt(),
                dp2px(12f).toInt(),
                dp2px(5f).toInt()
            )
        } else {
            binding.tvItemContentTip.setBackground(null)
            binding.tvItemContentTip.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * 消息取消息体内容复写
     */
    override fun setContent() {
        // The fallback text is the unknown-message digest inside the bracket format. It stays only
        // if no branch below replaces it.
        var tip: String? = String.format(
            getString(R.string.core__t_square_brackets_with_str),
            getString(R.string.im__msg_digest_unknown)
        )
        var canReEdit = false
        var revokeTipBean: TeamNotificationTxt? = null
        if (imMessage.isRevokeTip()) {
            revokeTipBean =
                MessageRevokeTip.getRevokeTipContent(chatMsgItem.contentForShow, imMessage.fromAccount)
            tip = revokeTipBean.content
            // The re-edit label is appended only when re-edit is supported and time remains.
            // canReEdit records this so the link span below is placed over that suffix.
            if (RevokeEditManager.supportReEdit(null,chatMsgItem) && RevokeEditManager.remainCountTime(chatMsgItem) > 0) {
                tip = "$tip ${getString(R.string.im__msg_revoke_reedit)}"
                canReEdit = true
            }
        } else if (imMessage.isKickTip()) {
            val ext = imMessage.localExtension ?: emptyMap()
            revokeTipBean = KickMemberTip.getKickMemberTipContent(ext)
            tip = revokeTipBean.content
        } else {
            // With empty display content, the text comes from the remote extension's "content"
            // entry. A missing key leaves tip null.
            if (TextUtils.isEmpty(chatMsgItem.contentForShow)) {
                val remoteExtension = imMessage.remoteExtension
                if (!remoteExtension.isNullOrEmpty()) {
                    tip = remoteExtension["content"] as String?
                }
            } else if (imMessage.isReadAckTip()) { //已读回执简单处理
                // Adds spaces before the first '*', after it, and before the first '#'. For
                // example, "a*b#" becomes "a *b#", then "a * b#", then "a * b #".
                val sb = StringBuilder(chatMsgItem.contentForShow.orEmpty())
                sb.insert(sb.indexOf("*"), " ")
                sb.insert(sb.indexOf("*") + 1, " ")
                sb.insert(sb.indexOf("#"), " ")
                tip = sb.toString()
            } else {
                tip = chatMsgItem.contentForShow
            }
        }

        // Emoji and @ tags become spans sized by the notification emoji width. The later branches
        // add their spans onto this result.
        val spanString = MoonUtil.identifyFaceExpressionAndATags(
            context,
            tip,
            context.resources.getDimensionPixelSize(R.dimen.width_emj_notification), 0
        )
        if (imMessage.isRevokeTip()) {
            // JUMP群成员
            if (revokeTipBean != null && !revokeTipBean.nameBlocks.isNullOrEmpty()) {
                MoonUtil.identifyTeamRevokeHighlight(
                    revokeTipBean,
                    spanString,
                    object : MoonUtil.OnTeamNotificationClickListener {
                        override fun onTeamAnnounceClick() {
                        }

                        override fun onNameClick(yunxinId: String) {
                            onChatItemClickListener?.onNameClick(yunxinId)
                        }
                    })
            }
            // JUMP重新编辑
            if (canReEdit) {
                // The link covers the last N characters, where N is the length of the re-edit
                // label, so it matches exactly the suffix appended above.
                spanString.setSpan(
                    object : AppColorHighlightClickSpan() {
                        override fun onClick(widget: View) {
                            onChatItemClickListener?.onRevokeReEditClick(chatMsgItem)
                        }
                    },
                    spanString.length - getString(R.string.im__msg_revoke_reedit).length,
                    spanString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        } else if (imMessage.isReadAckTip()) {
            // 将 * 和 # 标记替换为未读、已读图标
            var startIndex = Int.MAX_VALUE
            // Int.MAX_VALUE marks the first pass, which searches from 0. Each later search starts
            // one past the previous hit. The loop ends when indexOf gives -1, or when tip is null.
            // Each '*' gets an unread icon over that single character.
            while (startIndex >= 0) {
                startIndex = tip?.indexOf("*", if (startIndex == Int.MAX_VALUE) 0 else startIndex + 1) ?: -1
                if (startIndex >= 0) {
                    val imageSpan = ReadAckImageSpan(
                        ReadAckImageSpan.Align.CENTER,
                        context,
                        R.drawable.im_weidu
                    )
                    spanString.setSpan(
                        imageSpan,
                        startIndex,
                        startIndex + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // The same search is repeated for '#', starting again from the sentinel.
            startIndex = Int.MAX_VALUE
            while (startIndex >= 0) {
                startIndex = tip?.indexOf("#", if (startIndex == Int.MAX_VALUE) 0 else startIndex + 1) ?: -1
                if (startIndex >= 0) {
                    val imageSpan = ReadAckImageSpan(
                        ReadAckImageSpan.Align.CENTER,
                        context,
                        R.drawable.im_yidu
                    )
                    // Each '#' found places the read icon on the last character of spanString, not
                    // at the '#' index. When the only '#' is the final character, the two are the
                    // same position.
                    spanString.setSpan(
                        imageSpan,
                        spanString.length - 1,
                        spanString.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } else if (imMessage.isKickTip() && revokeTipBean != null && !revokeTipBean.nameBlocks.isNullOrEmpty()) {
            // Kick tips get clickable name spans only when the tip content has name blocks. Name
            // clicks go to the same listener callback used for revokes.
            MoonUtil.identifyTeamKickHighlight(revokeTipBean, spanString,
                object : MoonUtil.OnTeamNotificationClickListener {
                    override fun onTeamAnnounceClick() {
                    }

                    override fun onNameClick(yunxinId: String) {
                        onChatItemClickListener?.onNameClick(yunxinId)
                    }
                })
        }
        // Without LinkMovementMethod, the click spans set above would not receive taps.
        binding.tvItemContentTip.text = spanString
        binding.tvItemContentTip.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Tip rows hide the avatars, name, status and bottom spacer. The time label shows only when
     * showingTime is true.
     */
    override fun setViewVisibility() {
        // 不需要显示的处理
        itemBinding.ivItemChatAvatarLeft.visibility = View.GONE
        itemBinding.ivItemChatAvatarRight.visibility = View.GONE
        itemBinding.tvItemChatName.visibility = View.GONE
        itemBinding.vgItemChatStatus.visibility = View.GONE
        itemBinding.tvItemChatTime.visibility =
            if (showingTime) View.VISIBLE else View.GONE
        itemBinding.spaceBottom.visibility = View.GONE
    }

    /**
     * Passing true attaches the inflated tip layout straight to the container.
     */
    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        binding = LayoutChatItemTipBinding.inflate(inflater, container, true)
    }
}
