/*
 * Abstract base activity that puts a left-aligned title bar above a root container and fills the
 * container with content supplied by the subclass. onCreate runs a fixed order: base setup,
 * status-bar adjustment, binding the title bar, dark status-bar text, title bar setup, then
 * content insertion. After that, public helpers change the title bar's title, colours, back icon
 * and right-hand views. A loading dialog is kept in the inherited loadingDialog field and replaced
 * on each show.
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
import com.netease.android.flamingo.common.databinding.CommonSiriusActivityBaseLeftTitleBinding
import com.netease.android.flamingo.common.databinding.CommonSiriusTitleBarLeftBinding
import com.netease.android.flamingo.common.dialog.SiriusLoading

abstract class SiriusLeftTitleActivity : SiriusBaseActivity() {

    private val rootViewBinding by viewBinding(CommonSiriusActivityBaseLeftTitleBinding::bind)
    /**
     * Assigned in onCreate, so any title bar helper called before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleBarViewBinding: CommonSiriusTitleBarLeftBinding

    abstract fun titleText(): CharSequence

    /**
     * Any positive id wins over getContentView; 0 or less means no layout.
     */
    open fun getContentLayoutResId(): Int {
        return 0
    }

    /**
     * Only used when getContentLayoutResId returns 0 or less. onCreate calls it twice, once for
     * the null check and once to add the view.
     */
    open fun getContentView(): View? {
        return null
    }

    override fun getLayoutResId(): Int {
        return R.layout.common_sirius_activity_base_left_title
    }

    fun hideTitleBar() {
        titleBarViewBinding.root.visibility = View.GONE
    }

    fun showTitleBar() {
        titleBarViewBinding.root.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (fitStatusBar()) {
            setFitStatusBar(false)
        }
        titleBarViewBinding = rootViewBinding.titleBar
        setStatusBarDarkText()
        initTitleBar()
        // Content is added after the title bar is set up. Passing the root as parent attaches the
        // inflated layout straight to it.
        if (getContentLayoutResId() > 0) {
            View.inflate(this, getContentLayoutResId(), rootViewBinding.root)
        } else if (getContentView() != null) {
            rootViewBinding.root.addView(getContentView(), ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }
    }

    fun replaceFragment(fragment: BaseFragment) {
        // Targets the container with id R.id.root, so the fragment shares that container with any
        // content view.
        replaceFragment(R.id.root, fragment)
    }

    fun setRootBackgroundColor(@ColorRes colorRedId: Int) {
        rootViewBinding.root.setBackgroundResource(colorRedId)
    }

    fun setTitleBarColor(@ColorRes resId: Int) {
        titleBarViewBinding.titleBar.setBackgroundResource(resId)
    }

    fun setBackIconResource(@DrawableRes redId: Int) {
        titleBarViewBinding.navigation.setImageResource(redId)
    }

    private fun initTitleBar() {
        // 左上角控件与标题设置
        if (fitStatusBar()) {
            val statusBarHeight = getStatusBarHeight()
            with(titleBarViewBinding) {
                // The bar grows by the status-bar height while the spacer takes exactly that
                // height. For example, a 120px bar with a 72px status bar becomes 192px, and the
                // title stays below the status bar.
                titleBar.layoutParams.height += statusBarHeight
                statusBar.layoutParams.height = statusBarHeight
            }
        }
        with(titleBarViewBinding) {
            // The back icon uses the activity's normal back handling.
            navigation.setOnClickListener { onBackPressed() }
            setTitleText(titleText())
        }
    }

    fun showBottomLine() {
        titleBarViewBinding.bottomLine.visibility = View.VISIBLE
    }

    fun setTitleText(titleText: CharSequence) {
        with(titleBarViewBinding) {
            tvTitle.text = titleText
        }
    }

    fun setRightView(view: View, lp: ViewGroup.LayoutParams? = null) {
        titleBarViewBinding.rightViewContainer.run {
            // Only one right view is kept; without lp the container's default layout params apply.
            removeAllViews()
            lp?.let {
                addView(view, it)
            } ?: kotlin.run {
                addView(view)
            }
            visibility = View.VISIBLE
        }
    }

    fun setTightViewContainerVisible(visible: Boolean) {
        with(titleBarViewBinding) {
            if (visible) {
                rightViewContainer.visibility = View.VISIBLE
            } else {
                rightViewContainer.visibility = View.GONE
            }
        }
    }

    fun updateRightView(@DrawableRes redId: Int, onClickListener: (() -> Unit)? = null) {
        with(titleBarViewBinding) {
            rightView.setImageResource(redId)
            // The listener is optional; with null, clicks do nothing.
            rightView.setOnClickListener {
                onClickListener?.invoke()
            }
            rightViewContainer.visibility = View.VISIBLE
        }
    }

    fun showLoadingDialog(msg: String? = null) {
        // Passing only a message gives a dialog that can be cancelled, but not by touching outside
        // it.
        showLoadingDialog(msg, cancelable = true)
    }

    fun showLoadingDialog(
        msg: String? = null,
        cancelable: Boolean = false,
        cancelOutSide: Boolean = false
    ) {
        // Dismisses the current dialog before the field is overwritten; otherwise the old dialog
        // would stay on screen with no reference left to close it.
        dismissLoadingDialog()
        loadingDialog = SiriusLoading.Builder(this)
            .setMessage(msg)
            .setCancelable(cancelable)
            .setCancelOutside(cancelOutSide)
            .create()
        loadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        // The field is not cleared, so later calls dismiss the same instance again.
        loadingDialog?.dismiss()
    }
}
