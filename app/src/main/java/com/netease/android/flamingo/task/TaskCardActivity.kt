/*
 * Shows a single task card for the task id passed in the intent.
 */
package com.netease.android.flamingo.task

import android.os.Bundle
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.todo.databinding.TaskActivityTaskCardBinding

class TaskCardActivity : BaseActivity() {
	
	/**
	 * Returns 0 because the content view comes from the binding in onCreate.
	 */
	override fun getLayoutResId(): Int = 0
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val binding = TaskActivityTaskCardBinding.inflate(layoutInflater)

		setContentView(binding.root)
		// If the extra is missing, the id 0L is passed to the card.
		val taskId = intent.getLongExtra("task_id", 0L)
		binding.taskCard.bindTaskId(taskId)
	}
}
