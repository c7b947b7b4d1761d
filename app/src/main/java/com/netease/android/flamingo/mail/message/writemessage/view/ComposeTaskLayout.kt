/*
 * A compose-screen card for a to-do task: each constructor inflates the layout and then binds the
 * subject, detail and close views. updateData stores the task, shows its title, and asks the
 * ITaskService, looked up through ARouter, for the deadline text. fetchTask and getCloseButton let
 * the owning screen read the task back and handle closing.
 */
package com.netease.android.flamingo.mail.message.writemessage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter

import com.netease.android.flamingo.common.export.todo.ITaskService
import com.netease.android.flamingo.common.export.todo.Task
import com.netease.android.flamingo.mail.R

class ComposeTaskLayout : LinearLayout {
    private lateinit var taskSubject: TextView
    private lateinit var taskDetail: TextView
    private lateinit var btClose: View

    /**
     * Nullable because updateData accepts null. It then keeps null and the card shows an empty
     * subject.
     */
    private var task: Task? = null

    companion object {
        fun obtain(context: Context): ComposeTaskLayout {
            return ComposeTaskLayout(context)
        }
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.v_layout_compose_task, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.v_layout_compose_task, this)
        initView()
    }

    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.v_layout_compose_task, this)
        initView()
    }

    private fun initView() {
        taskSubject = findViewById(R.id.tv_task_subject)
        taskDetail = findViewById(R.id.tv_task_detail)
        btClose = findViewById(R.id.bt_close)
    }

    fun updateData(task: Task?) {
        this.task = task
        taskSubject.text = task?.title ?: ""
        // The service is looked up on each call, and the task, possibly null, is passed straight
        // to it to build the deadline text.
        taskDetail.text = ARouter.getInstance().navigation(ITaskService::class.java).getDeadlineDescription(task)
    }

    fun fetchTask(): Task? {
        return task
    }

    fun getCloseButton(): View {
        return btClose
    }
}
