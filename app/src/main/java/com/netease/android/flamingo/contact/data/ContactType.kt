/*
 * Maps each contact category to a numeric type code and a display label; the codes are sparse,
 * running from -2 (unknown) to 101 (public).
 */
package com.netease.android.flamingo.contact.data

/**
 * @Description:联系人分类
 */
enum class ContactType(val type: Int, val typeName: String) {
    UNKNOWN(-2, "unknow"), //未知
    ADMIN_ACCOUNT(-1, "管理员"), //管理员
    EMAIL_LIST_ACCOUNT(0, "邮件列表"), //邮件列表
    ALIAS_ACCOUNT(1, "别名账号"), //别名账号
    NORMAL_ACCOUNT(2, "普通账号"), //普通账号
    DYNAMIC_EMAIL_LIST_ACCOUNT(4, "动态邮件列表"),
    PUBLIC_ACCOUNT(101, "公共联系人")
    ;
}
