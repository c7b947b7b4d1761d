/*
 * Callbacks from PriorityModel rows: check-box toggles and requests to mark an item with a
 * priority.
 */
package com.netease.android.flamingo.mail.priority

interface PriorityListener {

    fun onItemChecked(
        isChecked: Boolean,
        item: PriorityBatchOptActivity.PriorityModel
    )

    fun onItemMark(
        priority: String,
        priorityModel: PriorityBatchOptActivity.PriorityModel
    )
}
