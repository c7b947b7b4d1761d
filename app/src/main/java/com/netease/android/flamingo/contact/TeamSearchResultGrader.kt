/*
 * Scores how closely a team or a plain name matches the query the caller sets first, where a
 * higher result means a closer match. A team name match scores highest: 1000 when exact, otherwise
 * 500 minus the match position. Otherwise the pinyin fields are checked, and their points add up
 * across those fields. In grade, a team name that contains Chinese characters loses 50 points
 * whichever branch was taken.
 */
package com.netease.android.flamingo.contact

import com.netease.android.core.extension.containsHanzi
import com.netease.android.flamingo.contact.data.TeamData

import java.util.Locale

class TeamSearchResultGrader {

    /**
     * Set this before calling either grade method; an empty query matches every name at index 0
     * and gives 500.
     */
    var query = ""

    fun grade(contact: TeamData): Int {
        var score = 0
        // The containment test is case-sensitive, so indexOf always finds a position here; for
        // example, "Dev Team" with query "Team" scores 500 - 4 = 496.
        if (contact.teamName.contains(query)) {
            if (contact.teamName == query) {
                score += 1000
            } else {
                contact.teamName.indexOf(query, ignoreCase = true).let { index ->
                    if (index >= 0) {
                        score += 500 - index
                    }
                }
            }
        } else if (contact.firstPinyin.contains(query) || contact.pinyinStr()?.contains(query) != false) {
            if (contact.pinyinStr() == query) {
                score += 200
            } else {
                // pinyinName is searched with the query uppercased, so its points are 100 minus
                // the position found.
                query.uppercase(Locale.getDefault()).let { input ->
                    if (contact.pinyinName.contains(input)) {
                        contact.pinyinName.indexOf(input).let { index ->
                            if (index >= 0) {
                                score += 100 - index
                            }
                        }
                    }
                }

                contact.pinyinStr()?.indexOf(query, ignoreCase = true)?.let { index ->
                    if (index >= 0) {
                        score += 200 - index
                    }
                }
            }

            // The firstPinyin points are added on top of the pinyinStr and pinyinName points
            // above, so a team can score more than 200 here.
            if (contact.firstPinyin == query) {
                score += 200
            } else {
                contact.firstPinyin?.indexOf(query, ignoreCase = true)?.let { index ->
                    if (index >= 0) {
                        score += 200 - index
                    }
                }
            }
        }
        if (contact.teamName.containsHanzi()) {
            score -= 50
        }
        return score
    }

    /**
     * Works like the name part of grade but takes a bare string and gives no pinyin points and no
     * Chinese-character penalty; it returns 0 when there is no match.
     */
    fun gradeOnlyIfMatch(name: String): Int {
        var score = 0
        if (name.contains(query)) {
            if (name == query) {
                score += 1000
            } else {
                name.indexOf(query, ignoreCase = true).let { index ->
                    if (index >= 0) {
                        score += 500 - index
                    }
                }
            }
        }
        return score
    }


}
