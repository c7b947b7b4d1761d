/*
 * Renders one task's details onto a card inflated from TaskCardCreatorBinding: a progress bar and
 * counter, up to five executor avatars, the title, the deadline, a completion label, the followers
 * and a row of action buttons. The caller drives it through bindData, which fills the views and
 * then hands off to updateFollowerState and updateTaskButtonState. updateTaskButtonState chooses
 * which buttons to show from model.status, whether the user is an executor and myTaskStatus().
 * Each button's click first checks AuthorityManager for TASK_EMAIL SHOW access and shows a toast
 * if it is missing; otherwise it records a tracking event and passes model.id to a callback the
 * caller supplied. Listeners capture the model from the most recent bind that set them.
 */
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
import com.netease.android.flamingo.common.model.isExecutor
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.StackAvatarLayout
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.todo.Constants
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.databinding.TaskCardCreatorBinding
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel

class CreatorTaskCard : FrameLayout {

    /**
     * Created once in the constructor and reused by every bindData call, so each bind overwrites
     * the same views.
     */
    private val mBinding: TaskCardCreatorBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Passing this with attachToRoot true makes the inflated layout a child of this
        // FrameLayout, so the card shows it without a separate addView call.
        mBinding = TaskCardCreatorBinding.inflate(LayoutInflater.from(context), this, true)
        // Followers are joined into one string and kept to a single line, while the title may take
        // up to three lines.
        mBinding.followerDes.setMaxLines(1)
        mBinding.titleDes.setMaxLines(3)
    }

    /**
     * A null model changes nothing, so the card keeps whatever the previous bind showed. Every
     * callback receives the task's id, and a null callback makes its button only record the
     * tracking event.
     */
    fun bindData(
        model: TodoDetailModel?,
        onMarkClick: ((Long) -> Unit)?,
        onMarkMeClick: ((Long) -> Unit)?,
        onUrgeClick: ((Long) -> Unit)?
    ) {
        if (model != null) {
            mBinding.executorList.setOnClickListener { openExecutorList(model) }
            mBinding.taskProgressTv.setOnClickListener { openExecutorList(model) }
            // The guard avoids dividing by zero; a task with total 0 shows an empty bar.
            if (model.total > 0) {
                // Multiplying by 1.0f makes the division floating point, so 3 completed of 4 gives
                // 0.75 and not 0.
                val progress = model.completed * 1.0f / model.total
                mBinding.taskProgress.setProgress(progress)
            } else {
                mBinding.taskProgress.setProgress(0f)
            }
            val executorList = model.executorList
            if (!executorList.isNullOrEmpty()) {
                val maxVisibleCount = 5
                // With 8 executors, visibleCount is 5, so the first five avatars are shown and the
                // overflow flag is true because 8 > 5.
                val visibleCount = executorList.size.coerceAtMost(maxVisibleCount)
                mBinding.executorList.setAvatars(
                    executorList
                        .subList(0, visibleCount)
                        .map { StackAvatarLayout.AvatarInfo(it.contact.avatar, it.contact.name ?: "", it.contact.displayEmail) },
                    executorList.size > 5
                )
            } else {
                // Clears the avatars so that executors from an earlier bind do not stay visible.
                mBinding.executorList.setAvatars(emptyList(), false)
            }
            // The counter is the localized prefix followed by completed/total, for example the
            // prefix then "3/4".
            mBinding.taskProgressTv.text = getString(R.string.task__todo__s_progress) + model.completed + "/" + model.total
            mBinding.titleDes.setText(model.title)
            if (model.deadline > 0) {
                // The deadline is divided by 1000 before formatting, and the task type is passed
                // along with it; a deadline of 0 or less takes the no-deadline branch.
                val deadlineStr = Constants.Task.getDeadlineFormatString(model.deadline / 1000, model.type)
                mBinding.deadlineDes.text = "$deadlineStr"
            } else {
                mBinding.deadlineDes.text = getString(R.string.task__no_deadline)
            }
            // The order decides which label wins. Status 2 is checked before status 1, and the
            // label for only the user's part appears only when the whole task is neither,
            // myTaskStatus() is 1 and the user is not the creator.
            if (model.status == 2) {
                mBinding.taskCompletedLabel.setImageResource(R.drawable.task__done_by_creator_label)
                mBinding.taskCompletedLabel.autoVisibility(true, true)
            } else if (model.status == 1) {
                mBinding.taskCompletedLabel.setImageResource(R.drawable.task__completed_label)
                mBinding.taskCompletedLabel.autoVisibility(true, true)
            } else if (model.myTaskStatus() == 1 && !model.userType.isCreator()) {
                mBinding.taskCompletedLabel.setImageResource(R.drawable.task__completed_only_me_label)
                mBinding.taskCompletedLabel.autoVisibility(true, true)
            } else {
                mBinding.taskCompletedLabel.autoVisibility(false, true)
            }
            // A null follower list is treated as empty and shows the "none" text.
            updateFollowerState(model.followerList ?: emptyList())
            updateTaskButtonState(model, onMarkClick, onMarkMeClick, onUrgeClick)
        }
    }

    private fun updateFollowerState(followerList: List<ContactUiModel>) {
        if (followerList.isNotEmpty()) {
            val followerStringBuilder = StringBuilder()
            // distinct() drops duplicates by equality before the names are joined with ", ", so
            // [A, B, A] becomes "A, B".
            followerList.distinct().forEachIndexed { pos, follower ->
                if (pos > 0) {
                    followerStringBuilder.append(", ")
                }
                followerStringBuilder.append(follower.name)
            }
            mBinding.followerDes.setText(followerStringBuilder.toString())
        } else {
            mBinding.followerDes.setText(getString(R.string.task__todo_none))
        }
    }

    /**
     * Sets visibility and click handlers on the button row from the task status and the user's
     * role, using onMarkClick for actions on the whole task and onMarkMeClick for actions on the
     * user's own part.
     */
    private fun updateTaskButtonState(
        model: TodoDetailModel,
        onMarkClick: ((Long) -> Unit)?,
        onMarkMeClick: ((Long) -> Unit)?,
        onUrgeClick: ((Long) -> Unit)?
    ) {
        // padding is true when the user is an executor, and it picks which branch below lays out
        // the buttons.
        val padding = model.userType.isExecutor()
        val isCompleted = model.status == 1
        // A non-executor viewing a task with status 1 gets no buttons at all, and no listeners are
        // bound on that path.
        if (isCompleted && !padding) {
            mBinding.btnContainer.autoVisibility(false, true)
        } else {
            mBinding.btnContainer.autoVisibility(true, true)
            // A null userType falls back to 0, and only the tracked role name uses it.
            val userType = model.userType ?: 0
            if (!padding) {
                // Non-executors see one button: the revert button when status is 2, otherwise the
                // mark-done button, and both call onMarkClick. The per-user buttons are hidden.
                if (model.status == 2) {
                    mBinding.taskCardBtnMarkDone.autoVisibility(false, true)
                    mBinding.taskCardBtnMarkDoing.autoVisibility(true, true)
                    mBinding.taskCardBtnMarkDoing.setOnClickListener {
                        if (!AuthorityManager.hasAuthority("TASK_EMAIL", AccessType.SHOW.name)) {
                            toast(context.getString(R.string.task__not_support_tips))
                            return@setOnClickListener
                        }
                        EventTracker.trackEvent(
                            "click_button_taskMailDetailPage",
                            mapOf(
                                "buttonName" to "设为未完成",
                                "role" to userType.executorTypeName()
                            )
                        )
                        onMarkClick?.invoke(model.id)
                    }
                } else {
                    mBinding.taskCardBtnMarkDoing.autoVisibility(false, true)
                    mBinding.taskCardBtnMarkDone.autoVisibility(true, true)
                    mBinding.taskCardBtnMarkDone.setOnClickListener {
                        if (!AuthorityManager.hasAuthority("TASK_EMAIL", AccessType.SHOW.name)) {
                            toast(context.getString(R.string.task__not_support_tips))
                            return@setOnClickListener
                        }
                        EventTracker.trackEvent(
                            "click_button_taskMailDetailPage",
                            mapOf(
                                "buttonName" to "完成任务",
                                "role" to userType.executorTypeName()
                            )
                        )
                        onMarkClick?.invoke(model.id)
                    }
                }
                mBinding.taskCardBtnMarkMeDoing.autoVisibility(false, true)
                mBinding.taskCardBtnMarkMeDone.autoVisibility(false, true)
            } else {
                // This is the user's own completion, separate from the overall model.status.
                val markedByMe = model.myTaskStatus() == 1
                when (model.status) {
                    // Status 1 for an executor shows the revert button, which calls onMarkMeClick.
                    1 -> {
                        mBinding.taskCardBtnMarkDone.autoVisibility(false, true)
                        mBinding.taskCardBtnMarkDoing.autoVisibility(true, true)
                        mBinding.taskCardBtnMarkDoing.setOnClickListener {
                            if (!AuthorityManager.hasAuthority("TASK_EMAIL", AccessType.SHOW.name)) {
                                toast(context.getString(R.string.task__not_support_tips))
                                return@setOnClickListener
                            }
                            EventTracker.trackEvent(
                                "click_button_taskMailDetailPage",
                                mapOf(
                                    "buttonName" to "设为未完成",
                                    "role" to userType.executorTypeName()
                                )
                            )
                            onMarkMeClick?.invoke(model.id)
                        }
                        mBinding.taskCardBtnMarkMeDoing.autoVisibility(false, true)
                        mBinding.taskCardBtnMarkMeDone.autoVisibility(false, true)
                    }

                    // Status 2 also shows the revert button, but it calls onMarkClick instead of
                    // onMarkMeClick.
                    2 -> {
                        mBinding.taskCardBtnMarkDone.autoVisibility(false, true)
                        mBinding.taskCardBtnMarkDoing.autoVisibility(true, true)
                        mBinding.taskCardBtnMarkDoing.setOnClickListener {
                            if (!AuthorityManager.hasAuthority("TASK_EMAIL", AccessType.SHOW.name)) {
                                toast(context.getString(R.string.task__not_support_tips))
                                return@setOnClickListener
                            }
                            EventTracker.trackEvent(
                                "click_button_taskMailDetailPage",
                                mapOf(
                                    "buttonName" to "设为未完成",
                                    "role" to userType.executorTypeName()
                                )
                            )
                            onMarkClick?.invoke(model.id)
                        }

                        mBinding.taskCardBtnMarkMeDoing.autoVisibility(false, true)
                        mBinding.taskCardBtnMarkMeDone.autoVisibility(false, true)
                    }

                    0 -> {
                        // When no other executor is doing the task and the user has not marked
                        // their part, a single done button calls onMarkMeClick. Otherwise the done
                        // button calls onMarkClick, and exactly one of the two per-user buttons is
                        // added.
                        if (!model.existOtherDoing() && !markedByMe) {
                            mBinding.taskCardBtnMarkDoing.autoVisibility(false, true)
                            mBinding.taskCardBtnMarkDone.autoVisibility(true, true)
                            mBinding.taskCardBtnMarkDone.setOnClickListener {
                                if (!AuthorityManager.hasAuthority("TASK_EMAIL", AccessType.SHOW.name)) {
                                    toast(context.getString(R.string.task__not_support_tips))
                                    return@setOnClickListener
                                }
                                EventTracker.trackEvent(
                                    "click_button_taskMailDetailPage",
                                    mapOf(
                                        "buttonName" to "完成任务",
                                        "role" to userType.executorTypeName()
                                    )
                                )
                                onMarkMeClick?.invoke(model.id)
                            }
                            mBinding.taskCardBtnMarkMeDoing.autoVisibility(false, true)
                            mBinding.taskCardBtnMarkMeDone.autoVisibility(false, true)
                        } else {
                            mBinding.taskCardBtnMarkDoing.autoVisibility(false, true)
                            mBinding.taskCardBtnMarkDone.autoVisibility(true, true)
                            mBinding.taskCardBtnMarkDone.setOnClickListener {
                                onCompleteTaskClick(model, userType, onMarkClick)
                            }
                            // The two per-user buttons mirror each other: if markedByMe is true,
                            // MarkMeDoing is shown and MarkMeDone is hidden, and if it is false
                            // the reverse holds.
                            mBinding.taskCardBtnMarkMeDoing.autoVisibility(markedByMe, true)
                            mBinding.taskCardBtnMarkMeDoing.setOnClickListener {
                                onIveCompletedClick(model, userType, onMarkMeClick)
                            }
                            mBinding.taskCardBtnMarkMeDone.autoVisibility(!markedByMe, true)
                            mBinding.taskCardBtnMarkMeDone.setOnClickListener {
                                onOnlyMeCompleteClick(model, userType, onMarkMeClick)
                            }
                        }
                    }

                    else -> {
                        // Any status other than 0, 1 or 2 shows the done button wired to
                        // onMarkClick.
                        mBinding.taskCardBtnMarkDoing.autoVisibility(false, true)
                        mBinding.taskCardBtnMarkDone.autoVisibility(true, true)
                        mBinding.taskCardBtnMarkDone.setOnClickListener {
                            if (!AuthorityManager.hasAuthority("TASK_EMAIL", AccessType.SHOW.name)) {
                                toast(context.getString(R.string.task__not_support_tips))
                                return@setOnClickListener
                            }
                            EventTracker.trackEvent(
                                "click_button_taskMailDetailPage",
                                mapOf(
                                    "buttonName" to "完成任务",
                                    "role" to userType.executorTypeName()
                                )
                            )
                            onMarkClick?.invoke(model.id)
                        }
                        mBinding.taskCardBtnMarkMeDoing.autoVisibility(false, true)
                        mBinding.taskCardBtnMarkMeDone.autoVisibility(false, true)
                    }
                }
            }
            // The urge button shows only when the status is neither 1 nor 2. An executor on a
            // status 1 task reaches this line and gets it hidden.
            mBinding.taskCardBtnUrge.autoVisibility(!isCompleted && model.status != 2, true)
            // The urge click skips the authority check and the tracking that the other buttons
            // perform.
            mBinding.taskCardBtnUrge.setOnClickListener {
                onUrgeClick?.invoke(model.id)
            }
        }
    }

    /**
     * The three handlers below share the same check, track and invoke steps and differ only in the
     * tracked button name and in which callback they call.
     */
    private fun onOnlyMeCompleteClick(model: TodoDetailModel, userType: Int, onMarkMeClick: ((Long) -> Unit)?) {
        if (!AuthorityManager.hasAuthority("TASK_EMAIL", AccessType.SHOW.name)) {
            toast(context.getString(R.string.task__not_support_tips))
            return
        }
        EventTracker.trackEvent(
            "click_button_taskMailDetailPage",
            mapOf(
                "buttonName" to "仅我完成",
                "role" to userType.executorTypeName()
            )
        )
        // Reached only when authority is granted; a null callback leaves only the tracking event.
        onMarkMeClick?.invoke(model.id)
    }

    private fun onIveCompletedClick(model: TodoDetailModel, userType: Int, onMarkMeClick: ((Long) -> Unit)?) {
        if (!AuthorityManager.hasAuthority("TASK_EMAIL", AccessType.SHOW.name)) {
            toast(context.getString(R.string.task__not_support_tips))
            return
        }
        EventTracker.trackEvent(
            "click_button_taskMailDetailPage",
            mapOf(
                "buttonName" to "我已完成",
                "role" to userType.executorTypeName()
            )
        )
        // Uses the same onMarkMeClick as the handler above, so the caller tells the two actions
        // apart only by the task's state.
        onMarkMeClick?.invoke(model.id)
    }

    private fun onCompleteTaskClick(model: TodoDetailModel, userType: Int, onMarkClick: ((Long) -> Unit)?) {
        if (!AuthorityManager.hasAuthority("TASK_EMAIL", AccessType.SHOW.name)) {
            toast(context.getString(R.string.task__not_support_tips))
            return
        }
        EventTracker.trackEvent(
            "click_button_taskMailDetailPage",
            mapOf(
                "buttonName" to "完成任务",
                "role" to userType.executorTypeName()
            )
        )
        // This handler reports the whole-task action through onMarkClick rather than the per-user
        // callback.
        onMarkClick?.invoke(model.id)
    }

    /**
     * Tapping the avatar stack or the progress text records a tracking event, then opens
     * ExecutorListActivity for this task's id.
     */
    private fun openExecutorList(model: TodoDetailModel) {
        EventTracker.trackEvent("click_planProgress_taskMailDetailPage")
        ExecutorListActivity.start(context, model.id)
    }
}
