/*
 * Base view holder that binds one item of type T from a ViewBinding's root view.
 */
package com.netease.android.flamingo.common.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class ListHolder<T>(viewBinding: ViewBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    abstract fun bind(data: T, position: Int)

    /**
     * The payload variant ignores payloads by default and does a full bind.
     */
    open fun bind(data: T, position: Int, payloads: MutableList<Any>) {
        bind(data, position)
    }

}
