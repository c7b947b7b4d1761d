/*
 * Orders contact UI models by firstLetter through compareValues, which puts null before any value.
 */
package com.netease.android.flamingo.contact.data

import kotlin.comparisons.compareValues

internal class ContactUiModelFirstLetterComparator<T> : Comparator<ContactUiModel> {
    override fun compare(o1: ContactUiModel, o2: ContactUiModel): Int {
        return compareValues(o1.firstLetter, o2.firstLetter)
    }
}
