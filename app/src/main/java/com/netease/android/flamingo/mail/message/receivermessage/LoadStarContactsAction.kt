/*
 * Wraps the fragment's star contacts loading as a no-argument callback.
 */
package com.netease.android.flamingo.mail.message.receivermessage

internal class LoadStarContactsAction(
    private val fragment: MessageListFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.loadStarContactsObserver()
    }
}
