/*
 * Loads a department list into a LiveData scope: either the child departments of a given parent,
 * or an organization's top-level departments sorted by unit rank. Nothing is emitted while company
 * contacts or the organization tree are still syncing, so observers keep their previous value.
 */
package com.netease.android.flamingo.contact.viewmodels

import androidx.lifecycle.LiveDataScope
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.Organization

/**
 * 获取组织列表：一级部门，或指定上级组织下的部门
 */
internal class ListDepartmentBlock(
    private var id: String?,
    private var viewModel: ContactViewModel,
    private val orgId: String,
    // 排除公共联系人和邮箱联系人
    private val excludePublicOrEmailList: Boolean
) {
    suspend operator fun invoke(scope: LiveDataScope<ArrayList<ItemDepartment>>) {
        if (ContactManager.syncContactViewModel.isCompanyContactSyncing() ||
            ContactManager.syncContactViewModel.isOrganizationSyncing()
        ) {
            // 组织架构数据同步中
            return
        }

        val departmentList = ArrayList<ItemDepartment>()
        // A null id, or one prefixed "org_" such as "org_7", takes the top-level branch for orgId;
        // any other id is treated as a parent department.
        val departmentData = if (id != null && !id!!.startsWith("org_")) {
            viewModel.contactRepo.listOrganizationByParentId(id!!, excludePublicOrEmailList)
        } else {
            viewModel.contactRepo.listPrimaryDepartment(orgId, excludePublicOrEmailList)
                .sortedWith(OrganizationUnitRankComparator())
        }

        departmentData.forEach {
            // A missing contact count is shown as 0.
            departmentList.add(ItemDepartment(it, it.contactCount ?: 0))
        }
        scope.emit(departmentList)
    }
}
