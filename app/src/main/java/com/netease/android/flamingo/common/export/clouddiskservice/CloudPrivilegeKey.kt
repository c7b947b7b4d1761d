package com.netease.android.flamingo.common.export.clouddiskservice

/**
 * Holds the event key that CloudManager.putAndParseUse posts on LiveEventBus when privilege data
 * arrives.
 */
object CloudPrivilegeKey {
    /**
     * 云盘权限数据到达事件
     */
    const val KEY_PRIVILEGE_ARRIVE = "KEY_PRIVILEGE_ARRIVE"
}
