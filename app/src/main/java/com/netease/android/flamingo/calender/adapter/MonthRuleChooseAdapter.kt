/*
 * Renders a list of CustomRuleModel rows, each showing a name, a check mark when its select flag
 * is set, and a separator line. Tapping a row hands the model back through the itemClick lambda
 * passed to the constructor, and the base adapter is given Diff.diffCallback.
 */
package com.netease.android.flamingo.calender.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.calender.databinding.LayoutItemCustomRuleMonthBinding

class MonthRuleChooseAdapter(private val itemClick: (CustomRuleModel) -> Unit):
    BaseBindingAdapter<CustomRuleModel,LayoutItemCustomRuleMonthBinding>(Diff.diffCallback){



    override fun createViewBinding(parent: ViewGroup): LayoutItemCustomRuleMonthBinding {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return LayoutItemCustomRuleMonthBinding.inflate(inflater,parent,false)
    }

    override fun onBind(
        binding: LayoutItemCustomRuleMonthBinding,
        itemData: CustomRuleModel,
        position: Int
    ) {
        itemData ?: return

        binding.tvName.text = itemData.name
        binding.ivSelect.autoVisibility(itemData.select, true)

        // separator is hidden on the last item
        binding.line.autoVisibility(position != itemCount - 1, true)

        // The listener captures this bind's itemData, so a recycled row reports the model it was
        // last bound to rather than an older one.
        binding.root.setOnClickListener {
            itemClick(itemData)
        }

    }
}
