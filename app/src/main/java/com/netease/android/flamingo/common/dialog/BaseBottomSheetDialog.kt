/*
 * Base for bottom-sheet dialogs that open expanded and skip the collapsed state. Each constructor
 * runs initContentView, which inflates a shared container, sizes it to full height or caps it at
 * 80% of the screen, and applies the background. It then inflates the subclass layout into the
 * container and hands it to onFinishInflate. Because this runs inside the superclass constructor,
 * subclass overrides are called before the subclass's own initializers and init blocks have run.
 */
package com.netease.android.flamingo.common.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.android.core.AppContext
import com.netease.android.core.extension.onLayoutReady
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.databinding.BaseBottomSheetDialogBinding

abstract class BaseBottomSheetDialog : BottomSheetDialog {
    private lateinit var viewBinding: BaseBottomSheetDialogBinding

    constructor(context: Context) : super(context) {
        initContentView()
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        initContentView()
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
    ) : super(context, cancelable, cancelListener) {
        initContentView()
    }

    private fun initContentView() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        viewBinding = BaseBottomSheetDialogBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // shouldMatchScreen takes priority, so eightPercentMode is ignored when both return true.
        if (shouldMatchScreen()) {
            // 高度充满全屏
            viewBinding.viewContainer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (eightPercentMode()) {
            // 高度为屏幕 80%
            viewBinding.viewContainer.onLayoutReady {
                val viewHeight = viewBinding.viewContainer.height
                val maxHeight = (AppContext.screenHeight() * 0.8f).toInt()
                // Sizing happens after layout because the height is only known then. For example,
                // on a 2000px screen maxHeight is 1600, a container measured at 1800 is clamped to
                // 1600, and one at 1200 keeps its own height.
                if (viewHeight < 0 || viewHeight > maxHeight) {
                    viewBinding.viewContainer.layoutParams.height = maxHeight
                    viewBinding.viewContainer.requestLayout()
                }
            }
        }
        // 自定义背景
        setCustomBackground()

        // With a non-null root, View.inflate attaches the layout and returns that root, so
        // onFinishInflate receives the container itself.
        val contentView = View.inflate(context, getContentLayoutResId(), viewBinding.viewContainer)
        onFinishInflate(contentView)
    }

    private fun setCustomBackground() {
        // design_bottom_sheet is the Material sheet view inside the dialog window; if it is not
        // found, the background stays unchanged.
        val bottomSheet = window?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundResource(getDialogBackground())
    }

    abstract fun getContentLayoutResId(): Int

    open fun getDialogBackground(): Int {
        return R.drawable.dialog_bg_white_top_round
    }

    /**
     * 是否使用全屏模式
     */
    open fun shouldMatchScreen(): Boolean {
        return false
    }

    /**
     * 是否使用80%高度
     */
    open fun eightPercentMode(): Boolean {
        return false
    }

    /**
     * 隐藏BottomSheetDialog 顶部标识条
     */
    fun hideTopHandle() {
        // Does nothing if the decor view has no top_handle view.
        window?.decorView?.findViewById<View?>(R.id.top_handle)?.visibility = View.GONE
    }

    abstract fun onFinishInflate(contentView: View)

}
