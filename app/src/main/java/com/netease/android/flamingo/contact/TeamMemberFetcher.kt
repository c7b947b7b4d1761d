/*
 * Fetches one team's members by reading the team id from the item and asking the team view model
 * for them.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.nimlib.sdk.team.model.TeamMember

suspend fun fetchTeamMembers(item: ItemTeam): List<TeamMember> {
    val teamId = item.teamData.team.id
    return ContactManager.teamViewModel.getTeamMember(teamId)
}
