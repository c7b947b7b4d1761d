/*
 * Common shape of address-book list items: a checked flag for selection and an integer type
 * matching one of the four constants.
 */
package com.netease.android.flamingo.mail.contact

import com.netease.android.core.model.BaseModel

interface ContactItemType : BaseModel {
    var checked: Boolean

    /**
     * 通讯录组织的类型
     */
    fun getItemType(): Int

    companion object {
        const val TYPE_DEPARTMENT = 0
        const val TYPE_CONTACT = 1
        const val TYPE_TITLE = 2
        const val TYPE_ORGANIZATION = 3
    }
}
