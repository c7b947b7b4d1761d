/*
 * Rotates a view by animating its rotation property with an accelerating curve; open turns it from
 * 0 to 180 degrees and close turns it back.
 */
package com.netease.android.core.extension

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator

fun View.rotate(duration: Long = 300, fromDegree: Float, toDegree: Float) {
    ObjectAnimator.ofFloat(this, "rotation", fromDegree, toDegree).apply {
        this.duration = duration
        interpolator = AccelerateInterpolator()
    }.start()
}

fun View.rotateOpen(duration: Long = 300) = rotate(duration, 0f, 180f)

fun View.rotateClose(duration: Long = 300) = rotate(duration, 180f, 0f)
