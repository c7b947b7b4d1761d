package com.netease.android.flamingo.common.util

/**
 * Checks whether an input has the form a verifier stands for (an email address, a phone number).
 */
interface IVerifier {
    fun verify(input: CharSequence?): Boolean
}
