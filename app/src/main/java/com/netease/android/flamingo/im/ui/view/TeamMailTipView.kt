package com.netease.android.flamingo.im.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.netease.android.core.AppContext
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.databinding.DialogTeamMailTipBinding

class TeamMailTipView : BubbleLayout {

    /**
     * Set in every constructor before `initView` runs, because `initView` reads `binding.tvIKnow`.
     */
    private val binding: DialogTeamMailTipBinding

    var listener: CustomDialogDismissListener? = null

    constructor(context: Context) : super(context) {
        binding = DialogTeamMailTipBinding.inflate(LayoutInflater.from(context), this, true)
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = DialogTeamMailTipBinding.inflate(LayoutInflater.from(context), this, true)
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = DialogTeamMailTipBinding.inflate(LayoutInflater.from(context), this, true)
        initView(context)
    }

    /**
     * Converts each bubble size from dp to pixels for the current screen density, so the arrow and
     * corner sizes look the same on different screens.
     */
    private fun initView(context: Context) {
        bubbleColor = AppContext.getColor(R.color.c_1C1C1E_80)
        lookLength = DensityUtils.dip2px(context, 7f)
        lookWidth = DensityUtils.dip2px(context, 12f)
        bubbleRadius = DensityUtils.dip2px(context, 6f)
        arrowTopLeftRadius = DensityUtils.dip2px(context, 3f)
        arrowTopRightRadius = DensityUtils.dip2px(context, 3f)
        arrowDownLeftRadius = DensityUtils.dip2px(context, 6f)
        arrowDownRightRadius = DensityUtils.dip2px(context, 6f)

        // The listener is read when the tap happens, so one set after construction still receives
        // it; if none is set, the tap does nothing.
        binding.tvIKnow.setOnClickListener {
            listener?.dismiss()
        }
    }

    /**
     * Does the same as assigning `listener`, and replaces any earlier callback.
     */
    fun setIKnowClickListener(listener: CustomDialogDismissListener) {
        this.listener = listener
    }

    interface CustomDialogDismissListener {
        fun dismiss()
    }
}
