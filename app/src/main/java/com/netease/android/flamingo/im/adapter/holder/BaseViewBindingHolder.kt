package com.netease.android.flamingo.im.adapter.holder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * ViewHolder built on a ViewBinding: the binding's root is the item view. The subclass receives the
 * binding in initBinding and then initOnCreate runs, both while the holder is constructed.
 */
abstract class BaseViewBindingHolder(
    @JvmField protected val mContext: Context,
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    val context: Context
        get() = mContext

    init {
        initBinding(binding)
        initOnCreate()
    }

    /** 保存子类的 ViewBinding */
    abstract fun initBinding(binding: ViewBinding)

    /** Binding 保存后的初始化，默认不做事 */
    open fun initOnCreate() {
    }
}
