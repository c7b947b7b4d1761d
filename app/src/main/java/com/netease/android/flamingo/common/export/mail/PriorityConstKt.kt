/*
 * Turns a priority code string into its localized label for display. A null code, UNKNOWN_PRIORITY
 * or any other unmatched string gets the unknown label.
 */
@file:JvmName("PriorityConstKt")

package com.netease.android.flamingo.common.export.mail

import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.R

/**
 * 根据邮件优先级匹配不同的文案
 */
fun matchPriorityText(priority: String?): String {
    // Matching compares string values, so "2" yields the low label while the integer-like "02"
    // falls to else.
    return when (priority) {
        PriorityConst.HIGH_PRIORITY -> AppContext.getString(R.string.mail__s_make_stranger_priority_high)
        PriorityConst.NORMAL_PRIORITY -> AppContext.getString(R.string.mail__s_make_stranger_priority_normal)
        PriorityConst.LOW_PRIORITY -> AppContext.getString(R.string.mail__s_make_stranger_priority_low)
        else -> AppContext.getString(R.string.mail__s_make_stranger_priority_unknown)
    }
}
