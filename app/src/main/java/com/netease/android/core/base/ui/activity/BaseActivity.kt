package com.netease.android.core.base.ui.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.netease.android.core.R
import com.netease.android.core.base.ui.watermark.WatermarkManager
import com.netease.android.core.util.language.LanguageUtils

abstract class BaseActivity : AppCompatActivity() {

    /**
     * The loading dialog of the showLoadingDialog helpers. It is dismissed when the activity is
     * destroyed.
     */
    var loadingDialog: Dialog? = null

    private val watermarkManager by lazy { WatermarkManager(this) }

    /**
     * 根布局的Id。0 means no layout: the subclass sets its content view itself.
     */
    @LayoutRes
    open fun getLayoutResId(): Int = 0

    /**
     * Window background colour, also used by subclasses as their status bar colour.
     */
    @ColorRes
    open fun getWindowBgColor(): Int = R.color.white

    /**
     * Screens that must not show the watermark (such as the launch screen) return true.
     */
    open fun ignoreWatermark(): Boolean = false

    override fun attachBaseContext(newBase: Context) {
        // The language chosen in the app applies to every activity, not only to the application.
        super.attachBaseContext(LanguageUtils.getAttachBaseContext(newBase))
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(getWindowBgColor())
        // Only positive ids are inflated.
        if (getLayoutResId() > 0) {
            setContentView(getLayoutResId())
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a watermark setting changed elsewhere shows on return.
        if (!ignoreWatermark()) {
            watermarkManager.checkAndShowWaterMark()
        }
    }

    @CallSuper
    override fun onDestroy() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    fun replaceFragment(@IdRes containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()
    }

    fun addFragment(@IdRes containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(containerId, fragment)
            .commit()
    }

    /**
     * 设置状态栏模式
     */
    private fun setStatusBarMode(lightStatusBar: Boolean) {
        // Below API 23 the status bar text is always light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            decor.systemUiVisibility = if (lightStatusBar) {
                decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /**
     * 设置状态栏浅色深字
     */
    fun setStatusBarDarkText() {
        setStatusBarMode(true)
    }

    /**
     * 设置状态栏深色浅字
     */
    fun setStatusBarLightText() {
        setStatusBarMode(false)
    }

    fun setStatusBarColor(@ColorInt color: Int) {
        window.statusBarColor = color
    }

    fun setStatusBarColorResId(@ColorRes colorResId: Int) {
        setStatusBarColor(ContextCompat.getColor(this, colorResId))
    }

    /**
     * 设置导航栏颜色
     */
    fun setNavColor(@ColorRes colorResId: Int) {
        window.navigationBarColor = ContextCompat.getColor(this, colorResId)
    }

    /**
     * The page draws under a transparent status bar.
     * @param fitSystemWindows true keeps the content below the status bar; false lets it reach the
     * top of the screen, and the page makes room for the status bar itself.
     */
    fun setFitStatusBar(fitSystemWindows: Boolean = false) {
        window.statusBarColor = Color.TRANSPARENT
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        findViewById<ViewGroup>(android.R.id.content)?.let {
            it.fitsSystemWindows = fitSystemWindows
            it.requestApplyInsets()
        }
    }
}
