/*
 * Holds string constants that name load-time metrics for online documents and online sheets, each
 * in a plain and a total variant.
 */
package com.netease.android.flamingo.clouddisk.event

object CloudApmKey {
    /**
     * 打开文档(在线预览、编辑)时间
     */
    const val online_doc_load_time = "online_doc_load_time"
    const val online_doc_load_time_total = "online_doc_load_time_total"
    /**
     * 打开在线表格时间
     */
    const val online_sheet_load_time = "online_sheet_load_time"
    const val online_sheet_load_time_total = "online_sheet_load_time_total"
}
