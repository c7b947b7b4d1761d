/*
 * Shows a pressed background color only after a touch has stayed on the same point for 70 ms.
 * onTouchEvent hands every event to changeBackColor, which posts or cancels a delayed runnable,
 * and the overridden setBackgroundColor keeps isNormal in step with the color. The normal color
 * comes back on ACTION_CANCEL or when a session resume event arrives.
 */
package com.netease.android.flamingo.im.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.event.SessionResumeEvent
import com.jeremyliao.liveeventbus.LiveEventBus

class ClickChangeBackConstraint(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private var normalColor = Color.WHITE
    private var pressedColor = Color.WHITE
    /**
     * True whenever the last color set equals normalColor. With the default white for both colors,
     * it never turns false.
     */
    private var isNormal = true

    /**
     * -1 means no pending press. The runnable resets both values so that later moves do not try to
     * cancel it again.
     */
    private var downX = -1f
    private var downY = -1f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClickChangeBackConstraint)
        normalColor =
            typedArray.getColor(R.styleable.ClickChangeBackConstraint_normal_color, Color.WHITE)
        pressedColor =
            typedArray.getColor(R.styleable.ClickChangeBackConstraint_pressed_color, Color.WHITE)
        typedArray.recycle()
        setBackgroundColor(normalColor)

        // Using the context as the owner ties the subscription to its lifecycle. Contexts that are
        // not a LifecycleOwner never get the resume reset.
        if (context is LifecycleOwner){
            LiveEventBus.get("KEY_SESSION_RESUME", SessionResumeEvent::class.java).observe(context){
                if (!isNormal){
                    setBackgroundColor(normalColor)
                }
            }
        }
    }

    private val countDownRunnable = Runnable {
        downX = -1f
        downY = -1f
        setBackgroundColor(pressedColor)
    }

    private fun changeBackColor(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
            postDelayed(countDownRunnable, 70)
        } else if (downX > 0f && (event.x != downX || event.y != downY)) {
            removeCallbacks(countDownRunnable)
        }
        if (event.action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(normalColor)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            changeBackColor(this)
        }
        // The base class still does click handling and gives the return value.
        return super.onTouchEvent(event)
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        isNormal = color == normalColor
    }

}
