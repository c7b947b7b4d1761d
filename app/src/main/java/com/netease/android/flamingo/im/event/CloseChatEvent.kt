/*
 * Mutable holder for an optional NotifyJumpListCalendarEvent, passed around as a BaseModel.
 */
package com.netease.android.flamingo.im.event

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.globalevent.NotifyJumpListCalendarEvent

class CloseChatEvent : BaseModel {
    var event: NotifyJumpListCalendarEvent? = null
}
