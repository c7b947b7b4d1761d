/*
 * List entry with overdue, loading and more-pages flags; type() always returns 5.
 */
package com.netease.android.flamingo.todo.videomodel

data class FooterState(
    val overdueType: Boolean,
    val loading: Boolean,
    val hasMore: Boolean
) : TodoListItem {
    override fun type(): Int {
        return 5
    }
}
