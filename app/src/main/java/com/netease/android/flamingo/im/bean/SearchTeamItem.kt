/*
 * Builds a team search result that carries highlight ranges, either over the team name or over a
 * comma-joined list of matching member display names. buildByTeamName finds every case-insensitive
 * occurrence of the keyword in the team name. buildByMemberNames and insertMatchedMemberNames join
 * member names into one length-capped string and locate each member's matched text within it.
 * Ranges are RecordHitInfo pairs with an inclusive end, and occurrences that touch end to start
 * are merged into one range.
 */
package com.netease.android.flamingo.im.bean

import android.text.TextUtils

import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.viewmodels.ContactViewModel
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.android.flamingo.im.viewmodel.SearchViewModel
import com.netease.nimlib.sdk.team.model.Team

data class SearchTeamItem(
    val keyword: String,
    val team: Team,
    val teamNameHitInfo: List<SearchViewModel.RecordHitInfo> = ArrayList(0),
    var matchedMemberContent: String = "",
    val memberHitInfo: MutableList<SearchViewModel.RecordHitInfo> = ArrayList(0)
) {

    /**
     * Does nothing when the keyword or the contact set is empty, so earlier content stays.
     * Otherwise matchedMemberContent is replaced but new ranges are appended to memberHitInfo, so
     * a second call leaves ranges from both calls while the content reflects only the last.
     */
    fun insertMatchedMemberNames(keyword: String, matchedContacts: Set<ContactUiModel>) {
        if (keyword.isNotEmpty() && matchedContacts.isNotEmpty()) {
            val hitInfo: MutableList<SearchViewModel.RecordHitInfo> = ArrayList()
            val memberContent = buildMemberHitInfo(keyword, matchedContacts, hitInfo)
            matchedMemberContent = memberContent
            memberHitInfo.addAll(hitInfo)
        }
    }

    companion object {

        /**
         * The cap is checked before each name is appended, so the joined string can exceed it by
         * one name plus its separator.
         */
        private const val MEMBER_CONTENT_MAX_LENGTH = 75

        private fun buildMemberHitInfo(
            keyword: String,
            matchedContacts: Set<ContactUiModel>,
            hitInfo: MutableList<SearchViewModel.RecordHitInfo>
        ): String {
            val nameBuilder = StringBuilder()
            val names: MutableSet<ContactUiModel> = HashSet()
            for (contact in matchedContacts) {
                // Example: at length 76 the loop stops, but at exactly 75 one more name is still
                // appended. Only appended contacts go into names, so ranges are computed just for
                // the members shown.
                if (nameBuilder.length > MEMBER_CONTENT_MAX_LENGTH) {
                    break
                }
                if (nameBuilder.isNotEmpty()) {
                    nameBuilder.append(", ")
                }
                nameBuilder.append(contact.displayName())
                names.add(contact)
            }

            val memberContent: String = nameBuilder.toString()
            hitInfo.addAll(getMemberNameHitInfo(keyword, memberContent, names))
            return memberContent
        }

        private fun getMemberNameHitInfo(
            keyword: String,
            memberContent: String,
            matchedContacts: Set<ContactUiModel>
        ): List<SearchViewModel.RecordHitInfo> {
            return if (matchedContacts.isNotEmpty() && keyword.isNotEmpty()) {
                val result = ArrayList<SearchViewModel.RecordHitInfo>()
                for (contact in matchedContacts) {
                    // This sets queryStart and queryEnd on the contact. The matched slice of its
                    // display name is then searched in memberContent with ignoreCase false, and
                    // every occurrence is marked, including ones inside other members' names.
                    ContactViewModel.markHighlightWords(listOf(contact), keyword)
                    val start = contact.queryStart
                    val end = contact.queryEnd
                    // Skips contacts without a valid range. queryEnd is exclusive here, as
                    // substring uses it, while RecordHitInfo ends are inclusive.
                    if (start >= 0 && end >= 0 && start < end) {
                        val matchKeyword = contact.displayName().substring(contact.queryStart, contact.queryEnd)
                        if (matchKeyword.isEmpty()) {
                            continue
                        }

                        var crtSrt = 0
                        var crtEnd = 0
                        var currentRecord: SearchViewModel.RecordHitInfo? = null
                        // Each search starts where the previous hit ended, so hits never overlap.
                        // currentRecord is reset for each contact, so merging only joins hits of
                        // the same contact.
                        while (memberContent.indexOf(matchKeyword, crtEnd, false).also { crtSrt = it } != -1) {
                            crtEnd = crtSrt + matchKeyword.length

                            // 这里需要把连续的串在一起
                            if (currentRecord != null && crtSrt == currentRecord.end + 1) {
                                // Example: text "ab" in "abab" first gives 0..1. The next hit
                                // starts at 2, which is 1 + 1, so the range grows to 0..3.
                                currentRecord.end = crtEnd - 1
                            } else {
                                currentRecord = SearchViewModel.RecordHitInfo(crtSrt, crtEnd - 1)
                                result.add(currentRecord)
                            }
                        }
                    }
                }
                result
            } else {
                emptyList()
            }
        }

        private fun getTeamNameHitInfo(
            content: String, keyword: String
        ): List<SearchViewModel.RecordHitInfo> {
            return if (content.isNotEmpty() && keyword.isNotEmpty()) {
                val result = ArrayList<SearchViewModel.RecordHitInfo>()
                var crtSrt = 0
                var crtEnd = 0
                var currentRecord: SearchViewModel.RecordHitInfo? = null
                // Lowercasing both strings with the default locale makes the match
                // case-insensitive. The indices refer to the lowercased string.
                val contentLC = content.lowercase(java.util.Locale.getDefault())
                val keywordLC = keyword.lowercase(java.util.Locale.getDefault())
                if (contentLC.contains(keywordLC)) {
                    while (contentLC.indexOf(keywordLC, crtEnd, false).also { crtSrt = it } != -1) {
                        crtEnd = crtSrt + keywordLC.length

                        // 这里需要把连续的串在一起
                        if (currentRecord != null && crtSrt == currentRecord.end + 1) {
                            currentRecord.end = crtEnd - 1
                        } else {
                            currentRecord = SearchViewModel.RecordHitInfo(crtSrt, crtEnd - 1)
                            result.add(currentRecord)
                        }
                    }
                }
                result
            } else {
                emptyList()
            }
        }

        /**
         * The result carries member ranges only. teamNameHitInfo keeps its empty default.
         */
        fun buildByMemberNames(keyword: String, team: Team, matchedContacts: Set<ContactUiModel>): SearchTeamItem {
            val matchedMemberContent: String
            val matchedMemberHitInfo: MutableList<SearchViewModel.RecordHitInfo> = ArrayList()
            matchedMemberContent = buildMemberHitInfo(keyword, matchedContacts, matchedMemberHitInfo)
            return SearchTeamItem(
                keyword,
                team,
                matchedMemberContent = matchedMemberContent,
                memberHitInfo = matchedMemberHitInfo,
            )
        }

        /**
         * An empty team name or keyword gives an item with no ranges.
         */
        fun buildByTeamName(keyword: String, team: Team): SearchTeamItem {
            val teamName = TeamHelperEx.getTeamName(team)
            val teamNameHitInfo: MutableList<SearchViewModel.RecordHitInfo> = ArrayList()
            if (!TextUtils.isEmpty(teamName) && !TextUtils.isEmpty(keyword)) {
                teamNameHitInfo.addAll(getTeamNameHitInfo(teamName, keyword))
            }
            return SearchTeamItem(keyword, team, teamNameHitInfo)
        }
    }
}
