/*
 * Renders a team's preview card and lets the user join it or open its chat. The view model
 * publishes team data, the member list and a page status, and the activity observes all three. The
 * header shows name, count, icon and intro, and members fill up to three rows of six avatars. The
 * page status swaps the content for loading, empty, offline or error views, each with a retry that
 * reloads team info. The bottom button asks the view model to join: success opens the team chat
 * and closes this screen, and failure shows a toast with an error tip.
 */
package com.netease.android.flamingo.im.ui.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.PageStatus
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.databinding.ActivityJoinTeamBinding
import com.netease.android.flamingo.im.databinding.EmptyPublicTeamBinding
import com.netease.android.flamingo.im.databinding.ItemTeamMemberVerticalBinding
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.android.flamingo.im.viewmodel.JoinTeamViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * Path under which ARouter resolves this activity for navigation.
 */
@Route(path = "/im/team/join_activity")
class JoinTeamActivity : BaseIMActivity<ActivityJoinTeamBinding>() {

    private val viewModel: JoinTeamViewModel by viewModels()

    override fun initViewBinding() = ActivityJoinTeamBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResId(R.color.color_fill_2)
        setStatusBarDarkText()
        window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.color_fill_2)))

        // Registers the container as the status layout's content, so the show* calls below swap it
        // against loading, empty and error views.
        binding.statusLayout.setContentView(binding.container)
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.im__team_join)
        findViewById<View>(R.id.navigation).setOnClickListener {
            onBackPressed()
        }

        // Drops the title bar background so the color_fill_2 window background set above shows
        // through.
        findViewById<View>(R.id.titleBar).background = null
        binding.btnBottom.setOnClickListener {
            showLoadingDialog()
            // Each click observes a new LiveData returned by tryJoinTeam, and the observer is
            // bound to this activity's lifecycle.
            viewModel.tryJoinTeam().observe(this) {
                dismissLoadingDialog()
                if (it.success) {
                    EventTracker.trackEvent("app_im_search_public",
                        mapOf("operatype" to "joinSuccess"))
                    // Passes the result's message to ChatActivity together with the Team session
                    // type, then finishes so Back does not return to the join card.
                    ChatActivity.start(this, it.message, SessionTypeEnum.Team)
                    finish()
                }else {
                    // A non-numeric code makes toInt throw, which leaves this generic text in
                    // place. A null code is passed to getErrorTip as 0.
                    var errorTip = getString(R.string.core__s_operate_fail)
                    try {
                        val code = it.code?.toInt()
                        errorTip = TeamHelperEx.getErrorTip(this, code?:0)
                    }catch (e: Exception){
                        // keep the generic failure text
                    }

                    errorTip.toastFailure()
                }
            }
        }

        val teamInfoPadding = resources.getDimensionPixelSize(R.dimen.team_card_padding)
        // Row width is the screen minus four card paddings, and six avatars leave five gaps.
        // Example: screen 1080, padding 16, avatar 120 gives 1016 and (1016 - 720) / 5 = 59.2,
        // which toInt later truncates to 59.
        val windowWidth = AppContext.screenWidth() - (teamInfoPadding * 4)
        val avatarWidth = resources.getDimensionPixelSize(R.dimen.height_stick_top_avatar)
        val itemMargin = (windowWidth - (avatarWidth * 6))/5f

        viewModel.teamData.observe(this) {
            it?.team?.apply {
                EventTracker.trackEvent("app_im_search_public", mapOf("operatype" to "findSuccess"))
                binding.teamInfoName.text = TeamHelperEx.getTeamName(this) + "(" + this.memberCount + ")"
                AvatarUtil.setTeamAvatar(this@JoinTeamActivity, icon, id, binding.teamInfoIcon)

                // This local shadows the team's introduce property. When generateTeamIntro returns
                // null, the raw team intro text is shown instead.
                val introduce = TeamHelperEx.generateTeamIntro(introduce)
                if (introduce != null) {
                    binding.teamIntroduce.text = introduce.text
                } else {
                    binding.teamIntroduce.text = this.introduce
                }

                // Only the label depends on membership. The click handler above calls tryJoinTeam
                // in both cases.
                binding.btnBottom.text = if (this.isMyTeam()) {
                    getString(R.string.im__team_open_session)
                } else {
                    getString(R.string.im__team_join)
                }
                binding.btnBottom.visibility = View.VISIBLE
                binding.teamInfoHeader.setOnClickListener {
                    TeamInfoActivity.start(this@JoinTeamActivity, this.id)
                }
            }

            // Splits members into rows of six. Example: 14 members gives 6, 6 and 2 with the tip
            // hidden, and 20 members gives 6, 6 and 6 with the tip shown. Rows given an empty list
            // are hidden by updateTeamMember.
            it?.memberList?.let { list ->
                val sizeAtMost1 = list.subList(0, list.size.coerceAtMost(6))
                updateTeamMember(binding.line1, sizeAtMost1, itemMargin.toInt(), avatarWidth)

                val sizeAtMost2 = if (list.size > 6) {
                    list.subList(6, list.size.coerceAtMost(12))
                } else {
                    emptyList()
                }

                updateTeamMember(binding.line2, sizeAtMost2, itemMargin.toInt(), avatarWidth)

                val sizeAtMost3 = if (list.size > 12) {
                    list.subList(12, list.size.coerceAtMost(18))
                } else {
                    emptyList()
                }

                updateTeamMember(binding.line3, sizeAtMost3, itemMargin.toInt(), avatarWidth)

                // When more than 18 members exist, the tip shows with 22dp top and 14dp bottom
                // margins. Otherwise it is made invisible, keeping its space, and both margins are
                // zeroed.
                if (list.size > 18) {
                    binding.moreMemberTip.isVisible = true
                    binding.moreMemberTip.layoutParams.apply {
                        (this as MarginLayoutParams).topMargin = 22.dp2px()
                        bottomMargin = 14.dp2px()
                    }
                } else {
                    binding.moreMemberTip.isInvisible = true
                    binding.moreMemberTip.layoutParams.apply {
                        (this as MarginLayoutParams).topMargin = 0
                        bottomMargin = 0
                    }
                }
            }
        }

        viewModel.statusData.observe(this) {
            when (it) {
                is PageStatus.Idle -> {
                    binding.statusLayout.showContent()
                }

                is PageStatus.Loading -> {
                    binding.statusLayout.showLoading()
                }

                is PageStatus.Empty -> {
                    val emptyPublicTeamBinding = EmptyPublicTeamBinding.inflate(layoutInflater)
                    val titleStr = getString(R.string.im__team_empty_public)
                    // Inserts the requested team id into the empty-state message's format string.
                    emptyPublicTeamBinding.title.text = titleStr.format(viewModel.teamId)
                    binding.statusLayout.showCustomerEmpty(emptyPublicTeamBinding.root)
                }

                is PageStatus.Error -> {
                    // Offline errors get the network-unavailable message, and other errors get the
                    // view model's tip. Both retry through loadTeamInfo.
                    if (!isNetworkConnected()) {
                        binding.statusLayout.showNetError(
                            PageStatusConfig(
                                tipsMsg = getString(R.string.core__s_net_unavailable),
                                action = { viewModel.loadTeamInfo() }
                            )
                        )
                    } else {
                        val tip = it.tip
                        binding.statusLayout.showError(
                            PageStatusConfig(
                                tipsMsg = if (tip.isNullOrEmpty()) {
                                    getString(R.string.core__s_net_exception)
                                } else {
                                    tip
                                },
                                actionText = getString(R.string.core__retry),
                                action = { viewModel.loadTeamInfo() }
                            )
                        )
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Rebuilds one avatar row from the given members. It shows at most six, hides the row when the
     * list is empty, and spaces items by itemMargin.
     */
    private fun updateTeamMember(
        parent: LinearLayout,
        memberList: List<JoinTeamViewModel.TeamMemberWrapper>,
        itemMargin: Int,
        itemWidth: Int
    ) {
        // Clears views from the previous emission so repeated team data does not stack duplicate
        // avatars.
        parent.removeAllViews()

        // Caps the count at six even if the caller passes more.
        val count = 6.coerceAtMost(memberList.size)

        if (count <= 0) {
            parent.isVisible = false
            return
        }

        parent.isVisible = true

        for (index in 0 until count) {
            val memberBinding = ItemTeamMemberVerticalBinding.inflate(
                layoutInflater, parent, false
            )

            // The first item has no start margin, so six avatars and five gaps span exactly the
            // computed row width.
            memberBinding.root.apply {
                (this.layoutParams as MarginLayoutParams).marginStart =
                    if (index == 0) 0 else itemMargin
            }

            val member = memberList[index]
            // A null display name becomes an empty string for both the label and the avatar
            // placeholder.
            val displayName = member.displayName ?: ""

            memberBinding.teamOwnerLogo.isVisible = member.isOwner
            memberBinding.name.text = displayName
            val avatarName = member.contact?.avatar
            AvatarUtil.setPersonAvatar(
                this,
                avatarName,
                displayName,
                member.displayEmail,
                memberBinding.icon,
                itemWidth,
                itemWidth
            )

            memberBinding.root.setOnClickListener {
                // Members without a contact are not clickable in effect. Those with one open
                // contact details by their qiyeAccountId.
                member.contact?.apply {
                    ARouter.getInstance().build("/contact/details")
                        .withString("contact_extra_id", this.qiyeAccountId)
                        .navigation(this@JoinTeamActivity)
                }
            }
            parent.addView(memberBinding.root)
        }
    }
}
