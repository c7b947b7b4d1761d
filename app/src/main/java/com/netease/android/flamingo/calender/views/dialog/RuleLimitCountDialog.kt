/*
 * Shows a bottom sheet where the user picks how many times a rule repeats, and passes the count to
 * doneAction when done is tapped. The count starts at defCount, or 1 when that is null, and the
 * picker's action callback overwrites it.
 */
package com.netease.android.flamingo.calender.views.dialog

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.DialogRuleLimitCountLayoutBinding

class RuleLimitCountDialog(
    context: Context,
    private val defCount: Int?,
    private val doneAction: (Int) -> Unit,
) : BottomSheetDialog(context) {

    private val binding: DialogRuleLimitCountLayoutBinding =
        DialogRuleLimitCountLayoutBinding.inflate(layoutInflater)

    /**
     * Holds the latest picked count; it is read only when done is tapped.
     */
    private var count: Int = defCount ?: 1

    init {
        setCancelable(true)
        initContentView()
    }

    private fun initContentView() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isHideable = true

        setContentView(binding.root)
        setCustomBackground()

        binding.close.setOnClickListener {
            dismiss()
        }
        binding.done.setOnClickListener {
            dismiss()
            doneAction.invoke(count)
        }
        // The picker positions start at zero, so a count of 3 selects position 2; a count below 1
        // gives a negative position.
        binding.countPickerView.setSelectedPosition(count - 1)
        binding.countPickerView.action = {
            count = it
        }
    }

    private fun setCustomBackground() {
        val window = window ?: return
        // If the bottom-sheet container is not found, its default background is kept.
        val bg: View? = window.findViewById(R.id.design_bottom_sheet)
        if (bg != null) {
            bg.setBackgroundResource(R.drawable.dialog_bg_white_top_round)
        }
    }
}
