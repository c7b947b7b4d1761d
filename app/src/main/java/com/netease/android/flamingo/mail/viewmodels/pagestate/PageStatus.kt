/*
 * Init, plus success, not-full and error outcomes for refresh and load-more.
 */
package com.netease.android.flamingo.mail.viewmodels.pagestate

enum class PageStatus {
    Init,
    RefreshSuccess,
    RefreshNotFull,
    RefreshError,
    LoadMoreSuccess,
    LoadMoreNotFull,
    LoadMoreError
}
