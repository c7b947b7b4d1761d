/*
 * Fills a task card with one task's progress, executor avatars, title, deadline, status label and
 * follower names. The card's views come from TaskCardCreatorBinding, inflated once when the card
 * is built. bindData must be called each time the task changes. It refreshes every field from the
 * given model and hides the button container.
 */
package com.netease.android.flamingo.task

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.StackAvatarLayout
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.todo.Constants
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.databinding.TaskCardCreatorBinding
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel

@SuppressLint("ViewConstructor")
class FollowerTaskCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	/**
	 * The binding is attached to this layout on creation. The follower line is capped at one line
	 * and the title at three. These limits are set once here, so bindData never resets them.
	 */
	private val mBinding: TaskCardCreatorBinding = TaskCardCreatorBinding.inflate(LayoutInflater.from(context), this, true).apply {
		followerDes.setMaxLines(1)
		titleDes.setMaxLines(3)
	}

	fun bindData(model: TodoDetailModel?) {
		// A null model leaves whatever the card showed before unchanged.
		if (model == null) return
		
		// Tapping the avatar stack or the progress text logs the same event and opens the executor
		// list for this model's id. Each bind replaces the listeners, so they always use the
		// latest model.
		mBinding.executorList.setOnClickListener {
			EventTracker.trackEvent("click_planProgress_taskMailDetailPage")
			ExecutorListActivity.start(context, model.id)
		}
		
		mBinding.taskProgressTv.setOnClickListener {
			EventTracker.trackEvent("click_planProgress_taskMailDetailPage")
			ExecutorListActivity.start(context, model.id)
		}
		
		// The total > 0 check avoids dividing by zero. Multiplying by 1f makes the division
		// floating-point, so 3 completed of 4 gives 0.75.
		if (model.total > 0) {
			mBinding.taskProgress.setProgress(1f * model.completed / model.total)
		} else {
			mBinding.taskProgress.setProgress(0f)
		}
		
		// A null or empty executor list clears the avatars.
		model.executorList?.takeIf { it.isNotEmpty() }?.let {
			// At most five avatars are shown. For example, seven executors show the first five
			// plus the more icon, because 7 > 5. A null contact name becomes an empty string.
			val showCount = 5
			mBinding.executorList.setAvatars(
				avatarInfos = it.subList(0, it.size.coerceAtMost(showCount))
					.map { executor ->
						StackAvatarLayout.AvatarInfo(
							avatarUrl = executor.contact.avatar,
							name = executor.contact.name ?: "",
							email = executor.contact.displayEmail,
						)
					},
				needMoreIcon = model.executorList.size > showCount
			)
		} ?: mBinding.executorList.setAvatars(emptyList(), false)
		
		// The progress label is followed by "completed/total", for example "3/4".
		mBinding.taskProgressTv.text = getString(R.string.task__todo__s_progress) + model.completed + "/" + model.total
		
		mBinding.titleDes.setText(model.title)
		
		if (model.deadline > 0) {
			// The deadline is divided by 1000 before it is formatted together with the task type.
			// A deadline of zero or less shows the no-deadline string instead.
			val formatString = Constants.Task.getDeadlineFormatString(model.deadline / 1000, model.type)
			mBinding.deadlineDes.setText("$formatString")
		} else {
			mBinding.deadlineDes.setText(getString(R.string.task__no_deadline))
		}
		
		// Status 2 shows the done-by-creator label and status 1 the completed label. Any other
		// status hides the label.
		when (model.status) {
			2 -> {
				mBinding.taskCompletedLabel.setImageResource(R.drawable.task__done_by_creator_label)
				mBinding.taskCompletedLabel.autoVisibility(true, true)
			}
			
			1 -> {
				mBinding.taskCompletedLabel.setImageResource(R.drawable.task__completed_label)
				mBinding.taskCompletedLabel.autoVisibility(true, true)
			}
			
			else -> {
				mBinding.taskCompletedLabel.autoVisibility(false, true)
			}
		}

		// A null follower list is handled the same as an empty one.
		updateFollowerState(model.followerList ?: emptyList())

		// The button container is hidden on every bind.
		mBinding.btnContainer.autoVisibility(false, true)
	}
	
	@SuppressLint("SetTextI18n")
	private fun updateFollowerState(followerList: List<ContactUiModel>) {
		if (followerList.isNotEmpty()) {
			val sb = StringBuilder()
			followerList.forEachIndexed { index, contact ->
				if (index > 0) sb.append(", ")
				sb.append(contact.name)
			}
			mBinding.followerDes.setText(sb.toString())
		} else {
			mBinding.followerDes.setText(getString(R.string.task__todo_none))
		}
	}

}
