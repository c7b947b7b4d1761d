package com.netease.android.flamingo.common.listener

import com.netease.android.flamingo.common.dialog.MenuItem

interface OnMenuItemClickListener {
    /**
     * Receives the clicked item's position in the menu and the item.
     */
    fun onMenuItemClick(idx: Int, item: MenuItem)
}
