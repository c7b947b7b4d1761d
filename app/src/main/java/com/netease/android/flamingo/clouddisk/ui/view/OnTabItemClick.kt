/*
 * Callback through which a tab view reports the clicked BreadItem.
 */
package com.netease.android.flamingo.clouddisk.ui.view

interface OnTabItemClick {
    fun onItemClick(item: BreadItem)
}
