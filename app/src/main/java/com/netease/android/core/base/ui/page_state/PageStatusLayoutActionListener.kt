/*
 * Callbacks from the page status layout; openNetworkSetting does nothing by default.
 */
package com.netease.android.core.base.ui.page_state

interface PageStatusLayoutActionListener {
    fun reload()
    fun openNetworkSetting() {
        //NOTHING
    }
}
