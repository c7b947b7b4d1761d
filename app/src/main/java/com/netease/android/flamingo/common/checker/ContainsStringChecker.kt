/*
 * Rejects input containing a target substring: check is true only when it is absent, and
 * notPassMessage returns the optional message.
 */
package com.netease.android.flamingo.common.checker

import java.util.Locale

/**
 * 文 件 名: ContainsStringChecker
 */
class ContainsStringChecker(
    private val target: String,
    private val careForUpperCase: Boolean = false,
    private val message: String? = null
) : Checker {
    override fun check(str: String): Boolean {
        if (careForUpperCase) {
            if (str.contains(target)) {
                return false
            }
            // With careForUpperCase, the default-locale upper-case target is rejected too.
            if (str.contains(target.uppercase(Locale.getDefault()))) {
                return false
            }
        } else {
            if (str.contains(target)) {
                return false
            }
        }
        return true
    }

    override fun notPassMessage() = message
}
