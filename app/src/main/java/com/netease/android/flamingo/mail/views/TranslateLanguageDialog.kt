/*
 * A bottom-sheet dialog that shows a list of language models in a RecyclerView. Each row has text,
 * an optional check tick and an optional "new" icon. The base dialog inflates the content layout;
 * onFinishInflate then wires the cancel button and attaches one lazily created adapter. Callers
 * configure the dialog through setters: layout manager, items, text gravity and listeners. Row
 * clicks reach onItemClickListener and then dismiss the dialog. Taps on the new icon go to
 * onBtnActionClickListener and leave the dialog open.
 */
package com.netease.android.flamingo.mail.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.mail.R

open class TranslateLanguageDialog(context: Context) : BaseBottomSheetDialog(context) {

    /**
     * Read when each row is bound, so a change only affects rows bound after it.
     */
    var textGravity = Gravity.CENTER_VERTICAL
    private var adapter: DialogAdapter? = null

    private var onItemClickListener: OnItemClickListener? = null
    private var onBtnActionClickListener: OnBtnActionClickListener? = null

    /**
     * Runs before the dialog is dismissed by the cancel button.
     */
    var onCancelBtnClick: () -> Unit = {}

    override fun getContentLayoutResId(): Int {
        return R.layout.dialog_layout_rv_translate
    }

    override fun onFinishInflate(contentView: View) {
        val cancelBtnView: View? = findViewById(R.id.btnCancel)

        cancelBtnView?.setOnClickListener {
            onCancelBtnClick()
            dismiss()
        }

        // The guard keeps the existing adapter and its data if this runs again.
        if (adapter == null) {
            adapter = DialogAdapter()
        }
        val recyclerView: RecyclerView? = findViewById(R.id.list)
        recyclerView?.adapter = adapter
    }

    /**
     * Sets a vertical LinearLayoutManager. It does nothing if the list view is not found.
     */
    fun setLayoutManager() {
        val recyclerView: RecyclerView? = findViewById(R.id.list)
        recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    /**
     * The adapter is created in onFinishInflate. If called before that, the safe call drops the
     * list.
     */
    fun setItemList(itemList: MutableList<TranslateView.LanguageModel>) {
        adapter?.setData(itemList)
    }

    fun setItemTextGravity(gravity: Int) {
        textGravity = gravity
    }

    fun setOnBtnActionClickListener(onBtnActionClickListener: OnBtnActionClickListener) {
        this.onBtnActionClickListener = onBtnActionClickListener
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    inner class DialogAdapter : BaseRecyclerAdapter<TranslateView.LanguageModel>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.mail__translate_sheet_dialog_item, parent)
        }

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: TranslateView.LanguageModel, viewType: Int) {
            // The row's view id is the item's id. The click handler below reads it back and
            // rejects anything not greater than zero.
            holder.itemView.id = itemData.id
            (holder.getView<View>(R.id.title) as TextView).apply {
                text = itemData.text.toString()
                gravity = textGravity
                setTextColor(itemData.textColor)
                // 设置字体大小
                val customSize = itemData.textSize
                // A size of zero or less keeps the size from the layout. A positive value is
                // applied in scaled pixels.
                if(customSize > 0) {
                    setTextSize(customSize.toFloat())
                }
            }

            //展示选中icon，注意重置数据问题
            if(itemData.checkViewRes == null) {
                // Both branches set visibility, because recycled holders may still show a tick
                // from an earlier item.
                holder.getView<View>(R.id.check_tick).visibility = View.GONE
            } else {
                holder.getView<View>(R.id.check_tick).visibility = View.VISIBLE
                val resourceId:Int = itemData.checkViewRes!!
                holder.setImageResource(R.id.check_tick, resourceId)
            }

            //是否展示新图标
            val newIconView = holder.getView<View>(R.id.new_icon) as ImageView
            // The icon image is replaced only when showNewIcon is true and a resource is given.
            // Otherwise the view keeps whatever image it already had.
            newIconView.autoVisibility(itemData.showNewIcon, true)
            val newIconResource = itemData.newIconResource
            if(newIconResource != null) {
                val iconId:Int = newIconResource
                if(itemData.showNewIcon) {
                    newIconView.setImageResource(iconId)
                }
            }

            //新图标点击
            newIconView.setOnClickListener {
                onBtnActionClickListener?.onActionClick()
            }

            //ItemViewClick
            holder.itemView.setOnClickListener {
                //禁用直接返回
                if(!itemData.clickEnable) {
                    return@setOnClickListener
                }
                // clickEnable is checked first, so disabled rows are ignored even if their id is
                // invalid.
                if (it.id <= 0) {
                    throw IllegalArgumentException("You must provider an id for the given view")
                }
                onItemClickListener?.onItemClick(it.id, itemData)
                // The dialog closes after every enabled click, even when no item listener is set.
                dismiss()
            }
        }
    }
}
