/*
 * Shows selectable contacts in a ListAdapter diffed by ClientContactSelectModel.diffCallback; each
 * holder gets the shared click callback and a freshly inflated row binding.
 */
package com.netease.android.flamingo.client.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.netease.android.flamingo.client.databinding.ClientItemContactSelectBinding
import com.netease.android.flamingo.client.model.ClientContactSelectModel

class ClientContactSelectAdapter(private val callback: ContactSelectItemClickCallback) :
    ListAdapter<ClientContactSelectModel, ClientContactSelectHolder>(
        ClientContactSelectModel.diffCallback
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientContactSelectHolder {
        return ClientContactSelectHolder(
            parent.context,
            callback,
            ClientItemContactSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ClientContactSelectHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * With payloads, only the checkbox is refreshed from the first payload, which must be a
     * ClientContactSelectModel or the cast throws; with none, the full row is rebound.
     */
    override fun onBindViewHolder(holder: ClientContactSelectHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            holder.bindCheckState(payloads[0] as ClientContactSelectModel)
        } else {
            holder.bind(getItem(position))
        }
    }

}
