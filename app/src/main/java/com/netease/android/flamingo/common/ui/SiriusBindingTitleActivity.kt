/*
 * Builds a screen with a shared title bar above content that a subclass supplies as its own view
 * binding. onCreate takes the title bar binding from the root layout and can stretch the bar under
 * the status bar. It then wires the back button and title, inflates the subclass binding, and adds
 * it to the root at full size. The title bar binding is lateinit and set only in onCreate, so
 * every title bar helper must run after that. The other methods change the bar's title, colors,
 * back icon and right-side slot, put fragments into the root, and replace or dismiss the inherited
 * loadingDialog.
 */
package com.netease.android.flamingo.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.databinding.SiriusActivityBaseTitleBinding
import com.netease.android.flamingo.common.databinding.SiriusTitleBarBinding
import com.netease.android.flamingo.common.dialog.SiriusLoading

abstract class SiriusBindingTitleActivity<VB : ViewBinding> : SiriusBaseActivity() {

    /**
     * Bound lazily by the view binding delegate, so it is first read in onCreate, after
     * super.onCreate has run.
     */
    private val rootViewBinding: SiriusActivityBaseTitleBinding by viewBinding(SiriusActivityBaseTitleBinding::bind)
    private lateinit var titleBarViewBinding: SiriusTitleBarBinding

    lateinit var contentViewBinding: VB

    abstract fun provideContentViewBinding(layoutInflater: LayoutInflater): VB

    abstract fun titleText(): CharSequence

    val rightView: View
        get() = titleBarViewBinding.rightView

    override fun getLayoutResId(): Int {
        return R.layout.sirius_activity_base_title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarViewBinding = rootViewBinding.titleBar
        if (fitStatusBar()) {
            setFitStatusBar()
        }
        initTitleBar()
        // The content is created only after the title bar is set up, and it is appended to the
        // root after the children the root already has.
        contentViewBinding = provideContentViewBinding(layoutInflater)
        rootViewBinding.root.addView(
            contentViewBinding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // The window background color is reused for the title bar, so the bar blends with the
        // screen unless a subclass calls setTitleBarColor later.
        setTitleBarColor(getWindowBgColor())
    }

    private fun initTitleBar() {
        if (fitStatusBar()) {
            // 将状态栏高度也添加进去
            val statusHeight = getStatusBarHeight()
            titleBarViewBinding.run {
                titleBar.layoutParams.apply {
                    // The status bar height is added to the bar's own height. For example, 44 plus
                    // 24 gives 68. The statusBar view takes the 24, and the back button is pushed
                    // down by the same margin so it stays in the lower 44.
                    height = titleBar.layoutParams.height + statusHeight
                }
                statusBar.layoutParams.apply {
                    height = statusHeight
                }
                (navigation.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusHeight
            }
        }
        titleBarViewBinding.run {
            // The back button goes through onBackPressed, so it acts like the system back action.
            navigation.setOnClickListener {
                onBackPressed()
            }
        }
        setTitleText(titleText())
    }

    fun setTitleText(titleText: CharSequence) {
        titleBarViewBinding.tvTitle.text = titleText
    }

    fun showTitleBarBottomLine() {
        titleBarViewBinding.bottomLine.visibility = View.VISIBLE
    }

    fun setTitleBarColor(@ColorRes resId: Int) {
        titleBarViewBinding.titleBar.setBackgroundResource(resId)
    }

    fun setRootBackgroundColor(@ColorRes colorRedId: Int) {
        rootViewBinding.root.setBackgroundResource(colorRedId)
    }

    fun replaceFragment(fragment: BaseFragment) {
        // Fragments go into the root container, which is the same view that holds the title bar
        // and content.
        replaceFragment(R.id.root, fragment)
    }

    fun setBackIconResource(@DrawableRes redId: Int) {
        titleBarViewBinding.navigation.setImageResource(redId)
    }

    fun setRightViewContainerVisible(visible: Boolean) {
        titleBarViewBinding.rightViewContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setRightView(view: View, lp: ViewGroup.LayoutParams? = null) {
        // Clearing first means repeated calls leave only the newest view. A null lp falls back to
        // addView's default layout params.
        titleBarViewBinding.rightViewContainer.removeAllViews()
        if (lp == null) {
            titleBarViewBinding.rightViewContainer.addView(view)
        } else {
            titleBarViewBinding.rightViewContainer.addView(view, lp)
        }
        titleBarViewBinding.rightViewContainer.visibility = View.VISIBLE
    }

    fun updateRightView(@DrawableRes redId: Int, onClickListener: (() -> Unit)? = null) {
        titleBarViewBinding.rightView.setImageResource(redId)
        // A listener is installed even when none is given, so it replaces any earlier handler, and
        // a click then does nothing.
        titleBarViewBinding.rightView.setOnClickListener {
            onClickListener?.invoke()
        }
        titleBarViewBinding.rightViewContainer.visibility = View.VISIBLE
    }

    fun showLoadingDialog(msg: String? = null) {
        // This overload passes cancelable true and cancelOutSide false.
        showLoadingDialog(msg, true, false)
    }

    fun showLoadingDialog(msg: String? = null, cancelable: Boolean = false, cancelOutSide: Boolean = false) {
        // Any dialog still held in loadingDialog is dismissed before the field is overwritten, so
        // an earlier one is not left showing without a reference.
        dismissLoadingDialog()
        loadingDialog = SiriusLoading.Builder(this@SiriusBindingTitleActivity)
            .setMessage(msg)
            .setCancelable(cancelable)
            .setCancelOutside(cancelOutSide)
            .create()
        loadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        // Does nothing when no dialog has been created.
        loadingDialog?.dismiss()
    }
}
