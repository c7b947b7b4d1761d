/*
 * Callback that receives the original priority, the PriorityModel list and optional contact ids
 * when cancelled.
 */
package com.netease.android.flamingo.mail.message.writemessage

import com.netease.android.flamingo.mail.priority.PriorityBatchOptActivity

interface CancelMessageListener {
    fun onCancel(originalPriority: String, dataList: java.util.ArrayList<PriorityBatchOptActivity.PriorityModel>, contactIdList: List<String>?)
}
