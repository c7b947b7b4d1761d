/*
 * A RecyclerView view holder that wraps a ViewBinding and offers setters that find child views by
 * id. Each setter gets its view through getView. getView reads a per-holder SparseArray cache and
 * runs findViewById only on a miss, so rebinding a recycled holder skips the tree search for ids
 * it has already found. Every setter returns the holder itself, so several calls can be chained on
 * one line.
 */
package com.netease.android.core.base.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BasePagingViewHolder<VB : ViewBinding>(val mBinding: VB) :
    RecyclerView.ViewHolder(mBinding.root) {

    /**
     * Holds views by id. Only found views are stored, so an id that is absent from the layout is
     * searched again on every call.
     */
    private val views = SparseArray<View>()
    /**
     * Skips the cache and searches the item view each time. It returns null rather than throwing
     * when the id is absent.
     */
    fun <T : View> findView(viewId: Int) = itemView.findViewById<T>(viewId)

    val context: Context
        get() = itemView.context

    /**
     * Throws IllegalStateException, with the id in the message, when the lookup gives null.
     */
    fun <T : View> getView(@IdRes viewId: Int): T = getViewOrNull(viewId)
        ?: error("No view found with id $viewId")

    // 优先从缓存中取，未命中时查找并缓存
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getViewOrNull(@IdRes viewId: Int): T? {
        // On a cache miss, the lookup result is stored only when it is non-null, and it is
        // returned either way.
        return (views.get(viewId) ?: run {
            val view = itemView.findViewById<View>(viewId)
            if (view != null) views.put(viewId, view)
            view
        }) as? T
    }

    fun setBackgroundColor(
        @IdRes viewId: Int,
        @ColorInt color: Int
    ): BasePagingViewHolder<VB> {
        getView<View>(viewId).setBackgroundColor(color)
        return this
    }

    fun setBackgroundResource(
        @IdRes viewId: Int,
        @DrawableRes backgroundRes: Int
    ): BasePagingViewHolder<VB> {
        getView<View>(viewId).setBackgroundResource(backgroundRes)
        return this
    }

    fun setEnabled(@IdRes viewId: Int, enabled: Boolean): BasePagingViewHolder<VB> {
        getView<View>(viewId).isEnabled = enabled
        return this
    }

    fun setGone(@IdRes viewId: Int, gone: Boolean): BasePagingViewHolder<VB> {
        // true gives GONE, which removes the view from layout, and false gives VISIBLE.
        getView<View>(viewId).visibility = if (gone) View.GONE else View.VISIBLE
        return this
    }

    fun setImageBitmap(
        @IdRes viewId: Int,
        bitmap: Bitmap?
    ): BasePagingViewHolder<VB> {
        getView<ImageView>(viewId).setImageBitmap(bitmap)
        return this
    }

    fun setImageDrawable(
        @IdRes viewId: Int,
        drawable: Drawable?
    ): BasePagingViewHolder<VB> {
        getView<ImageView>(viewId).setImageDrawable(drawable)
        return this
    }

    fun setImageResource(
        @IdRes viewId: Int,
        @DrawableRes resId: Int
    ): BasePagingViewHolder<VB> {
        getView<ImageView>(viewId).setImageResource(resId)
        return this
    }

    fun setText(
        @IdRes viewId: Int,
        content: CharSequence?
    ): BasePagingViewHolder<VB> {
        getView<TextView>(viewId).text = content
        return this
    }

    fun setText(
        @IdRes viewId: Int,
        @StringRes content: Int
    ): BasePagingViewHolder<VB> {
        getView<TextView>(viewId).setText(content)
        return this
    }

    fun setTextColor(
        @IdRes viewId: Int,
        @ColorInt color: Int
    ): BasePagingViewHolder<VB> {
        getView<TextView>(viewId).setTextColor(color)
        return this
    }

    fun setTextColorRes(
        @IdRes viewId: Int,
        @ColorRes color: Int
    ): BasePagingViewHolder<VB> {
        // Resolves the color resource through the item view's resources before applying it, unlike
        // setTextColor, which takes a ready color int.
        getView<TextView>(viewId).setTextColor(itemView.resources.getColor(color))
        return this
    }

    fun setVisible(@IdRes viewId: Int, visible: Boolean): BasePagingViewHolder<VB> {
        // false gives INVISIBLE, which hides the view but keeps its space, unlike setGone.
        getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }
}
