/*
 * Describes one tab. As a data class, hashCode covers only tabName and tabFragmentClazz, so id is
 * computed once from those two and ignores arguments and tabEntity.
 */
package com.netease.android.core.base.ui

import android.os.Bundle
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.views.tablayout.listener.CustomTabEntity

/**
 * @param tabName tab名称
 *
 * @param tabFragmentClazz 当前tab显示的fragment
 *
 */
data class TabDelegate(val tabName: String, val tabFragmentClazz: Class<out BaseFragment>) {
    var arguments: Bundle? = null
    var tabEntity: CustomTabEntity? = null
    val id: Long = hashCode().toLong()
}
