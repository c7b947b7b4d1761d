/*
 * Overlay that inflates a scan-frame layout and loops a scanning line down across it. Each
 * constructor inflates the binding before building the animator, which starts at once; callers can
 * pause it with stopAnim and resume it with startAnim.
 */
package com.netease.android.flamingo.qrcode.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import com.netease.android.flamingo.R
import com.netease.android.flamingo.databinding.AppLayoutScanDecoratorBinding

class ScanDecoratorView : FrameLayout {

    /**
     * Set in initAnim from both constructors, so it exists before stopAnim or startAnim can be
     * called.
     */
    private lateinit var anim: ValueAnimator
    private lateinit var binding: AppLayoutScanDecoratorBinding

    constructor(context: Context) : super(context) {
        binding = AppLayoutScanDecoratorBinding.inflate(LayoutInflater.from(context), this, true)
        initAnim()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = AppLayoutScanDecoratorBinding.inflate(LayoutInflater.from(context), this, true)
        initAnim()
    }

    private fun initAnim() {
        // Goes from 0 to the scan area height in pixels, so the line sweeps the whole area.
        anim = ValueAnimator.ofFloat(
            0f,
            context.resources.getDimension(R.dimen.app__height_scan_area_height)
        )
        anim.duration = 2500
        // Moves the scanning line down through the scan area via its top margin.
        anim.addUpdateListener { valueAnimator: ValueAnimator ->
            val currentValue = valueAnimator.animatedValue as Float
            val params = (binding.ivScanningRadar.layoutParams as ViewGroup.MarginLayoutParams)
            params.topMargin = currentValue.toInt()
            // Reassigning the params requests a new layout, so the new margin takes effect.
            binding.ivScanningRadar.layoutParams = params
        }
        anim.interpolator = LinearInterpolator()
        // Loops until stopAnim, jumping back to the top each cycle.
        anim.repeatCount = ValueAnimator.INFINITE
        anim.repeatMode = ValueAnimator.RESTART

        startAnim()
    }

    fun stopAnim() {
        if (anim.isRunning) {
            anim.cancel()
        }
    }

    fun startAnim() {
        // A cancelled sweep starts again from the top.
        anim.start()
    }

}
