/*
 * Base for the advert screens. onCreate sets the layout whose id the subclass returns, then calls
 * the subclass's initUIAndData. Helper methods tint the status bar and switch its icon contrast.
 */
package cn.brametra.sdk.openadsdk.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

@Suppress("unused")
abstract class AdvertBaseActivity : AppCompatActivity() {

    /**
     * 设置状态栏模式
     */
    private fun setStatusBarMode(lightStatusBar: Boolean) {
        val decor = window.decorView
        // The existing flags are read and extended, so flags set elsewhere are kept. LAYOUT_STABLE
        // is always added.
        var ui = decor.systemUiVisibility
        ui = ui or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        //更改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ui = if (lightStatusBar) {
                ui or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                ui and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        } else if (lightStatusBar) {
            // Below API 23 the light-bar flag does not exist, so a light request instead gives the
            // bar a translucent dark background.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor("#44000000")
        }
        decor.systemUiVisibility = ui
    }

    /**
     * color is a resource id that ContextCompat resolves to a colour value.
     */
    fun setStatusBarColor(@ColorRes color: Int) {
        window.statusBarColor = ContextCompat.getColor(this, color)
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initUIAndData runs, so views looked up there already exist.
        setContentView(setLayoutId())
        initUIAndData(savedInstanceState)
    }


    abstract fun setLayoutId(): Int

    /**
     * 初始化ui和数据
     */
    abstract fun initUIAndData(savedInstanceState: Bundle?)
}
