/*
 * Orders contact UI models by grade, highest first, because the arguments are passed to
 * compareValues swapped.
 */
package com.netease.android.flamingo.contact.viewmodels

import com.netease.android.flamingo.contact.data.ContactUiModel

import kotlin.comparisons.compareValues

class GradeComparator : Comparator<ContactUiModel> {
    override fun compare(first: ContactUiModel, second: ContactUiModel): Int {
        return compareValues(second.grade, first.grade)
    }

}
