package com.netease.android.flamingo.common.util

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View

/**
 * Builds a state background for a view: a colour for the pressed state and one for the enabled
 * state, with optional rounded corners.
 */
class QuickDrawable {

    private val states = ArrayList<Pair<IntArray, GradientDrawable>>()

    private var radii: FloatArray? = null

    private var gradual = false

    /**
     * 圆角：左上、右上、右下、左下
     */
    fun corner(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int): QuickDrawable {
        radii = floatArrayOf(
            topLeft.toFloat(), topLeft.toFloat(),
            topRight.toFloat(), topRight.toFloat(),
            bottomRight.toFloat(), bottomRight.toFloat(),
            bottomLeft.toFloat(), bottomLeft.toFloat()
        )
        return this
    }

    /**
     * @param gradual 状态切换时渐变
     * @param isFill true 填充，false 只描边
     */
    @JvmOverloads
    fun addPressed(color: Int, gradual: Boolean = false, isFill: Boolean = true): QuickDrawable {
        return add(intArrayOf(android.R.attr.state_pressed), color, gradual, isFill)
    }

    @JvmOverloads
    fun addEnable(color: Int, gradual: Boolean = false, isFill: Boolean = true): QuickDrawable {
        return add(intArrayOf(android.R.attr.state_enabled), color, gradual, isFill)
    }

    private fun add(state: IntArray, color: Int, gradual: Boolean, isFill: Boolean): QuickDrawable {
        val drawable = GradientDrawable()
        if (isFill) {
            drawable.setColor(color)
        } else {
            drawable.setStroke(1, color)
        }
        states.add(state to drawable)
        this.gradual = this.gradual || gradual
        return this
    }

    /**
     * States are matched in the order they were added, so the pressed state must come first.
     */
    fun build(): StateListDrawable {
        val result = StateListDrawable()
        states.forEach { (state, drawable) ->
            radii?.let { drawable.cornerRadii = it }
            result.addState(state, drawable)
        }
        if (gradual) {
            result.setEnterFadeDuration(FADE_DURATION)
            result.setExitFadeDuration(FADE_DURATION)
        }
        return result
    }

    fun into(view: View) {
        view.background = build()
    }

    companion object {
        private const val FADE_DURATION = 150
    }
}
