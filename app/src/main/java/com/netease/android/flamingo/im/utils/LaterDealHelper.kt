package com.netease.android.flamingo.im.utils

import android.text.TextUtils
import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.flamingo.im.bean.LaterDealResult
import com.netease.android.flamingo.im.event.LaterDealChangeEvent
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Keeps in-memory state for the "handle later" list and decides whether its red-dot tip may show.
 * Callers set the three condition flags; persisted flags record whether the tip was read and
 * whether deletion was confirmed. `notifyLaterDealDataChange` stores new data and broadcasts a
 * change event.
 */
object LaterDealHelper {
    /**
     * 是否显示稍后处理的小红点
     *
     * 条件一：是否在对应 tab 中
     */
    var conditionTab: Boolean = false

    /**
     * 条件二：数据同步完成
     */
    var conditionSyncFinish: Boolean = false

    /**
     * 条件三：本地是否有未处理的数据
     */
    var conditionHasLaterData: Boolean = false

    /**
     * 稍后处理的数量
     */
    var laterDealCount: Int = 0

    /**
     * 当前稍后处理的消息
     */
    var laterDealData: LaterDealResult? = null

    /**
     * 标记，用于已显示过小红点后，手动置灰的记录
     */
    private var tipGoneButNotRead: Boolean = false


    /**
     * 是否显示读过稍后处理的小红点
     */
    private val kvTip = KVBool("IM_KEYS_LATER_DEAL_TIP", false)

    /**
     * 稍后处理 删除确认
     */
    private val kvDeleteConfirm = KVBool("IM_KEYS_LATER_DEAL_DELETE_CONFIRM", false)

    /**
     * 是否可以显示小红点
     */
    fun canShowTip(): Boolean {
        // The dot needs all three conditions plus neither the persisted read flag nor the
        // in-session dismissal.
        return conditionTab &&
                conditionSyncFinish &&
                conditionHasLaterData &&
                !isTipRead() &&
                !tipGoneButNotRead
    }

    /**
     * 判断 [sessionId] 是否在稍后处理列表中
     */
    fun isInLaterDeal(sessionId: String): Boolean {
        // Null data or null sessions count as not in the list.
        laterDealData?.sessions?.forEach {
            if (TextUtils.equals(it.sessionId, sessionId)) {
                return true
            }
        }
        return false
    }

    /**
     * 通知数据变化
     */
    fun notifyLaterDealDataChange(data: LaterDealResult?) {
        laterDealData = data
        // The data is stored first, so observers of the event read the new value.
        LiveEventBus.get<Any>("KEY_LATER_DEAL_CHANGE").post(LaterDealChangeEvent())
    }

    /**
     * Leaves `conditionTab`, `tipGoneButNotRead` and the persisted flags untouched.
     */
    fun reset() {
        laterDealData = null
        laterDealCount = 0
        conditionSyncFinish = false
        conditionHasLaterData = false
    }

    /**
     * 是否已经读过了稍后处理
     */
    private fun isTipRead(): Boolean {
        return kvTip.get()
    }

    /**
     * 是否已经确认过删除了
     */
    fun isDelConfirmed(): Boolean {
        return kvDeleteConfirm.get()
    }

    /**
     * 记录已经确认过删除了
     */
    fun recordDelConfirm() {
        kvDeleteConfirm.put(true)
    }

    /**
     * 记录已经读过稍后处理
     */
    fun recordTipRead() {
        kvTip.put(true)
    }

    fun recordTipGoneButNotRead() {
        // In memory only, so the dot can show again after a restart unless `recordTipRead` was
        // also called.
        tipGoneButNotRead = true
    }

}
