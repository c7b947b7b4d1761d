/*
 * Two no-argument callbacks, showReplySingle and showReplyAll.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

interface IReplyOpt {

    fun showReplySingle()

    fun showReplyAll()
}
