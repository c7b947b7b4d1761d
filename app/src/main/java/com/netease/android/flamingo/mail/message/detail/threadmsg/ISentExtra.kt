package com.netease.android.flamingo.mail.message.detail.threadmsg

/**
 * Shows or hides the text after the recipients, with msg as that text.
 */
interface ISentExtra {
    /**
     * 收件人后的信息
     * @param visibility true 展示， false 隐藏
     * @param msg
     */
    fun showSentExtra(visibility: Boolean, msg: String)
}
