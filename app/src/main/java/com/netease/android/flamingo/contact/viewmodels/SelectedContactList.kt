/*
 * Builds and emits, once, the top level of the contact picker. It holds root organizations, then
 * the optional team and customer headers, then personal groups and sorted personal contacts.
 * Nothing is emitted while a needed sync is running. Team, customer and group headers take string
 * resource ids, while the personal title takes an already resolved string.
 */
package com.netease.android.flamingo.contact.viewmodels

import androidx.lifecycle.LiveDataScope
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.R
import com.netease.android.flamingo.contact.data.ItemContactGroupTitle
import com.netease.android.flamingo.contact.data.ItemCustomerContactTitle
import com.netease.android.flamingo.contact.data.ItemOrganization
import com.netease.android.flamingo.contact.data.ItemTeamTitle
import com.netease.android.flamingo.contact.data.ItemTitle

internal suspend fun LiveDataScope<List<ContactItemType>>.selectedContactList(
    viewModel: ContactViewModel,
    orgId: String?,
    needPersonal: Boolean,
    needCompany: Boolean,
    needTeam: Boolean,
    needCustomer: Boolean,
    onlySupportIM: Boolean
) {
    // When company contacts are needed, only the organization/company sync state decides
    var isSyncing = if (needPersonal) ContactManager.syncContactViewModel.isPersonalContactSyncing() else false
    if (needCompany) {
        isSyncing = ContactManager.syncContactViewModel.isOrganizationSyncing() || ContactManager.syncContactViewModel.isCompanyContactSyncing()
    }
    // Returning before emit leaves the LiveData's previous value in place for this run.
    if (isSyncing) return
    val list = mutableListOf<ContactItemType>()
    val rootOrganizationList = viewModel.contactRepo.listRootOrganization(orgId)
    if (rootOrganizationList.isNotEmpty()) {
        rootOrganizationList.map {
            ItemOrganization(
                it.id,
                it.name ?: "",
                it.parentId,
                it.type,
                it.unitRank,
                it.orgId
            ).apply {
                // Every item gets the same flag. With two root companies both are true, and with
                // one it is false.
                hasMultiCompany = rootOrganizationList.size > 1
            }
        }.apply {
            list.addAll(this)
        }

    }
    if (needTeam) {
        // Even when needTeam is true, the team header appears only if the IM initialize switch is
        // on.
        if (IMPrivilegeManager.initializeSwitch) {
            list.add(ItemTeamTitle(R.string.contact__my_team))
        }
    }
    if (needCustomer) {
        list.add(ItemCustomerContactTitle(R.string.contact__customer_contact))
    }
    if (needPersonal) {
        // Only this personal query applies onlySupportIM; organizations and headers are not
        // filtered by it.
        val contactList = viewModel.contactRepo.listPersonalContact(onlySupportIM)
        val hasContactGroup = viewModel.contactRepo.hasContactGroup()
        // The personal section appears if there is at least one contact or one group. Its title
        // comes first, then the group header, then the sorted contacts.
        if (contactList.isNotEmpty() || hasContactGroup) {
            list.add(ItemTitle(getString(R.string.contact__s_person_address_book)))
            if (hasContactGroup) {
                list.add(ItemContactGroupTitle(R.string.contact__my_personal_group))
            }
            if (contactList.isNotEmpty()) {
                viewModel.contactRepo.sortContactUiModel(contactList).let {
                    list.addAll(it)
                }
            }
        }
    }
    // toList emits a copy, so observers never see the mutable builder.
    emit(list.toList())
}
