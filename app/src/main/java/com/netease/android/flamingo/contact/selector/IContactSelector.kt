/*
 * Defines the selection operations a contact picker offers for contacts, teams, departments,
 * contact groups, customers and customer contacts. Each default add or remove only forwards the
 * item to the onAdded or onRemoved hook, so an override must call super for the hook to fire.
 * removeContactItem picks the typed remove by runtime type. hasSelected, canBeSelected and
 * canNotCancelSelect are the queries adapters use to draw and gate rows.
 */
package com.netease.android.flamingo.contact.selector

import androidx.annotation.CallSuper
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel

interface IContactSelector {

    /**
     * CallSuper tells overrides to call this default, which is what reaches onAdded.
     */
    @CallSuper
    fun addContact(contactUiModel: ContactUiModel) {
        onAdded(contactUiModel)
    }

    @CallSuper
    fun addTeam(itemTeam: ItemTeam) {
        onAdded(itemTeam)
    }

    @CallSuper
    fun addDepartment(department: ItemDepartment) {
        onAdded(department)
    }

    @CallSuper
    fun addContactGroup(contactGroup: ContactGroup) {
        onAdded(contactGroup)
    }

    @CallSuper
    fun addCustomer(customerUiModel: CustomerUiModel) {
        onAdded(customerUiModel)
    }

    /**
     * Every remove method follows the same pattern, ending in onRemoved through its default.
     */
    @CallSuper
    fun removeContact(contactUiModel: ContactUiModel) {
        onRemoved(contactUiModel)
    }

    @CallSuper
    fun removeTeam(itemTeam: ItemTeam) {
        onRemoved(itemTeam)
    }

    @CallSuper
    fun removeDepartment(department: ItemDepartment) {
        onRemoved(department)
    }

    @CallSuper
    fun removeContactGroup(contactGroup: ContactGroup) {
        onRemoved(contactGroup)
    }

    @CallSuper
    fun removeCustomer(customerUiModel: CustomerUiModel) {
        onRemoved(customerUiModel)
    }

    /**
     * Customer contacts have their own add and remove pair, wired the same way as the others.
     */
    @CallSuper
    fun addCustomerContact(customerContactUiModel: CustomerContactUiModel) {
        onAdded(customerContactUiModel)
    }

    @CallSuper
    fun removeCustomerContact(customerContactUiModel: CustomerContactUiModel) {
        onRemoved(customerContactUiModel)
    }

    /**
     * 外部调用，删除已选的项
     */
    fun removeContactItem(contactItem: ContactItemType) {
        // Callers holding only a ContactItemType still reach the typed remove, and any override of
        // it. A type not listed here is ignored.
        when (contactItem) {
            is ContactUiModel -> {
                removeContact(contactItem)
            }

            is ItemTeam -> {
                removeTeam(contactItem)
            }

            is ItemDepartment -> {
                removeDepartment(contactItem)
            }

            is ContactGroup -> {
                removeContactGroup(contactItem)
            }

            is CustomerUiModel -> {
                removeCustomer(contactItem)
            }

            is CustomerContactUiModel -> {
                removeCustomerContact(contactItem)
            }
        }
    }

    /**
     * 当执行以上的 addContact 等方法后，一般会调用此方法，子类进行数据更新
     */
    fun onAdded(contactItem: ContactItemType) {

    }

    /**
     * 当执行以上的 removeContact 等方法后，一般会调用此方法，子类进行数据更新
     */
    fun onRemoved(contactItem: ContactItemType) {

    }

    /**
     * 不能取消选择时，当用户点击某项时候，返回 True，否则返回 False
     */
    fun canNotCancelSelect(contactItem: ContactItemType): Boolean

    /**
     * 该项是否已选中
     */
    fun hasSelected(contactItem: ContactItemType): Boolean

    /**
     * 根据条件，判断该项是否可以被选择，true : 可以、false : 不能
     */
    fun canBeSelected(contactItem: ContactItemType): Boolean
}
