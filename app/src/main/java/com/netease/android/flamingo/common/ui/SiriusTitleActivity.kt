/*
 * Builds a screen with a title bar and places the subclass's content below it, inside the root of
 * the base title layout. onCreate first sizes the title bar for the status bar when fitStatusBar()
 * is true. It then wires the back icon and title, attaches content, and finally colours the title
 * bar to match the window background. The later setters (icons, colours, right-side views, bottom
 * line, loading dialog) all work on the two bindings. That means they only work once onCreate has
 * assigned titleBarViewBinding.
 */
package com.netease.android.flamingo.common.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.databinding.SiriusActivityBaseTitleBinding
import com.netease.android.flamingo.common.databinding.SiriusTitleBarBinding
import com.netease.android.flamingo.common.dialog.SiriusLoading
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * 废弃activity模板, 尽量不用，有需要的用 SiriusBindingTitleActivity
 *
 */
@Deprecated(message = "已废弃,请用使用 SiriusBindingTitleActivity ", level = DeprecationLevel.WARNING, replaceWith = ReplaceWith(expression = "SiriusBindingTitleActivity", imports = ["com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity"]))
abstract class SiriusTitleActivity : SiriusBaseActivity() {

    /**
     * Bound lazily from the activity's layout; the root is the container that gets the content
     * views and replaced fragments.
     */
    private val rootViewBinding by viewBinding(SiriusActivityBaseTitleBinding::bind)
    /**
     * Assigned in onCreate from the root binding, so every title-bar setter must be called after
     * super.onCreate has finished in the subclass.
     */
    private lateinit var titleBarViewBinding: SiriusTitleBarBinding

    /**
     * Values of zero or below mean "no layout", which lets contentView or setContentViewBinding
     * supply the content instead.
     */
    open fun getContentLayoutResId(): Int = 0
    open val contentView: View? = null

    override fun getLayoutResId(): Int {
        return R.layout.sirius_activity_base_title
    }

    abstract fun titleText(): CharSequence

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before initTitleBar and every setter below, which all read this lateinit
        // field.
        titleBarViewBinding = rootViewBinding.titleBar

        if (fitStatusBar()) {
            setFitStatusBar()
        }

        initTitleBar()
        // Content sources are tried in order: a positive layout id wins, then a non-null
        // contentView property, then setContentViewBinding. Only one of them is used.
        if (getContentLayoutResId() > 0) {
            val contentView = View.inflate(this, getContentLayoutResId(), null)
            // The subclass sees the inflated view before it is attached to the root.
            onContentViewCreated(contentView)
            rootViewBinding.root.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        } else {
            if (contentView != null) {
                rootViewBinding.root.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            } else {
                setContentViewBinding(rootViewBinding.root)
            }
        }
        // Runs after content is attached, so the title bar's colour overrides any background set
        // while building content.
        setTitleBarColor(getWindowBgColor())
    }

    /**
     * 初始化 title bar
     */
    private fun initTitleBar() {
        if (fitStatusBar()) {
            val statusBarHeight = getStatusBarHeight()
            // The bar grows by the status bar height rather than being set to it. For example, a
            // 48px bar with a 24px status bar becomes 72px, and the navigation icon is pushed down
            // by the same 24px margin.
            titleBarViewBinding.titleBar.layoutParams.height += statusBarHeight
            titleBarViewBinding.statusBar.layoutParams.height = statusBarHeight
            val params = titleBarViewBinding.navigation.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = statusBarHeight
        }

        // The back icon behaves like the system back key.
        titleBarViewBinding.navigation.setOnClickListener { onBackPressed() }
        setTitleText(titleText())
    }

    /**
     * 子类可以重写该方法, 使用 ViewBinding 来填充其内容
     *
     * @param rootView 父容器控件
     */
    open fun setContentViewBinding(rootView: ViewGroup) {
    }

    open fun onContentViewCreated(contentView: View) {}

    /**
     * 设置左边返回按钮的图标
     *
     * @param redId drawable 资源文件
     */
    fun setBackIconResource(@DrawableRes redId: Int) {
        titleBarViewBinding.navigation.setImageResource(redId)
    }

    /**
     * 设置根控件的背景色
     *
     * @param colorRedId 颜色取值
     */
    fun setRootBackgroundColor(@ColorRes colorRedId: Int) {
        rootViewBinding.root.setBackgroundResource(colorRedId)
    }

    /**
     * 修改标题栏的背景色
     *
     * @param resId 颜色取值
     */
    fun setTitleBarColor(@ColorRes resId: Int) {
        titleBarViewBinding.titleBar.setBackgroundResource(resId)
    }

    /**
     * 设置标题内容
     *
     * @param titleText 标题内容
     */
    fun setTitleText(titleText: CharSequence) {
        titleBarViewBinding.tvTitle.text = titleText
    }

    //=============rightView start=================
    /**
     * 更新右侧的图标和点击事件
     *
     * @param redId           资源文件
     * @param onClickListener click listener
     */
    fun updateRightView(@DrawableRes redId: Int, onClickListener: (() -> Unit)? = null) {
        titleBarViewBinding.rightView.setImageResource(redId)
        // With a null listener the icon is still shown and clickable, but a click does nothing.
        titleBarViewBinding.rightView.setOnClickListener { onClickListener?.invoke() }
        titleBarViewBinding.rightViewContainer.visibility = View.VISIBLE
    }

    /**
     * 更新右侧View
     */
    fun setRightView(view: View, lp: ViewGroup.LayoutParams? = null) {
        // Any previously added children, including earlier custom views, are dropped, so only the
        // new view is shown.
        titleBarViewBinding.rightViewContainer.removeAllViews()
        if (lp == null) {
            titleBarViewBinding.rightViewContainer.addView(view)
        } else {
            titleBarViewBinding.rightViewContainer.addView(view, lp)
        }
        titleBarViewBinding.rightViewContainer.visibility = View.VISIBLE
    }

    fun getRightView(): View {
        // Returns the icon view that updateRightView changes, not a view passed to setRightView.
        return titleBarViewBinding.rightView
    }

    /**
     * 单独设置右侧图标控件的可见性
     *
     * @param visible 是否可见
     */
    fun setTightViewContainerVisible(visible: Boolean) {
        if (visible) {
            titleBarViewBinding.rightViewContainer.visibility = View.VISIBLE
        } else {
            titleBarViewBinding.rightViewContainer.visibility = View.GONE
        }
    }
    //=============rightView end===================

    /**
     * 显示 title 底部的线
     */
    fun showBottomLine() {
        titleBarViewBinding.bottomLine.visibility = View.VISIBLE
    }

    fun showLoadingDialog(msg: String? = null) {
        // This shorter overload makes the dialog cancelable but not cancelable by touching
        // outside.
        showLoadingDialog(msg, true, false)
    }

    fun showLoadingDialog(msg: String? = null, cancelable: Boolean = false, cancelOutSide: Boolean = false) {
        // Dismissing first means a repeated call replaces the visible dialog instead of stacking a
        // second one.
        dismissLoadingDialog()
        loadingDialog = SiriusLoading.Builder(this).setMessage(msg).setCancelable(cancelable).setCancelOutside(cancelOutSide).create()
        loadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    fun replaceFragment(fragment: BaseFragment) {
        // Fragments are placed into the root container, on top of the title bar and content.
        replaceFragment(R.id.root, fragment)
    }
}
