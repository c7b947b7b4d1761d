/*
 * Shows a list of rule options, each with a name and a checked or unchecked box icon picked from
 * its select flag. Tapping a row passes that row's item to itemClick; the adapter itself never
 * changes select.
 */
package com.netease.android.flamingo.calender.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.LayoutItemCustomRuleWeekBinding

class WeekRuleChooseAdapter(private val itemClick: (CustomRuleModel) -> Unit) : BaseBindingAdapter<CustomRuleModel, LayoutItemCustomRuleWeekBinding>(Diff.diffCallback) {
    override fun createViewBinding(parent: ViewGroup): LayoutItemCustomRuleWeekBinding {
        return LayoutItemCustomRuleWeekBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBind(binding: LayoutItemCustomRuleWeekBinding, itemData: CustomRuleModel, position: Int) {
        if (itemData == null) {
            return
        }
        binding.tvName.text = itemData.name
        if (itemData.select) {
            binding.ivSelect.setImageResource(R.drawable.danxuan_fuxuankuang_gouxuan_rect_20)
        } else {
            binding.ivSelect.setImageResource(R.drawable.danxuan_fuxuankuang_weigouxuan_rect_20)
        }
        // 最后一项不显示分割线
        binding.line.autoVisibility(position != itemCount - 1, true)
        binding.root.setOnClickListener {
            itemClick(itemData)
        }
    }

}
