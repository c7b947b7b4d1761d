package com.netease.android.flamingo.common.util

import com.netease.android.core.pinyin.HZ

/**
 * A search result that can be graded against a query and carries the matched range to highlight.
 */
interface IHighlight : HZ {

    var name: String?

    var grade: Int

    var firstPinyin: String?

    var firstLetter: String?

    var pinyinName: List<String>?

    /**
     * Start of the matched range in the name, -1 when nothing matched.
     */
    var queryStart: Int

    var queryEnd: Int

    /**
     * Joins syllables with no separator: ["zhang", "san"] gives "zhangsan".
     */
    fun pinyinStr(): String {
        var pinyinStr = ""
        pinyinName?.forEach { py -> pinyinStr += py }
        return pinyinStr
    }

    /**
     * Sum of syllable lengths, equal to pinyinStr().length.
     */
    fun pinyinLength(): Int {
        var size = 0
        pinyinName?.forEach { py -> size += py.length }
        return size
    }
}
