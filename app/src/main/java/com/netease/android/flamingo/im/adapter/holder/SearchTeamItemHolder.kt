/*
 * Binds a team search result row with the team avatar, name and member count, a label for mail
 * teams, and highlighting of the matched team name and any matched member names. Whether member
 * hits exist decides both the visibility of the member row and whether the name block is
 * top-aligned with the icon or vertically centred. Colouring goes through
 * SearchChatHolder.display, which shows plain text when the hit list is null or empty.
 */
package com.netease.android.flamingo.im.adapter.holder

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import androidx.viewbinding.ViewBinding

import com.netease.android.flamingo.im.bean.SearchTeamItem
import com.netease.android.flamingo.im.databinding.ItemTeamHorizontalBinding
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

import java.util.Locale

class SearchTeamItemHolder(
        context: Context,
        binding: ViewBinding
) : BaseViewBindingHolder(context, binding) {
    /**
     * Assigned in initBinding; bind throws if it is read before that.
     */
    private lateinit var mBinding: ItemTeamHorizontalBinding

    override fun initBinding(binding: ViewBinding) {
        mBinding = binding as ItemTeamHorizontalBinding
    }

    fun bind(item: SearchTeamItem) {
        val params = mBinding.nameContainer.layoutParams as RelativeLayout.LayoutParams
        val memberHitInfo = item.memberHitInfo
        // The opposite rule is removed first because these params carry over from this row's
        // previous bind.
        if (memberHitInfo != null && memberHitInfo.isNotEmpty()) {
            params.removeRule(RelativeLayout.CENTER_VERTICAL)
            params.addRule(RelativeLayout.ALIGN_TOP, mBinding.icon.id)
            mBinding.memberNamesContainer.visibility = View.VISIBLE
            mBinding.members.text = item.matchedMemberContent
            // display replaces the text just set with a styled copy, so member hit ranges index
            // into matchedMemberContent.
            SearchChatHolder.display(mBinding.members, mBinding.members.text.toString(), memberHitInfo)
        } else {
            params.removeRule(RelativeLayout.ALIGN_TOP)
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            mBinding.memberNamesContainer.visibility = View.GONE
        }

        // Reassigning the params makes the view lay out again with the changed rules.
        mBinding.nameContainer.layoutParams = params

        AvatarUtil.setSessionAvatar(context, item.team.id, SessionTypeEnum.Team,
                AvatarUtil.getAvatarUrlFromYunxin(item.team.id, SessionTypeEnum.Team),
                item.team.name,
                null, mBinding.icon)
        val teamName = TeamHelperEx.getTeamName(item.team)
        mBinding.name.text = teamName
        // For example, 12 members show as "(12)".
        mBinding.count.text = String.format(Locale.getDefault(), "(%d)", item.team.memberCount)
        mBinding.tvMailTeamLabel.visibility = if (TeamHelperEx.isMailTeam(item.team)) View.VISIBLE else View.GONE
        // Name hit ranges are applied to the string from TeamHelperEx.getTeamName, so they must
        // index into that text.
        SearchChatHolder.display(mBinding.name, teamName, item.teamNameHitInfo)
    }

    fun getRoot(): View {
        return mBinding.root
    }
}
