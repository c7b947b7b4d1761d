/*
 * Passes every emitted message page to the fragment along with its mail message adapter. The
 * collector holds only the fragment reference.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MessagePageResult
import kotlinx.coroutines.flow.FlowCollector

internal class MailLoadedResponseCollector11(
    private val fragment: MessageListFragment,
) : FlowCollector<MessagePageResult> {
    override suspend fun emit(result: MessagePageResult) {
        fragment.dealWithMailLoadedResponse(result, fragment.mailMessageAdapter)
    }
}
