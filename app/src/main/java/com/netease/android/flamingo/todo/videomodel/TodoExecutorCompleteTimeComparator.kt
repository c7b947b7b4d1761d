/*
 * Sorts executors by completion time in descending order by swapping the arguments passed to
 * compareValues.
 */
package com.netease.android.flamingo.todo.videomodel

import com.netease.android.flamingo.todo.TodoExecutor

internal class TodoExecutorCompleteTimeComparator : Comparator<TodoExecutor> {
    override fun compare(t1: TodoExecutor, t2: TodoExecutor): Int {
        return compareValues(t2.executor.completeTime, t1.executor.completeTime)
    }
}
