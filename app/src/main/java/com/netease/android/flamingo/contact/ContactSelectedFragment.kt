/*
 * Shared behaviour for contact list fragments: default mode flags that implementers can override,
 * and open, which turns a tapped list item into either a selection change or navigation. In select
 * mode, items are added to or removed from ContactSelectManager according to their checked flag.
 * Otherwise the host activity is asked to push a department or to show an organization or the team
 * list, or contact details are opened. The host is reached only through the DepartmentStack and
 * ContactSelector interfaces, so a host that implements neither ignores those navigation taps.
 */
package com.netease.android.flamingo.contact

import android.app.Activity
import com.netease.android.flamingo.contact.data.Contact
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.mail.data.model.ItemOrganization
import com.netease.android.flamingo.contact.data.ItemTeam

interface ContactSelectedFragment {
    val contactAdapter: ContactSelectAdapter

    fun setOnRecyclerViewScrollerChangedListener(listener: OnRecyclerViewScrollerChangedListener)

    fun isSelectMode(): Boolean {
        return false
    }

    fun isSingleChoice(): Boolean {
        return false
    }

    fun isInSearch(): Boolean {
        return false
    }

    fun needTeam(): Boolean {
        return false
    }

    fun includePersonalContact(): Boolean {
        return true
    }

    fun taskId(): Int {
        return 0
    }

    /**
     * The type code decides how data is cast: 0 department, 3 organization, 1 contact, 4 team list
     * entry and 5 team. A data object of the wrong class throws ClassCastException, and any other
     * type code does nothing.
     */
    fun open(type: Int, data: ContactItemType, parent: Any? = null, activity: Activity?, position: Int) {
        when (type) {
            // department
            0 -> {
                // A null parent passes this check, so top-level departments toggle in
                // multi-select. A department nested under another department opens its
                // organization instead.
                if (isSelectMode() && !isSingleChoice() && parent !is ItemDepartment) {
                    if ((data as ItemDepartment).checked) ContactSelectManager.addSelectedDepartment(data, position)
                    else ContactSelectManager.removeSelectedDepartment(data, position)
                } else if (activity is DepartmentStack) {
                    activity.pushFragment((data as ItemDepartment).organization)
                }
            }
            // organization
            3 -> {
                if (activity is ContactSelector) {
                    activity.showDepartmentFragment((data as ItemOrganization).asOrganization())
                }
            }
            // contact
            1 -> {
                if (isSelectMode()) {
                    // Single choice always adds with true and does not look at the checked flag.
                    if (isSingleChoice()) {
                        ContactSelectManager.addSelectedContact(data as Contact, true, position)
                    } else if ((data as Contact).checked)
                        ContactSelectManager.addSelectedContact(data, false, position)
                    else ContactSelectManager.removeSelectedContact(data, position)
                } else {
                    ContactDetailsActivity.start(activity, data as Contact)
                }
            }
            // team list entry
            4 -> {
                if (activity is ContactSelector) {
                    activity.showTeamListFragment()
                }
            }
            // team
            5 -> {
                if (isSelectMode()) {
                    if (isSingleChoice()) {
                        ContactSelectManager.addSelectedContact(data as ItemTeam, true, position)
                    } else if ((data as ItemTeam).checked) ContactSelectManager.addSelectedContact(data, false, position)
                    else ContactSelectManager.removeSelectedContact(data, position)
                }
            }
        }
    }
}
