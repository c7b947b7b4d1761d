/*
 * Displays ShareItem rows (contacts, departments, teams and a tip row) on a ListAdapter that diffs
 * with ShareItemDiffCallback. Each item's type() value chooses the holder in onCreateViewHolder,
 * and every holder except the tip holder receives the callback. In the payload overload of
 * onBindViewHolder, a row is rebound only when the first payload's class matches the holder's
 * kind; an empty payload list falls back to a full bind.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.netease.android.flamingo.clouddisk.ContactHolder
import com.netease.android.flamingo.clouddisk.DepartmentHolder
import com.netease.android.flamingo.clouddisk.ShareItem
import com.netease.android.flamingo.clouddisk.ShareItemCallback
import com.netease.android.flamingo.clouddisk.ShareItemDiffCallback
import com.netease.android.flamingo.clouddisk.TeamHolder
import com.netease.android.flamingo.clouddisk.TipHolder
import com.netease.android.flamingo.clouddisk.databinding.CloudItemCollaboratorContactBinding
import com.netease.android.flamingo.clouddisk.databinding.CloudItemCollaboratorDepartmentBinding
import com.netease.android.flamingo.clouddisk.databinding.CloudItemExistCollaboratorTipBinding
import com.netease.android.flamingo.clouddisk.ui.ShareHolder
import com.netease.android.flamingo.common.ui.ListAdapter

class CloudShareAdapter(
    private val callback: ShareItemCallback,
) : ListAdapter<ShareItem, ShareHolder>(ShareItemDiffCallback) {

    /**
     * Type 2 maps to a contact, 3 to a department, 4 to a team (which reuses the department
     * binding layout) and 5 to the tip row; any other value falls back to a department holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareHolder = when(viewType) {
        2 -> ContactHolder(parent.context, callback, CloudItemCollaboratorContactBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        3 -> DepartmentHolder(parent.context, callback, CloudItemCollaboratorDepartmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        4 -> TeamHolder(parent.context, callback, CloudItemCollaboratorDepartmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        5 -> TipHolder(CloudItemExistCollaboratorTipBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> DepartmentHolder(parent.context, callback, CloudItemCollaboratorDepartmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ShareHolder, position: Int, payloads: MutableList<Any>) {
        // Only payloads[0] is checked; for example, a CollaboratorContact payload arriving at a
        // DepartmentHolder matches no branch, and the row is not rebound.
        if (payloads.isNotEmpty()) {
            if (payloads[0] is ShareItem.CollaboratorContact && holder is ContactHolder) {
                holder.bind(getItem(position), position)
            }
            if (payloads[0] is ShareItem.CollaboratorDepartment && holder is DepartmentHolder) {
                holder.bind(getItem(position), position)
            }
            if (payloads[0] is ShareItem.CollaboratorTeam && holder is TeamHolder) {
                holder.bind(getItem(position), position)
            }
        } else {
            // With no payloads, the whole row is bound just as in the two-argument overload.
            holder.bind(getItem(position), position)
        }
    }

    override fun onBindViewHolder(holder: ShareHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    /**
     * The item's own type() decides which holder onCreateViewHolder builds for this position.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type()
    }
}
