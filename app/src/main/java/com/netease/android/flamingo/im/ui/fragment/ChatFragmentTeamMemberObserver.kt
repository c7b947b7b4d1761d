/*
 * Observer for team member updates and removals whose two callbacks do nothing, for places that
 * need a TeamMemberDataChangedObserver.
 */
package com.netease.android.flamingo.im.ui.fragment

import com.netease.android.flamingo.im.uikit.api.model.team.TeamMemberDataChangedObserver
import com.netease.nimlib.sdk.team.model.TeamMember

internal object ChatFragmentTeamMemberObserver : TeamMemberDataChangedObserver {

    override fun onUpdateTeamMember(members: List<TeamMember>) {
    }

    override fun onRemoveTeamMember(members: List<TeamMember>) {
    }
}
