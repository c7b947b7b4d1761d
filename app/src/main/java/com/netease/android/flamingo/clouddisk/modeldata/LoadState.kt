package com.netease.android.flamingo.clouddisk.modeldata

enum class LoadState {
    //刷新成功
    RefreshSuccess,

    //返回空数据
    RefreshBottom,

    //刷新页面之后, 中断加载
    RefreshFail,

    //正在刷新
    RefreshStart,

    //刷新页面之后，返回空数据
    RefreshFailBottom,
    /**
     * Load more returned data; LoadMoreBottom covers the empty case.
     */
    LoadMoreSuccess,

    //加载更多时候，返回空数据
    LoadMoreBottom,

    //加载更多前，中断加载
    LoadMoreFail,

    //服务端忙
    ServerDataIsNotReady,
}
