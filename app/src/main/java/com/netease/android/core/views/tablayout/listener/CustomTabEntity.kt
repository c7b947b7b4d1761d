/*
 * Describes one tab: the title is required, the icons default to 0 and the GIF resource defaults
 * to null.
 */
package com.netease.android.core.views.tablayout.listener

interface CustomTabEntity {

    fun getTabTitle(): String

    fun getTabSelectedIcon(): Int {
        return 0
    }

    fun getTabUnselectedIcon(): Int {
        return 0
    }

    fun getGifResourceId(): Int? = null
}
