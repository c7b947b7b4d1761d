package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.common.globalevent.RefreshMsgListEvent
import events.EventChannels

/**
 * 通知消息列表刷新
 */
internal fun notifyTrustMailRefresh() {
    val obtain = RefreshMsgListEvent.obtain()
    // Listeners must use this exact channel name to receive the refresh event.
    EventChannels.channel("ACTION_MSG_LIST_REFRESH").send(obtain)
}
