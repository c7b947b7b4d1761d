package com.netease.android.flamingo.calender.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Deadline options are the same row when their ids match; a row is redrawn when anything it shows
 * or holds changes.
 */
object DealLineDiff {
    val diffCallback = object : DiffUtil.ItemCallback<CustomRuleDealLineModel>() {
        override fun areItemsTheSame(oldItem: CustomRuleDealLineModel, newItem: CustomRuleDealLineModel): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CustomRuleDealLineModel, newItem: CustomRuleDealLineModel): Boolean {
            return oldItem.name == newItem.name && oldItem.select == newItem.select &&
                    oldItem.canClick == newItem.canClick && oldItem.count == newItem.count &&
                    oldItem.time == newItem.time
        }
    }
}
