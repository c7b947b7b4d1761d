package com.netease.android.flamingo.contact.data

/**
 * Same ordering as LetterGroupPinyinComparator: by sortPinyinStr(), a null key first.
 */
object HashGroupPinyinComparator : Comparator<ContactUiModel> {

    override fun compare(o1: ContactUiModel, o2: ContactUiModel): Int {
        return compareValues(o1.sortPinyinStr(), o2.sortPinyinStr())
    }
}
