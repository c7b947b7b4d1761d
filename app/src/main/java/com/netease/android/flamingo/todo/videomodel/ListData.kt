/*
 * Overdue and normal task lists, each paged separately with its own page number and has-more flag.
 */
package com.netease.android.flamingo.todo.videomodel

import com.netease.android.flamingo.todo.data.TodoItemWrapper

data class ListData(
    val overdueList: List<TodoItemWrapper>,
    val overduePage: Int,
    val overdueListHasMore: Boolean,
    val normalList: List<TodoItemWrapper>,
    val normalPage: Int,
    val normalHasMore: Boolean
) {
    /**
     * Looks only at the two lists, ignoring page numbers and has-more flags.
     */
    fun hasData(): Boolean {
        return overdueList.isNotEmpty() || normalList.isNotEmpty()
    }
}
