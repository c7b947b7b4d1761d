/*
 * Binds each invitee of a schedule into a row with nickname, an address line, an avatar and a
 * reply-status label, and flags the row whose account matches the creator id. A creator entry at
 * any position other than 0 is hidden rather than bound, so a visible creator row can only be the
 * first one. Hiding and the creator badge are both driven by comparing creatorId with
 * invitee.accountId.
 */
package com.netease.android.flamingo.calender.adapter

import android.view.View
import android.view.ViewGroup
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getString
import com.netease.android.core.views.AvatarView
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.CalenderPartStatEnum
import com.netease.android.flamingo.calender.model.Invitees
import com.netease.android.flamingo.common.ext.load

/**
 * creatorId defaults to 0, so with the default only an invitee whose accountId is 0 is treated as
 * the creator.
 */
class InviteeAdapter(private val creatorId: Long = 0) : BaseRecyclerAdapter<Invitees>() {

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: Invitees, viewType: Int) {
        // The creator is only shown in the first row
        if (position != 0 && creatorId == itemData.invitee?.accountId) {
            holder.setGone(R.id.ll_root, true)
            return
        }
        // Holders are reused, so a row hidden for a creator entry must be made visible again when
        // bound to another position.
        holder.setGone(R.id.ll_root, false)
        holder.setText(R.id.tvName, itemData.invitee?.extNickname)
        // extDesc wins when it is non-empty; an empty or null extDesc falls back to extAccount.
        val email = if (itemData.invitee?.extDesc.isNullOrEmpty()) {
            itemData.invitee?.extAccount
        } else {
            itemData.invitee?.extDesc
        }
        holder.setText(R.id.tv_email, email)
        // Any partStat that matches none of the four enum values gives an empty label.
        val type: String = when ((itemData.partStat)) {
            CalenderPartStatEnum.EVENT_ACCEPTED.value -> {
                getString(R.string.core__s_accept)
            }
            CalenderPartStatEnum.EVENT_REQUIRE_ACTION.value -> {
                getString(R.string.calendar__s_no_reply)
            }
            CalenderPartStatEnum.EVENT_REFUSED.value -> {
                getString(R.string.core__s_refuse)
            }
            CalenderPartStatEnum.EVENT_PROVISIONAL.value -> {
                getString(R.string.core__s_pending)
            }
            else -> ""
        }

        val ivHead = holder.getView(R.id.iv_head) as AvatarView
        itemData.invitee?.run { ivHead.load(avatar, extNickname, extAccount ?: "", decorateUrl, true) }
        holder.setText(R.id.tv_type, type)
        // The creator badge shows only on the creator's row, which by the check above is always
        // position 0.
        if (creatorId != itemData.invitee?.accountId) {
            holder.setGone(R.id.tv_create, true)
        } else {
            holder.setGone(R.id.tv_create, false)
        }
    }

    override fun getView(parent: ViewGroup, viewType: Int): View = inflate(R.layout.calendar_item_invitee, parent)
}
