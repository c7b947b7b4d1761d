package com.netease.android.flamingo.common.account.authority

/**
 * Kinds of access an authority entry can describe for a resource.
 */
enum class AccessType {
    /** 显示元素 */
    SHOW,

    /** 查看内容 */
    VIEW,

    /** 操作控件 */
    OP,

    /** 取消操作 */
    CANCEL,

    /** 消息提醒 */
    NOTIFY,

    /** 切换开关状态 */
    SWITCH,

    /** 删除 */
    DELETE;
}
