/*
 * Defines the contract each contact-list row implements: a row kind taken from the TYPE_*
 * constants, an optional initial letter and a checked flag. The companion holds those constants
 * and builds placeholder rows of any kind.
 */
package com.netease.android.flamingo.contact

import com.netease.android.core.model.PagingModel

/**
 * 用于联系人列表中的联系人 item 类型标志
 */
interface ContactItemType : PagingModel {
    /**
     * 列表 item 类型，取值为 TYPE_* 常量
     */
    fun getItemType(): Int
    /**
     * Defaults to null, so rows that don't override it have no initial.
     */
    fun getInitial(): String? = null
    var checked: Boolean

    companion object {
        const val TYPE_DEPARTMENT = 0
        const val TYPE_CONTACT = 1
        const val TYPE_TITLE = 2
        const val TYPE_ORGANIZATION = 3
        const val TYPE_TEAM_TITLE = 4
        const val TYPE_TEAM = 5
        const val TYPE_FOOTER_ALL_RESULT_TIP = 6
        const val TYPE_CONTACT_GROUP_TITLE = 7
        const val TYPE_CONTACT_GROUP = 8

        /**
         * placeholder item
         */
        fun placeholderItem(type: Int): ContactItemType = object : ContactItemType {
            override fun getItemType(): Int = type
            // A placeholder always reads as unchecked and ignores writes.
            override var checked: Boolean
                get() = false
                set(value) {}

        }
    }
}
