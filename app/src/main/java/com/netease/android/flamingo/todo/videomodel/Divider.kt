/*
 * List entry carrying no data; type() always returns 3.
 */
package com.netease.android.flamingo.todo.videomodel

class Divider : TodoListItem {
    override fun type(): Int {
        return 3
    }
}
