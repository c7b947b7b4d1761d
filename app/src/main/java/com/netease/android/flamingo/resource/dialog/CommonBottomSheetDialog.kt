/*
 * Base class for bottom-sheet dialog fragments that gives the sheet a rounded background, opens it
 * fully expanded and sizes the subclass's content view. On each onStart the background is applied.
 * The content then gets either the fixed height from getWindowHeight or, when that is not
 * positive, a height measured after layout and clamped between MIN_HEIGHT and MAX_HEIGHT. When the
 * content holds a RecyclerView with no children yet, the clamp waits for that list's scroll
 * callback.
 */
package com.netease.android.flamingo.resource.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.android.core.AppContext
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.resource.R

abstract class CommonBottomSheetDialog : BottomSheetDialogFragment() {

    abstract fun getContentView(): View

    open val backgroundResource: Int
        get() = R.drawable.common_bg_top_round_white_12

    /**
     * A positive value fixes the content height; zero or less switches to measuring and clamping.
     * The default is FIX_HEIGHT, 416dp.
     */
    open fun getWindowHeight(): Int {
        return FIX_HEIGHT
    }

    /**
     * Returning false keeps the background but skips every height change.
     */
    open fun shouldResizeHeight() = true

    private fun adjustUI(view: View?) {
        if (view == null) {
            return
        }
        view.setBackgroundResource(backgroundResource)
        if (!shouldResizeHeight()) {
            return
        }
        val windowHeight = getWindowHeight()
        if (windowHeight > 0) {
            val p = view.layoutParams
            p.height = getWindowHeight()
            view.layoutParams = p
        } else {
            // This is posted so the view has been laid out and its height is real before clamping.
            view.post {
                adjustAfterLayout(view, this)
            }
        }
    }

    /**
     * Only out-of-range heights are rewritten, e.g. 200dp becomes 326dp. The minimum is checked
     * first, so it wins if MAX_HEIGHT is ever below MIN_HEIGHT.
     */
    private fun adjustHeight(v: View) {
        if (v.height < MIN_HEIGHT) {
            val p = v.layoutParams
            p.height = MIN_HEIGHT
            v.layoutParams = p
        } else if (v.height > MAX_HEIGHT) {
            val p = v.layoutParams
            p.height = MAX_HEIGHT
            v.layoutParams = p
        }
    }

    override fun onStart() {
        super.onStart()
        val contentView = getContentView()
        adjustUI(contentView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = view.parent
        if (parent is View) {
            // Clearing the container background lets the rounded corners of the content drawable
            // show.
            parent.setBackgroundResource(R.color.transparent)
        }
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = dialog.behavior
            // The sheet opens fully expanded, and skipCollapsed makes a drag down hide it instead
            // of stopping at the collapsed state.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior?.skipCollapsed = true
        }
    }

    companion object {

        /**
         * This is evaluated once, when the companion is first used, from the screen height minus
         * 55dp.
         */
        val MAX_HEIGHT = (AppContext.screenHeight() - 55f.dp2px()).toInt()
        val MIN_HEIGHT = 326f.dp2px().toInt()

        val FIX_HEIGHT = 416f.dp2px().toInt()


        private fun adjustAfterLayout(view: View, dialog: CommonBottomSheetDialog) {
            val vp = view as ViewGroup
            var hasAdjust = false
            for (i in 0 until vp.childCount) {
                val childView = vp.getChildAt(i)
                if (childView is RecyclerView) {
                    if (childView.childCount == 0) {
                        // 列表尚未布局，等首次滚动回调后再调整高度
                        childView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                // RecyclerView reports dy 0 after a layout pass, so the clamp runs
                                // once items exist. The listener stays registered and clamps again
                                // on later such passes.
                                if (dy == 0) {
                                    dialog.adjustHeight(view)
                                }
                            }
                        })
                        // This skips the fallback below, which would clamp before the list had any
                        // height.
                        hasAdjust = true
                    } else {
                        dialog.adjustHeight(view)
                    }
                }
            }
            if (!hasAdjust) {
                dialog.adjustHeight(view)
            }
        }
    }

}
