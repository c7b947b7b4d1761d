/*
 * Names the initial, refresh and load-more outcomes: error, empty, not full or success.
 */
package com.netease.android.flamingo.mail.message.contacmessage

enum class LoadState {
    Init,
    RefreshError,
    RefreshEmpty,
    RefreshNotFull,
    RefreshSuccess,
    LoadMoreError,
    LoadMoreEmpty,
    LoadMoreNotFull,
    LoadMoreSuccess
}
