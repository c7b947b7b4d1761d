package app.floatwindow

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.annotation.LayoutRes
import androidx.camera.core.p0_2
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.ShowPattern
import i2.b_2
import i2.e_2
import j2.f_2
import j2.g_2

class FloatWindowBuilder(val context: Context) : g_2 {
    val config = FloatConfig()

    fun showError(message: String) {
        // The failure always reaches the callback; only the three messages below also throw.
        config.callbacks?.createdResult(false, message, null)
        config.floatCallbacks.let {
            when(message){
                "Uninitialized exception. You need to initialize in the application." -> throw Exception(message)
                "No layout exception. You need to set up the layout file." -> throw Exception(message)
                "Context exception. Activity float need to pass in a activity context." -> throw Exception(message)
            }
        }
    }

    fun showWindow() {
        val context = context
        val config = config
        // Tags must be unique, so an unset tag becomes "default".
        if (config.floatTag == null) {
            config.floatTag = "default"
        }
        val floatWindows = i2.f_2.a
        var floatTag = config.floatTag
        if (!floatWindows.containsKey(floatTag!!)) {
            val entry = b_2(context, config)
            val result = e_2(config, entry)
            if (entry.b.showPattern == ShowPattern.CURRENT_ACTIVITY) {
                val activity = entry.a_4 as? Activity ?: f5.a.d?.get() as Activity?
                if (activity?.window?.decorView?.windowToken == null) {
                    (entry.a_4 as? Activity ?: f5.a.d?.get() as Activity?)?.findViewById<View>(android.R.id.content).let {
                        if (it == null) {
                            entry.b.callbacks?.createdResult(false, "Activity is null.", null)
                            entry.b.floatCallbacks
                        } else {
                            it.post(p0_2(result, entry, 3))
                        }
                    }
                    return
                }
            }
            result.a(entry.b())
            return
        }
        // Reached only when the tag is already in use.
        config.callbacks?.createdResult(false, "Tag exception. You need to set different EasyFloat tag.", null)
        config.floatCallbacks
    }

    @JvmOverloads
    fun setOffset(y: Int) {
        // Anchors the window to the bottom with no horizontal offset.
        config.gravity = Gravity.BOTTOM
        config.offsetPair = Pair(0, y)
    }

    @JvmOverloads
    fun setLayout(@LayoutRes layoutId: Int, invokeView: f_2? = null) {
        config.layoutId = layoutId
        config.invokeView = invokeView
    }

    fun setMatchSize(height: Boolean) {
        // Width always matches the parent; height only when asked.
        config.widthMatch = true
        config.heightMatch = height
    }

    fun show() {
        // The layout is checked first, so a missing layout fails before any permission request.
        if (config.layoutId == null && config.layoutView == null) {
            showError("No layout exception. You need to set up the layout file.")
        } else if (config.showPattern == ShowPattern.CURRENT_ACTIVITY) {
            showWindow()
        } else if (k2.b_2.a(context)) {
            showWindow()
        } else {
            val context = context
            if (context is Activity) {
                // Keeps this builder so the permission result can call back into a().
                k2.a.a_4 = this
                // commitAllowingStateLoss avoids an exception when the activity has already saved
                // its state.
                context.fragmentManager.beginTransaction().add(k2.a(), context.localClassName).commitAllowingStateLoss()
            } else {
                showError("Context exception. Request Permission need to pass in a activity context.")
            }
        }
    }

    override fun a(result: Boolean) = if (result) showWindow() else {
        showError("No permission exception. You need to turn on overlay permissions.")
    }
}
