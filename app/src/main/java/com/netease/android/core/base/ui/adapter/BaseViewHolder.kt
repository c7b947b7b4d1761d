package com.netease.android.core.base.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Caches views by id for the lifetime of this holder, so a row is searched once per id.
     */
    private val views = SparseArray<View>()

    val context: Context
        get() = itemView.context

    /**
     * Throws IllegalStateException when the id is absent from the item view.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(@IdRes viewId: Int): T {
        val view = views.get(viewId) ?: itemView.findViewById<View>(viewId)?.also {
            views.put(viewId, it)
        } ?: error("No view found with id $viewId")
        return view as T
    }

    /**
     * Every setter returns this, so calls can be chained.
     */
    fun setText(@IdRes viewId: Int, content: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = content
        return this
    }

    fun setTextColor(@IdRes viewId: Int, @ColorInt color: Int): BaseViewHolder {
        getView<TextView>(viewId).setTextColor(color)
        return this
    }

    fun setImageResource(@IdRes viewId: Int, @DrawableRes resId: Int): BaseViewHolder {
        getView<ImageView>(viewId).setImageResource(resId)
        return this
    }

    fun setImageDrawable(@IdRes viewId: Int, drawable: Drawable?): BaseViewHolder {
        getView<ImageView>(viewId).setImageDrawable(drawable)
        return this
    }

    fun setImageBitmap(@IdRes viewId: Int, bitmap: Bitmap?): BaseViewHolder {
        getView<ImageView>(viewId).setImageBitmap(bitmap)
        return this
    }

    fun setBackgroundColor(@IdRes viewId: Int, @ColorInt color: Int): BaseViewHolder {
        getView<View>(viewId).setBackgroundColor(color)
        return this
    }

    fun setBackgroundResource(@IdRes viewId: Int, @DrawableRes backgroundRes: Int): BaseViewHolder {
        getView<View>(viewId).setBackgroundResource(backgroundRes)
        return this
    }

    /**
     * true hides the view and frees its space (GONE); false shows it.
     */
    fun setGone(@IdRes viewId: Int, gone: Boolean): BaseViewHolder {
        getView<View>(viewId).visibility = if (gone) View.GONE else View.VISIBLE
        return this
    }

    /**
     * false hides the view but keeps its space (INVISIBLE); true shows it.
     */
    fun setVisible(@IdRes viewId: Int, visible: Boolean): BaseViewHolder {
        getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }
}
