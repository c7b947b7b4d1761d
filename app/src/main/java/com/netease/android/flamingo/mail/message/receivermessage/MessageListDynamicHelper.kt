package com.netease.android.flamingo.mail.message.receivermessage

/**
 * Applies a thread-level state change (read / red flag) to the thread row whose convId is
 * threadId. Nothing happens when the list holds no such thread.
 */
object MessageListDynamicHelper {

    fun markThreadsItemRead(threadId: Long, mailMessageAdapter: MailMessageAdapter) {
        mailMessageAdapter.updateMultiMessageState(threadId) { _, item ->
            item.setRead(true)
        }
    }

    fun markThreadItemUnRead(threadId: Long, mailMessageAdapter: MailMessageAdapter) {
        mailMessageAdapter.updateMultiMessageState(threadId) { _, item ->
            item.setRead(false)
        }
    }

    fun markThreadItemRedFlag(threadId: Long, mailMessageAdapter: MailMessageAdapter) {
        mailMessageAdapter.updateMultiMessageState(threadId) { _, item ->
            item.setRedFlag(true)
        }
    }

    fun markThreadItemUnRedFlag(threadId: Long, mailMessageAdapter: MailMessageAdapter) {
        mailMessageAdapter.updateMultiMessageState(threadId) { _, item ->
            item.setRedFlag(false)
        }
    }
}
