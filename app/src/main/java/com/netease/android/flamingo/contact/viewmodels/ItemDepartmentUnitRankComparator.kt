/*
 * Orders departments by their organization's unitRank, highest first, because compareValues gets
 * its arguments swapped.
 */
package com.netease.android.flamingo.contact.viewmodels

import com.netease.android.flamingo.contact.data.ItemDepartment

class ItemDepartmentUnitRankComparator : Comparator<ItemDepartment> {
    override fun compare(item1: ItemDepartment, item2: ItemDepartment) = compareValues(item2.organization.unitRank, item1.organization.unitRank)
}
