package com.netease.android.flamingo.todo.adapter

import com.netease.android.flamingo.todo.TodoExecutor
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel

sealed interface TodoDetailItem {
    fun type(): Int

    companion object {
        /**
         * These values must stay distinct, since holder creation and diffing compare them.
         */
        const val DETAIL = 1
        const val EXECUTOR = 2
        const val SPACE = 3
    }

    data class DetailInfo(
        val todoDetailModel: TodoDetailModel
    ) : TodoDetailItem {
        override fun type(): Int {
            return DETAIL
        }
    }

    data class DetailExecutor(
        val todoExecutor: TodoExecutor,
        val status: Int,
        val lastItem: Boolean = false
    ) : TodoDetailItem {
        override fun type(): Int {
            return EXECUTOR
        }
    }

    object Space : TodoDetailItem {
        override fun type(): Int {
            return SPACE
        }
    }
}
