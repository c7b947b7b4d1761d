package com.netease.android.flamingo.todo.videomodel

import com.netease.android.flamingo.todo.network.bean.TodoListFilterItem

/**
 * 筛选数据结构
 */
data class FilterDataWrapper(
    var selected: Boolean,
    val filter: TodoListFilterItem
)
