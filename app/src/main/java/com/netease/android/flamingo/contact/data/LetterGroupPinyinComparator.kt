/*
 * Orders contacts by sortPinyinStr() using compareValues, so a null key sorts first.
 */
package com.netease.android.flamingo.contact.data

object LetterGroupPinyinComparator : Comparator<ContactUiModel> {

    override fun compare(o1: ContactUiModel, o2: ContactUiModel): Int {
        return compareValues(o1.sortPinyinStr(), o2.sortPinyinStr())
    }
}
