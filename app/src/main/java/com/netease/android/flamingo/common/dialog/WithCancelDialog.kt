/*
 * Shows a full-size floating window holding a spinning progress view and a cancel button, with at
 * most one shown at a time. show builds the window, and tapping cancel calls the listener and then
 * dismiss. State shared between the two methods lives in realTag and animation. The window's own
 * dismiss callback stops the spin, so the animation ends however the window closes.
 */
package com.netease.android.flamingo.common.dialog

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import app.floatwindow.FloatWindowBuilder
import app.floatwindow.FloatWindowManager
import com.lzf.easyfloat.interfaces.OnFloatCallbacks
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.databinding.CancelWindowBinding
import java.util.UUID
import kotlin.jvm.internal.Ref

object WithCancelDialog {

    private var realTag: String? = null
    private var animation: Animation? = null
    fun show(tag: String, cancelListener: CancelDialogCallBack?) {
        // Returns early only while the window under the previous tag reports itself shown; a
        // leftover tag whose window is gone does not block a new one.
        if (realTag?.let { FloatWindowManager.get(it)?.config?.isShow } == true) return
        animation = AnimationUtils.loadAnimation(AppContext.application, R.anim.common_rotate_animate)
            .apply { interpolator = LinearInterpolator() }
        // A random UUID makes each window's tag unique even when callers pass the same tag, so
        // dismiss only targets the latest window.
        realTag = tag + UUID.randomUUID()
        // A shared holder lets the layout callback fill in the binding and the dismiss callback
        // read it later.
        val bind = Ref.ObjectRef<CancelWindowBinding>()
        val application: Context = AppContext.application
        // Fall back to the top activity when the application context is not an activity
        val builder = if (application is Activity) {
            FloatWindowBuilder(application)
        } else {
            FloatWindowBuilder(AppContext.currentActivity ?: application)
        }
        builder.setLayout(R.layout.cancel_window) {
            // The binding is made from the first child of the inflated root, not from the root
            // itself.
            bind.element = CancelWindowBinding.bind((it as ViewGroup).getChildAt(0))
            bind.element?.progerss?.startAnimation(animation)
            // The listener runs before dismiss, while the window is still shown.
            bind.element?.btCancel?.setOnClickListener {
                cancelListener?.cancel()
                dismiss()
            }
        }
        builder.config.floatTag = realTag
        builder.config.floatAnimator = null
        builder.config.dragEnable = false
        builder.setMatchSize(true)
        // Offset of -66dp, converted to pixels.
        builder.setOffset((-66).dp2px())
        builder.config.callbacks = object : OnFloatCallbacks {
            override fun createdResult(isCreated: Boolean, msg: String?, view: View?) {
            }

            override fun show(view: View) {
            }

            override fun hide(view: View) {
            }

            // Clears the rotation on every dismissal of the float window, not only through this
            // object's dismiss.
            override fun dismiss() {
                bind.element?.progerss?.clearAnimation()
            }

            override fun touchEvent(view: View, event: MotionEvent) {
            }

            override fun drag(view: View, event: MotionEvent) {
            }

            override fun dragEnd(view: View) {
            }
        }
        builder.show()
    }

    fun dismiss() {
        realTag?.let {
            // Acts only on a shown window; otherwise realTag and animation stay set, and the next
            // show replaces them anyway.
            if (FloatWindowManager.get(it)?.config?.isShow == true) {
                FloatWindowManager.dismiss(it, false)
                realTag = null
                animation = null
            }
        }
    }

}
