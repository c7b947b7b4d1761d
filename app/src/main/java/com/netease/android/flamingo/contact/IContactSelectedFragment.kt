/*
 * Shared contract for fragments in the contact picker, whose default open routes a tapped item by
 * its type. Selectable items are added to or removed from the activity's IContactSelector. Title
 * rows ask an IContactSelectDelegate activity to show the matching list. Departments, contact
 * groups and customers either toggle selection or drill down through the activity's
 * DepartmentStack, ContactGroupStack or CustomerStack. isSingleChoice, false unless overridden,
 * chooses between those paths, and the extra argument can force a drill-down.
 */
package com.netease.android.flamingo.contact

import android.app.Activity
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemContactGroupTitle
import com.netease.android.flamingo.contact.data.ItemCustomerContactTitle
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.ItemOrganization
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.flamingo.contact.data.ItemTeamTitle
import com.netease.android.flamingo.contact.selector.IContactSelector
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel

interface IContactSelectedFragment {

    /**
     * Defaults to multi-choice; GroupSelectFragment, for one, returns its select params' setting.
     */
    fun isSingleChoice(): Boolean = false

    fun getContactAdapterList(): List<IContactSelectAdapter>?

    fun setOnRecyclerViewScrollerChangedListener(onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener?)

    fun open(data: ContactItemType, extra: Any? = null, activity: Activity) {
        // The activity must implement IContactSelector, otherwise this cast throws before any
        // branch runs.
        val contactSelector = activity as IContactSelector

        // A type that matches none of the branches falls through with no effect.
        if (data is ContactUiModel) {
            // In single choice a tap always adds; in multi-choice the item's checked flag decides
            // between add and remove.
            if (isSingleChoice()) {
                contactSelector.addContact(data)
            } else {
                if (data.checked) {
                    contactSelector.addContact(data)
                } else {
                    contactSelector.removeContact(data)
                }
            }
        } else if (data is ItemOrganization) {
            if (activity is IContactSelectDelegate) {
                // addToBackStack keeps its default of true here.
                activity.showDepartmentFragment(
                    data.asOrganization(),
                    hasMultiCompany = data.hasMultiCompany
                )
            }
        } else if (data is ItemDepartment) {
            // Example: in multi-choice with extra null the department is toggled; in single
            // choice, or when extra is itself an ItemDepartment, the department is opened instead.
            if (!isSingleChoice() && (extra !is ItemDepartment)) {
                if (data.checked) {
                    contactSelector.addDepartment(data)
                } else {
                    contactSelector.removeDepartment(data)
                }
            } else {
                if (activity is DepartmentStack) {
                    // Does nothing if the activity is not a DepartmentStack.
                    activity.pushFragment(data.organization)
                }
            }
        } else if (data is ItemTeamTitle) {
            if (activity is IContactSelectDelegate) {
                activity.showTeamListFragment()
            }
        } else if (data is ItemTeam) {
            if (isSingleChoice()) {
                contactSelector.addTeam(data)
            } else {
                if (data.checked) {
                    contactSelector.addTeam(data)
                } else {
                    contactSelector.removeTeam(data)
                }
            }
        } else if (data is ItemContactGroupTitle) {
            if (activity is IContactSelectDelegate) {
                activity.showContactGroupListFragment()
            }
        } else if (data is ContactGroup) {
            // Same rule as departments: single choice, or a ContactGroup passed as extra, opens
            // the group rather than selecting it.
            if (!isSingleChoice() && (extra !is ContactGroup)) {
                if (data.checked) {
                    contactSelector.addContactGroup(data)
                } else {
                    contactSelector.removeContactGroup(data)
                }
            } else {
                if (activity is ContactGroupStack) {
                    activity.pushFragment(data)
                }
            }
        } else if (data is ItemCustomerContactTitle) {
            if (activity is IContactSelectDelegate) {
                activity.showCustomerListFragment()
            }
        } else if (data is CustomerUiModel) {
            // Customers follow the same pattern, with a CustomerUiModel extra forcing a drill-down
            // into the customer.
            if (!isSingleChoice() && (extra !is CustomerUiModel)) {
                if (data.checked) {
                    contactSelector.addCustomer(data)
                } else {
                    contactSelector.removeCustomer(data)
                }
            } else {
                if (activity is CustomerStack) {
                    activity.pushFragment(data)
                }
            }
        } else if (data is CustomerContactUiModel) {
            // Customer contacts, like plain contacts and teams, are only ever added or removed,
            // never opened.
            if (isSingleChoice()) {
                contactSelector.addCustomerContact(data)
            } else {
                if (data.checked) {
                    contactSelector.addCustomerContact(data)
                } else {
                    contactSelector.removeCustomerContact(data)
                }
            }
        }
    }
}
