/*
 * Renders one step of a guided tour: a title, an optional list of content lines, a next button, an
 * indicator and an arrow pointing at the highlighted area. Clicks on the button and indicator go
 * to the listener set through setOnActionClickListener. render fills in the text, and
 * updatePosition then places the view and its arrow on screen.
 */
package com.netease.android.flamingo.common.ui.views

import android.content.Context
import android.graphics.RectF
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.views.guide.EasyGuide.GuideParams
import com.netease.android.core.views.guide.EasyGuide.ITipsView
import com.netease.android.core.views.guide.EasyGuide.OnActionClickListener
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.databinding.CommonLayoutGuideTipsBinding

class GuideTipsView(context: Context) : ConstraintLayout(context), ITipsView {
    private var onActionClickListener: OnActionClickListener? = null

    private val tipsViewWidth = dp2px(286)
    private val margin = dp2px(5)
    private val indicatorWidth = dp2px(28)


    /**
     * Inflates the layout attached to this view and binds its children.
     */
    private val binding = CommonLayoutGuideTipsBinding.bind(inflate(context, R.layout.common__layout_guide_tips, this))


    init {
        binding.btnNext.setOnClickListener {
            onActionClickListener?.onNextClick()
        }

        binding.indicator.setOnClickListener {
            onActionClickListener?.onLeftActionClick()
        }
    }

    override fun render(guideParams: GuideParams) {
        binding.title.text = guideParams.title
        guideParams.content?.let {
            val sb = StringBuilder()
            // Lines are joined with newlines and no trailing one; with autoAppendIdx, ["a", "b"]
            // becomes "1.a\n2.b".
            it.forEachIndexed { index, text ->
                if(guideParams.autoAppendIdx) {
                    sb.append(index + 1)
                    sb.append(".")
                }
                sb.append(text)
                if(index < it.size - 1)
                    sb.append("\n")
            }
            binding.content.text = sb.toString()
        }

        if(guideParams.content.isNullOrEmpty()) {
            binding.content.visibility = GONE
        }
    }

    override fun updatePosition(
        x: Float,
        y: Float,
        area: RectF,
        arrowOffsetX: Int,
    ) {
        // keep the tips view inside the screen horizontally
        val tipsX = if (x + tipsViewWidth > AppContext.screenWidth())
            (AppContext.screenWidth() - tipsViewWidth - margin).toFloat()
        else if (x < margin) {
            margin.toFloat()
        } else {
            x
        }
        // With a 1080px screen, a 286px tips view and a 5px margin, x = 900 would overflow, so
        // tipsX = 1080 − 286 − 5 = 789; x = 2 is raised to 5.
        this.x = tipsX
        var tipsY = y
        var arrowBottom = false
        // show above the target area when it sits in the lower third of the screen
        if(area.bottom > (AppContext.screenHeight() - AppContext.screenHeight() / 3)){
            // Uses measuredHeight, so the view must already be measured for it to sit directly
            // above the area.
            tipsY = area.top - measuredHeight
            arrowBottom = true
        }
        this.y = tipsY
        // offset is how far clamping moved the view from x: positive when it was pushed left,
        // negative when pushed right. Adding it keeps the arrow centred on the area's width,
        // shifted by arrowOffsetX.
        val offset = x - this.x
        val arrowX = (area.width() - indicatorWidth) / 2 + offset + arrowOffsetX
        binding.arrow.x = arrowX
        // When the tips sit above the area, the bottom arrow replaces the top one at the same x.
        if(arrowBottom){
            binding.arrow.visibility = GONE
            binding.arrowBottom.visibility = VISIBLE
            binding.arrowBottom.x = arrowX
        }else{
            binding.arrowBottom.visibility = GONE
        }
    }

    override fun root(): View {
        return this
    }

    override fun setBtnNextText(text: CharSequence) {
        binding.btnNext.text = text
    }

    override fun setIndicatorText(text: CharSequence) {
        binding.indicator.text = text
    }

    override fun setOnActionClickListener(onActionClickListener: OnActionClickListener) {
        this.onActionClickListener = onActionClickListener
    }
}
