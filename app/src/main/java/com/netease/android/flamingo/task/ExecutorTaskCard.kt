package com.netease.android.flamingo.task

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.model.executorTypeName
import com.netease.android.flamingo.common.model.isCreator
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.StackAvatarLayout
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.todo.Constants
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.databinding.TaskCardExecutorBinding
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel

class ExecutorTaskCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mBinding: TaskCardExecutorBinding

    /**
     * Limits are set once at construction, so long follower lists stay on one line and titles are
     * cut after three lines.
     */
    init {
        mBinding = TaskCardExecutorBinding.inflate(LayoutInflater.from(context), this, true)
        mBinding.followerDes.setMaxLines(1)
        mBinding.titleDes.setMaxLines(3)
    }

    /**
     * Joins names with ", ", so followers named A and B show "A, B"; an empty list shows the
     * "none" string instead.
     */
    private fun updateFollowerState(followerList: List<ContactUiModel>) {
        if (followerList.isNotEmpty()) {
            val sb = StringBuilder()
            followerList.forEachIndexed { index, model ->
                if (index > 0) sb.append(", ")
                sb.append(model.name)
            }
            mBinding.followerDes.setText(sb.toString())
        } else {
            mBinding.followerDes.setText(getString(R.string.task__todo_none))
        }
    }

    /**
     * Status 2 hides the whole button row; otherwise exactly one of the two mark buttons shows,
     * chosen by myTaskStatus, and the three other buttons are always hidden here.
     */
    private fun updateTaskButtonState(
        model: TodoDetailModel,
        onMarkClick: ((Long) -> Unit)?
    ) {
        val binding = mBinding
        // A null userType falls back to 0 before it is used as the tracking role.
        val userType = model.userType ?: 0
        if (model.status == 2) { // 已完成
            binding.btnContainer.autoVisibility(false, true)
        } else {
            val myTaskStatus = model.myTaskStatus()
            val isMarkDone = myTaskStatus == 1
            binding.btnContainer.autoVisibility(true, true)
            binding.taskCardBtnMarkDoing.autoVisibility(isMarkDone, true)
            binding.taskCardBtnMarkDone.autoVisibility(!isMarkDone, true)
            // Listeners are replaced on each bind, so they act on the latest model.
            binding.taskCardBtnMarkDoing.setOnClickListener {
                markNotDone(userType, onMarkClick, model)
            }
            binding.taskCardBtnMarkDone.setOnClickListener {
                markDone(userType, onMarkClick, model)
            }

            binding.taskCardBtnMarkMeDoing.autoVisibility(false, true)
            binding.taskCardBtnMarkMeDone.autoVisibility(false, true)
            binding.taskCardBtnUrge.autoVisibility(false, true)
        }
    }

    /**
     * Must be called again whenever the model changes; a null model returns early and leaves the
     * previous content on screen.
     */
    fun bindData(
        model: TodoDetailModel?,
        onMarkClick: ((Long) -> Unit)?,
    ) {
        val binding = mBinding
        model ?: return
        binding.executorList.setOnClickListener { openExecutorList(model) }
        binding.taskProgressTv.setOnClickListener { openExecutorListFromProgress(model) }

        // Guarding total avoids 0/0 giving NaN; with 3 of 4 completed the bar gets 0.75.
        if (model.total > 0) {
            binding.taskProgress.setProgress(model.completed.toFloat() / model.total.toFloat())
        } else {
            binding.taskProgress.setProgress(0f)
        }

        // 更新执行人
        if (model.executorList?.isNotEmpty() == true) {
            // At most five avatars are drawn; with seven executors five show and the overflow flag
            // passed to setAvatars is true.
            val visibleSize = model.executorList.size.coerceAtMost(5)
            val visibleExecutors =
                model.executorList
                    .subList(0, visibleSize)
                    .map {
                        StackAvatarLayout.AvatarInfo(
                            it.contact.avatar,
                            it.contact.name ?: "",
                            it.contact.displayEmail
                        )
                    }
            binding.executorList.setAvatars(
                visibleExecutors, model.executorList.size > 5
            )
        } else {
            binding.executorList.setAvatars(emptyList(), false)
        }

        // Appends the raw counts to the localized prefix, e.g. "3/4".
        binding.taskProgressTv.text =
            getString(R.string.task__todo__s_progress) + "${model.completed}/${model.total}"

        // 更新任务标题
        binding.titleDes.setText(model.title)
        // 更新截至时间
        if (model.deadline > 0) {
            // The deadline is divided by 1000 before formatting, so 1700000000000 is passed as
            // 1700000000 along with the task type.
            binding.deadlineDes.text = "${
                Constants.Task.getDeadlineFormatString(
                    model.deadline / 1000,
                    model.type
                )
            }"
        } else {
            binding.deadlineDes.text = getString(R.string.task__no_deadline)
        }
        // 更新follower状态
        updateFollowerState(model.followerList ?: emptyList())
        // 更新任务状态
        if (model.status == 2) { // 创建者完成任务
            binding.taskCompletedLabel.setImageResource(R.drawable.task__done_by_creator_label)
            binding.taskCompletedLabel.autoVisibility(true, true)
        } else if (model.status == 1) {
            binding.taskCompletedLabel.setImageResource(R.drawable.task__completed_label)
            binding.taskCompletedLabel.autoVisibility(true, true)
        } else {
            val myTaskStatus = model.myTaskStatus()
            if (myTaskStatus == 1
                && !model.userType.isCreator()
            ) { // 我已完成
                binding.taskCompletedLabel.setImageResource(R.drawable.task__completed_only_me_label)
                binding.taskCompletedLabel.autoVisibility(true, true)
            } else {
                binding.taskCompletedLabel.autoVisibility(false, true)
            }
        }
        // 更新按钮状态
        updateTaskButtonState(model, onMarkClick)
    }

    /**
     * Shares its tracking event and destination with openExecutorListFromProgress; only the view
     * that was tapped differs.
     */
    private fun openExecutorList(model: TodoDetailModel) {
        EventTracker.trackEvent("click_planProgress_taskMailDetailPage")
        ExecutorListActivity.start(context, model.id)
    }

    /**
     * Records the "设为未完成" button event and then sends the task id to onMarkClick; when onMarkClick
     * is null only the event is recorded.
     */
    private fun markNotDone(
        type: Int, onMarkClick: ((Long) -> Unit)?, model: TodoDetailModel
    ) {
        // Without the authority a toast is shown and neither the tracking event nor the callback
        // runs.
        if (!AuthorityManager.hasAuthority("TASK_EMAIL", AccessType.SHOW.name)) {
            context.getString(R.string.task__not_support_tips).toast()
            return
        }
        EventTracker.trackEvent(
            "click_button_taskMailDetailPage", mapOf(
                "buttonName" to "设为未完成",
                "role" to executorTypeName(type)
            )
        )
        if (onMarkClick != null) {
            onMarkClick.invoke(model.id)
        }
    }

    /**
     * Differs from markNotDone only in the tracked button name; both send the same task id to the
     * same callback.
     */
    private fun markDone(
        type: Int, onMarkClick: ((Long) -> Unit)?, model: TodoDetailModel
    ) {
        if (!AuthorityManager.hasAuthority("TASK_EMAIL", AccessType.SHOW.name)) {
            context.getString(R.string.task__not_support_tips).toast()
            return
        }
        EventTracker.trackEvent(
            "click_button_taskMailDetailPage", mapOf(
                "buttonName" to "完成任务",
                "role" to executorTypeName(type)
            )
        )
        if (onMarkClick != null) {
            onMarkClick.invoke(model.id)
        }
    }

    private fun openExecutorListFromProgress(model: TodoDetailModel) {
        EventTracker.trackEvent("click_planProgress_taskMailDetailPage")
        ExecutorListActivity.start(context, model.id)
    }

}
