/*
 * Interface for address-book list rows, each tagged by one of the itemType codes in the companion,
 * from 0 to 11. Implementers supply order, itemType and checked, while getInitial falls back to
 * null. placeholderItem builds a bare row for any given type code.
 */
package com.netease.android.flamingo.common.export

import com.netease.android.core.model.PagingModel

/**
 * 通讯录item类型：联系人，团队，部门
 */
interface ContactItemType : PagingModel {
    var order: Int?
    val itemType: Int
    var checked: Boolean
    /**
     * The default returns null, so only implementers that override it supply an initial.
     */
    fun getInitial(): String? {
        return null
    }

    companion object {
        /** 部门 */
        const val TYPE_DEPARTMENT = 0
        /** 联系人 */
        const val TYPE_CONTACT = 1
        /** 标签类型 */
        const val TYPE_TITLE = 2
        /** 组织 */
        const val TYPE_ORGANIZATION = 3
        /** 团队标题类型 */
        const val TYPE_TEAM_TITLE = 4
        /** 团队 */
        const val TYPE_TEAM = 5
        /** 加载全量结果提示 */
        const val TYPE_FOOTER_ALL_RESULT_TIP = 6

        /** 常用联系人title */
        const val TYPE_CONTACT_GROUP_TITLE = 7
        /** 常用联系人 */
        const val TYPE_CONTACT_GROUP = 8
        /** 集团联系人title */
        const val TYPE_CUSTOMER_CONTACT_TITLE = 9
        /** 集团 */
        const val TYPE_CUSTOMER = 10
        /** 集团联系人 */
        const val TYPE_CUSTOMER_CONTACT = 11

        /**
         * Each call returns a new anonymous row with null order and the given type; any Int is
         * accepted.
         */
        fun placeholderItem(type: Int) = object : ContactItemType {
            override var order: Int? = null
            override val itemType: Int = type
            // Placeholders are never checked; writes are ignored
            override var checked: Boolean
                get() = false
                set(value) {}
        }
    }
}
