/*
 * Bottom sheet with a single action row and a cancel button. onFinishInflate binds the layout
 * named by getContentLayoutResId and wires both clicks. Every setter reads viewBinding, so the
 * setters may only be called after onFinishInflate has run. Otherwise the lateinit throws
 * UninitializedPropertyAccessException.
 */
package com.netease.android.flamingo.common.dialog

import android.content.Context
import android.util.TypedValue
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.databinding.SiriusDialogLayoutActionBottomSheetBinding

class SiriusActionBottomDialog : BaseBottomSheetDialog {

    /**
     * Assigned only in onFinishInflate.
     */
    private lateinit var viewBinding: SiriusDialogLayoutActionBottomSheetBinding

    private val onActionClick: () -> Unit
    private var onCancelClick: (() -> Unit)? = null

    constructor(context: Context, onActionClick: () -> Unit) : super(context) {
        this.onActionClick = onActionClick
    }

    /**
     * Delegates to the single-callback constructor, then stores onCancelClick. If it is null,
     * cancel only dismisses.
     */
    constructor(context: Context, onCancelClick: (() -> Unit)? = null, onActionClick: () -> Unit) : this(
        context = context, onActionClick = onActionClick
    ) {
        this.onCancelClick = onCancelClick
    }

    override fun onFinishInflate(contentView: View) {
        viewBinding = SiriusDialogLayoutActionBottomSheetBinding.bind(contentView)

        // The action callback runs before dismiss, which is the reverse of the cancel order below.
        viewBinding.actionContainer.setOnClickListener {
            onActionClick.invoke()
            dismiss()
        }

        // Dismisses first and then notifies, so the callback sees an already-dismissed sheet.
        viewBinding.btnCancel.setOnClickListener {
            dismiss()
            onCancelClick?.invoke()
        }
    }

    /**
     * actionTextColor is a color resource id, resolved against the dialog's context. It is not an
     * ARGB value.
     */
    fun setAction(actionText: CharSequence, @ColorRes actionTextColor: Int = R.color.app_color) {
        viewBinding.action.text = actionText
        viewBinding.action.setTextColor(ContextCompat.getColor(context, actionTextColor))
    }

    /**
     * 设置标题文本
     */
    fun setTitleText(titleText: CharSequence) {
        viewBinding.title.text = titleText
        // The title and its top spacer are shown only for non-empty text. An empty string shows
        // neither.
        viewBinding.title.autoVisibility(titleText.isNotEmpty(), true)
        viewBinding.topSpace.autoVisibility(titleText.isNotEmpty(), true)
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.sirius_dialog_layout_action_bottom_sheet
    }

    fun setCancelText(titleText: CharSequence) {
        viewBinding.btnCancel.text = titleText
    }

    fun setTitleColor(color: Int) {
        viewBinding.title.setTextColor(getColor(color))
    }

    fun setTitleSize(titleSize: Float) {
        // The size is applied in dip rather than sp, so it ignores the user's font-scale setting.
        viewBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize)
    }
}
