/*
 * Contract of mail actions. Only mark takes arguments: the ids and the flag.
 */
package com.netease.android.flamingo.mail.message

import com.netease.android.flamingo.mail.data.model.Flag

interface MessageAction {
    fun delete()
    fun mark(ids: List<String>, flag: Flag)
    fun forward()
    fun reply()
    fun replyAll()
    fun move()
}
