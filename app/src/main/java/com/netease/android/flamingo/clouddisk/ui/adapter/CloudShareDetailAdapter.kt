/*
 * Shows share-detail rows on a ListAdapter diffed with ShareItemDiffCallback. Items whose type()
 * is 1 get a DetailHolder, and every other type gets a department holder; both receive the
 * callback. A payload update rebinds a row only when the first payload is a ShareDetailItem and
 * the holder is a DetailHolder.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.netease.android.flamingo.clouddisk.DepartmentHolder
import com.netease.android.flamingo.clouddisk.ShareItem
import com.netease.android.flamingo.clouddisk.ShareItemCallback
import com.netease.android.flamingo.clouddisk.ShareItemDiffCallback
import com.netease.android.flamingo.clouddisk.databinding.CloudItemCollaboratorDepartmentBinding
import com.netease.android.flamingo.clouddisk.databinding.CloudItemShareDetailBinding
import com.netease.android.flamingo.clouddisk.ui.ShareHolder
import com.netease.android.flamingo.common.ui.ListAdapter

class CloudShareDetailAdapter(
    private val callback: ShareItemCallback,
) : ListAdapter<ShareItem, ShareHolder>(ShareItemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareHolder = when(viewType) {
        // Type 1 builds a detail row; any other type value builds a department row.
        1 -> DetailHolder(parent.context, callback, CloudItemShareDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> DepartmentHolder(parent.context, callback, CloudItemCollaboratorDepartmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ShareHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onBindViewHolder(holder: ShareHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked; any other payload class, or a department holder,
        // leaves the row as it was.
        if (payloads.isNotEmpty()) {
            if (payloads[0] is ShareItem.ShareDetailItem && holder is DetailHolder) {
                holder.bind(getItem(position), position)
            }
        } else {
            // With no payloads, the row is fully bound, the same as in the two-argument overload.
            holder.bind(getItem(position), position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The value returned here must agree with the type 1 check in onCreateViewHolder, or
        // detail items get a department holder.
        return getItem(position).type()
    }
}
