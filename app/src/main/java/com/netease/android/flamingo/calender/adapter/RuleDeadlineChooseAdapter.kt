/*
 * Reuses the month-rule row layout for CustomRuleDealLineModel items, but rows can be disabled:
 * canClick picks the text color and gates the tap callback. The check mark follows the select
 * flag, and the base adapter is given DealLineDiff.diffCallback.
 */
package com.netease.android.flamingo.calender.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.LayoutItemCustomRuleMonthBinding

class RuleDeadlineChooseAdapter(private val itemClick: (CustomRuleDealLineModel) -> Unit):
    BaseBindingAdapter<CustomRuleDealLineModel,LayoutItemCustomRuleMonthBinding>(DealLineDiff.diffCallback){



    override fun createViewBinding(parent: ViewGroup): LayoutItemCustomRuleMonthBinding {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return LayoutItemCustomRuleMonthBinding.inflate(inflater,parent,false)
    }

    override fun onBind(
        binding: LayoutItemCustomRuleMonthBinding,
        itemData: CustomRuleDealLineModel,
        position: Int
    ) {
        itemData ?: return

        binding.tvName.text = itemData.name
        // Clickable rows use color_text_5 and disabled rows color_text_2, so a row that cannot be
        // picked stays listed but looks different.
        binding.tvName.setTextColor(getColor(if(itemData.canClick) R.color.color_text_5 else R.color.color_text_2))
        binding.ivSelect.autoVisibility(itemData.select, true)

        // separator is hidden on the last item
        binding.line.autoVisibility(position != itemCount - 1, true)

        binding.root.setOnClickListener {
            // The listener is attached to every row; taps on rows whose canClick is false stop
            // here and never reach itemClick.
            if (itemData.canClick){
                itemClick(itemData)
            }
        }




    }
}
