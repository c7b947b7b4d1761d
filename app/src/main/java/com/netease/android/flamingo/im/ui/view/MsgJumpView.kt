/*
 * Floating "jump to messages" pill that shows a formatted count and slides in and out
 * horizontally. The constructor reads the arrow_direction attribute, rotates the arrow when it
 * points down, sends taps to the listener with that direction, and starts the view as GONE. show
 * updates the text on every call but animates only when the view is not already visible. hide
 * slides rootMsgJump out to the right and clears the text when that animation ends or is
 * cancelled. showDelay defers show through the view's message queue.
 */
package com.netease.android.flamingo.im.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.annotation.NonNull
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.databinding.LayoutMsgJumpBinding
import com.netease.android.flamingo.im.utils.UnreadCountUtil

/**
 * 消息跳转组件
 *
 */
class MsgJumpView : FrameLayout {
    // 箭头方向
    companion object {
        const val DIRECTION_UP = 0
        const val DIRECTION_DOWN = 1

        /**
         * Milliseconds, used for both the slide-in and the slide-out animation.
         */
        const val DURATION = 100L
    }

    private lateinit var binding: LayoutMsgJumpBinding
    /**
     * Fixed once the constructor runs, and passed back unchanged on every click.
     */
    private var arrowDirection = DIRECTION_UP

    private var onClickListener: OnJumpClickListener? = null

    private var hideAnimator: ObjectAnimator? = null

    constructor(@NonNull context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MsgJumpView)
        arrowDirection = typedArray.getInt(R.styleable.MsgJumpView_arrow_direction, DIRECTION_UP)
        typedArray.recycle()

        binding = LayoutMsgJumpBinding.inflate(LayoutInflater.from(context), this, true)
        binding.containerMsgJump.setOnClickListener { onClickListener?.onMsgJumpClick(arrowDirection) }

        // 箭头方向
        if (arrowDirection == DIRECTION_DOWN) {
            // The same arrow drawable is reused; turning it 180 degrees makes it point down.
            binding.ivJump.rotation = 180f
        }

        this.visibility = View.GONE
    }

    fun setOnJumpClickListener(onJumpClickListener: OnJumpClickListener) {
        onClickListener = onJumpClickListener
    }

    fun hide(animate: Boolean = true) {
        // Nothing to hide, so no animator is created or started.
        if (this.visibility == View.GONE) {
            return
        }

        if (animate) {
            // Moves the pill from its resting place out by its own width to the right, so it
            // leaves the screen edge.
            hideAnimator = ObjectAnimator.ofFloat(
                binding.rootMsgJump,
                "translationX",
                0f,
                binding.rootMsgJump.width.toFloat())
            hideAnimator?.run {
                duration = DURATION
                interpolator = LinearInterpolator()
                addListener(object : AnimatorListenerAdapter() {

                    // Cancelling also ends in GONE with empty text, so an interrupted hide never
                    // leaves a half-shifted visible pill.
                    override fun onAnimationCancel(animation: Animator) {
                        this@MsgJumpView.visibility = View.GONE
                        binding.tvMsgJump.text = ""
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        this@MsgJumpView.visibility = View.GONE
                        binding.tvMsgJump.text = ""
                    }
                })
                start()
            }

        } else {
            // This path only changes visibility; the text and any translation are left as they
            // were.
            this.visibility = GONE
        }
    }

    fun setLoading(loading: Boolean) {
        if (loading) {
            binding.ivJump.setImageResource(R.drawable.sirius_loading_animated_blue)
        } else {
            binding.ivJump.setImageResource(R.drawable.icon_chat_jump)
        }
    }

    fun show(msgCount: Int) {
        // The text is set before the visibility check, so calls made while the pill is shown
        // refresh the count.
        binding.tvMsgJump.text = String.format(getString(R.string.im__msg_jump_tip),
            UnreadCountUtil.getFormattedCount(msgCount))
        if (this.visibility == View.VISIBLE) {
            return
        }

        // INVISIBLE still takes part in layout, so rootMsgJump has a real width when the posted
        // block runs and slides it in from that width to 0.
        this.visibility = View.INVISIBLE
        // 展示动画：从右侧滑入
        binding.rootMsgJump.post {
            this.visibility = VISIBLE
            val objectAnimator = ObjectAnimator.ofFloat(
                binding.rootMsgJump,
                "translationX",
                binding.rootMsgJump.width.toFloat(),
                0f)
            objectAnimator.duration = DURATION
            objectAnimator.interpolator = AccelerateDecelerateInterpolator()
            objectAnimator.start()
        }
    }

    fun isAnimatingHide(): Boolean {
        // False when hide has never animated.
        return hideAnimator?.isRunning ?: false
    }

    fun showDelay(msgCount: Int, delay: Long) {
        this.postDelayed({
            this.show(msgCount)
        }, delay)
    }

    fun isShowing(): Boolean {
        return this.visibility == View.VISIBLE
    }


    interface OnJumpClickListener {
        fun onMsgJumpClick(direction: Int)
    }
}
