/*
 * Emits every contact group as a selectable item and checks the groups the given account already
 * belongs to. With a null account id, nothing is checked.
 */
package com.netease.android.flamingo.contact.viewmodels

import androidx.lifecycle.LiveDataScope
import com.netease.android.flamingo.contact.GroupSelectItem

internal suspend fun LiveDataScope<List<GroupSelectItem>>.listContactGroup(
    viewModel: ContactViewModel,
    qiyeAccountId: String?
) {

    val selectedGroupList = qiyeAccountId?.let {
        viewModel.contactRepo.listContactGroupByContactId(qiyeAccountId)
    }
    val newList = viewModel.contactRepo.listContactGroup().map { GroupSelectItem(it) }
    selectedGroupList?.run {
        newList.forEach {
            // Groups match by groupId, and each item scans the whole membership list.
            if (any { group -> group.groupId == it.contactGroup.groupId }) {
                it.checked = true
            }
        }
    }
    emit(newList)
}
