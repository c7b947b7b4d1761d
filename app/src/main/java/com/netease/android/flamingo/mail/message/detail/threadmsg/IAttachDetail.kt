/*
 * Callback that receives the number of attachments as an Int.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

interface IAttachDetail{
    /**
     * 附件数量
     *
     * @param count
     */
    fun attachCount(count: Int)
}
