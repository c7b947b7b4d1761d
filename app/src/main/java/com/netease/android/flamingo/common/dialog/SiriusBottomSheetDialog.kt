/*
 * A bottom sheet dialog that lists MenuItem rows in a RecyclerView, with a cancel button and an
 * optional title. onFinishInflate binds the layout, wires the cancel button to onCancelBtnClick
 * and then dismiss, and attaches the adapter. Setters that touch viewBinding (layout manager,
 * cancel text, title, decorations) therefore need the content to be inflated first. DialogAdapter
 * reads the outer dialog's left flag, textGravity and itemStyle when it creates and binds rows. A
 * row tap reports the row's id to the listener and then dismisses the dialog.
 */
package com.netease.android.flamingo.common.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.highlight
import com.netease.android.core.extension.setLeftDrawable
import com.netease.android.core.extension.setTopDrawable
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.databinding.DialogLayoutBottomSheetBinding

/**
 * The left flag picks the row layout each time a row view is created: true uses
 * sheet_dialog_item_left, false uses sheet_dialog_item.
 */
open class SiriusBottomSheetDialog(context: Context, val left: Boolean = false) :
    BaseBottomSheetDialog(context) {

    private lateinit var viewBinding: DialogLayoutBottomSheetBinding
    /**
     * The adapter is created in onFinishInflate, so setItemList before inflation does nothing
     * because of the null-safe call.
     */
    private var adapter: DialogAdapter? = null
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * HORIZONTAL puts an item's icon left of its text and VERTICAL puts it above. Only
     * setLayoutManager changes this value.
     */
    private var itemStyle = ItemStyle.HORIZONTAL
    /**
     * The JVM setter is renamed because the property's default setter would have the same
     * signature as setTextGravity(Int) declared below.
     */
    @set:JvmName("assignTextGravity")
    var textGravity: Int = Gravity.CENTER_VERTICAL

    override fun onFinishInflate(contentView: View) {
        viewBinding = DialogLayoutBottomSheetBinding.bind(contentView)
        viewBinding.btnCancel.setOnClickListener {
            onCancelBtnClick()
            dismiss()
        }
        // The guard keeps an existing adapter, and the data already set on it, if inflation runs
        // again.
        if (adapter == null) {
            adapter = DialogAdapter()
        }
        viewBinding.list.adapter = adapter
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        // A GridLayoutManager switches rows to icon-above-text. bindText reads the style at bind
        // time, so call this before rows are bound.
        if (layoutManager is GridLayoutManager) {
            itemStyle = ItemStyle.VERTICAL
        }
        viewBinding.list.layoutManager = layoutManager
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.dialog_layout_bottom_sheet
    }

    fun setCancelText(text: String) {
        viewBinding.btnCancel.text = text
    }

    fun setItemList(itemList: List<MenuItem>) {
        adapter?.setData(itemList)
    }

    /**
     * Showing the title and its divider also sets the list's top margin to 0. The cast requires
     * the list's parent to be a LinearLayout.
     */
    fun setTitleText(text: String) {
        viewBinding.title.text = text
        viewBinding.title.visibility = View.VISIBLE
        viewBinding.topLine.visibility = View.VISIBLE
        (viewBinding.list.layoutParams as LinearLayout.LayoutParams).topMargin = 0
    }

    /**
     * Only rows bound after this call use the new gravity, because bindText reads textGravity
     * whenever it binds a row.
     */
    fun setItemTextGravity(gravity: Int) {
        textGravity = gravity
    }

    fun setTextGravity(gravity: Int) {
        setItemTextGravity(gravity)
    }


    fun addDecoration(decoration: RecyclerView.ItemDecoration) {
        viewBinding.list.addItemDecoration(decoration)
    }

    /**
     * Runs just before dismiss when the cancel button is tapped. Item taps dismiss without calling
     * it.
     */
    var onCancelBtnClick: () -> Unit = {}

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    inner class DialogAdapter : BaseRecyclerAdapter<MenuItem>() {

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return if (left) {
                inflate(R.layout.sheet_dialog_item_left, parent)
            } else {
                inflate(R.layout.sheet_dialog_item, parent)
            }
        }

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: MenuItem, viewType: Int) {
            // The item's id becomes the row's view id so the click handler can report it. An id of
            // 0 or less makes the tap throw.
            holder.itemView.id = itemData.id
            bindText(holder.getView<TextView>(R.id.title), itemData)
            bindCheckView(holder, itemData)
            holder.getView<View>(R.id.freeLimitedLabel).autoVisibility(itemData.showLimited, true)
            holder.getView<View>(R.id.new_icon).autoVisibility(itemData.showNewIcon, true)
            // The listener gets the view id and the item, and the dialog is dismissed whether or
            // not a listener is set.
            holder.itemView.setOnClickListener { view ->
                // the item view id is reported to the listener, so it must be set
                if (view.id <= 0) {
                    throw IllegalArgumentException("You must provider an id for the given view")
                }
                onItemClickListener?.onItemClick(view.id, itemData)
                dismiss()
            }
        }

        private fun bindText(textView: TextView, itemData: MenuItem) {
            // Only items flagged singleLine are cut to one line with a trailing ellipsis.
            if (itemData.singleLine) {
                textView.run {
                    setSingleLine()
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
            textView.text = itemData.text.toString().highlight(itemData.highText, itemData.highColor)
            textView.gravity = textGravity
            textView.setTextColor(itemData.textColor)
            // An icon of 0 means the item has no icon. Otherwise itemStyle decides whether the
            // drawable goes beside or above the text.
            if (itemData.icon != 0) {
                val drawable = ContextCompat.getDrawable(textView.context, itemData.icon)
                if (itemStyle == ItemStyle.HORIZONTAL) {
                    textView.setLeftDrawable(drawable)
                } else {
                    textView.setTopDrawable(drawable)
                }
            } else {
                // setLeftDrawable/setTopDrawable ignore null, so a recycled row's icon is cleared here.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            // A size of 0 or less keeps the layout's text size. TextView.textSize takes the value
            // in sp.
            if (itemData.textSize > 0) {
                textView.textSize = itemData.textSize.toFloat()
            }
        }

        /**
         * The tick is hidden first so that a recycled row never keeps the tick of a previous item.
         * It is shown only when checkViewRes is set and tinted only when checkViewColor is set.
         */
        private fun bindCheckView(holder: BaseViewHolder, data: MenuItem) {
            holder.getView<ImageView>(R.id.check_tick).visibility = View.GONE
            data.checkViewRes?.let {
                holder.getView<ImageView>(R.id.check_tick).visibility = View.VISIBLE
                holder.setImageResource(R.id.check_tick, it)
                if (data.checkViewColor != null) {
                    holder.getView<ImageView>(R.id.check_tick)
                        .imageTintList = ColorStateList.valueOf(getColor(data.checkViewColor!!))
                }
            }
        }
    }
}
