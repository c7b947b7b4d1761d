/*
 * Backs a RecyclerView of starred entries that mixes contacts and groups, each wrapped with a
 * check state for multi-select. The caller's list is copied into the adapter's own list, and every
 * change redraws all rows. Each row's view type comes from its model type and picks both the
 * layout and the holder, which share one callback. Selection is read back by scanning the check
 * states and cleared by hiding every check box.
 */
package com.netease.android.flamingo.contact.business.star

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.flamingo.contact.business.databinding.CbAdapterStarGroupManagerBinding
import com.netease.android.flamingo.contact.business.databinding.CbAdapterStarItemLayoutBinding

class StarContactAdapter(private val callback: AdapterCallback) : RecyclerView.Adapter<MViewHolder>() {
    private val innerContactList = ArrayList<InAdapterModel>()

    fun fetchCheckedItem(): List<InAdapterModel> {
        val result = mutableListOf<InAdapterModel>()
        for (item in innerContactList) {
            if (item.state == CheckState.CHECKED) {
                result.add(item)
            }
        }
        return result
    }

    fun resetNormalState() {
        // Sets each item to GONE rather than unchecked, so check boxes disappear, then redraws
        // everything because every row may change.
        data.forEach { it.state = CheckState.GONE }
        notifyDataSetChanged()
    }

    fun setData(contactList: List<InAdapterModel>) {
        innerContactList.clear()
        // Only the elements are copied, so later changes to the caller's list do not reach the
        // adapter until setData is called again.
        innerContactList.addAll(contactList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        holder.bind(innerContactList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val inflate = LayoutInflater.from(parent.context)
        // View type 0 gets the contact layout; any other type gets the group layout.
        return if (viewType == 0) {
            val binding = CbAdapterStarItemLayoutBinding.inflate(inflate)
            ContactViewBindingHolder(binding, callback)
        } else {
            val binding = CbAdapterStarGroupManagerBinding.inflate(inflate)
            GroupViewBindingHolder(binding, callback)
        }
    }

    val data: List<InAdapterModel>
        get() = innerContactList

    override fun getItemCount(): Int {
        return innerContactList.size
    }

    override fun getItemViewType(position: Int): Int {
        // A CONTACT entry gives 0 and a GROUP entry gives 1, matching the branches in
        // onCreateViewHolder.
        return if (innerContactList[position].uiModel.type == StartContactType.CONTACT) 0 else 1
    }

    fun isAllChecked(): Boolean {
        // Compares the row count with the checked count, so an empty list also counts as all
        // checked (0 == 0).
        return itemCount == fetchCheckedItem().size
    }
}
