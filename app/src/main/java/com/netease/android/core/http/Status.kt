/*
 * Three-way outcome flag separating success, general errors and network request errors.
 */
package com.netease.android.core.http

//网络加载状态
enum class Status {
    SUCCESS,

    ERROR,

    //网络请求错误
    NET_ERROR,
}
