/*
 * Feature switches for the current account. Only the read-status switch must be implemented. The
 * other switches default to enabled, except thumbs-up, which defaults to off.
 */
package com.netease.android.flamingo.common.account

interface Authority {

    /**
     * 是否支持邮件已读未读
     */
    fun enableMailListSendMsgReadStatus(): Boolean

    /**
     * 是否支持修改密码
     */
    fun enableChangePwd() = true

    /**
     * 个人主页在途信息
     */
    fun enableMailTrace() = true

    /**
     * 是否支持 "邮件待办"
     */
    fun enableMailTodo() = true

    /**
     * 是否允许转换成员显示点赞
     */
    fun enableThumbsUp() = false

    /**
     * 是否允许单聊选人
     */
    fun enableIMSelectPersonal() = true
    /**
     * 是否允许查看公共通讯录
     */
    fun enableCompanyContacts() = true
}
