/*
 * Names list-loading stages: initial, loading, and outcomes of refresh, local refresh and
 * load-more.
 */
package com.netease.android.flamingo.mail.viewmodels

enum class ListLoadState {
    Init,
    Loading,
    RefreshError,
    RefreshEmpty,
    RefreshNotFull,
    RefreshSuccess,
    RefreshLocalSuccess,
    RefreshLocalEmpty,
    LoadMoreError,
    LoadMoreSuccess,
    LoadMoreEmpty,
    LoadMoreNotFull
}
