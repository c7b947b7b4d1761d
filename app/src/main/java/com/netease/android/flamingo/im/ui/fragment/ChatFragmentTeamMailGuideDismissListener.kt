/*
 * When the team mail tip view is dismissed, marks the tip as read through
 * MailTeamViewModel.recordTipRead and closes chatFragment's guide dialog if one is held.
 */
package com.netease.android.flamingo.im.ui.fragment

import com.netease.android.flamingo.im.mail_team.MailTeamViewModel
import com.netease.android.flamingo.im.ui.view.TeamMailTipView

internal class ChatFragmentTeamMailGuideDismissListener(
    private val chatFragment: ChatFragment
) : TeamMailTipView.CustomDialogDismissListener {

    override fun dismiss() {
        MailTeamViewModel.recordTipRead()
        chatFragment.teamMailGuideDialog?.dismiss()
    }
}
