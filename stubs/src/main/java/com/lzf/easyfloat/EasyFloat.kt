package com.lzf.easyfloat

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.interfaces.OnFloatAnimator
import com.lzf.easyfloat.interfaces.OnFloatCallbacks
import com.lzf.easyfloat.interfaces.OnInvokeView

/**
 * Stand-in for the EasyFloat library (not served): floats shown over the current activity only.
 * Each float is a view laid over the activity's content, kept by its tag until dismissed.
 */
class EasyFloat {

    companion object {
        private val floats = HashMap<String, FloatConfig>()

        /**
         * The view shown under [tag] ("default" when null): the holder whose first child is the layout's root.
         */
        @JvmStatic
        @JvmOverloads
        fun getFloatView(tag: String? = null): View? = floats[tag ?: "default"]?.layoutView

        /**
         * Whether a float is shown under [tag] ("default" when null).
         */
        @JvmStatic
        @JvmOverloads
        fun isShow(tag: String? = null): Boolean = floats[tag ?: "default"]?.isShow == true

        @JvmStatic
        fun with(activity: Context): Builder = Builder(activity)

        /**
         * Removes the float shown under [tag] ("default" when null); nothing happens if none is shown.
         */
        @JvmStatic
        @JvmOverloads
        fun dismiss(tag: String? = null, force: Boolean = false) {
            val config = floats.remove(tag ?: "default") ?: return
            config.isShow = false
            (config.layoutView?.parent as? ViewGroup)?.removeView(config.layoutView)
            config.callbacks?.dismiss()
        }
    }

    class Builder(private val activity: Context) {
        private val config = FloatConfig()

        @JvmOverloads
        fun setLayout(layoutId: Int, invokeView: OnInvokeView? = null): Builder = apply {
            config.layoutId = layoutId
            config.invokeView = invokeView
        }

        fun setTag(floatTag: String?): Builder = apply { config.floatTag = floatTag }

        fun setAnimator(floatAnimator: OnFloatAnimator?): Builder = apply { config.floatAnimator = floatAnimator }

        fun setDragEnable(dragEnable: Boolean): Builder = apply { config.dragEnable = dragEnable }

        @JvmOverloads
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0): Builder = apply {
            config.gravity = gravity
            config.offsetPair = Pair(offsetX, offsetY)
        }

        fun registerCallbacks(callbacks: OnFloatCallbacks): Builder = apply { config.callbacks = callbacks }

        @JvmOverloads
        fun setMatchParent(widthMatch: Boolean = false, heightMatch: Boolean = false): Builder = apply {
            config.widthMatch = widthMatch
            config.heightMatch = heightMatch
        }

        /**
         * Lays the float over the activity's content. A tag already in use, a missing layout or a
         * context that is not an activity shows nothing.
         */
        fun show() {
            val tag = config.floatTag ?: "default"
            val layoutId = config.layoutId ?: return
            val host = activity as? Activity ?: return
            if (floats.containsKey(tag)) return
            val content = host.findViewById<ViewGroup>(android.R.id.content) ?: return
            // The layout is inflated into a holder, so the invoke callback gets the holder and the
            // layout's root is its first child.
            val holder = FrameLayout(host)
            LayoutInflater.from(host).inflate(layoutId, holder, true)
            val params = FrameLayout.LayoutParams(
                if (config.widthMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (config.heightMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (config.gravity == 0) Gravity.START or Gravity.TOP else config.gravity
            )
            // Offsets move the float right and down from where its gravity puts it.
            val (offsetX, offsetY) = config.offsetPair
            if (params.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) params.bottomMargin = -offsetY
            else params.topMargin = offsetY
            if (params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.RIGHT) params.rightMargin = -offsetX
            else params.leftMargin = offsetX
            content.addView(holder, params)
            config.layoutView = holder
            config.isShow = true
            floats[tag] = config
            config.invokeView?.invoke(holder)
            config.callbacks?.createdResult(true, null, holder)
            config.callbacks?.show(holder)
        }
    }
}
