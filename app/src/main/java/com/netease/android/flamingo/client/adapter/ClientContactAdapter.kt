/*
 * Lists a client's contacts as name and email rows through the base adapter's bind and inflate
 * hooks.
 */
package com.netease.android.flamingo.client.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.network.bean.Contact

class ClientContactAdapter : BaseRecyclerAdapter<Contact>() {
    override fun doBind(holder: BaseViewHolder, position: Int, itemData: Contact, viewType: Int) {
        holder.getView<TextView>(R.id.contact_name).text = itemData.contact_name
        holder.getView<TextView>(R.id.contact_email).text = if (itemData.email.isNullOrEmpty()) "" else String.format(
            " %s", itemData.email
        )
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.client__item_detail_contact, parent)
    }
}
