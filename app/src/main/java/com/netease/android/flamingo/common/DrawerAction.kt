/*
 * Declares a hook for showing a drawer, with an empty default body.
 */
package com.netease.android.flamingo.common

interface DrawerAction {
    /**
     * 显示抽屉
     */
    fun showDrawer() {}

}
