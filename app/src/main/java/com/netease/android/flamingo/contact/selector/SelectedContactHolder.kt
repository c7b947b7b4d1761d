/*
 * Keeps the current selection of a contact picker in six lists, one per kind of item, and decides
 * whether one more item fits under a limit. Callers check hasSelect and canBeSelected before
 * calling the matching add method, because the add methods accept anything. Each remove method
 * drops one matching entry. The size check counts people rather than entries: departments, teams,
 * groups and customers add their member or contact counts, while an individual contact counts as
 * one.
 */
package com.netease.android.flamingo.contact.selector

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.contact.R
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel

class SelectedContactHolder {
    /**
     * These lists are public, so callers can read or change them. hasSelect, the size check and
     * needFlatContact all read them directly.
     */
    val listContact = arrayListOf<ContactUiModel>()
    val listDepartment = arrayListOf<ItemDepartment>()
    val listTeam = arrayListOf<ItemTeam>()
    val listContactGroup = arrayListOf<ContactGroup>()
    val listCustomer = arrayListOf<CustomerUiModel>()
    val listCustomerContact = arrayListOf<CustomerContactUiModel>()

    // 不可取消勾选的邮箱
    val cannotCancelSelectEmail = arrayListOf<String>()

    // 因为公司和部门需要统计人数，需要拍平处理
    private fun getRealCount(): Int {
        // Example: 3 contacts, one department with 40 contacts and one team of 12 members give 3 +
        // 40 + 12 = 55.
        return listContact.size + listDepartment.sumOf { it.contactCount } +
                listTeam.sumOf { it.teamData.team.memberCount } +
                listContactGroup.sumOf { it.memberCount } +
                listCustomerContact.size +
                listCustomer.sumOf { it.contactCount }
    }

    fun canBeSelected(
        callbackId: Int, item: ContactItemType,
        canNotCancelCount: Int, maxSelectCount: Int, showArrivedMaxCountTips: Boolean
    ): Boolean {
        val realCount = getRealCount()
        // An item of any other type counts as 0, so it never trips the limit.
        val willSelectCount = when (item) {
            is ContactUiModel -> 1
            is ItemDepartment -> item.contactCount
            is ItemTeam -> item.teamData.team.memberCount
            is ContactGroup -> item.memberCount
            is CustomerUiModel -> item.contactCount
            is CustomerContactUiModel -> 1
            else -> 0
        }
        // Items that cannot be cancelled get room above maxSelectCount. With a max of 500, 2 fixed
        // items and 450 already counted, a 60-person department gives 510 > 502 and is rejected. A
        // single contact gives 451, which passes.
        val arrivedMax = realCount + willSelectCount > canNotCancelCount + maxSelectCount
        if (arrivedMax) {
            if (showArrivedMaxCountTips) {
                val tips = getString(R.string.contact__s_most_select_d_contact).format(maxSelectCount)
                toastFailure(tips)
            } else {
                // When no toast is shown, the callback registered for callbackId, if one exists,
                // receives four empty lists and true as its last argument.
                ContactSelector.getCallback(callbackId)?.invoke(emptyList(), emptyList(), emptyList(), emptyList(), true)
            }
        }
        return !arrivedMax
    }

    fun hasSelect(contactItem: ContactItemType): Boolean {
        // Departments, teams, groups, customers and customer contacts match by id, so a different
        // instance of the same entry counts as selected. Everything else falls back to equals()
        // lookup in listContact.
        return when (contactItem) {
            is ItemDepartment -> this.listDepartment.any { it.organization.id == contactItem.organization.id }
            is ItemTeam -> this.listTeam.any { it.teamData.team.id == contactItem.teamData.team.id }
            is ContactGroup -> this.listContactGroup.any { it.groupId == contactItem.groupId }
            is CustomerUiModel -> this.listCustomer.any { it.companyId == contactItem.companyId }
            is CustomerContactUiModel -> this.listCustomerContact.any { it.contactId == contactItem.contactId }
            else -> this.listContact.contains(contactItem)
        }
    }

    /**
     * True when any selection is not a plain ContactUiModel, meaning the picked entries must be
     * expanded into individual contacts. A non-empty listCustomerContact also makes this true,
     * even though each customer contact counts as one.
     */
    fun needFlatContact(): Boolean {
        return this.listDepartment.isNotEmpty() ||
                this.listTeam.isNotEmpty() ||
                this.listContactGroup.isNotEmpty() ||
                this.listCustomer.isNotEmpty() ||
                this.listCustomerContact.isNotEmpty()
    }

    /**
     * None of the add methods checks for duplicates, so adding the same item twice also counts it
     * twice in getRealCount.
     */
    fun addContact(contact: ContactUiModel) {
        this.listContact.add(contact)
    }

    fun addContactGroup(group: ContactGroup) {
        this.listContactGroup.add(group)
    }

    fun addCustomer(customerUiModel: CustomerUiModel) {
        this.listCustomer.add(customerUiModel)
    }

    fun addCustomerContact(customerContactUiModel: CustomerContactUiModel) {
        this.listCustomerContact.add(customerContactUiModel)
    }

    fun addDepartment(itemDepartment: ItemDepartment) {
        this.listDepartment.add(itemDepartment)
    }

    fun addTeam(itemTeam: ItemTeam) {
        this.listTeam.add(itemTeam)
    }

    /**
     * Removing contacts, groups and customer contacts relies on equals() and removes only the
     * first equal element. A missing item is ignored.
     */
    fun removeContact(contact: ContactUiModel) {
        this.listContact.remove(contact)
    }

    fun removeContactGroup(group: ContactGroup) {
        this.listContactGroup.remove(group)
    }

    fun removeCustomerContact(customerContactUiModel: CustomerContactUiModel) {
        this.listCustomerContact.remove(customerContactUiModel)
    }

    /**
     * Looks the entry up by organization id first, so a stored instance with the same id is
     * removed even when it is a different object. Nothing happens when no id matches.
     */
    fun removeDepartment(itemDepartment: ItemDepartment) {
        this.listDepartment.find { it.organization.id == itemDepartment.organization.id }?.let {
            this.listDepartment.remove(it)
        }
    }

    fun removeTeam(itemTeam: ItemTeam) {
        this.listTeam.find { it.teamData.team.id == itemTeam.teamData.team.id }?.let {
            this.listTeam.remove(it)
        }
    }

    fun removeCustomer(customerUiModel: CustomerUiModel) {
        this.listCustomer.find { it.companyId == customerUiModel.companyId }?.let {
            this.listCustomer.remove(it)
        }
    }
}
