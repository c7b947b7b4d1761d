/*
 * Adds shared account and setting properties to every analytics event and forwards it to
 * HubbleDotClient; debug builds also keep recent events in memory. trackEvent merges the caller's
 * attributes through appendCommonProperties, stores a TrackerData copy when debugging, then sends
 * the event.
 */
package com.netease.android.flamingo.common.track

import com.netease.android.core.AppContext
import com.netease.android.core.base.dot.HubbleDotClient
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.SettingHelper
import java.util.concurrent.ArrayBlockingQueue

object EventTracker {

    /**
     * Holds at most 50 debug records, and trackEvent drops the oldest before adding a new one so
     * it acts as a rolling window: the 51st event evicts the first.
     */
    var recentRecords = ArrayBlockingQueue<TrackerData>(50)

    data class TrackerData(
        var eventID: String, var userID: String, var map: Map<String, String>
    ) : BaseModel {

        companion object {
            fun obtainTracker(eventID: String, map: Map<String, String>): TrackerData {
                // The userID is read when the record is created, so it reflects the most recent
                // setUserID call.
                return TrackerData(eventID, HubbleDotClient.userID, map)
            }
        }
    }

    /**
     * Caller attributes are copied first, so a caller key such as "domain" is overwritten by the
     * common value. If any lookup throws, keys set before it stay and the rest are left out.
     */
    private fun appendCommonProperties(eventAttr: Map<String, String>? = null): Map<String, String> {
        val map = mutableMapOf<String, String>()
        if (eventAttr != null) {
            map.putAll(eventAttr)
        }
        try {
            // 线程归档模式
            map["threadMode"] = SettingHelper.isAggregated().toString()

            // 邮箱域名
            map["domain"] = AccountManager.getEmailDomain()
            // 组织名
            map["orgName"] = AccountManager.getOrganizationName() ?: ""
            // 当前邮箱md5
            val md5AccountName = DigestUtil.md5(AccountManager.getAccountName() ?: "")
            map["userAccount"] = md5AccountName ?: ""
            // 企业号id
            val qiyeAccountId = AccountManager.getCurrentUser()?.qiyeAccountId ?: ""
            map["qiyeAccountId"] = qiyeAccountId
            // 是否在登录状态
            map["isLogin"] = AccountManager.isLogin().toString()
            // 组织id
            map["orgId"] = AccountManager.getOrgId()
        } catch (e: Exception) {
        }
        return map
    }

    /**
     * 通用的event上报接口
     */
    @JvmOverloads
    fun trackEvent(eventID: String, eventAttr: Map<String, String>? = null) {
        val properties = appendCommonProperties(eventAttr)
        if (AppContext.isDebug) {
            val trackerData = TrackerData.obtainTracker(eventID, properties)
            if (recentRecords.size >= 50) {
                recentRecords.remove()
            }
            recentRecords.offer(trackerData)
        }
        HubbleDotClient.trackEvent(eventID, properties)
    }


    /**
     * 设置userID
     */
    fun setUserID(userID: String) {
        HubbleDotClient.userID = userID
    }

}
