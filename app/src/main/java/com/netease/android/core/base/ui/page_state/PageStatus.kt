package com.netease.android.core.base.ui.page_state

/**
 * Page status
 */
enum class PageStatus {
    /**
     * 正常内容
     */
    CONTENT,

    /**
     * 加载中
     */
    LOADING,

    /**
     * 加载失败
     */
    ERROR,

    /**
     * 网络超时
     */
    NET_ERROR,

    /**
     * 空文件
     */
    EMPTY
}
