/*
 * Paging counterpart of BaseBindingAdapter with the same create and bind path through
 * createViewBinding and onBind, made final here so subclasses supply only those two.
 */
package com.netease.android.core.base.ui.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.netease.android.core.model.BaseModel

abstract class BasePagingAdapter<M : BaseModel, VB : ViewBinding>(
    diffCallBack: DiffUtil.ItemCallback<M>,
) :
    PagingDataAdapter<M, BindingViewHolder<VB>>(diffCallBack) {

    final override fun onBindViewHolder(holder: BindingViewHolder<VB>, position: Int) {
        // getItem returns null for a placeholder row and also tells Paging which position was
        // read, which can start loading the next page, so onBind must accept a null item.
        val data = getItem(position)
        onBind(holder.binding, data, position)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VB> =
        BindingViewHolder(createViewBinding(parent))

    abstract fun onBind(binding: VB, itemData: M?, position: Int): Unit

    abstract fun createViewBinding(parent: ViewGroup): VB

    fun isEmpty(): Boolean {
        return itemCount == 0
    }
}
