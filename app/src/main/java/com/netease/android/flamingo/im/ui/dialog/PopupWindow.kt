/*
 * A base for dialog fragments shown as a transparent, non-focusable, undimmed window anchored to
 * the top of the screen. Its size and offsets come from subclass hooks. When the view is created,
 * initWindow applies these hooks to the dialog window's attributes. A hook value of 0 means the
 * default: full width, content height or an unchanged offset.
 */
package com.netease.android.flamingo.im.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

abstract class PopupWindow : BaseViewBindingDlgFragment() {

    /**
     * 显示的 view 的宽度，不要乱更改
     */
    open fun initWindowWidth(): Int {
        return 0
    }

    /**
     * 显示的 view 的高度，不要乱更改
     */
    open fun initWindowHeight(): Int {
        return 0
    }

    abstract fun initLocationX(): Int

    abstract fun initLocationY(): Int

    override fun onCreateView(view: View, savedInstanceState: Bundle?) {
        initWindow()
    }

    private fun initWindow() {
        // Without a dialog window, for example when the fragment is not shown as a dialog, nothing
        // is configured.
        val window = dialog?.window ?: return
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.decorView.setPadding(0, 0, 0, 0)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        // The window never takes focus, so key input and the soft keyboard stay with the window
        // behind it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        val lay = window.attributes
        val windowWidth = initWindowWidth()
        val windowHeight = initWindowHeight()
        // For example, a width of 0 becomes MATCH_PARENT and a width of 300 is used as 300 pixels;
        // a height of 0 becomes WRAP_CONTENT.
        val width = if (windowWidth == 0) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else windowWidth
        val height = if (windowHeight == 0) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else windowHeight
        lay.width = width
        lay.height = height
        lay.gravity = Gravity.TOP

        val locationX = initLocationX()
        // An offset of exactly 0 from the hook leaves the current x unchanged, so the hook cannot
        // force a zero offset.
        if (locationX != 0) {
            lay.x = locationX
        }
        val locationY = initLocationY()
        if (locationY != 0) {
            lay.y = locationY
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // The changed attributes take effect only when they are assigned back to the window.
        window.attributes = lay
    }

    fun customWidth(): Boolean {
        return true
    }

}
