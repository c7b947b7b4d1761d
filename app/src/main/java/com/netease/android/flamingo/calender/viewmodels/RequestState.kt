/*
 * Tells whether a request reloads from the start or continues from an offset.
 */
package com.netease.android.flamingo.calender.viewmodels

enum class RequestState {
    //首次加载或刷新
    REFRESH,
    //指定offset后开始请求
    LOAD_MORE,
}
