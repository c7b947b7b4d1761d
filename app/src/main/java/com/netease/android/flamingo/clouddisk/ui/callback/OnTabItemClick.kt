/*
 * Provides a single callback that reports which BreadItem was tapped.
 */
package com.netease.android.flamingo.clouddisk.ui.callback

import com.netease.android.flamingo.clouddisk.ui.view.BreadItem

interface OnTabItemClick {
    fun onItemClick(item: BreadItem)
}
