/*
 * Makes DiffUtil treat every old and new item as unrelated, so a submitted list is applied as
 * removals plus insertions with no moves or in-place changes.
 */
package com.netease.android.core.base.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.netease.android.core.model.BaseModel

object EmptyDiffItemCallback : DiffUtil.ItemCallback<BaseModel>() {
    override fun areItemsTheSame(oldItem: BaseModel, newItem: BaseModel): Boolean {
        // 始终返回false，确保所有item都不同
        return false
    }

    override fun areContentsTheSame(oldItem: BaseModel, newItem: BaseModel): Boolean {
        // 始终返回false，确保所有item内容都不同
        return false
    }
}
