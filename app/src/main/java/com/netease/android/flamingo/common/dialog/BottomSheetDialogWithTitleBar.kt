/*
 * A bottom sheet with a title bar, a left and a right button slot, and optional content,
 * configured through Builder. build() passes the builder to the private constructor. The base
 * constructor inflates the layout and calls onFinishInflate, which binds viewBinding, and only
 * then does this class's init block apply the builder settings. That order is what lets
 * initWithBuilder use viewBinding safely.
 */
package com.netease.android.flamingo.common.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.databinding.CommonDialogBottomSheetForFragmentBinding

class BottomSheetDialogWithTitleBar private constructor(
    context: Context,
    builder: Builder,
) : BaseBottomSheetDialog(context) {
    private val builder: Builder
    /**
     * lateinit with no initializer, so the binding assigned during the superclass constructor is
     * not reset when this class's fields initialize.
     */
    private lateinit var viewBinding: CommonDialogBottomSheetForFragmentBinding

    init {
        this.builder = builder
        initWithBuilder()
    }

    private fun initWithBuilder() {
        // Listeners go on the containers, so they still work after leftView or rightView replaces
        // a container's children.
        builder.leftClickListener?.let {
            viewBinding.leftButtonContainer.setOnClickListener(it)
        }
        builder.rightClickListener?.let {
            viewBinding.rightButtonContainer.setOnClickListener(it)
        }
        builder.leftView?.let {
            viewBinding.leftButtonContainer.removeAllViews()
            viewBinding.leftButtonContainer.addView(it)
        }
        builder.rightView?.let {
            viewBinding.rightButtonContainer.removeAllViews()
            viewBinding.rightButtonContainer.addView(it)
        }
        builder.rightText?.let {
            viewBinding.rightTextView.text = it
        }

        // Hiding the cancel button hides the whole left container, including any custom leftView.
        if (!builder.needCancelButton) {
            viewBinding.leftButtonContainer.visibility = View.GONE
        }

        if (!builder.showTopHandleBar) {
            hideTopHandle()
        }
        builder.contentView?.let {
            // fullScreen defaults to true. It replaces the view's layout params with MATCH_PARENT
            // width and a height of screen minus status bar minus 45dp and 42dp. For example, a
            // 2000px screen with an 80px status bar at density 3 gives 2000-80-135-126=1659px.
            if (builder.fullScreen) {
                it.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        AppContext.screenHeight() - AppContext.statusBarHeight() -
                                45.dp2px() - 42.dp2px())
            }
            viewBinding.rootView.addView(it)
        }
        // The title is always assigned and is empty when setTitleText was never called.
        viewBinding.title.text = builder.titleText
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.common__dialog_bottom_sheet_for_fragment
    }

    override fun onFinishInflate(contentView: View) {
        viewBinding = CommonDialogBottomSheetForFragmentBinding.bind(contentView)
    }

    /**
     * Collects settings that are read only once, while the dialog is being constructed, so changes
     * made after build() do not reach a dialog that already exists.
     */
    class Builder(private val context: Context) {
        internal var leftView: View? = null
        internal var rightView: View? = null
        internal var rightText: CharSequence? = null
        internal var leftClickListener: View.OnClickListener? = null
        internal var rightClickListener: View.OnClickListener? = null
        internal var titleText: CharSequence = ""
        internal var contentView: View? = null
        internal var fullScreen = true
        internal var showTopHandleBar = true
        internal var needCancelButton = true

        fun setLeftView(leftView: View): Builder {
            this.leftView = leftView
            return this
        }

        fun setRightView(rightView: View): Builder {
            this.rightView = rightView
            return this
        }

        fun setRightText(rightText: CharSequence): Builder {
            this.rightText = rightText
            return this
        }

        fun setLeftClickListener(clickListener: View.OnClickListener): Builder {
            leftClickListener = clickListener
            return this
        }

        fun setRightClickListener(clickListener: View.OnClickListener): Builder {
            rightClickListener = clickListener
            return this
        }

        fun setTitleText(titleText: CharSequence): Builder {
            this.titleText = titleText
            return this
        }

        /**
         * 设置内容页面，若使用全屏模式，横向宽度自动设为MATCH_PARENT
         */
        fun setContentView(contentView: View): Builder {
            this.contentView = contentView
            return this
        }

        fun setFullscreen(fullScreen: Boolean): Builder {
            this.fullScreen = fullScreen
            return this
        }

        fun shouldShowTopHandle(show: Boolean): Builder {
            showTopHandleBar = show
            return this
        }

        /**
         * 隐藏取消button
         */
        fun hideCancelButton(): Builder {
            needCancelButton = false
            return this
        }

        /**
         * Each call creates a new dialog from the builder's current state.
         */
        fun build(): BottomSheetDialogWithTitleBar {
            return BottomSheetDialogWithTitleBar(context, this)
        }

    }
}
