package com.netease.android.flamingo.common.model

/**
 * Create or edit mode, plus the screen the flow was started from.
 */
enum class ActionEnum {

    NEW, // 新建
    EMAIL_AT_ME_NEW, // 邮件中@我-新建
    MODIFY,//编辑
    FROM_COMPOSE_NEW,  // 从写信创建 新建
    FROM_COMPOSE_MODIFY, // 从写信创建 修改
    BOOK_ADDRESS_TOP_NEW, // 通讯录顶部新建
    BOOK_ADDRESS_PATTEN_NEW // 通讯录图案新建

}
