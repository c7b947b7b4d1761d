/*
 * Keeps two app-wide lists, priority infos and stranger mail addresses, in one singleton: each
 * init call empties its list and copies the given items in, the getters hand back those same list
 * objects, and reset empties both.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import com.netease.android.flamingo.common.export.mail.PriorityInfo
import com.netease.android.flamingo.common.model.MailAddress

object DataCenter {

    private val priorityInfoList = arrayListOf<PriorityInfo>()

    private val strangerDataList = arrayListOf<MailAddress>()

    // 初始化重要邮件的数据
    fun initPriorityInfoData(priorityInfoList: List<PriorityInfo>) {
        this.priorityInfoList.clear()
        this.priorityInfoList.addAll(priorityInfoList)
    }

    // 初始化陌生人邮件的数据
    @Synchronized
    fun initStrangerData(strangerDataList: List<MailAddress>) {
        this.strangerDataList.clear()
        this.strangerDataList.addAll(strangerDataList)
    }

    // 获取重要邮件的数据
    fun getPriorityInfoData(): ArrayList<PriorityInfo> {
        // The stored list itself is returned, so a later init or reset changes what the caller
        // holds.
        return priorityInfoList
    }

    // 获取陌生人邮件的数据
    fun getStrangerData(): ArrayList<MailAddress> {
        return strangerDataList
    }

    fun reset() {
        priorityInfoList.clear()
        strangerDataList.clear()
    }
}
