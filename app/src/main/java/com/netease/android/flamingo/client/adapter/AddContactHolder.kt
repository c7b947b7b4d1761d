/*
 * Edit-list row that starts contact creation: bind ignores the model and position and only wires
 * the row's click to callback.createContact().
 */
package com.netease.android.flamingo.client.adapter

import android.view.View
import com.netease.android.flamingo.client.databinding.ClientItemAddContactEditDetailBinding
import com.netease.android.flamingo.client.model.ClientDetailEditModel

/**
 * 新增联系人Holder
 */
internal class AddContactHolder(callback: EditCallback, binding: ClientItemAddContactEditDetailBinding) :
    DetailEditHolder(binding.root) {

    private val mBinding: ClientItemAddContactEditDetailBinding
    /**
     * Built once per holder and reattached on every bind, so rebinding creates no new listener.
     */
    private val clickListener = View.OnClickListener { callback.createContact() }

    init {
        mBinding = binding
    }

    override fun bind(data: ClientDetailEditModel, position: Int) {
        mBinding.root.setOnClickListener(clickListener)
    }
}
