package com.netease.android.flamingo.common.badge

import com.netease.android.core.AppContext

interface IBadge {
    fun badgeType(): BadgeType {
        return BadgeType.CIRCLE
    }

    fun number(): Int? {
        return null
    }

    fun endVersion(): Int?

    // A badge is overdue once the app version is past its end version
    fun overdue(): Boolean {
        // A null endVersion never expires, and a null versionCode counts as 0, so nothing expires
        // then.
        return endVersion()?.run {
            AppContext.versionCode ?: 0 > this
        } ?: false
    }

    fun hasShowed(): Boolean {
        return false
    }

    fun markShowed()
}
