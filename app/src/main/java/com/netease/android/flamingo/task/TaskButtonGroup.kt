/*
 * Shows the action buttons of a task card and picks which ones are visible from the viewer's role
 * and the task's status. bindData is the only entry point. It sends a creator to
 * updateTaskButtonStateAsCreator and a pure executor to updateTaskButtonStateAsExecutor. Each of
 * those sets visibility and click listeners on the bound buttons, then calls modifyDividerIfNeeded
 * so spacing matches the buttons left showing. Every click logs an EventTracker event and then
 * passes the task id to one of the caller's callbacks. The two tinted icons are built once and
 * shared across binds.
 */
package com.netease.android.flamingo.task

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.model.executorTypeName
import com.netease.android.flamingo.common.model.isCreator
import com.netease.android.flamingo.common.model.isExecutor
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.resource.tool.tintSvg
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.databinding.TaskButtonGruopBinding
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel

class TaskButtonGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this view at construction, so every button exists before the first bindData
     * call.
     */
    private val mBinding = TaskButtonGruopBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Built on first use and reused by both completion buttons. Bounds are set to the intrinsic
     * size because a drawable with empty bounds draws nothing. If tintSvg returns null, the icon
     * stays null.
     */
    private val completeDrawable by lazy {
        tintSvg(
            R.drawable.im_yichuli_20,
            R.color.white
        )?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    /**
     * Same lazy build for the urge icon, tinted with the error colour instead of white.
     */
    private val urgeDrawable by lazy {
        tintSvg(
            R.drawable.rili_tongzhi_20,
            R.color.color_error_6
        )?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    /**
     * Gives every visible button after the first a 12dp left gap and gives every other child no
     * gap. Hidden buttons therefore leave no stray spacing.
     */
    private fun modifyDividerIfNeeded() {
        val visible = mutableListOf<View>()
        for (i in 0 until mBinding.btnContainer.childCount) {
            mBinding.btnContainer.getChildAt(i).apply {
                // Each child of btnContainer must use MarginLayoutParams, or this cast throws.
                val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
                // Every margin is reset first, so a button that had a gap in an earlier bind loses
                // it once it becomes the first visible one.
                layoutParams.leftMargin = 0
                if (this.visibility == View.VISIBLE) {
                    visible.add(this)
                }
            }
        }
        // Example: children A, B and C with B hidden gives visible = [A, C]. A keeps margin 0 and
        // C gets 12dp.
        if (visible.size > 1) {
            for (i in 1 until visible.size) {
                visible[i].apply {
                    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.leftMargin = 12.dp2px()
                }
            }
        }
    }

    /**
     * Handles a creator, who may also be an executor, and decides the urge button here as well.
     * The later call to modifyDividerIfNeeded must come after all visibility changes.
     */
    private fun updateTaskButtonStateAsCreator(
        taskInfo: TodoDetailModel,
        onMarkClick: ((Long) -> Unit)?,
        onMarkMeClick: ((Long) -> Unit)?,
        onUrgeClick: ((Long) -> Unit)?
    ) {
        val isExecutor = taskInfo.userType.isExecutor()
        // A creator who is not an executor sees no buttons at status 1. Returning early skips the
        // icon and listener setup.
        if (taskInfo.status == 1 && !isExecutor) {
            mBinding.btnContainer.autoVisibility(false, true)
            return
        }
        mBinding.taskCardBtnMarkMeDone.setIcon(completeDrawable)
        mBinding.taskCardBtnMarkDone.setIcon(completeDrawable)
        mBinding.taskCardBtnUrge.setIcon(urgeDrawable)
        // A null userType is logged as role 0 in the tracking events.
        val role = taskInfo.userType ?: 0
        // A creator who is only a creator toggles between mark-done and mark-doing and never sees
        // the personal buttons.
        if (!isExecutor) {
            // 发起人
            if (taskInfo.status == 2) {
                // 发起方 - 全员完成状态
                mBinding.taskCardBtnMarkDone.autoVisibility(false, true)
                mBinding.taskCardBtnMarkDoing.autoVisibility(true, true)
                mBinding.taskCardBtnMarkDoing.setOnClickListener {
                    EventTracker.trackEvent(
                        "click_todoDetail_setAsIncomplete", mapOf(
                            "buttonName" to "设为未完成",
                            "role" to role.executorTypeName(),
                        )
                    )
                    onMarkClick?.invoke(taskInfo.id)
                }
            } else {
                mBinding.taskCardBtnMarkDoing.autoVisibility(false, true)
                mBinding.taskCardBtnMarkDone.autoVisibility(true, true)
                mBinding.taskCardBtnMarkDone.setOnClickListener {
                    EventTracker.trackEvent(
                        "click_todoDetail_completeAll", mapOf(
                            "buttonName" to "完成任务",
                            "role" to role.executorTypeName()
                        )
                    )
                    onMarkClick?.invoke(taskInfo.id)
                }
            }
            mBinding.taskCardBtnMarkMeDoing.autoVisibility(false, true)
            mBinding.taskCardBtnMarkMeDone.autoVisibility(false, true)
        } else {
            // myTaskStatus() == 1 is treated as "my own part is done" in this branch.
            val myTaskStatus = taskInfo.myTaskStatus()
            val existSelfDone = myTaskStatus == 1
            //发起方-乙方：发起方也是执行方
            when (taskInfo.status) {
                0 -> {
                    if (taskInfo.existOtherDoing() || existSelfDone) {
                        mBinding.taskCardBtnMarkDoing.autoVisibility(false, true)
                        mBinding.taskCardBtnMarkDone.autoVisibility(true, true)
                        mBinding.taskCardBtnMarkDone.setOnClickListener {
                            EventTracker.trackEvent(
                                "click_todoDetail_completeAll", mapOf(
                                    "buttonName" to "完成任务",
                                    "role" to role.executorTypeName()
                                )
                            )
                            onMarkClick?.invoke(taskInfo.id)
                        }
                        // 发起方-乙方：我未完成状态
                        mBinding.taskCardBtnMarkMeDoing.autoVisibility(existSelfDone, true)
                        mBinding.taskCardBtnMarkMeDoing.setOnClickListener {
                            EventTracker.trackEvent(
                                "click_todoDetail_finished", mapOf(
                                    "buttonName" to "我已完成",
                                    "role" to role.executorTypeName()
                                )
                            )
                            onMarkMeClick?.invoke(taskInfo.id)
                        }
                        // 发起方-乙方：完成按钮
                        mBinding.taskCardBtnMarkMeDone.autoVisibility(!existSelfDone, true)
                        mBinding.taskCardBtnMarkMeDone.setOnClickListener {
                            EventTracker.trackEvent(
                                "click_todoDetail_justMeComplete", mapOf(
                                    "buttonName" to "仅我完成",
                                    "role" to role.executorTypeName()
                                )
                            )
                            onMarkMeClick?.invoke(taskInfo.id)
                        }
                    } else {
                        mBinding.taskCardBtnMarkDoing.autoVisibility(false, true)
                        mBinding.taskCardBtnMarkDone.autoVisibility(true, true)
                        mBinding.taskCardBtnMarkDone.setOnClickListener {
                            EventTracker.trackEvent(
                                "click_todoDetail_completeAll", mapOf(
                                    "buttonName" to "完成任务",
                                    "role" to role.executorTypeName()
                                )
                            )
                            onMarkMeClick?.invoke(taskInfo.id)
                        }
                        mBinding.taskCardBtnMarkMeDoing.autoVisibility(false, true)
                        mBinding.taskCardBtnMarkMeDone.autoVisibility(false, true)
                    }
                }
                // At status 1 the set-incomplete button is routed through onMarkMeClick.
                1 -> {
                    mBinding.taskCardBtnMarkDone.autoVisibility(false, true)
                    mBinding.taskCardBtnMarkDoing.autoVisibility(true, true)
                    mBinding.taskCardBtnMarkDoing.setOnClickListener {
                        EventTracker.trackEvent(
                            "click_todoDetail_setAsIncomplete", mapOf(
                                "buttonName" to "设为未完成",
                                "role" to role.executorTypeName()
                            )
                        )
                        onMarkMeClick?.invoke(taskInfo.id)
                    }
                    mBinding.taskCardBtnMarkMeDoing.autoVisibility(false, true)
                    mBinding.taskCardBtnMarkMeDone.autoVisibility(false, true)
                }
                // At status 2 the same set-incomplete button is routed through onMarkClick
                // instead.
                2 -> {
                    mBinding.taskCardBtnMarkDone.autoVisibility(false, true)
                    mBinding.taskCardBtnMarkDoing.autoVisibility(true, true)
                    mBinding.taskCardBtnMarkDoing.setOnClickListener {
                        EventTracker.trackEvent(
                            "click_todoDetail_setAsIncomplete", mapOf(
                                "buttonName" to "设为未完成",
                                "role" to role.executorTypeName()
                            )
                        )
                        onMarkClick?.invoke(taskInfo.id)
                    }
                    mBinding.taskCardBtnMarkMeDoing.autoVisibility(false, true)
                    mBinding.taskCardBtnMarkMeDone.autoVisibility(false, true)
                }
                else -> {
                    // Any status other than 0, 1 or 2 falls back to the complete-all button.
                    mBinding.taskCardBtnMarkDoing.autoVisibility(false, true)
                    mBinding.taskCardBtnMarkDone.autoVisibility(true, true)
                    mBinding.taskCardBtnMarkDone.setOnClickListener {
                        EventTracker.trackEvent(
                            "click_todoDetail_completeAll", mapOf(
                                "buttonName" to "完成任务",
                                "role" to role.executorTypeName()
                            )
                        )
                        onMarkClick?.invoke(taskInfo.id)
                    }
                    mBinding.taskCardBtnMarkMeDoing.autoVisibility(false, true)
                    mBinding.taskCardBtnMarkMeDone.autoVisibility(false, true)
                }
            }
        }
        // Urge is visible only when status is neither 1 nor 2. For example, status 0 shows it and
        // status 2 hides it.
        mBinding.taskCardBtnUrge.autoVisibility(
            !taskInfo.status.let {
                it == 1 || it == 2
            }, true)
        // setOnClickListener replaces the previous listener, so each bind rewires the button to
        // the newest taskInfo.
        mBinding.taskCardBtnUrge.setOnClickListener {
            EventTracker.trackEvent("click_todoDetail_urge")
            onUrgeClick?.invoke(taskInfo.id)
        }
        modifyDividerIfNeeded()
    }

    /**
     * Handles a user who is an executor but not the creator. Both visible options go through
     * onMarkMeClick, and urge is always hidden on this path.
     */
    private fun updateTaskButtonStateAsExecutor(
        taskInfo: TodoDetailModel, onMarkMeClick: ((Long) -> Unit)?
    ) {
        val role = taskInfo.userType ?: 0
        // At status 2 the whole container is hidden and the listeners from earlier binds are kept.
        if (taskInfo.status == 2) {
            mBinding.btnContainer.autoVisibility(false, true)
        } else {
            mBinding.taskCardBtnMarkMeDone.setIcon(completeDrawable)
            mBinding.taskCardBtnMarkDone.setIcon(completeDrawable)
            mBinding.taskCardBtnUrge.setIcon(urgeDrawable)

            val selfStatus = taskInfo.myTaskStatus()
            val existSelfDone = selfStatus == 1
            // Doing and Done are mutually exclusive. With myTaskStatus() == 1 only Doing shows,
            // and with any other value only Done shows.
            mBinding.taskCardBtnMarkDoing.autoVisibility(existSelfDone, true)
            mBinding.taskCardBtnMarkDone.autoVisibility(!existSelfDone, true)
            // Listeners are attached to both buttons whatever their visibility, so the hidden one
            // is ready if a later bind shows it.
            mBinding.taskCardBtnMarkDoing.setOnClickListener {
                EventTracker.trackEvent(
                    "click_todoDetail_setAsIncomplete", mapOf(
                        "buttonName" to "设为未完成",
                        "role" to role.executorTypeName()
                    )
                )
                onMarkMeClick?.invoke(taskInfo.id)
            }
            mBinding.taskCardBtnMarkDone.setOnClickListener {
                EventTracker.trackEvent(
                    "click_todoDetail_completeAll", mapOf(
                        "buttonName" to "完成任务",
                        "role" to role.executorTypeName()
                    )
                )
                onMarkMeClick?.invoke(taskInfo.id)
            }
            mBinding.taskCardBtnMarkMeDoing.autoVisibility(false, true)
            mBinding.taskCardBtnMarkMeDone.autoVisibility(false, true)
            mBinding.taskCardBtnUrge.autoVisibility(false, true)
            modifyDividerIfNeeded()
        }
    }

    /**
     * Refreshes the buttons for a task. The callbacks receive the task id and may be null, in
     * which case a click only logs the event.
     */
    fun bindData(
        taskInfo: TodoDetailModel?,
        onMarkClick: ((Long) -> Unit)?,
        onMarkMeClick: ((Long) -> Unit)?,
        onUrgeClick: ((Long) -> Unit)?
    ) {
        // A null task changes nothing, so the buttons keep the state from the previous bind.
        taskInfo?.also {
            // The container is shown first because an earlier bind may have hidden it. Either
            // branch below can hide it again.
            mBinding.btnContainer.autoVisibility(true, true)
            // The creator check runs first, so a user who is both creator and executor takes the
            // creator path.
            if (it.userType.isCreator()) {
                updateTaskButtonStateAsCreator(it, onMarkClick, onMarkMeClick, onUrgeClick)
            } else if (it.userType.isExecutor()) {
                updateTaskButtonStateAsExecutor(it, onMarkMeClick)
            } else {
                // A user who is neither creator nor executor sees no buttons.
                mBinding.btnContainer.autoVisibility(false, true)
            }
        }
    }
}
