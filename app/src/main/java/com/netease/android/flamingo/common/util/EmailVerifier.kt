/*
 * Checks that a non-blank character sequence matches the email pattern as a whole; null or blank
 * input is rejected before any matching.
 */
package com.netease.android.flamingo.common.util

import java.util.regex.Pattern

class EmailVerifier : IVerifier {
    override fun verify(input: CharSequence?): Boolean {
        if (input.isNullOrBlank()) {
            return false
        }

        return Pattern.matches(REGEX_EMAIL, input)
    }

    companion object {
        const val REGEX_EMAIL =
            "^([a-zA-Z0-9])+(\\w|\\-|\\.|\\+)*@([a-z0-9A-Z-]+(_[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"
    }
}
