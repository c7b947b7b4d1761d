/*
 * Provides the current Task, or null when there is none.
 */
package com.netease.android.flamingo.mail.message.writemessage.iactions

import com.netease.android.flamingo.common.export.todo.Task

interface TaskOwner {
    fun fetchCurrentTask(): Task?
}
