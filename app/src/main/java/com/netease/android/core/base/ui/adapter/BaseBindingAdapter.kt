/*
 * Base for ListAdapter lists whose rows hold a ViewBinding: onCreateViewHolder asks the subclass
 * for a binding through createViewBinding and wraps it in a BindingViewHolder, and
 * onBindViewHolder hands that binding back to onBind with the item at the position. The DiffUtil
 * callback passed in decides how each submitted list is diffed.
 */
package com.netease.android.core.base.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding
import com.netease.android.core.model.BaseModel

abstract class BaseBindingAdapter<M : BaseModel, VB : ViewBinding>(
    diffCallBack: DiffUtil.ItemCallback<M>,
) :
    ListAdapter<M, BindingViewHolder<VB>>(diffCallBack) {

    override fun onBindViewHolder(holder: BindingViewHolder<VB>, position: Int) {
        onBind(holder.binding, getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VB> =
        BindingViewHolder(createViewBinding(parent))

    abstract fun onBind(binding: VB, itemData: M, position: Int): Unit

    abstract fun createViewBinding(parent: ViewGroup): VB

    /**
     * attachToRoot is false so the parent's layout params are applied while RecyclerView attaches
     * the view itself.
     */
    fun inflate(parent: ViewGroup, @LayoutRes id: Int): View {
        return LayoutInflater.from(parent.context).inflate(id, parent, false)
    }

    fun isEmpty(): Boolean {
        return itemCount == 0
    }
}
