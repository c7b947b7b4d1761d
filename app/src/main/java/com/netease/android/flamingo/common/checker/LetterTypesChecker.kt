/*
 * Counts how many character categories appear, among lowercase, uppercase, ASCII punctuation and
 * digits, and passes once at least minTypesCount are present.
 */
package com.netease.android.flamingo.common.checker

/**
 * 文 件 名: LetterTypesChecker
 */
class LetterTypesChecker(
    private val minTypesCount: Int,
    private val message: String? = null
) : Checker {


    override fun check(str: String): Boolean {
        val charArray = str.toCharArray()
        // The set holds one representative char per category, so its size is the number of
        // categories seen; characters outside these ranges add nothing.
        val set = HashSet<Char>()
        for (c in charArray) {
            // 判断小写字母
            if (c in 'a'..'z') {
                set.add('a')
            }
            // 判断大写字母
            if (c in 'A'..'Z') {
                set.add('A')
            }
            // 判断标点符号
            if (c in ' ' until '0' || c in ':' until 'A'
                || c in '['..'`' || c in '{'..'~'
            ) {
                set.add('!')
            }
            // 判断数字
            if (c in '0'..'9') {
                set.add('0')
            }
            if (set.size >= minTypesCount) {
                break
            }
        }
        return set.size >= minTypesCount
    }

    override fun notPassMessage() = message
}
