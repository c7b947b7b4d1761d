/*
 * Binds a collaborator department row. It shows only the name and the default role's label, and
 * the label is tappable with an arrow when the department can be modified or deleted.
 */
package com.netease.android.flamingo.clouddisk

import android.content.Context
import com.netease.android.flamingo.clouddisk.databinding.CloudItemCollaboratorDepartmentBinding
import com.netease.android.flamingo.clouddisk.ui.ShareHolder

class DepartmentHolder(
    private val context: Context,
    private val callback: ShareItemCallback,
    private val binding: CloudItemCollaboratorDepartmentBinding,
) : ShareHolder(binding.root) {

    override fun bind(data: ShareItem, position: Int) {
        val department = data as ShareItem.CollaboratorDepartment
        binding.name.text = department.collaborator.name

        val defaultRoleInfo = ShareConstant.getDefaultRoleInfo(department.roleInfoList)
        // Resolves the label the same way as the contact row: mapped name first, then the role
        // info's own name, or null without a default role.
        binding.roleType.text = ShareConstant.mapRoleIdToName(
            defaultRoleInfo?.roleId, department.availableRoleIdSet
        ) ?: defaultRoleInfo?.roleName

        val canHandle = department.canModify() || department.canDelete()
        binding.roleType.setRightArrowDrawable(canHandle)
        // Reset on each bind; taps are ignored unless canHandle was true for this item.
        binding.roleType.setOnClickListener {
            if (canHandle) {
                callback.onRoleInfoClick(data)
            }
        }
    }
}
