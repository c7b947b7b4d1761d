/*
 * Stores cloud-disk privilege data for each signed-in account and answers whether the personal and
 * enterprise disks may be viewed. putAndParseUse saves the server data in a key-value object keyed
 * by the current AccountManager.email, then posts a privilege-arrived event on LiveEventBus. The
 * query methods reread that store on every call and run parseUse over it, so their answers follow
 * whichever account email is current at call time.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import com.netease.android.core.util.mmkv.config.KVObject
import com.netease.android.flamingo.common.account.AccountManager

import com.jeremyliao.liveeventbus.LiveEventBus

object CloudManager {

    /**
     * This is only a prefix: the account email is appended to it, which gives one stored entry per
     * account.
     */
    const val KV_CLOUD_PRIVILEGE_DATA = "KV_CLOUD_PRIVILEGE_DATA_"

    const val USE = "USE"//查看权限
    const val NETDISK_ACC = "NETDISK_ACC"//个人网盘权限
    const val NETDISK_ORG = "NETDISK_ORG"//企业网盘权限
    const val NETDISK_EXTERNAL_SHARE = "NETDISK_EXTERNAL_SHARE"//企业对外分享

    private fun getUseKV(): PrivilegeResponseData? {
        return KVObject(
            KV_CLOUD_PRIVILEGE_DATA + AccountManager.email, PrivilegeKVModel()
        ).get().privilegeData
    }

    private fun putUseKV(data: PrivilegeResponseData?) {
        KVObject(
            KV_CLOUD_PRIVILEGE_DATA + AccountManager.email, PrivilegeKVModel()
        ).put(PrivilegeKVModel().apply {
            privilegeData = data
        })
    }

    /**
     * 是否可查看个人网盘
     */
    fun personalSpaceCanUse(): Boolean {
        val pair = parseUse(getUseKV())
        return pair.first
    }

    /**
     * 是否可查看企业网盘
     */
    fun corpSpaceCanUse(): Boolean {
        val pair = parseUse(getUseKV())
        return pair.second
    }

    /**
     * 云盘完全关闭
     */
    fun wholeCloudClose(): Boolean {
        val pair = parseUse(getUseKV())
        // Returns true only when neither disk has a USE access, which includes stored data that
        // has no privileges.
        return !pair.first && !pair.second
    }

    /**
     * 保存权限数据，并通知权限已到达
     */
    fun putAndParseUse(originData: PrivilegeResponseData?) {
        // Null data leaves the stored entry unchanged, but the event below is still posted, so
        // listeners should reread the queries rather than assume new data arrived.
        if (originData != null) {
            putUseKV(originData)
            parseUse(originData)
        }
        LiveEventBus.get<Any>(CloudPrivilegeKey.KEY_PRIVILEGE_ARRIVE).post(PrivilegeArriveEvent())
    }


    /**
     * 给定权限列表，解析出是否有个人网盘和企业网盘权限
     */
    private fun parseUse(originData: PrivilegeResponseData?): Pair<Boolean, Boolean> {
        var result1 = false
        var result2 = false
        // Only an access labelled USE counts; first means personal and second means enterprise.
        // For example, [{NETDISK_ACC, [USE]}, {NETDISK_ORG, [other]}] gives Pair(true, false).
        if (!originData?.privileges.isNullOrEmpty()) {
            val privileges = originData?.privileges ?: return Pair(result1, result2)
            privileges.forEach { privilege ->
                privilege.accessList.forEach { access ->
                    if (access.accessLabel == USE) {
                        if (privilege.resourceLabel == NETDISK_ORG) {
                            result2 = true
                        } else if (privilege.resourceLabel == NETDISK_ACC) {
                            result1 = true
                        }
                    }
                }
            }
        }
        return Pair(result1, result2)
    }
}
