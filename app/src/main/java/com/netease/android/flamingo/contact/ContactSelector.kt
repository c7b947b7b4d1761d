/*
 * Host-activity callbacks letting contact fragments open department or team-list views and control
 * the select-all checkbox.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.contact.data.Organization

interface ContactSelector {
    fun showDepartmentFragment(organization: Organization, animate: Boolean = true)
    fun setSelectAllChecked(checked: Boolean)
    fun changeSelectAllVisibility(visible: Boolean)
    fun showTeamListFragment()
}
