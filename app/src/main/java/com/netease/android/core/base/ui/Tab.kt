package com.netease.android.core.base.ui

import android.os.Bundle
import com.netease.android.core.views.tablayout.listener.CustomTabEntity

/**
 * @param name display name
 *
 * @param tag 用id
 *
 * @param position 页面位置
 */
class Tab(val name: String, val tag: String, var position: Int = 0) {
    var arguments: Bundle? = null
    var fragmentRouter: String? = null
    /**
     * True only for position 0. Position is mutable, so this can change after construction.
     */
    val isFirstTab
        get() = position == 0
    var tabEntity: CustomTabEntity? = null
    var inMore: Boolean = false
    var preload: Boolean = false
}
