/*
 * String constants naming performance events, each with a comment giving its meaning. Every
 * constant's value is identical to its own name, so the key reported is exactly the identifier
 * seen in code.
 */
package com.netease.android.flamingo.common.track

/**
 * These are compile-time const vals and are inlined where they are used, so changing a value
 * changes the reported event key at every use and splits it from data already collected under the
 * old key.
 */
object ApmDotKey {

    // 邮件首页列表耗时
    const val mail_home_list_cost = "mail_home_list_cost"

    // 邮件搜索耗时
    const val mail_search_time = "mail_search_time"

    // 邮件列表tid为空
    const val mail_list_tid_empty = "mail_list_tid_empty"

    // 本地总耗时
    const val local_total = "local_total"

    // 云端总耗时
    const val cloud_total = "cloud_total"

    // 本地加载耗时
    const val local_load_cost = "local_load_cost"

    // 云端加载耗时
    const val cloud_load_cost = "cloud_load_cost"

    // 发起会话-消息列表页加载时间
    const val chat_list_loading_time = "chat_list_loading_time"

    // 绑定头像耗时
    const val bind_avatar = "bind_avatar"

    // 会话-发起会话-会话搜索消息结果加载时间
    const val chat_search_result_loading_time = "chat_search_result_loading_time"

    // 发起会话-消息内容页加载时间-从消息列表进入
    const val chat_message_view_loading_time_from_list = "chat_message_view_loading_time_from_list"

    // 发起会话-消息内容页加载时间-从消息搜索结果进入
    const val chat_message_view_loading_time_from_search =
        "chat_message_view_loading_time_from_search"

    // 消息-加载更多消息耗时
    const val chat_load_more_message_time = "chat_load_more_message_time"

    // 消息-已读状态展示耗时
    const val bind_read_status = "bind_read_status"

    // 任务卡片渲染耗时
    const val task_card_render_time = "task_card_render_time"

    // 任务列表渲染耗时
    const val task_list_render_time = "task_list_render_time"

    // 任务详情渲染耗时
    const val task_detail_render_time = "task_detail_render_time"
}
