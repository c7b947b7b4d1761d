package com.netease.android.flamingo.common.event

import androidx.annotation.Keep

@Keep
data class TodoUpdateEvent(
        val todoId: Long, val type: Int, val sourceId: String = "") {
        /**
         * The type field is a plain Int; these codes run from 1 to 5, and nothing checks them.
         */
        companion object {
                const val TYPE_DELETE = 1
                const val TYPE_CREATE = 2
                const val TYPE_MARK_DONE = 3
                const val TYPE_MARK_DOING = 4
                const val TYPE_UPDATE = 5
        }
}
