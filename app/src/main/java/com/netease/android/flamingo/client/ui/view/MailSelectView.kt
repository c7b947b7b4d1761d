/*
 * Shows a list of mail filter rows, lets the user highlight one, and reports the choice to a
 * listener. setContent rebuilds one ItemView per DataItem. Each row's click selects it and then
 * notifies the listener. select moves the highlight by clearing currentSelectedView before marking
 * the new row. Taps on this view outside the rows are reported as a dim-area click. setContent
 * must run before select, because select finds rows by their child position.
 */
package com.netease.android.flamingo.client.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.netease.android.core.AppContext
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.databinding.ClientViewSelectMailBinding

class MailSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, 0) {

    /**
     * Inflated with attachToParent set to true, so the layout root is added under this FrameLayout
     * during construction.
     */
    private val mBinding: ClientViewSelectMailBinding =
        ClientViewSelectMailBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The row that currently shows the highlight; it stays null until setContent has added rows.
     */
    var currentSelectedView: ItemView? = null

    private var onItemSelectListener: OnItemSelectListener? = null

    /**
     * index is a child position in the container, so each DataItem's index must equal its place in
     * the list passed to setContent. An out-of-range index yields a null child, and the cast then
     * throws.
     */
    fun select(index: Int) {
        val itemView = mBinding.container.getChildAt(index) as ItemView
        currentSelectedView?.select(false)
        itemView.select(true)
        currentSelectedView = itemView
    }

    fun setContent(itemList: List<DataItem>) {
        // An empty list returns early and keeps the previous rows and currentSelectedView.
        if (itemList.isEmpty()) {
            return
        }
        mBinding.container.removeAllViews()
        itemList.forEach { dataItem ->
            val itemView = ItemView(getContext(), dataItem)
            itemView.setOnClickListener {
                select(dataItem.index)
                onItemSelectListener?.onSelectMailItem(dataItem)
            }
            itemView.select(dataItem.default)
            mBinding.container.addView(itemView)
        }
        // indexOfFirst gives -1 when no item is default, and coercing it to 0 makes child 0
        // current; for example, three items with none default make the first row current.
        currentSelectedView = mBinding.container.getChildAt(itemList.indexOfFirst { it.default }.coerceAtLeast(0)) as ItemView
    }

    fun setOnItemSelectListener(lis: OnItemSelectListener) {
        this.onItemSelectListener = lis
    }

    interface OnItemSelectListener {
        fun onSelectMailItem(dataItem: DataItem)

        fun onSelectMailDimAreaClick()
    }

    data class DataItem(
        @DrawableRes
        val iconSelected: Int,
        @DrawableRes
        val iconUnSelected: Int,
        val title: String,
        val count: Int,
        val index: Int,
        val default: Boolean = false,
        // 邮件列表 filter
        val filter: String = "ALl",
    )

    /**
     * One row with a title, a count badge shown only when count is non-zero, and an icon and
     * colors that select swaps.
     */
    class ItemView(context: Context, val dataItem: DataItem) : FrameLayout(context) {

        init {
            init()
        }

        private fun init() {
            inflate(context, R.layout.client__view_select_mail_item, this)
            findViewById<TextView>(R.id.tv_select_mail_item_title).text = dataItem.title
            val tvCount = findViewById<TextView>(R.id.tv_select_mail_item_count)
            if (dataItem.count != 0) {
                tvCount.visibility = View.VISIBLE
                tvCount.text = dataItem.count.toString()
            } else {
                tvCount.visibility = View.GONE
            }
            // Every row starts unselected, and setContent then applies the item's default flag.
            select(false)
        }

        fun select(select: Boolean) {
            if (select) {
                setBackgroundColor(AppContext.getColor(R.color.color_brand_1))
                // A zero resource id leaves the current icon in place.
                if (dataItem.iconSelected != 0) {
                    findViewById<ImageView>(R.id.iv_select_mail_item_icon).setImageResource(
                        dataItem.iconSelected
                    )
                }
                findViewById<TextView>(R.id.tv_select_mail_item_title).setTextColor(
                    AppContext.getColor(
                        R.color.app_color
                    )
                )
            } else {
                setBackgroundColor(Color.TRANSPARENT)
                if (dataItem.iconUnSelected != 0) {
                    findViewById<ImageView>(R.id.iv_select_mail_item_icon).setImageResource(
                        dataItem.iconUnSelected
                    )
                }
                findViewById<TextView>(R.id.tv_select_mail_item_title).setTextColor(
                    AppContext.getColor(
                        R.color.color_text_5
                    )
                )
            }
        }
    }

    /**
     * Rows set their own click listeners and consume their taps, so this listener receives taps on
     * the area around the rows.
     */
    init {
        setOnClickListener {
            onItemSelectListener?.onSelectMailDimAreaClick()
        }
    }
}
