/*
 * bind fills the row from a SessionItem and then calls the update methods; each redraws only its
 * own views and can also be called on its own. Stick-top and later-deal state are read from
 * StickTopCache and LaterDealHelper at call time rather than taken from the item. Clicks go to the
 * listener set through setSessionItemEventListener. The stick-top and later-deal buttons report
 * the state they want, not the current one.
 */
package com.netease.android.flamingo.im.adapter.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.SessionItem
import com.netease.android.flamingo.im.databinding.ItemSessionBinding
import com.netease.android.flamingo.im.listener.SessionItemEventListener
import com.netease.android.flamingo.im.uikit.common.util.sys.TimeUtil
import com.netease.android.flamingo.im.uikit.impl.cache.StickTopCache
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.utils.LaterDealHelper
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum

/**
 * 会话列表的一行：头像、名称、最后一条消息（有草稿时显示草稿）、时间、未读数，
 * 右滑菜单中有置顶、稍后处理和删除。
 */
class SessionListHolder(private val context: Context, private val binding: ItemSessionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * While unset, no callback fires, because each one is invoked with a safe call.
     */
    private var sessionItemEventListener: SessionItemEventListener? = null

    fun setSessionItemEventListener(lis: SessionItemEventListener?) {
        sessionItemEventListener = lis
    }

    fun bind(item: SessionItem) {
        // Resets the swipe menu before the row shows this item, so an open menu does not carry
        // over from earlier content.
        binding.swItemSession.smoothClose()
        binding.tvItemSessionName.text = item.name ?: item.sessionId
        AvatarUtil.setSessionAvatar(
            context, item.sessionId, item.sessionType, item.avatarUrl, item.name, item.email,
            binding.ivItemSessionAvatar
        )
        binding.ivItemSessionAvatarDec.setDecorate(item.decorateUrl)
        binding.tvItemSessionMailTeam.visibility = View.GONE

        updateLastMsg(item)
        updateMsgStatus(item)
        updateTime(item)
        updateUnreadCount(item)
        updateSickTopButton(item)
        updateLaterDeal(item)

        // Listeners are set on every bind so the lambdas capture this item, not one bound earlier.
        binding.containerItemSession.setOnClickListener { handleItemClick(item, it) }
        binding.vgItemSessionSticktop.setOnClickListener {
            binding.swItemSession.smoothClose()
            // Passes the desired state: a session currently stuck on top yields false, which is a
            // request to unstick.
            sessionItemEventListener?.onSessionStickTopClick(
                item, !StickTopCache.INS.isStickTop(item.sessionId, item.sessionType)
            )
        }
        binding.vgItemSessionLater.setOnClickListener { handleLaterDealClick(item, it) }
        binding.btnItemSessionDelete.setNormalText(context.getString(R.string.im__session_delete))
        binding.btnItemSessionDelete.setOnConfirmClick {
            binding.swItemSession.smoothClose()
            sessionItemEventListener?.onSessionDeleteClick(item)
        }
    }

    /** 有草稿时显示草稿内容，否则显示最后一条消息 */
    fun updateLastMsg(item: SessionItem) {
        val draft = item.draft
        binding.tvItemSessionLastMsg.text = if (draft != null) {
            context.getString(R.string.im__session_draft, draft.content)
        } else {
            // Prefers contentForShow, then the raw content, then an empty string, so a null never
            // reaches the TextView.
            item.lastMsg.contentForShow ?: item.lastMsg.content ?: ""
        }
    }

    /** 发送中/失败显示状态图标；p2p 自己发出的最后一条消息显示已读/未读 */
    fun updateMsgStatus(item: SessionItem) {
        // A draft suppresses status. status becomes null here, and the visibility check below also
        // requires no draft, so read marks are hidden too.
        val status = if (item.draft == null) item.recentContact?.msgStatus else null
        // Failure wins over read state; for example, a failed message with readStatus READ shows
        // ic_failure. 0 means no icon.
        val icon = when {
            status == MsgStatusEnum.fail -> R.drawable.ic_failure
            item.readStatus == SessionItem.ReadStatus.READ -> R.drawable.cell_readed_icon_white
            item.readStatus == SessionItem.ReadStatus.UNREAD -> R.drawable.mail__ic_unread_message
            else -> 0
        }
        if (icon != 0 && item.draft == null) {
            binding.ivItemSessionMsgStatus.setImageResource(icon)
            binding.ivItemSessionMsgStatus.visibility = View.VISIBLE
        } else {
            binding.ivItemSessionMsgStatus.visibility = View.GONE
        }
    }

    fun updateTime(item: SessionItem) {
        val time = item.draft?.time ?: item.recentContact?.time
        // The draft's time takes precedence over the last message's time; a null or non-positive
        // time clears the text.
        binding.tvItemSessionTime.text = if (time != null && time > 0) TimeUtil.getTimeShowString(time, true) else ""
    }

    /** 免打扰会话不显示未读数 */
    fun updateUnreadCount(item: SessionItem) {
        // Muted sessions hide the badge even with unread messages. Counts above 99 show as 99+, so
        // 150 gives 99+ while 99 gives 99.
        if (item.unreadCount > 0 && !item.isMute) {
            binding.tvItemSessionUnreadCount.visibility = View.VISIBLE
            binding.tvItemSessionUnreadCount.text = if (item.unreadCount > 99) "99+" else item.unreadCount.toString()
        } else {
            binding.tvItemSessionUnreadCount.visibility = View.GONE
        }
    }

    fun updateSickTopButton(item: SessionItem) {
        // Read from the cache at call time, so the label and selected icon mirror the cache only
        // as of the latest update call.
        val isStickTop = StickTopCache.INS.isStickTop(item.sessionId, item.sessionType)
        binding.tvItemSessionSticktop.setText(
            if (isStickTop) R.string.im__session_cancel_stick_top else R.string.im__session_stick_top
        )
        binding.ivItemSessionSticktop.isSelected = isStickTop
    }

    fun updateLaterDeal(item: SessionItem) {
        val inLaterDeal = LaterDealHelper.isInLaterDeal(item.sessionId)
        binding.ivItemSessionLaterMark.visibility = if (inLaterDeal) View.VISIBLE else View.GONE
        binding.tvItemSessionLater.setText(
            if (inLaterDeal) R.string.im__session_finish_later_deal else R.string.im__later_deal
        )
        binding.ivItemSessionLater.isSelected = inLaterDeal
    }

    private fun handleItemClick(item: SessionItem, view: View) {
        sessionItemEventListener?.onSessionItemClick(item)
    }

    private fun handleLaterDealClick(item: SessionItem, view: View) {
        binding.swItemSession.smoothClose()
        // Like stick-top, this sends the negation of the current later-deal state, so it sends
        // true when the session is not yet in the later list.
        sessionItemEventListener?.onSessionLaterDealClick(item, !LaterDealHelper.isInLaterDeal(item.sessionId))
    }
}
