/*
 * Pairs a menu item with a priority and a visibility flag, and orders wrappers by ascending
 * priority.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

class ItemMenuWrapper(
    val mailMenuItem: MailMenuItem,
    val priority: Int
) : Comparator<ItemMenuWrapper> {
    var visibility: Boolean = false //显示或者隐藏

    /**
     * A null wrapper counts as priority 0, so priorities 3 and 5 compare as -2.
     */
    override fun compare(o1: ItemMenuWrapper?, o2: ItemMenuWrapper?): Int {
        val a = o1?.priority ?: 0
        val b = o2?.priority ?: 0
        return a - b
    }

}
