package com.netease.android.flamingo.setting.badge

import com.netease.android.core.AppContext

/**
 * The contract for a badge: its display type, an optional count, a version at which it expires,
 * and its shown-state.
 */
interface IBadge {
    fun badgeType(): BadgeType = BadgeType.CIRCLE
    
    // 过期版本号，大于这个版本号不再使用
    fun endVersion(): Int?

    fun overdue(): Boolean {
        // No end version means never overdue; a missing app version counts as 0, so version 22
        // with end 21 is overdue.
        return (AppContext.versionCode ?: 0) > (endVersion() ?: return false)
    }

    fun number(): Int? = null

    fun hasShowed(): Boolean = false

    fun markShowed()
}
