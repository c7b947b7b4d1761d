package com.netease.android.flamingo.todo.videomodel

/**
 * type() should return one of the constants below so each row kind can be told apart.
 */
interface TodoListItem {

  fun type(): Int

  companion object {
    const val SECTION_OVERDUE = 1
    const val SECTION_NORMAL = 2
    const val DIVIDER = 3
    const val NORMAL = 4
    const val FOOTER = 5
  }
}
