/*
 * Lists the outcomes a paged load can report, split into refresh and load-more cases.
 */
package com.netease.android.flamingo.calender.viewmodels.page

enum class PageStatus {
    Init, // 初始化

    RefreshSuccess,
    RefreshNotFull,
    RefreshError,
    RefreshEmpty,

    LoadMoreSuccess,
    LoadMoreNotFull,
    LoadMoreError,
}
