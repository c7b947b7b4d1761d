/*
 * Handles defer list dialog events on behalf of a message list fragment.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import com.netease.android.flamingo.mail.views.later.DeferListDialog

class MessageListFragmentDeferCallback(private val fragment: MessageListFragment) :
    DeferListDialog.DeferListDialogCallBack {
    /**
     * Cancelling needs no action.
     */
    override fun onCancel() {

    }

    override fun onAllDeferDone() {
        // Reloads the mail list, then the page's defer count.
        fragment.refreshMailList("onAllDeferDone")
        fragment.loadPageDeferCount()
    }
}
