/*
 * Shows a bottom-sheet grid of calendar colour choices and hands the tapped colour back through
 * the constructor's callback. Inflating the content binds the view and creates the grid adapter,
 * so bindData has an effect only after inflation has run. Before then the adapter is null and the
 * call is ignored. Each tapped cell closes the sheet and passes its model to the adapter's
 * callback, which forwards it to action. show() then stretches the sheet to full height and opens
 * it fully expanded.
 */
package com.netease.android.flamingo.calender.ui.create.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.DialogLayoutCalendarNewColorSelectBinding
import com.netease.android.flamingo.calender.model.CalendarColorModel
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog

class CalendarColorSheetDialog(context: Context, private val action: (CalendarColorModel) -> Unit) : BaseBottomSheetDialog(context) {
    private lateinit var binding: DialogLayoutCalendarNewColorSelectBinding
    private var adapter: ColorAdapter? = null

    override fun getDialogBackground(): Int = R.drawable.dialog_bg_fill2_top_round_12

    override fun getContentLayoutResId(): Int = R.layout.dialog_layout_calendar_new_color_select

    override fun onFinishInflate(contentView: View) {
        binding = DialogLayoutCalendarNewColorSelectBinding.bind(contentView)
        initView()
    }

    override fun shouldMatchScreen(): Boolean = true

    private fun initView() {
        if (adapter == null) {
            // The adapter is created only once, so running initView again reuses it and keeps its
            // current items.
            adapter = ColorAdapter(context) {
                action(it)
                dismiss()
            }
        }
        binding.gridView.adapter = adapter
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // Stretch the bottom sheet to full height and expand it
        window?.decorView?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            // Assigning the params object back to the view requests a new layout, so the
            // MATCH_PARENT height takes effect.
            val layoutParams = it.layoutParams
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = layoutParams
            BottomSheetBehavior.from(it)?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun bindData(itemList: List<CalendarColorModel>) {
        adapter?.setData(itemList)
    }
    /**
     * An inner class, so a cell's click handler can call the outer dialog's dismiss directly.
     */
    inner class ColorAdapter(private val context: Context, private val action: (CalendarColorModel) -> Unit) : BaseAdapter() {
        private var listData = ArrayList<CalendarColorModel>()

        override fun getCount(): Int = listData.size


        override fun getItem(position: Int): CalendarColorModel = listData[position]

        override fun getItemId(position: Int): Long = position.toLong()
        @SuppressLint("ViewHolder")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val item = getItem(position)
            // Recycled cells are reused, and their views are looked up again on each call, which
            // is what the ViewHolder lint suppression allows.
            val view = convertView ?: View.inflate(context, R.layout.dialog_item_calendar_color, null)
            val background: View = view.findViewById(R.id.background)
            val selectIv: ImageView = view.findViewById(R.id.ivSelect)
            val bgDrawable = GradientDrawable().apply {
                // A 33dp corner radius on the drawable gives each swatch its rounded shape.
                cornerRadius = DensityUtils.dip2px(context, 33F).toFloat()
                try {
                    // Color.parseColor throws on a null or unrecognised colour string, and in that
                    // case the swatch falls back to the app colour resource.
                    setColor(Color.parseColor(item.color))
                } catch (e: Exception) {
                    setColor(ContextCompat.getColor(context, R.color.app_color))
                }
            }
            background.background = bgDrawable
            // Only items whose checked flag is set show the tick, and every other cell hides it so
            // a recycled cell cannot keep an old tick.
            if (item.checked) {
                selectIv.visibility = View.VISIBLE
            } else {
                selectIv.visibility = View.GONE
            }
            view.setOnClickListener {
                dismiss()
                action(item)
            }
            return view
        }

        fun setData(itemList: List<CalendarColorModel>) {
            // Replaces the current items, so each call shows only the given list.
            listData.clear()
            listData.addAll(itemList)
            notifyDataSetChanged()
        }
    }

}
