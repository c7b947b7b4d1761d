/*
 * Rejects input with range identical letters or digits in a row, counting the current run of equal
 * neighbours.
 */
package com.netease.android.flamingo.common.checker

/**
 * 文 件 名: SameContinuousLetterChecker
 */
class SameContinuousLetterChecker(private val range: Int, private val message: String? = null) :
    Checker {
    override fun check(str: String): Boolean {
        var count = 1
        val charArray = str.toCharArray()
        for (i in 0 until charArray.size - 1) {
            if (charArray[i] in 'a'..'z' || charArray[i] in 'A'..'Z'
                || charArray[i] in '0'..'9'
            ) {
                if (charArray[i].toInt() - charArray[i + 1].toInt() == 0) {
                    count += 1
                } else {
                    count = 1
                }
            } else {
                // A non-alphanumeric character at i resets the run.
                count = 1
            }
            // For range 3, "aaa" reaches count 3 at i=1 and fails; "aa" passes.
            if (count >= range) {
                break
            }
        }
        return count < range
    }

    override fun notPassMessage() = message
}
