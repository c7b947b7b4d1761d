package com.netease.android.flamingo.mail.message.detail.threadmsg

/**
 * Toggles and queries the recipient detail state, and also supplies the attachment count and the
 * text after the recipients.
 */
interface IPersonInfoOpt {

    /**
     * 切换收件人扩开的状态
     */
    fun togglePersonDetail()

    /**
     * 附件信息
     */
    fun attachmentsInfo(): Int

    /**
     * 收件人展开还是隐藏
     * @return true 展开, false 隐藏
     */
    fun currentReceiverState(): Boolean

    /**
     * 收件人后的信息
     */
    fun fetchSentExtra(): String?

    /**
     * 获取收件人文案
     */
    fun fetchCurrentReceiverText(): String
}
