/*
 * Posts a freshly obtained RefreshMsgListEvent on the "ACTION_MSG_LIST_REFRESH" bus channel to any
 * observer of that key.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.common.globalevent.RefreshMsgListEvent
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 通知消息列表刷新
 */
internal fun notifyTrustMailRefresh() {
    val obtain = RefreshMsgListEvent.obtain()
    LiveEventBus.get<Any>("ACTION_MSG_LIST_REFRESH").post(obtain)
}
