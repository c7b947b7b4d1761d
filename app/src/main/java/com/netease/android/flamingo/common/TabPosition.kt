/*
 * Holds the integer indexes of the main tabs, numbered 0 to 5 from mail through client.
 */
package com.netease.android.flamingo.common

class TabPosition {
    companion object {
        const val TAB_MAIL = 0
        const val TAB_IM = 1
        const val TAB_CALENDAR = 2
        const val TAB_EDISK = 3
        const val TAB_CONTACT = 4
        const val TAB_CLIENT = 5
    }
}
