/*
 * Shows a full-height bottom sheet that lists CalendarPublixModel choices through
 * CalendarAuthAdapter; tapping an entry passes it to the constructor's action and then dismisses
 * the sheet. The binding and adapter are set up in onFinishInflate, so bindData only reaches the
 * list after that has run, and show() stretches and expands the sheet each time it appears.
 */
package com.netease.android.flamingo.calender.ui.create.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.CalendarAuthAdapter
import com.netease.android.flamingo.calender.databinding.DialogLayoutCalendarNewAuthSelectBinding
import com.netease.android.flamingo.calender.model.CalendarPublixModel
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog

class CalendarPublixSheetDialog(context: Context, private val action: (CalendarPublixModel) -> Unit) : BaseBottomSheetDialog(context) {
    private var adapter: CalendarAuthAdapter? = null

    private lateinit var binding: DialogLayoutCalendarNewAuthSelectBinding

    override fun shouldMatchScreen(): Boolean {
        return true
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.dialog_layout_calendar_new_auth_select
    }

    override fun getDialogBackground(): Int {
        return R.drawable.dialog_bg_fill2_top_round_12
    }

    override fun onFinishInflate(contentView: View) {
        binding = DialogLayoutCalendarNewAuthSelectBinding.bind(contentView)
        initView()
    }

    private fun initView() {
        if (adapter == null) {
            // The callback runs action before dismiss, so the caller gets the chosen model even
            // though the sheet closes right away.
            adapter = CalendarAuthAdapter(context) {
                action.invoke(it)
                dismiss()
            }
        }
        binding.publixScopeRv.adapter = adapter
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Works after super.show() by finding the design_bottom_sheet view in the window; if that
     * lookup yields null, the safe calls skip both the resize and the expansion.
     */
    override fun show() {
        super.show()
        val bottomSheet = window?.decorView?.findViewById<View>(
            R.id.design_bottom_sheet
        )
        val layoutParams = bottomSheet?.layoutParams
        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet?.layoutParams = layoutParams
        val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Does nothing while adapter is still null, that is before onFinishInflate has created it.
     */
    fun bindData(itemList: List<CalendarPublixModel>?) {
        adapter?.setData(itemList)
    }
}
