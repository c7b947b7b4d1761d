/*
 * Gathers the members of several teams in parallel, merges them into one list with a single entry
 * per account, looks up contacts for those accounts, and passes the result to an optional
 * listener. The time spent fetching and the time spent looking up contacts are logged separately.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.nimlib.sdk.team.model.TeamMember
import com.netease.android.core.log.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.loadContactFromTeam(
    teamItemList: List<ItemTeam>,
    listener: ContactManager.OnContactFromTeamListener?
) {
    val allTeamMembers = mutableListOf<TeamMember>()
    val startTime = System.currentTimeMillis()
    // A team whose fetch throws contributes no members; the other teams are still collected.
    try {
        // Each team gets its own async job on Dispatchers.IO, so fetches run in parallel within
        // the receiver scope. awaitAll returns the lists in the same order as teamItemList.
        val teamMemberList = teamItemList.map { itemTeam ->
            async(Dispatchers.IO) {
                try {
                    fetchTeamMembers(itemTeam)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the job still stops when its scope is cancelled.
                    // Only other failures are turned into an empty list.
                    throw e
                } catch (e: Exception) {
                    Logger.e("getContact failed on teamMember", e)
                    emptyList<TeamMember>()
                }
            }
        }.awaitAll()
        for (list in teamMemberList) {
            allTeamMembers.addAll(list)
        }
    } catch (e: Exception) {
        // addAll only runs after awaitAll returns. If awaitAll throws, allTeamMembers stays empty
        // and the later steps run with no accounts.
        Logger.e("getContact failed on awaitAll teamMember", e)
    }

    // Keep only the first member seen for each account
    val deDuplicatedTeamMember = mutableListOf<TeamMember>().apply {
        val accountSet = mutableSetOf<String>()
        for (teamMember in allTeamMembers) {
            // Set.add returns false for an account already seen, so later duplicates are skipped
            // and the first occurrence's order is kept.
            if (accountSet.add(teamMember.account)) {
                add(teamMember)
            }
        }
    }

    val stepOneCost = System.currentTimeMillis() - startTime

    val accountList = deDuplicatedTeamMember.map { it.account }
    // Only the map's values are kept. Their order follows the returned map, not accountList.
    val contacts =
        ContactManager.teamViewModel.getContactFromTeamMember(accountList).values.toList()

    // Example: if the start is 1000 ms, step one ends at 1040 ms and this line runs at 1100 ms,
    // then step one takes 40 ms and step two takes 100 − 40 = 60 ms.
    val stepTwoCost = System.currentTimeMillis() - startTime - stepOneCost
    Logger.debug("getContact cost step1: %d   step2: %d", stepOneCost, stepTwoCost)

    // With a null listener, the contacts are computed and then dropped.
    listener?.onContactFromTeam(contacts)
}
