/*
 * Builds and shows a floating window from a FloatConfig that callers fill through the setters
 * before calling show(). show() first checks that a layout is set, then skips the
 * overlay-permission check for current-activity windows. Otherwise it requests permission through
 * FloatPermissionFragment, whose result comes back via permissionResult(). Each success path ends
 * in showWindow(), which rejects duplicate tags and hands creation to FloatWindowHelper.
 */
package app.floatwindow

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.annotation.LayoutRes
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.netease.android.core.AppContext

class FloatWindowBuilder(val context: Context) : OnPermissionResult {
    val config = FloatConfig()

    /**
     * Reports failure to config.callbacks first, then throws only for the three messages matched
     * below; any other message returns normally after the callback.
     */
    fun showError(message: String) {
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
        // Untagged windows share the tag "default", so a second untagged show while the first is
        // still registered fails the tag check.
        if (config.floatTag == null) {
            config.floatTag = "default"
        }
        val floatWindows = FloatWindowManager.windows
        var floatTag = config.floatTag
        if (!floatWindows.containsKey(floatTag!!)) {
            val entry = FloatWindowHelper(context, config)
            if (entry.config.showPattern == ShowPattern.CURRENT_ACTIVITY) {
                val activity = entry.context as? Activity ?: AppContext.currentActivity
                if (activity?.window?.decorView?.windowToken == null) {
                    // The activity's window is not attached yet: create once its content is laid out
                    (entry.context as? Activity ?: AppContext.currentActivity)?.findViewById<View>(android.R.id.content).let {
                        // With no content view to post to, creation is abandoned and reported as a
                        // failed result.
                        if (it == null) {
                            entry.config.callbacks?.createdResult(false, "Activity is null.", null)
                            entry.config.floatCallbacks
                        } else {
                            it.post { entry.createWindow() }
                        }
                    }
                    return
                }
            }
            entry.createWindow()
            return
        }
        // Reached only when the tag is already registered in FloatWindowManager.windows.
        config.callbacks?.createdResult(false, "Tag exception. You need to set different EasyFloat tag.", null)
        config.floatCallbacks
    }

    /**
     * Anchors the window to the bottom with an x offset of zero, e.g. setOffset(40) gives gravity
     * BOTTOM and offsetPair (0, 40).
     */
    @JvmOverloads
    fun setOffset(y: Int) {
        config.gravity = Gravity.BOTTOM
        config.offsetPair = Pair(0, y)
    }

    @JvmOverloads
    fun setLayout(@LayoutRes layoutId: Int, invokeView: OnInvokeView? = null): FloatWindowBuilder {
        config.layoutId = layoutId
        config.invokeView = invokeView
        return this
    }

    /**
     * Width always matches the parent; only height follows the flag.
     */
    fun setMatchSize(height: Boolean) {
        config.widthMatch = true
        config.heightMatch = height
    }

    fun show() {
        if (config.layoutId == null && config.layoutView == null) {
            showError("No layout exception. You need to set up the layout file.")
        } else if (config.showPattern == ShowPattern.CURRENT_ACTIVITY) {
            showWindow()
        } else if (FloatPermissionFragment.hasPermission(context)) {
            showWindow()
        } else {
            val context = context
            if (context is Activity) {
                // Keeps this builder so the permission result can call back into permissionResult().
                FloatPermissionFragment.onPermissionResult = this
                // commitAllowingStateLoss lets the fragment commit proceed even after the activity
                // has saved its state.
                context.fragmentManager.beginTransaction().add(FloatPermissionFragment(), context.localClassName).commitAllowingStateLoss()
            } else {
                showError("Context exception. Request Permission need to pass in a activity context.")
            }
        }
    }

    /**
     * A refusal uses a message that showError does not throw for, so only the callback learns of
     * it.
     */
    override fun permissionResult(isOpen: Boolean) = if (isOpen) showWindow() else {
        showError("No permission exception. You need to turn on overlay permissions.")
    }
}
