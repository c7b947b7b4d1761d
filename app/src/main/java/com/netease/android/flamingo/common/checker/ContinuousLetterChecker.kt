/*
 * Rejects input containing range consecutive letters in ascending or descending code order: steps
 * between neighbours are marked, then runs of equal steps are counted.
 */
package com.netease.android.flamingo.common.checker

/**
 * 文 件 名: ContinuousLetterChecker
 */
class ContinuousLetterChecker(private val range: Int, private val message: String? = null) :
    Checker {

    override fun check(str: String): Boolean {
        var count = 1
        val charArray = str.toCharArray()
        val arr = ByteArray(charArray.size)
        // arr[i] is 1 when a letter is followed by the preceding code, -1 when followed by the
        // following one, else 0.
        for (i in 0 until charArray.size - 1) {
            if (charArray[i] in 'a'..'z' || charArray[i] in 'A'..'Z') {
                if (charArray[i].toInt() - charArray[i + 1].toInt() == 1) {
                    arr[i] = 1
                }
                if (charArray[i].toInt() - charArray[i + 1].toInt() == -1) {
                    arr[i] = -1
                }
            }
        }

        for (i in 0 until arr.size - 1) {
            if (arr[i] != 0.toByte() && arr[i] == arr[i + 1]) {
                count += 1
            } else {
                count = 1
            }
            // For range 3, "abc" gives arr [-1,-1,0]; count hits 2 at i=0 and fails.
            if (count >= range - 1) {
                return false
            }
        }
        return count < range
    }

    override fun notPassMessage() = message
}
