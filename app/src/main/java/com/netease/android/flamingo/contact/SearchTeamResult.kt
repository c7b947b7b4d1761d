/*
 * Searches teams through the team view model and returns the matching TeamData list.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.contact.data.TeamData

suspend fun searchTeamResult(query: String): List<TeamData> {
    return ContactManager.teamViewModel.getSearchTeamResult(query)
}
