/*
 * Splits an email address at its first '@' into local part and domain, returning null for null
 * input or a missing or trailing '@'.
 */
package com.netease.android.flamingo.common

object EmailHelper {

    @JvmStatic
    fun getDomainFromEmailAddress(email: String?): String? {
        if (email == null) return null
        val index = email.indexOf('@')
        // For "a@b@c" the first '@' is at 1, giving "b@c"; for "user@" the index equals lastIndex,
        // so the result is null.
        return if (index == -1 || index == email.lastIndex) null else email.substring(
            index + 1
        )
    }

    @JvmStatic
    fun getLocalPartFromEmailAddress(email: String?): String? {
        if (email == null) return null
        val index = email.indexOf('@')
        return if (index == -1 || index == email.lastIndex) null else email.substring(
            0,
            index
        )
    }

}
