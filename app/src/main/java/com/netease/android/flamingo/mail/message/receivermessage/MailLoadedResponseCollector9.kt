/*
 * Hands each message page result from the flow to the fragment's loaded-response handling for the
 * mail message adapter. It stores nothing itself.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MessagePageResult
import kotlinx.coroutines.flow.FlowCollector

internal class MailLoadedResponseCollector9(
    private val fragment: MessageListFragment,
) : FlowCollector<MessagePageResult> {
    override suspend fun emit(result: MessagePageResult) {
        fragment.dealWithMailLoadedResponse(result, fragment.mailMessageAdapter)
    }
}
