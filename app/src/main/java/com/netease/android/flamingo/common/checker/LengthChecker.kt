/*
 * Passes input whose length lies within minLength and maxLength, both inclusive; notPassMessage
 * returns the optional message.
 */
package com.netease.android.flamingo.common.checker

/**
 * 文 件 名: LengthChecker
 */
class LengthChecker(
    private val minLength: Int,
    private val maxLength: Int,
    private val message: String? = null
) : Checker {
    override fun check(str: String): Boolean {
        return str.length in minLength..maxLength
    }

    override fun notPassMessage() = message
}
