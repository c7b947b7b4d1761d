/*
 * Kinds of search an item can start, including exact sender matching.
 */
package com.netease.android.flamingo.mail.message.mailsearch

enum class PreSearchType {
    ALL, THEME, SENDER, SENDER_EXACTLY
}
