/*
 * Binds one read-only contact row, showing the item's name and its email with a leading space
 * added through the formatter. Bottom padding comes from DetailContactAdapter.itemMargin.
 */
package com.netease.android.flamingo.client.adapter

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.flamingo.client.databinding.ClientItemDetailContactBinding
import com.netease.android.flamingo.client.model.ClientDetailModel

internal class Holder(binding: ClientItemDetailContactBinding) : RecyclerView.ViewHolder(binding.root) {

    private val mBinding = binding

    private val formatter = " %s"

    fun bind(data: ClientDetailModel.Item) {
        itemView.setPadding(0, 0, 0, DetailContactAdapter.itemMargin)
        mBinding.contactName.text = data.name
        mBinding.contactEmail.text = String.format(formatter, data.email)
    }
}
