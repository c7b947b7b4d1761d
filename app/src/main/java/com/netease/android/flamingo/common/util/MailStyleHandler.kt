/*
 * Stores and reads each account's home list style as a per-email map in AppKV, with values taken
 * from SmartSwitchEnum. The setters read the map, change the current email's entry and write the
 * map back. isSmartStyle uses the stored choice only once one is set; otherwise it uses the server
 * config.
 */
package com.netease.android.flamingo.common.util

import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.kv.AppKV

object MailStyleHandler {
    /**
     * 每个人都记录自己特有的Style
     */
    private val all: Boolean
        get() = AppKV.KEY_HOME_SHOW_SMART.get()[AccountManager.getEmail()] == SmartSwitchEnum.SHOW_ALL.value

    /**
     * 每个人都记录自己特有的Style
     */
    private val smart: Boolean
        get() = AppKV.KEY_HOME_SHOW_SMART.get()[AccountManager.getEmail()] == SmartSwitchEnum.SHOW_SMART.value

    /**
     * 是否已经设置过首页style
     * 每个人都记录自己特有的Style
     */
    fun alreadySetHomeStyle() =
        AppKV.KEY_HOME_SHOW_SMART.get()[AccountManager.getEmail()] != null
            && AppKV.KEY_HOME_SHOW_SMART.get()[AccountManager.getEmail()] != SmartSwitchEnum.NONE.value

    /**
     * 当前是否为智能模式
     */
    fun isSmartStyle() = if (alreadySetHomeStyle()) {
        // A stored SHOW_ALL ends up here as false.
        smart
    } else {
        // An unset or NONE entry falls back to the config's smart status.
        ConfigManager.getConfig().smartStatus()
    }


    /**
     * 每个人都记录自己特有的Style
     */
    fun setHomeStyleAll() {
        AppKV.KEY_HOME_SHOW_SMART.putSafely(
            AppKV.KEY_HOME_SHOW_SMART.get().apply {
                this[AccountManager.getEmail()] = SmartSwitchEnum.SHOW_ALL.value
            }
        )

    }

    /**
     * 每个人都记录自己特有的Style
     */
    fun setHomeStyleSmart() {
        AppKV.KEY_HOME_SHOW_SMART.putSafely(
            AppKV.KEY_HOME_SHOW_SMART.get().apply {
                this[AccountManager.getEmail()] = SmartSwitchEnum.SHOW_SMART.value
            }
        )

    }

    enum class SmartSwitchEnum(val value: String) {
        NONE("NONE"),
        SHOW_SMART("SHOW_SMART"),
        SHOW_ALL("SHOW_ALL")
    }
}
