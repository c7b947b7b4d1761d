/*
 * Lets a caller open a department level for an organization.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.contact.data.Organization

public interface DepartmentStack {
    fun pushFragment(organization: Organization?)
}
