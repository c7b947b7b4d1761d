package com.netease.android.flamingo.mail.message.detail.threadmsg

/**
 * Receives the expanded recipient detail text along with a suffix.
 */
interface IPersonDetail {


    /**
     * 邮件收件人扩开详情
     * @param suffix
     * @param personDetail
     */
    fun setPersonDetail(suffix: String, personDetail: String)
}
