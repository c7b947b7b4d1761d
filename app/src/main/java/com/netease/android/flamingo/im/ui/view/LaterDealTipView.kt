/*
 * Bubble-shaped tip with a single button that reports taps to a dismiss listener. Each of the
 * three constructors inflates the layout into this view, applies the bubble styling and then wires
 * the button. The listener is nullable, so taps before one is set do nothing.
 * setIKnowClickListener and the public listener property write the same field.
 */
package com.netease.android.flamingo.im.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.netease.android.core.AppContext
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.databinding.DialogLaterDealTipBinding

class LaterDealTipView: BubbleLayout {
    interface CustomDialogDismissListener {
        fun dismiss()
    }

    /**
     * Assigned in every constructor, which is why it can be a plain val rather than lateinit.
     */
    private val binding: DialogLaterDealTipBinding
    var listener: CustomDialogDismissListener? = null

    constructor(context: Context) : super(context) {
        binding = DialogLaterDealTipBinding.inflate(LayoutInflater.from(context), this, true)
        initPopUpBackground()

        // The listener is read when the tap happens, so it may be set or replaced after
        // construction.
        binding.tvLaterDealTipBtn.setOnClickListener { listener?.dismiss() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = DialogLaterDealTipBinding.inflate(LayoutInflater.from(context), this, true)
        initPopUpBackground()

        binding.tvLaterDealTipBtn.setOnClickListener { listener?.dismiss() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        binding = DialogLaterDealTipBinding.inflate(LayoutInflater.from(context), this, true)
        initPopUpBackground()

        binding.tvLaterDealTipBtn.setOnClickListener { listener?.dismiss() }
    }

    /**
     * Sets the bubble fill colour and the arrow and corner sizes, converting dp values to pixels
     * for the current screen density. Each constructor calls it after inflation.
     */
    private fun initPopUpBackground() {
        val mGray = AppContext.getColor(R.color.c_000000_18)
        bubbleColor = mGray
        lookLength = DensityUtils.dip2px(context, 7f)
        lookWidth = DensityUtils.dip2px(context, 12f)
        bubbleRadius = DensityUtils.dip2px(context, 6f)
        arrowTopLeftRadius = DensityUtils.dip2px(context, 3f)
        arrowTopRightRadius = DensityUtils.dip2px(context, 3f)
        arrowDownLeftRadius = DensityUtils.dip2px(context, 6f)
        arrowDownRightRadius = DensityUtils.dip2px(context, 6f)
    }

    fun setIKnowClickListener(listener: CustomDialogDismissListener) {
        this.listener = listener
    }
}
