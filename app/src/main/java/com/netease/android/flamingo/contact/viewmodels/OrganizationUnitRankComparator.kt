/*
 * Orders organizations by unitRank, highest first, because compareValues gets its arguments
 * swapped.
 */
package com.netease.android.flamingo.contact.viewmodels

import com.netease.android.flamingo.contact.data.Organization

class OrganizationUnitRankComparator : Comparator<Organization> {
    override fun compare(org1: Organization, org2: Organization) =
        compareValues(org2.unitRank, org1.unitRank)
}
