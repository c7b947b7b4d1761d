/*
 * Tells a DiffUtil-driven list of share items which rows keep their identity, which need a rebind,
 * and what payload goes to the holder. DiffUtil calls areItemsTheSame first and asks
 * areContentsTheSame only for pairs it reports true. It asks getChangePayload only when contents
 * differ. Collaborator rows change when their role list or canModify() differs, and placeholder
 * teams change when their offered roles differ.
 */
package com.netease.android.flamingo.clouddisk

import androidx.recyclerview.widget.DiffUtil
import com.netease.android.flamingo.clouddisk.ShareItem.CollaboratorContact
import com.netease.android.flamingo.clouddisk.ShareItem.CollaboratorDepartment
import com.netease.android.flamingo.clouddisk.ShareItem.CollaboratorTeam
import com.netease.android.flamingo.clouddisk.ShareItem.FakeCollaboratorTeam

/**
 * Items of different type() are never the same; within a type, collaborators match by account id
 * (contacts) or collaborator id (departments, teams), and placeholder teams by their own id.
 */
object ShareItemDiffCallback : DiffUtil.ItemCallback<ShareItem>() {

    override fun areItemsTheSame(oldItem: ShareItem, newItem: ShareItem): Boolean {
        // Checking type() first lets the later branches assume both items share a type, so a
        // contact and a team with equal ids stay distinct.
        if (oldItem.type() != newItem.type()) {
            return false
        }

        return when {
            oldItem is CollaboratorContact && newItem is CollaboratorContact -> {
                oldItem.collaborator.qiyeAccountId == newItem.collaborator.qiyeAccountId
            }

            oldItem is CollaboratorDepartment && newItem is CollaboratorDepartment -> {
                oldItem.collaborator.id == newItem.collaborator.id
            }

            oldItem is CollaboratorTeam && newItem is CollaboratorTeam -> {
                oldItem.collaborator.id == newItem.collaborator.id
            }

            // Placeholder teams match by their id, and never match a real team.
            oldItem is FakeCollaboratorTeam && newItem is FakeCollaboratorTeam -> {
                oldItem.id == newItem.id
            }

            oldItem is FakeCollaboratorTeam || newItem is FakeCollaboratorTeam -> false

            else -> {
                // Same-type items outside the listed classes, such as detail items, count as one
                // entry, so DiffUtil goes on to compare their contents.
                return true
            }
        }
    }

    override fun areContentsTheSame(oldItem: ShareItem, newItem: ShareItem): Boolean {
        return when {
            oldItem is CollaboratorContact && newItem is CollaboratorContact -> {
                // Only the role list and canModify() are compared, so a name or avatar change on
                // an otherwise equal collaborator does not rebind the row.
                if (oldItem.roleInfoList != newItem.roleInfoList
                    || oldItem.canModify() != newItem.canModify()
                ) {
                    false
                } else {
                    true
                }
            }

            oldItem is CollaboratorDepartment && newItem is CollaboratorDepartment -> {
                if (oldItem.roleInfoList != newItem.roleInfoList
                    || oldItem.canModify() != newItem.canModify()
                ) {
                    false
                } else {
                    true
                }
            }

            oldItem is CollaboratorTeam && newItem is CollaboratorTeam -> {
                if (oldItem.roleInfoList != newItem.roleInfoList
                    || oldItem.canModify() != newItem.canModify()
                ) {
                    false
                } else {
                    true
                }
            }

            // A placeholder team changes with its offered roles, which its row shows.
            oldItem is FakeCollaboratorTeam && newItem is FakeCollaboratorTeam -> {
                oldItem.availableInfoList == newItem.availableInfoList
            }

            // Any other pair reports unchanged unless the old item's type() is 1; such an item is
            // rebound every time DiffUtil compares it.
            oldItem.type() != 1 -> true
            else -> false
        }
    }

    override fun getChangePayload(oldItem: ShareItem, newItem: ShareItem): Any? {
        // Returning newItem as the payload lets the holder update the row in place with the new
        // data. Other pairs fall to the default, which returns null and asks for a full rebind.
        return if (oldItem is ShareItem.ShareDetailItem && newItem is ShareItem.ShareDetailItem) {
            newItem
        } else if (oldItem is CollaboratorContact && newItem is CollaboratorContact) {
            newItem
        } else if (oldItem is CollaboratorDepartment && newItem is CollaboratorDepartment) {
            newItem
        } else if (oldItem is CollaboratorTeam && newItem is CollaboratorTeam) {
            newItem
        } else super.getChangePayload(oldItem, newItem)
    }
}
