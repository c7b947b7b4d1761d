/*
 * View wrapper that asks the task service for its card class, builds that card by reflection, and
 * forwards binding and state queries to it.
 */
package com.netease.android.flamingo.common.export.todo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.alibaba.android.arouter.launcher.ARouter

class TaskCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val taskCard: ITaskCard

    init {
        val todoService = ARouter.getInstance().navigation(ITaskService::class.java)
        // The card class needs a public constructor taking (Context, AttributeSet, primitive int).
        // It must also implement ITaskCard and be a View, or construction fails.
        val cardInstance = todoService.getTaskCardClass().getConstructor(
            Context::class.java,
            AttributeSet::class.java,
            Int::class.java
        ).newInstance(
            context,
            attrs,
            defStyleAttr
        ) as ITaskCard
        taskCard = cardInstance
        // The card fills the width and wraps its content height.
        addView(taskCard as View, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * 绑定taskId
     */
    fun bindTaskId(taskId: Long) {
        taskCard.bindTaskId(taskId)
    }

    /**
     * 获取任务状态
     */
    fun getTaskStatus(): Int? {
        return taskCard.taskStatus
    }

    /**
     * 获取用户身份
     */
    fun getUserType(): Int? {
        return taskCard.userType
    }

}
