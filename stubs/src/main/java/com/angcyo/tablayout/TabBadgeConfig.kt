// Stand-in for DslTabLayout's TabBadgeConfig (com.github.angcyo.DslTablayout): the badge fields the app sets.
package com.angcyo.tablayout

import android.content.res.Resources
import android.graphics.Color

data class TabBadgeConfig(
    /** null draws no badge. */
    var badgeText: String? = null,
    var badgeSolidColor: Int = Color.RED,
    var badgeTextSize: Float = 12 * Resources.getSystem().displayMetrics.density,
    /** Shift from the tab's centre. */
    var badgeOffsetX: Int = 0,
    var badgeOffsetY: Int = 0,
    var badgePaddingLeft: Int = 0,
    var badgePaddingRight: Int = 0,
    var badgePaddingTop: Int = 0,
    var badgePaddingBottom: Int = 0
)
