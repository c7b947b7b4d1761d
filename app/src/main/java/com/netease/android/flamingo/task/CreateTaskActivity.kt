/*
 * Runs a screen for creating a task. The title field, the deadline and alert rows and the complete
 * button send user input into TaskCreateViewModel, and the screen redraws itself from that model's
 * LiveData. Deadline and alert times are picked in separate activities, and their results come
 * back through two activity-result launchers that pass them to the model. onCreate wires the
 * listeners and then calls observeData, which binds createEnable, inputState and taskData to the
 * button state, a length check and field rendering. A one-time guide banner stays visible until
 * its close button marks the OnceRunner as run.
 */
package com.netease.android.flamingo.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.clipToRoundCorner
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getLauncherForActivityResult
import com.netease.android.core.runners.OnceRunner
import com.netease.android.core.util.showSoftInputFromWindow
import com.netease.android.flamingo.common.TextLengthLimit
import com.netease.android.flamingo.common.export.todo.Task
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.todo.Constants
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.adapter.setSettingDrawable
import com.netease.android.flamingo.todo.databinding.TodoActivityCreateTaskBinding
import com.netease.android.flamingo.todo.utils.getTipIndex

@Route(path = "/task/create")
class CreateTaskActivity : BaseTaskActivity<TodoActivityCreateTaskBinding>() {

    private val viewModel by viewModels<TaskCreateViewModel>()
    /**
     * Key for the OnceRunner that decides whether the guide banner is shown; once that runner has
     * run, onCreate hides the banner.
     */
    private val GUIDE = "CreateTaskActivity_TASK_CREATE_TIP"
    /**
     * Registered at construction so it exists before the activity starts. A missing time extra
     * arrives as -1 and a missing all-day extra as true; nothing is passed on unless the result is
     * RESULT_OK.
     */
    private val timeChooseLauncher = getLauncherForActivityResult {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.apply {
                viewModel.onDeadLineSelected(
                    getLongExtra("KET_TIME", -1),
                    getBooleanExtra(
                        "KET_ALL_DAY", true
                    )
                )
            }
        }
    }

    /**
     * A missing index extra reaches the model as -1.
     */
    private val alertTimeLauncher = getLauncherForActivityResult {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.apply {
                viewModel.onAlertTimeSelected(
                    getIntExtra("KET_INDEX", -1)
                )
            }
        }
    }

    /**
     * Observers are bound to this activity's lifecycle, so each taskData emission re-renders every
     * field through bindTaskFields.
     */
    private fun observeData() {
        binding.apply {
            viewModel.createEnable.observe(this@CreateTaskActivity) {
                updateCompleteButton(it)
            }
            viewModel.inputState.observe(this@CreateTaskActivity) {
                checkTitleLimit(it)
            }
            viewModel.taskData.observe(this@CreateTaskActivity) {
                bindTaskFields(it)
            }
        }

    }

    /**
     * Every path through finish, including finishWithTask, plays these close animations.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            close.setOnClickListener { goBack(it) }
            completeBtn.setOnClickListener { observeTaskOnComplete(it) }
            val instance = OnceRunner.getOnceRunner(GUIDE)
            if (instance.hasAlreadyRan()) {
                guideContainer.autoVisibility(false, true)
            } else {
                guideContainer.clipToRoundCorner(6.dp2px())
                closeGuide.setOnClickListener { this@CreateTaskActivity.closeGuide(instance, it) }
            }
            deadlineContainer.setOnClickListener { openDeadlineChooser(it) }
            deadlineTv.setSettingDrawable(drawableRes = R.drawable.rili_shijian_20)
            alertTv.setSettingDrawable(drawableRes = R.drawable.rili_tongzhi_20)
            tixingTv.setSettingDrawable(drawableRes = R.drawable.rili_riqitixing_20)
            alertContainer.setOnClickListener { openAlertChooser(it) }
            checkBox.setOnClickListener { toggleDeadLine(it) }
            alertSwitchBtn.setOnChangedListener { view, checked -> changeAlert(view, checked) }

            // The limit is 500 characters. The model gets the trimmed title, while the counter
            // shows the raw length: for example, "  ab" shows 4/500 but the model receives "ab".
            // The second callback shows the over-limit toast.
            editText.addTextChangedListener(TextLengthLimit(editText,
                500,
                {
                    viewModel.onTitleChange(it.trim())
                    lengthLimitTv.text = "${it.length}/500"
                },
                {
                    toastFailure(
                        String.format(
                            getString(R.string.task__title_exceed_limit),
                            500
                        )
                    )
                }))
            editText.requestFocus()

            clearButton.setOnClickListener { clearTitleInput(it) }
            // Sets the counter before any edit happens, so an empty field starts at 0/500.
            lengthLimitTv.text = "${editText.text.length}/500"
            showSoftInputFromWindow(this@CreateTaskActivity, editText)
        }
        observeData()

    }

    override fun initViewBinding(): TodoActivityCreateTaskBinding =
        TodoActivityCreateTaskBinding.inflate(layoutInflater)

    /**
     * Checks the current field text, not the emitted value, and shows a toast only past 500
     * characters.
     */
    private fun checkTitleLimit(state: Boolean?) {
        if (binding.editText.text.length > 500) {
            toastFailure(
                String.format(
                    getString(R.string.task__title_exceed_limit),
                    500
                )
            )
        }
    }

    private fun bindTaskFields(
        create: TaskForCreate
    ) {
        binding.apply {
            // The model's title is copied in only while the field is empty, so text the user has
            // already typed is never overwritten. The cursor is then moved to the end.
            if (editText.text.isEmpty() && create.title.isNotEmpty()) {
                editText.setText(create.title)
                editText.setSelection(create.title.length)
            }
            // A negative deadLine means there is no deadline. The checkbox then reflects that, and
            // the rows below are dimmed to 40% alpha and disabled.
            checkBox.isChecked = create.deadLine < 0
            alertSwitchBtn.setCheck(create.alert)
            if (checkBox.isChecked) {
                deadlineContainer.alpha = 0.4f
                deadlineContainer.isEnabled = false
                alertContainer.alpha = 0.4f
                alertContainer.isEnabled = false
                alertSwitchBtn.parent.also {
                    (it as View).alpha = 0.4f
                }
                alertSwitchBtn.isEnabled = false
            } else {
                deadlineContainer.alpha = 1f
                deadlineContainer.isEnabled = true
                alertContainer.alpha = 1f
                alertContainer.isEnabled = true
                alertSwitchBtn.parent.also {
                    (it as View).alpha = 1f
                }
                alertSwitchBtn.isEnabled = true
            }
            // With no deadline, the alert switch is forced off in the view and both rows show the
            // "none" text in grey.
            if (create.deadLine < 0) {
                alertSwitchBtn.setCheck(false)
                deadlineRightTv.text = getString(R.string.task__todo_none)
                deadlineRightTv.setTextColor(resources.getColor(R.color.c_A8AAAD))
                alertRightTv.text = getString(R.string.task__todo_none)
                alertRightTv.setTextColor(resources.getColor(R.color.c_A8AAAD))
            } else {
                deadlineRightTv.setTextColor(resources.getColor(R.color.c_51555C))
                alertRightTv.setTextColor(resources.getColor(R.color.c_51555C))
                // 2 = all-day deadline, 1 = deadline with a time of day
                val type = if (create.allDay()) {
                    2
                } else {
                    1
                }
                // deadLine is divided by 1000 before formatting. For example, 1_700_000_000_000
                // becomes 1_700_000_000.
                val formatString = Constants.Task.getDeadlineFormatString(
                    create.deadLine / 1000, type
                )
                deadlineRightTv.text = "$formatString"
                // All-day deadlines index ALERT_TIP_ALL_DAY directly with alertTimeOrDefault.
                // Timed deadlines first map that value through getTipIndex. openAlertChooser uses
                // the same mapping.
                alertRightTv.text = if (type == 2) {
                    Constants.TodoDetail.ALERT_TIP_ALL_DAY[create.alertTimeOrDefault]
                } else {
                    Constants.TodoDetail.ALERT_TIP[getTipIndex(create.alertTimeOrDefault)]
                }
            }
        }
    }

    private fun finishWithTask(
        task: Task?
    ) {
        // Each complete tap adds another observer. This guard drops emissions that arrive once the
        // activity is already finishing. The task may be null, and it is returned as it is.
        if (isFinishing) {
            return
        }
        EventTracker.trackEvent("click_complete_addNewTask_writeMailPage")
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("KEY_TASK_FOR_CREATE", task)
        })
        finish()
    }

    private fun closeGuide(runner: OnceRunner, view: View) {
        // Marks the runner so that later onCreate calls hide the banner straight away.
        runner.alreadyRan()
        binding.guideContainer.autoVisibility(false, true)
    }

    private fun openDeadlineChooser(view: View) {
        // Passes the current deadline, which is null before taskData has a value. The all-day flag
        // is true unless taskData exists and reports that it is not all-day.
        TaskTimeChooseActivity.launch(
            this,
            timeChooseLauncher,
            viewModel.taskData.value?.deadLine,
            viewModel.taskData.value?.allDay() != false
        )
    }

    private fun openAlertChooser(view: View) {
        // Does nothing until taskData has a value.
        val value = viewModel.taskData.value ?: return
        val isAllDay = value.allDay().let {
            if (it) {
                2
            } else {
                1
            }
        }
        // All-day tasks pass alertTimeOrDefault unchanged, and timed tasks pass the getTipIndex
        // result. This mirrors the lookup in bindTaskFields, so the chooser opens on the row that
        // is currently shown.
        val index = if (isAllDay == 2) {
            value.alertTimeOrDefault
        } else {
            getTipIndex(value.alertTimeOrDefault)
        }
        AlertTimeChooseActivity.launch(
            this,
            alertTimeLauncher,
            index,
            value.allDay()
        )
    }

    private fun goBack(view: View) {
        onBackPressed()
    }

    private fun clearTitleInput(view: View) {
        // The TextLengthLimit watcher attached in onCreate sees this change, just as it sees typed
        // input.
        binding.editText.setText("")
    }

    /**
     * Each click observes a new task LiveData; finishWithTask acts only on the first emission. The
     * screen finishes only when viewModel.task emits, and that task is returned under
     * "KEY_TASK_FOR_CREATE".
     */
    private fun observeTaskOnComplete(view: View) {
        viewModel.task.observe(this) { finishWithTask(it) }
    }

    private fun toggleDeadLine(view: View) {
        // Only the model is changed here; the checkbox and row states are redrawn when taskData
        // next emits.
        viewModel.onSwitchDeadLine()
    }

    private fun changeAlert(view: View, new: Boolean) {
        viewModel.onSwitchAlert(new)
    }

    /**
     * Driven by createEnable. A disabled button is dimmed to 40% alpha so it reads as inactive.
     */
    private fun updateCompleteButton(new: Boolean) {
        binding.completeBtn.apply {
            alpha = if (new) 1f else 0.4f
            isEnabled = new
        }
    }
}
