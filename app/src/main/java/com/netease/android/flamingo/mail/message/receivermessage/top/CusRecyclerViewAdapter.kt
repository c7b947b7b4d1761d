/*
 * Pages CustomerUiModel items into a RecyclerView and shows each company's name as a row title.
 * DiffUtil treats rows with equal companyId as the same item and redraws them when the models
 * differ by equals. Tapping a row records a tracking event and passes a CusSelectItemData wrapping
 * that customer to the listener.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel
import com.netease.android.flamingo.mail.R

class CusRecyclerViewAdapter(val listener: OnItemSelectListener) : PagingDataAdapter<CustomerUiModel, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<CustomerUiModel>() {
    override fun areItemsTheSame(oldItem: CustomerUiModel, newItem: CustomerUiModel): Boolean {
        return oldItem.companyId == newItem.companyId
    }

    override fun areContentsTheSame(oldItem: CustomerUiModel, newItem: CustomerUiModel): Boolean {
        return oldItem == newItem
    }
}

) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // getItem returns null for a placeholder that is not loaded yet; such a row is left
        // unbound and keeps any title and click listener from its last use.
        item?.let {
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.companyName
            holder.itemView.setOnClickListener {
                EventTracker.trackEvent("app_waimao_mail_customerMail_action", mapOf("target" to "company"))
                listener.onItemSelect(CusSelectItemData(customerItem = item))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the view itself.
        val view = inflater.inflate(R.layout.mail_dialog_cus_list_item, parent, false)
        return object : RecyclerView.ViewHolder(view) {

        }
    }
}
