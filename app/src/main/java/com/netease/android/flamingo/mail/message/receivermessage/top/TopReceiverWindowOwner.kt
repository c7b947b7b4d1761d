/*
 * Lets a host expose its receive/sent filter popup to other code.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

interface TopReceiverWindowOwner {
    fun topWindow(): TopReceiveAndSentSwitcherPopupWindow
}
