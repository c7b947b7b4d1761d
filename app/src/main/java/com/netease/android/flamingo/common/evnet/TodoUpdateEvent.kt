package com.netease.android.flamingo.common.evnet

/**
 * type holds one of the TYPE_ constants below; sourceId defaults to empty.
 */
data class TodoUpdateEvent(
    val todoId: Long,
    val type: Int,
    val sourceId: String? = ""
) {
    companion object {
        const val TYPE_DELETE = 1
        const val TYPE_CREATE = 2
        const val TYPE_MARK_DONE = 3
        const val TYPE_MARK_DOING = 4
        const val TYPE_UPDATE = 5
    }
}
