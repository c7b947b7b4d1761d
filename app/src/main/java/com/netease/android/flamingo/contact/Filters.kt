/*
 * Two predicates over ContactItemType decide selectability: one accepts itemType 1, 0 or 5, the
 * other checks a Contact's enableIm flag.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.data.Contact

/**
 * Items that are not Contact instances always pass cannotImFilter.
 */
object Filters {
    // 默认选择模式下可用的即可（itemType 为 1、0、5）
    val selectAbleFilter = { c: ContactItemType ->
        c.itemType == 1 || c.itemType == 0 || c.itemType == 5
    }

    // 非IM类型的不可选
    val cannotImFilter = { c: ContactItemType ->
        if (c is Contact) c.enableIm else true
    }
}
