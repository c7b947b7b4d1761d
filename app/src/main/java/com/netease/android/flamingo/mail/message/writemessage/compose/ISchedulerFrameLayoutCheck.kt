/*
 * Returns the current scheduler layout, or null when there is none. Handlers use this to decide on
 * the ICS and bcc checks.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import com.netease.android.flamingo.common.export.SchedulerFrameLayout

/**
 * check 日程是否存在
 *
 */
interface ISchedulerFrameLayoutCheck {

    fun currentSchedulerFrameLayout(): SchedulerFrameLayout?

}
