/*
 * Pages collaborator ShareItems through PagingDataAdapter, diffed with ShareItemDiffCallback.
 * getItem may return null for positions whose data has not loaded yet. Binding skips such
 * positions, and getItemViewType reports them as type 3, which builds a department holder. Type 2
 * builds a contact holder and type 4 a team holder, each given the callback. The row at the
 * current last position gets a bottom-rounded background, and every other row gets plain white.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter

import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.clouddisk.ContactHolder
import com.netease.android.flamingo.clouddisk.DepartmentHolder
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareItem
import com.netease.android.flamingo.clouddisk.ShareItemCallback
import com.netease.android.flamingo.clouddisk.ShareItemDiffCallback
import com.netease.android.flamingo.clouddisk.TeamHolder
import com.netease.android.flamingo.clouddisk.databinding.CloudItemCollaboratorContactBinding
import com.netease.android.flamingo.clouddisk.databinding.CloudItemCollaboratorDepartmentBinding
import com.netease.android.flamingo.clouddisk.ui.ShareHolder

class CollaboratorPageAdapter(
    private val callback: ShareItemCallback,
) : PagingDataAdapter<ShareItem, ShareHolder>(ShareItemDiffCallback) {

    override fun onBindViewHolder(holder: ShareHolder, position: Int) {
        // For a null item nothing is bound, so the holder keeps the content and background from
        // its previous use.
        getItem(position)?.apply {
            holder.bind(this, position)

            // With itemCount 10, only position 9 gets the rounded background.
            if (position == itemCount - 1) {// last row gets the bottom-rounded background
                holder.itemView.setBackgroundResource(R.drawable.common_bg_bottom_round_white_12)
            } else {
                // Recycled holders are reset to white; without this, a holder that once showed the
                // last row would keep its rounded background.
                holder.itemView.setBackgroundColor(getColor(R.color.white))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareHolder  = when(viewType) {
        // There is no tip type here; 2, 3 and 4 map to contact, department and team, and any other
        // value falls back to a department holder.
        2 -> ContactHolder(parent.context, callback, CloudItemCollaboratorContactBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        3 -> DepartmentHolder(parent.context, callback, CloudItemCollaboratorDepartmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        4 -> TeamHolder(parent.context, callback, CloudItemCollaboratorDepartmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> DepartmentHolder(parent.context, callback, CloudItemCollaboratorDepartmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemViewType(position: Int): Int {
       // Positions whose item is null report 3, so a department holder is built for them.
       return getItem(position)?.type() ?: 3
    }
}
