/*
 * Rejects input containing range consecutive digits counting up or down, using the same
 * step-marking and run-counting as ContinuousLetterChecker.
 */
package com.netease.android.flamingo.common.checker

/**
 * 文 件 名: ContinuousNumberChecker
 */
class ContinuousNumberChecker(private val range: Int, private val message: String? = null) :
    Checker {
    override fun check(str: String): Boolean {
        var count = 1
        val charArray = str.toCharArray()
        val arr = ByteArray(charArray.size)
        // Only steps starting at a digit are marked: 1 for a descent by one, -1 for an ascent.
        for (i in 0 until charArray.size - 1) {
            if (charArray[i] in '0'..'9') {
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
            // For range 3, "123" or "321" fails at i=0, while "12" passes.
            if (count >= range - 1) {
                return false
            }
        }
        return count < range
    }

    override fun notPassMessage() = message
}
