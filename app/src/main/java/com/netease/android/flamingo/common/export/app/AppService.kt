/*
 * Declares an ARouter provider for opening the main screen on the tab named by a tag string.
 */
package com.netease.android.flamingo.common.export.app

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface AppService : IProvider {
    /**
     * 用于在某模块中跳转到首页对应tab
     */
    fun startMainAndSwitchTab(context: Context, tabTag: String)
}
