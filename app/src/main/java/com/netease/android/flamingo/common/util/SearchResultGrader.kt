/*
 * Scores how well an IHighlight item matches a query when ordering search results. Name matches
 * are tried first and return directly. Pinyin scores are summed only when the name is null or
 * lacks the query. The chosen score is then reduced by the name length, so shorter names rank
 * higher on equal scores.
 */
package com.netease.android.flamingo.common.util

import java.util.Locale

/**
 * 排序方案：全匹配 > 前包含match > match位置靠前
 *  名称包含时：字符串全匹配为1000分，前包含为800，其他子串包含为500-匹配位置
 *  基-字符串长度
 *
 *  名称不包含时：全拼音匹配为400，compose匹配再加300，全拼音包含为200，compose包含为200，拼音分词包含为100（均减去匹配位置）
 *  基-字符串长度
 */
class SearchResultGrader {
    fun grade(source: IHighlight, query: String): Int {
        var result = 0
        val name = source.name
        val beforeGrade = run {
            if (name != null && name.contains(query)) {
                if (name == query) {
                    return@run 1000
                } else if (name.startsWith(query)) {
                    return@run 800
                } else {
                    // contains already succeeded, so this finds an index: for name "abcde" and
                    // query "cd", 500 - 2 = 498, minus length 5 gives 493.
                    var matchIndex = name.indexOf(query, 0, true)
                    if (matchIndex >= 0) {
                        return@run 500 - matchIndex
                    }
                }
                return@run 0
            }
            val pinyinGrade = run {
                if (source.pinyinStr() == query) {
                    return@run 400
                } else {
                    // pinyinName is compared against the uppercased query, while pinyinStr and
                    // firstPinyin use exact equality or case-insensitive indexOf.
                    val queryLocal = query.uppercase(Locale.getDefault())
                    var matchIndex = if (source.pinyinName?.contains(queryLocal) == true) {
                        source.pinyinName?.indexOf(queryLocal) ?: -1
                    } else {
                        -1
                    }
                    var grade = if (matchIndex >= 0) {
                        100 - matchIndex
                    } else {
                        0
                    }
                    matchIndex = source.pinyinStr().indexOf(query, 0, true)
                    grade += if (matchIndex >= 0) {
                        200 - matchIndex
                    } else {
                        0
                    }

                    grade
                }
            }
            // return@run here leaves only the innermost run, so the first-letter bonus (+300 if
            // exact, +200 minus index if contained) is added on top of pinyinGrade.
            val compostPinyinGrade = run {
                if (source.firstPinyin == query) {
                    return@run pinyinGrade + 300
                } else {
                    var matchIndex = source.firstPinyin?.indexOf(query, 0, true) ?: -1
                    if (matchIndex >= 0) {
                        return@run pinyinGrade + 200 - matchIndex
                    }
                }
                return@run pinyinGrade
            }
            return@run compostPinyinGrade
        }
        result = beforeGrade - (name?.length ?: 0)

        return result
    }
}
