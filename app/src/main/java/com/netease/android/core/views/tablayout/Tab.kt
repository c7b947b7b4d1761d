package com.netease.android.core.views.tablayout

import android.view.View

/**
 * One tab of a [TabLayout]; it gives the view that the layout shows for it.
 */
interface Tab {
    fun buildTab(): View
}
