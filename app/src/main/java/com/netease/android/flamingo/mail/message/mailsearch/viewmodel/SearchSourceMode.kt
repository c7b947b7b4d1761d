/*
 * A sealed pair of singletons, Local and Net, used as the type of SearchRequest's sourceMode.
 */
package com.netease.android.flamingo.mail.message.mailsearch.viewmodel

sealed class SearchSourceMode {
    object Local : SearchSourceMode()
    object Net : SearchSourceMode()
}
