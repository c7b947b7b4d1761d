/*
 * Splash overlay view that inflates its tips layout, swallows clicks on the root so they do not
 * reach views beneath, and exposes the launch view read-only. An oval view pulses by scaling up to
 * 1.3 and back on both axes. The pulse starts during construction and is cancelled when the view
 * leaves the window.
 */
package cn.brametra.sdk.openadsdk.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import cn.brametra.sdk.openadsdk.R

class SplashTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private var set: AnimatorSet? = null
    private var ovalView: View? = null
    var launchView: View? = null
        private set

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.advert_tips_splash_view, this)
        // 空点击监听，拦截根布局上的点击
        findViewById<View>(R.id.rl_root).setOnClickListener { }
        launchView = findViewById(R.id.tv_splash_launch)
        ovalView = findViewById(R.id.oval_view)
        setScaleAnimation()
    }

    private fun setScaleAnimation() {
        val ovalView = ovalView ?: return
        val oa1 = ObjectAnimator.ofFloat(ovalView, "scaleX", 1f, 1.3f, 1f)
        // Repeat is set on each child because AnimatorSet itself has no repeat count, so the pulse
        // keeps cycling until cancel is called.
        oa1.repeatCount = ValueAnimator.INFINITE
        val oa2 = ObjectAnimator.ofFloat(ovalView, "scaleY", 1f, 1.3f, 1f)
        oa2.repeatCount = ValueAnimator.INFINITE
        set = AnimatorSet()
        set?.play(oa2)?.with(oa1)
        set?.duration = 500
        set?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        set?.cancel()
    }
}
