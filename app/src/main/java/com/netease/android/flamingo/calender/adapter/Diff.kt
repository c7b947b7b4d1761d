package com.netease.android.flamingo.calender.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Rule options are the same row when their ids match; a row is redrawn when its name or tick
 * changes.
 */
object Diff {
    val diffCallback = object : DiffUtil.ItemCallback<CustomRuleModel>() {
        override fun areItemsTheSame(oldItem: CustomRuleModel, newItem: CustomRuleModel): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CustomRuleModel, newItem: CustomRuleModel): Boolean {
            return oldItem.name == newItem.name && oldItem.select == newItem.select
        }
    }
}
