/*
 * Accepts input only when the whole sequence is eleven digits beginning with 1; null fails.
 */
package com.netease.android.flamingo.common.util

import java.util.regex.Pattern

class PhoneVerifier : IVerifier {
    companion object{
        const val REGEX_PHONE = "^1\\d{10}\$"
    }

    override fun verify(input: CharSequence?) : Boolean {
        if (input == null) {
            return false
        }
        return Pattern.matches(REGEX_PHONE, input)
    }
}
