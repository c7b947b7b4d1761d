/*
 * Host navigation that open in IContactSelectedFragment calls, when the activity implements it, to
 * show department, team, contact group and customer lists.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.contact.data.Organization

interface IContactSelectDelegate {
    fun showDepartmentFragment(
        organization: Organization?,
        addToBackStack: Boolean = true,
        hasMultiCompany: Boolean = false,
    )

    fun showTeamListFragment()
    fun showContactGroupListFragment()
    fun showCustomerListFragment()
}
