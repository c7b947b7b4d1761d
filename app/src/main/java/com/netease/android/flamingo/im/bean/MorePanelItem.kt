/*
 * Pairs an item type with icon and label resource ids for one panel entry.
 */
package com.netease.android.flamingo.im.bean

data class MorePanelItem(
    val type: Int,
    val iconRes: Int,
    val labelRes: Int
) {
    override fun toString(): String {
        return "MorePanelItem(type=$type, iconRes=$iconRes, labelRes=$labelRes)"
    }
}
