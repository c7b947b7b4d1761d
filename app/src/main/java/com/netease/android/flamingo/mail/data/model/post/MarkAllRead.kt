package com.netease.android.flamingo.mail.data.model.post

/**
 * filter defaults to null, so callers acting on fid and ids alone can leave it out.
 */
data class MarkAllRead(
    val fid: Int,
    val ids: List<String>,
    val read: Boolean,// 类型为"read"时，标识此操作为全部已读
    // filter 字典的值支持 int、bool、string 类型，特殊说明如下：当 type 字段为
    // folderId 时，int 类型表示文件夹 id date 字段表示日期过滤器，即，1 表示
    // “今天”，2 表示“昨天”，3 表示“一周内”，4 表示“一月内” import 表示是否为“高
    // 重要级”，取值为 true 或 false unread 表示是否未读，类型为"read"时，具体操作为
    // 全部已读
    var filter: Map<String, Any>? = null,
) : Operation
