/*
 * Wraps an SDK team with its name split into pinyin syllables, plus a search score and highlight
 * ranges. Identity rests only on the team id, so the mutable pinyin, score and highLight fields
 * never change equality or hashing.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.extension.startWithHanzi
import com.netease.nimlib.sdk.team.model.Team

import java.util.Collections
import java.util.Locale

data class TeamData(
    val team: Team,
    val teamName: String,
    var pinyinName: MutableList<String>,
    var firstPinyin: String,
    var firstLetter: String = "#",
    val updateTime: Long
) {
    /**
     * Both start empty and are meant to be filled in after construction.
     */
    var score: Int = 0
    var highLight: List<Pair<Int, Int>> = Collections.emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as TeamData

        // Teams sharing an id match even when names or pinyin differ; hashCode uses the same id,
        // so sets and maps stay consistent.
        if (team.id != other.team.id) return false

        return true
    }

    fun pinyinStr(): String {
        var str = ""
        // Joins the syllables in order with no separator; an empty list gives "".
        pinyinName.forEach {
            str += it
        }
        return str
    }

    override fun hashCode(): Int {
        return team.id.hashCode()
    }

    fun sortPinyinStr(): String? {
        var str = ""
        pinyinName.forEach {
            str += it
        }
        // Case follows startWithHanzi(): ["Zhang", "San"] yields "zhangsan" when it is true and
        // "ZHANGSAN" when it is false.
        return if (teamName.startWithHanzi()) {
            str?.lowercase(Locale.getDefault())
        } else {
            str?.uppercase(Locale.getDefault())
        }
    }

}
