/*
 * Forwards each loaded message page to the fragment, which applies it to its mail message adapter.
 * The collector keeps no state of its own.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MessagePageResult
import kotlinx.coroutines.flow.FlowCollector

internal class MailLoadedResponseCollector10(
    private val fragment: MessageListFragment,
) : FlowCollector<MessagePageResult> {
    override suspend fun emit(result: MessagePageResult) {
        fragment.dealWithMailLoadedResponse(result, fragment.mailMessageAdapter)
    }
}
