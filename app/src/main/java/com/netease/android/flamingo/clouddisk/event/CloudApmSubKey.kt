/*
 * Holds string constants that name the sub-steps of a load-time measurement: the file-detail
 * request, container setup and page rendering.
 */
package com.netease.android.flamingo.clouddisk.event

object CloudApmSubKey {
    /**
     * 查询文件信息的请求耗时
     */
    const val request_file_detail = "request_file_detail"
    /**
     * webview容器打开耗时（包括创建webView，获取企业id，获取token，获取cookie）
     */
    const val container_init_time = "container_init_time"
    /**
     * webview渲染完成耗时
     */
    const val webview_load_time = "webview_load_time"
}
