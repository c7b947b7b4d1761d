/*
 * Binds the header card of a to-do detail screen: the title field, an optional mail-source
 * preview, and the followers, deadline and executors rows. bind switches the card between an
 * editable layout (create or edit mode) and a read-only one, rewiring constraints, listeners and
 * icons each time, because a recycled holder keeps whatever the previous bind left. In editable
 * mode, title edits reach the callback through textLengthLimit. The unedited title is kept in
 * editItem.tag so that focusListener can restore it on focus or swap in placeholder text on blur.
 * callback is cast to ComponentActivity in two places, so it must be an activity.
 */
package com.netease.android.flamingo.todo.adapter

import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getDrawable
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.highlight
import com.netease.android.core.extension.setRightDrawable
import com.netease.android.core.extension.setTextAndMoveCursorToLast
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.common.TextLengthLimit
import com.netease.android.flamingo.common.innershare.InnerShareTextViewHelper
import com.netease.android.flamingo.common.model.isCreator
import com.netease.android.flamingo.todo.Constants
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.data.SourceContent
import com.netease.android.flamingo.todo.data.TaskMailSourceContent
import com.netease.android.flamingo.todo.databinding.TodoItemDetailInfoBinding
import com.netease.android.flamingo.todo.ui.view.DetailEditText
import com.netease.android.flamingo.todo.utils.getTipIndex
import com.netease.android.flamingo.todo.utils.needMarkOverdue
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel
import java.util.Locale

class DetailInfoHolder(
    private val context: Context,
    val callback: DetailCallback,
    binding: TodoItemDetailInfoBinding,
) :
    DetailHolder(binding.root) {
    val mBinding = binding
    /**
     * Built with editItem and 5000. After the base handling runs, a change is forwarded only while
     * the field has focus, so text written while the field is unfocused is not reported as a title
     * edit; this covers the placeholder set in bind and on blur.
     */
    private val textLengthLimit =
        object : TextLengthLimit(binding.editItem, 5000) {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                if (mBinding.editItem.hasFocus()) {
                    callback.onTitleChange(s.toString())
                    callback.checkCreateEnable()
                }
            }
        }

    // On focus the stored title (tag) is restored; on blur an empty title falls back to a placeholder text
    private val focusListener = View.OnFocusChangeListener { editView, hasFocus ->
        if (hasFocus) {
            // Focus gained: the tip below the field is hidden while typing.
            mBinding.editTipTv.autoVisibility(false, true)
            // The tag holds the title set in bind; writing it back replaces any placeholder text.
            // The zero-delay post defers the write until the focus change has been handled.
            if (editView is EditText && editView.tag is String) {
                val title = editView.tag as String
                editView.postDelayed({
                    editView.setTextAndMoveCursorToLast(title)
                    if (editView is DetailEditText) {
                        editView.setTextColor(getColor(R.color.c_262A33))
                    }
                }, 0)
            }
        } else {
            // Focus lost: the tip reappears, and an empty title is replaced by display text.
            InnerShareTextViewHelper.modifyTextIfNeeded(
                callback as ComponentActivity,
                mBinding.editItem,
                null,
                null
            )
            mBinding.editTipTv.autoVisibility(true)
            if (editView is DetailEditText && editView.tag is String) {
                val title = editView.tag as String
                var textColor = getColor(R.color.c_262A33)
                // Example: an empty title on a focusable field shows task__something in the hint
                // colour; on a non-focusable field it shows task__todo_no_title in the normal
                // colour. Either way this is real text, so the tag stays the only record of the
                // title.
                if (title.isEmpty()) {
                    val text = if (editView.isFocusable) {
                        textColor = editView.currentHintTextColor
                        context.getString(R.string.task__something)
                    } else {
                        context.getString(R.string.task__todo_no_title)
                    }
                    editView.setTextAndMoveCursorToLast(text)
                }
                editView.setTextColor(textColor)
            }
        }
    }

    override fun bind(data: TodoDetailItem, position: Int, createMode: Boolean, editMode: Boolean) {
        val dataInfo: TodoDetailModel = (data as TodoDetailItem.DetailInfo).todoDetailModel
        // Create and edit mode share this branch; only edit mode replaces the tip text, so create
        // mode keeps the text from the layout.
        if (editMode || createMode) {
            mBinding.editTipTv.autoVisibility(true)
            if (!createMode) {
                mBinding.editTipTv.text = getString(R.string.task__todo_edit_content)
            }
            // Puts the tip under the field and the mail preview under the tip. The read-only
            // branch attaches the preview directly to the field, because the tip is hidden there.
            ConstraintSet().apply {
                clone(mBinding.editTipTv.parent as ConstraintLayout)
                connect(mBinding.editTipTv.id, ConstraintSet.TOP, mBinding.editItem.id, ConstraintSet.BOTTOM)
                connect(
                    mBinding.mailPreviewItem.id,
                    ConstraintSet.TOP,
                    mBinding.editTipTv.id,
                    ConstraintSet.BOTTOM
                )
                applyTo(mBinding.editTipTv.parent as ConstraintLayout)
            }
            // The tag must be set before focus changes, because focusListener reads it in both
            // directions.
            mBinding.editItem.setOnFocusChangeListener(focusListener)
            mBinding.editItem.tag = dataInfo.title
            mBinding.editItem.enableEdit()
            // Removing before adding keeps repeated binds from stacking duplicate watchers on the
            // same field.
            mBinding.editItem.removeTextChangedListener(textLengthLimit)
            mBinding.editItem.addTextChangedListener(textLengthLimit)
            // Only a mail-sourced task (sourceType 1) lets the attached mail be removed, through
            // deleteMailAttach.
            mBinding.mailPreviewItem.updateDeletable(dataInfo.sourceType == 1)
            (mBinding.editItem.parent as View).setOnClickListener {
                mBinding.editItem.requestFocus()
                mBinding.editItem.showSoftInput()
            }
            if (dataInfo.sourceType == 1) {
                mBinding.mailPreviewItem.action = {
                    callback.deleteMailAttach()
                }
            } else {
                mBinding.mailPreviewItem.action = null
            }
            mBinding.followerContainer.setOnClickListener {
                callback.toFollower()
            }
            mBinding.addFollowerRight.autoVisibility(true)
            mBinding.addExecutorRight.autoVisibility(true)
            mBinding.executorContainer.setOnClickListener {
                callback.addExecutor()
            }
            mBinding.deadlineContainer.setOnClickListener {
                callback.onDeadlineClick()
            }
            mBinding.deadlineRightIcon.autoVisibility(true)
        } else {
            mBinding.editTipTv.autoVisibility(false, true)
            ConstraintSet().apply {
                clone(mBinding.editTipTv.parent as ConstraintLayout)
                connect(mBinding.mailPreviewItem.id, ConstraintSet.TOP, mBinding.editItem.id, ConstraintSet.BOTTOM)
                applyTo(mBinding.editTipTv.parent as ConstraintLayout)
            }
            // Read-only mode clears the listener and the tag, so no focus handling or title
            // reporting survives from an earlier editable bind.
            mBinding.editItem.onFocusChangeListener = null
            mBinding.editItem.tag = null
            mBinding.editItem.disableEdit()
            mBinding.editItem.removeTextChangedListener(textLengthLimit)
            mBinding.mailPreviewItem.updateDeletable(false)
            (mBinding.editItem.parent as View).setOnClickListener(null)
            mBinding.mailPreviewItem.action = null
            mBinding.addExecutorRight.autoVisibility(false)
            mBinding.executorContainer.setOnClickListener(null)
            mBinding.deadlineContainer.setOnClickListener(null)
            mBinding.deadlineRightIcon.autoVisibility(false)
            mBinding.followerContainer.setOnClickListener(null)
            mBinding.addFollowerRight.autoVisibility(false)
        }
        // Status 2 and status 1 both strike through the title and differ only in the label image.
        // Otherwise myTaskStatus() decides: with value 1 the creator gets no label, while anyone
        // else gets the only-me label and strike-through.
        if (dataInfo.status == 2) {
            mBinding.taskCompletedLabel.setImageResource(R.drawable.task__done_by_creator_label)
            mBinding.taskCompletedLabel.autoVisibility(true, true)
            // Assigning flags replaces every paint flag. ANTI_ALIAS is therefore included in each
            // branch, and the branches without strike-through clear one left by an earlier bind.
            mBinding.editItem.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else if (dataInfo.status == 1) {
            mBinding.taskCompletedLabel.setImageResource(R.drawable.task__completed_label)
            mBinding.taskCompletedLabel.autoVisibility(true, true)
            mBinding.editItem.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            when (dataInfo.myTaskStatus()) {
                1 -> {
                    if (isCreator(dataInfo.userType)) {
                        mBinding.taskCompletedLabel.autoVisibility(false, true)
                        mBinding.editItem.paint.flags = Paint.ANTI_ALIAS_FLAG
                    } else {
                        mBinding.taskCompletedLabel.setImageResource(R.drawable.task__completed_only_me_label)
                        mBinding.taskCompletedLabel.autoVisibility(true, true)
                        mBinding.editItem.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    }
                }
                else -> {
                    mBinding.taskCompletedLabel.autoVisibility(false, true)
                    mBinding.editItem.paint.flags = Paint.ANTI_ALIAS_FLAG
                }
            }
        }
        // Uses the same placeholder rule as focusListener on blur, so a freshly bound empty title
        // looks the same as one just left by the user.
        var hintColor = getColor(R.color.c_262A33)
        mBinding.editItem.apply {
            var text = dataInfo.title
            if (text.isEmpty()) {
                if (mBinding.editItem.isFocusable) {
                    hintColor = mBinding.editItem.currentHintTextColor
                    text = this@DetailInfoHolder.context.getString(R.string.task__something)
                } else {
                    text = this@DetailInfoHolder.context.getString(R.string.task__todo_no_title)
                }
            }
            setTextAndMoveCursorToLast(text)
        }
        mBinding.editItem.setTextColor(hintColor)
        InnerShareTextViewHelper.modifyTextIfNeeded(
            callback as ComponentActivity,
            mBinding.editItem,
            null,
            null
        )
        // sourceType 1 parses sourceContent as SourceContent (title/content); sourceType 0 with
        // taskType 1 parses it as TaskMailSourceContent (subject/summary). If parsing throws, the
        // error is logged and the preview is bound with empty strings.
        if (dataInfo.sourceType == 1) {
            mBinding.mailPreviewItem.autoVisibility(true)
            mBinding.mailPreviewItem.setOnClickListener {
                callback.onMailClick()
            }
            dataInfo.sourceContent.let {
                // With empty sourceContent bindData is skipped, and the preview is still shown
                // with a click listener.
                if (!TextUtils.isEmpty(it)) {
                    var sourceContentBean: SourceContent? = null
                    try {
                        sourceContentBean =
                            EasyJson.gson(null).fromJson<SourceContent>(
                                it,
                                object : TypeToken<SourceContent>() {}.type
                            )
                    } catch (e: Exception) {
                        Logger.d(e)
                    }
                    mBinding.mailPreviewItem.bindData(
                        sourceContentBean?.title ?: "",
                        sourceContentBean?.content ?: ""
                    )
                }
            }
        } else if (dataInfo.sourceType == 0 && dataInfo.taskType == 1) {
            mBinding.mailPreviewItem.autoVisibility(true)
            mBinding.mailPreviewItem.setOnClickListener {
                callback.onMailClick()
            }
            dataInfo.sourceContent.let {
                if (!TextUtils.isEmpty(it)) {
                    var sourceContentBean: TaskMailSourceContent? = null
                    try {
                        sourceContentBean =
                            EasyJson.gson(null).fromJson(
                                it,
                                object : TypeToken<TaskMailSourceContent>() {}.type
                            )
                    } catch (e: Exception) {
                        Logger.d(e)
                    }
                    mBinding.mailPreviewItem.bindData(
                        sourceContentBean?.subject ?: "",
                        sourceContentBean?.summary ?: ""
                    )
                }
            }
        } else {
            mBinding.mailPreviewItem.autoVisibility(false, true)
        }
        // The right-hand hint labels appear only in read-only mode when the row has no value.
        // Example: viewing a task with deadline 0 shows deadlineRightTv; in edit mode it stays
        // hidden.
        if (createMode || editMode || dataInfo.deadline > 0) {
            mBinding.deadlineRightTv.autoVisibility(false)
        } else {
            mBinding.deadlineRightTv.autoVisibility(true)
        }

        // executorList is treated as non-null here, while followerList below is null-checked.
        if (createMode || editMode || dataInfo.executorList.isNotEmpty()) {
            mBinding.addExecutorRightTv.autoVisibility(false)
        } else {
            mBinding.addExecutorRightTv.autoVisibility(true)
        }

        if (createMode || editMode || !dataInfo.followerList.isNullOrEmpty()) {
            mBinding.addFollowerRightTv.autoVisibility(false)
        } else {
            mBinding.addFollowerRightTv.autoVisibility(true)
        }
        // Example: followers A, B, C give sum 3 and text "A, B, C"; the trail passed to
        // setEllipsizeText is formatted with the count 3.
        if (dataInfo.followerList.isNullOrEmpty()) {
            mBinding.addFollowerTv.text =
                getString(R.string.task__add_follower)
            mBinding.addFollowerTv.setSettingDrawable(drawableRes = R.drawable.tongxunlu_renyuantianjia_20)
        } else {
            val sum = dataInfo.followerList?.size ?: 0
            val sb = java.lang.StringBuilder()
            dataInfo.followerList?.forEachIndexed { index, f ->
                sb.append(f.name)
                if (index < sum - 1) {
                    sb.append(", ")
                }
            }
            val result = sb.toString()
            mBinding.addFollowerTv.setEllipsizeText(
                String.format(
                    getString(R.string.task__follower_name_trail),
                    dataInfo.followerList?.size
                )
            )
            mBinding.addFollowerTv.text = result
            // Set again here so a non-empty follower list can be opened even in read-only mode,
            // where the earlier branch cleared this listener.
            mBinding.followerContainer.setOnClickListener {
                callback.toFollower()
            }
            mBinding.addFollowerTv.setSettingDrawable(drawableRes = R.drawable.tongxunlu_renyuantianjia_20)

        }
        // The deadline is divided by 1000 before formatting. The tip joins the date, an alert text
        // if one is non-empty, and the overdue-alert text if alert is set, each separated by ", ".
        if (dataInfo.deadline > 0) {
            // With a deadline, the icon becomes gonggong_guanbi_16 and clicking it calls
            // deleteDeadline; without one, it becomes gonggong_jinru_16 and its click listener is
            // cleared.
            mBinding.deadlineRightIcon.setRightDrawable(getDrawable(R.drawable.gonggong_guanbi_16))
            mBinding.deadlineRightIcon.setOnClickListener {
                callback.deleteDeadline()
            }

            val tipBuilder = StringBuilder()
            val dataStr =
                Constants.TodoDetail.getDeadlineFormatString(
                    dataInfo.deadline / 1000,
                    dataInfo.type
                )
            tipBuilder.append(dataStr)
            val alertStr =
                if (dataInfo.type == 2) { // 全天传的值范围不同
                    // All-day tasks (type 2) index a separate table with alertTypeAllDayOrDefault;
                    // other tasks map alertTimeOrDefault through getTipIndex first.
                    Constants.TodoDetail.ALERT_TIP_ALL_DAY_[dataInfo.alertTypeAllDayOrDefault]
                } else {
                    Constants.TodoDetail.ALERT_TIP_[getTipIndex(dataInfo.alertTimeOrDefault)]
                }
            if (alertStr.isNotEmpty()) {
                tipBuilder.append(", ").append(alertStr)
            }
            if (dataInfo.alert) {
                tipBuilder.append(", ").append(getString(R.string.task__alert_if_overdue))
            }
            // When needMarkOverdue() is true, only the date part of the tip is highlighted in
            // c_F74F4F.
            val cd = if (dataInfo.needMarkOverdue()) {
                tipBuilder.toString()
                    .highlight(arrayOf(dataStr), getColor(R.color.c_F74F4F))
            } else {
                tipBuilder.toString()
            }
            mBinding.deadlineTv.text = cd
            mBinding.deadlineTv.setSettingDrawable(drawableRes = R.drawable.rili_rili_xingcheng_20)

        } else {
            mBinding.deadlineRightIcon.setRightDrawable(getDrawable(R.drawable.gonggong_jinru_16))
            mBinding.deadlineRightIcon.setOnClickListener(null)
            mBinding.deadlineTv.text = context.getString(R.string.task__deadline)
            mBinding.deadlineTv.setSettingDrawable(drawableRes = R.drawable.rili_rili_xingcheng_20)
        }


        // sum counts all executors and sub counts those whose executor.status is 1. Example: 5
        // executors with 2 at status 1 pick the plural form for 5 and format with (5, 2, 5).
        if (dataInfo.executorList.size > 0) {
            val sum = dataInfo.executorList.size
            val sub = dataInfo.executorList.filter {
                it.executor.status == 1
            }.size
            val desc = String.format(
                Locale.getDefault(),
                AppContext.application.resources.getQuantityString(
                    R.plurals.task__todo_format_people_count_progress, sum, sum, sub, sum
                ), sum, sub, sum
            )
            mBinding.addExecutorTv.text = desc

            // The add-executor text sits beside the summary only in editable modes.
            if (createMode || editMode) {
                mBinding.addExecutorRight.text = context.getString(R.string.task__add_executor)
            } else {
                mBinding.addExecutorRight.text = ""
            }
            mBinding.addExecutorTv.setSettingDrawable(drawableRes = R.drawable.tongxunlu_renyuantianjia_20)
            // With executors present the container takes the top-rounded background; with none it
            // takes the fully rounded one.
            mBinding.executorContainer.setBackgroundResource(R.drawable.common_bg_top_round_white_8)
        } else {
            mBinding.addExecutorRight.text = ""
            mBinding.addExecutorTv.text = context.getString(R.string.task__add_executor)
            mBinding.addExecutorTv.setSettingDrawable(drawableRes = R.drawable.tongxunlu_renyuantianjia_20)
            mBinding.executorContainer.setBackgroundResource(R.drawable.common_bg_round_8_white)
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        mBinding.editItem.isEnabled = false
        mBinding.editItem.isEnabled = true
    }

    /**
     * Gaining focus also runs focusListener, which restores the stored title from the tag.
     */
    fun showInputPanel(data: TodoDetailItem) {
        mBinding.editItem.postDelayed({
            mBinding.editItem.requestFocus()
            mBinding.editItem.showSoftInput()
        }, 200)
    }

}
