/*
 * Edit-list row that starts label creation; each bind only sets the root click to call
 * callback.createLabel(), ignoring the model and position.
 */
package com.netease.android.flamingo.client.adapter

import android.view.View
import com.netease.android.flamingo.client.databinding.ClientItemAddLabelEditDetailBinding
import com.netease.android.flamingo.client.model.ClientDetailEditModel

internal class AddLabelHolder(callback: EditCallback, binding: ClientItemAddLabelEditDetailBinding) :
    DetailEditHolder(binding.root) {

    private val mBinding: ClientItemAddLabelEditDetailBinding
    /**
     * Shared by all binds of this holder rather than recreated each time.
     */
    private val clickListener = View.OnClickListener { callback.createLabel() }

    init {
        mBinding = binding
    }

    override fun bind(data: ClientDetailEditModel, position: Int) {
        mBinding.root.setOnClickListener(clickListener)
    }
}
