/*
 * Declares a single contract for reporting whichever SelectItemData is currently selected.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

interface CurrentSelectOwner {
    fun currentSelected(): SelectItemData
}
