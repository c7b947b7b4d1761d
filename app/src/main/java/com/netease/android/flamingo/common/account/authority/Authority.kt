/*
 * Declares per-account feature switches, each with a default except
 * enableMailListSendMsgReadStatus, which every implementation must supply. enableThumbsUp and
 * enableIMSelectPersonal default to false and the rest to true. AuthorityFactory picks the
 * implementation and AuthorityManager.get returns it.
 */
package com.netease.android.flamingo.common.account.authority

interface Authority {

    /** 是否开启通讯录联系人展示管理控件，默认开启 */
    fun enableCompanyContacts(): Boolean = true

    /** 是否显示已读回执，默认开启 */
    fun enableMailTrace(): Boolean = true

    /** 是否显示待办事宜，默认开启 */
    fun enableMailTodo(): Boolean = true

    /** 已读回执是否支持显示请对方阅读功能 */
    fun enableMailListSendMsgReadStatus(): Boolean

    /** 通讯录是否可以修改密码 */
    fun enableChangePwd(): Boolean = true

    /** 在IM中聊天是否显示赞赏 */
    fun enableThumbsUp(): Boolean = false

    /** 是否在IM添加个人功能中显示选择成员功能 */
    fun enableIMSelectPersonal(): Boolean = false
}
