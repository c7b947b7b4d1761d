/*
 * List entry with count and collapse flag; type() returns whatever type it was built with.
 */
package com.netease.android.flamingo.todo.videomodel

data class Section(
    val count: Int,
    val type: Int,
    val collapse: Boolean
) : TodoListItem {
    override fun type(): Int {
        return type
    }
}
