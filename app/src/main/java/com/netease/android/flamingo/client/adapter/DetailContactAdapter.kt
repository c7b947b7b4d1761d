/*
 * Shows ClientDetailModel.Item entries in a RecyclerView through ListAdapter, which uses
 * Item.diffCallback to work out list changes. It inflates one binding for each Holder and passes
 * each position's item to Holder.bind.
 */
package com.netease.android.flamingo.client.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.client.databinding.ClientItemDetailContactBinding
import com.netease.android.flamingo.client.model.ClientDetailModel

internal class DetailContactAdapter: ListAdapter<ClientDetailModel.Item, Holder>(ClientDetailModel.Item.diffCallback) {

    companion object {
        /**
         * Computed once in pixels when the companion is first initialized.
         */
        val itemMargin = 10.dp2px()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ClientItemDetailContactBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

}
