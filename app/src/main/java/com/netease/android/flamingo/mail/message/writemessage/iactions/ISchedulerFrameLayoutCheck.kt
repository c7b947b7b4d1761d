/*
 * Exposes the current SchedulerFrameLayout, or null when none is available.
 */
package com.netease.android.flamingo.mail.message.writemessage.iactions

import com.netease.android.flamingo.common.export.SchedulerFrameLayout

interface ISchedulerFrameLayoutCheck {
    fun currentSchedulerFrameLayout(): SchedulerFrameLayout?
}
