/*
 * A full-screen-width popup that drops down below an anchor and wraps a caller's view in a
 * container over a half-black backdrop. On show, the content slides in from above and the
 * indicator view rotates open. On dismiss, the indicator rotates closed and every added dismiss
 * listener is called. initPopupWindow must run before showing, because it stores the context and
 * builds the content view.
 */
package com.netease.android.flamingo.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.PopupWindow

import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.rotateClose
import com.netease.android.core.extension.rotateOpen
import com.netease.android.flamingo.common.R

class TopSelectorWindow : PopupWindow() {

    private lateinit var context: Context
    private var realContent: View? = null
    var indicatorView: View? = null
    /**
     * A PopupWindow holds only one dismiss listener, and initContentView takes that slot. Extra
     * listeners are therefore kept here and called from it.
     */
    private val dismissListeners = mutableListOf<OnDismissListener>()

    private fun initContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_window_selector, null)
        contentView.setBackgroundColor(AppContext.getColor(R.color.c_000000_50))
        // The container height is the screen height minus 56dp. For example, a 2000 px screen at
        // density 3 gives 2000 − 168 = 1832 px.
        val containerHeight = AppContext.screenHeight() - 56.dp2px()
        contentView.findViewById<FrameLayout>(R.id.container_client_selector)
            .addView(realContent, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight))
        setOnDismissListener {
            indicatorView?.rotateClose()
            dismissListeners.forEach { it.onDismiss() }
        }
    }

    fun initPopupWindow(context: Context, content: View, startYLoc: Int) {
        this.context = context
        width = AppContext.screenWidth()
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Style 0 turns off the window animation, so only the content's slide-in plays.
        animationStyle = 0
        isOutsideTouchable = true
        // The popup is focusable and touchable outside, so an outside tap or back press dismisses
        // it and triggers the listeners.
        isFocusable = true
        isTouchable = true
        realContent = content
        initContentView()
    }

    fun showAsDropDown(anchor: View?, indicatorView: View) {
        // The indicator is stored so the dismiss listener can rotate it closed again.
        this.indicatorView = indicatorView
        showAsDropDown(anchor)

        // 设置进入动画
        val enterAnim: Animation = TranslateAnimation(0f, 0f, -100.dp2px()*1f, 0f)
        enterAnim.duration = 150
        enterAnim.interpolator = DecelerateInterpolator()
        realContent?.startAnimation(enterAnim)
        indicatorView.rotateOpen()
    }

    fun addOnDismissListener(lis: OnDismissListener) {
        dismissListeners.add(lis)
    }
}
