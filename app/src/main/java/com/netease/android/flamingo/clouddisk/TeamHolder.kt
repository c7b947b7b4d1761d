/*
 * Binds a team row in the share list and draws both real collaborator teams and placeholder teams
 * with the same layout. Either kind shows a name, an avatar and the default role's label,
 * preferring the name mapped from the role id over the role's own name. Placeholder rows always
 * show an arrow but answer taps only with a toast. Real rows show the arrow and forward taps to
 * the callback only when the team may be modified or deleted.
 */
package com.netease.android.flamingo.clouddisk

import android.content.Context
import android.view.View

import com.netease.android.flamingo.clouddisk.databinding.CloudItemCollaboratorDepartmentBinding
import com.netease.android.flamingo.clouddisk.ui.ShareHolder
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.contact.viewmodels.TeamViewModel

class TeamHolder(
    private val context: Context,
    private val callback: ShareItemCallback,
    private val binding: CloudItemCollaboratorDepartmentBinding
) : ShareHolder(binding.root) {

    override fun bind(data: ShareItem, position: Int) {
        if (data is ShareItem.FakeCollaboratorTeam) {
            val name = data.name
            binding.name.text = name
            TeamViewModel.setTeamAvatar(context, null, data.id, binding.avatar)
            binding.roleType.let { roleTv ->
                val roleInfo =
                    ShareConstant.getDefaultRoleInfo(data.availableInfoList)
                roleTv.text = ShareConstant.mapRoleIdToName(roleInfo?.roleId, data.availableRoleIdSet)
                    ?: roleInfo?.roleName
                roleTv.setRightArrowDrawable(true)
                roleTv.setOnClickListener {
                    showClosedToast(it, true)
                }
            }
        } else {
            // Any item that is not a placeholder must be a CollaboratorTeam; any other type throws
            // ClassCastException here.
            data as ShareItem.CollaboratorTeam
            binding.name.text = ShareConstant.getTeamName(data.collaborator)
            TeamViewModel.setTeamAvatar(
                context,
                data.collaborator.icon,
                data.collaborator.id,
                binding.avatar
            )
            binding.roleType.let { roleTv ->
                val roleInfo =
                    ShareConstant.getDefaultRoleInfo(data.roleInfoList)
                roleTv.text = ShareConstant.mapRoleIdToName(roleInfo?.roleId, data.availableRoleIdSet)
                    ?: roleInfo?.roleName
                // The value is captured at bind time, so the click listener acts on the state from
                // the latest bind rather than checking again.
                val canModify = data.canModify() || data.canDelete()
                roleTv.setRightArrowDrawable(canModify)
                roleTv.setOnClickListener {
                    if (canModify) {
                        callback.onRoleInfoClick(data)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Toasts the closed message only when closed is true.
         */
        fun showClosedToast(view: View, closed: Boolean) {
            if (closed) {
                toast(R.string.cloud__t_im_closes)
            }
        }
    }
}
