/*
 * Presents a bottom sheet of MenuItem rows, an optional share-to-IM toggle and a cancel button.
 * Rows are bound by the inner DialogAdapter, which reads the dialog's itemStyle and textGravity at
 * bind time, reports a tapped row's view id and item to the OnItemClickListener, and then
 * dismisses. Setters that touch binding, such as setLayoutManager, setTitleText, shareVisibility
 * and addDecoration, must be called after onFinishInflate has assigned the lateinit binding, or
 * the access throws.
 */
package com.netease.android.flamingo.calender.ui.create.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.highlight
import com.netease.android.core.extension.setLeftDrawable
import com.netease.android.core.extension.setTopDrawable
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.DialogLayoutSendSheetBinding
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.dialog.ItemStyle
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener

/**
 * 日程能力模块的底部弹窗样式
 * setLayoutManager('RecyclerView.LayoutManager') -> 设置布局方式
 *
 */
class ScheduleSendDialog(context: Context) : BaseBottomSheetDialog(context) {

  private var adapter: ScheduleSendDialog.DialogAdapter? = null
  /**
   * Decides where a row's icon goes: HORIZONTAL puts it left of the text, VERTICAL puts it on top.
   */
  private var itemStyle: ItemStyle = ItemStyle.HORIZONTAL
  private lateinit var binding: DialogLayoutSendSheetBinding
  private var onItemClickListener: OnItemClickListener? = null
  /**
   * Starts false but is set to true on every inflate, so the toggle always opens checked.
   */
  var shareChecked = false
  var showShareView = false
  var textGravity = Gravity.CENTER_VERTICAL
  /**
   * Runs before dismiss when cancel is tapped; the default does nothing.
   */
  var onCancelBtnClick: () -> Unit = {}

  override fun getContentLayoutResId(): Int {
    return R.layout.dialog_layout_send_sheet
  }

  /**
   * True only when the share row is shown and also checked; a hidden share row counts as not
   * sending even if shareChecked is still true.
   */
  fun sendImShowAndChecked(): Boolean {
    return shareChecked && showShareView
  }

  override fun onFinishInflate(contentView: View) {
    binding = DialogLayoutSendSheetBinding.bind(contentView)
    binding.btnCancel.setOnClickListener {
      onCancelBtnClick()
      dismiss()
    }
    if (adapter == null) adapter = DialogAdapter()
    binding.list.adapter = adapter
    shareChecked = true
    shareCheckStyle(true)
    binding.shareView.setOnClickListener {
      shareChecked = !shareChecked
      shareCheckStyle(shareChecked)
    }
  }

  /**
   * Checked draws a filled app_color pill with the tick shown; unchecked draws a white pill with a
   * 2-pixel grey stroke and hides the tick. Both use a 16dp corner radius.
   */
  private fun shareCheckStyle(checked: Boolean) {
    if (checked) {
      binding.shareViewBg.visibility = View.VISIBLE
      binding.shareViewIv.visibility = View.VISIBLE
      binding.shareViewBg.background = GradientDrawable().apply {
        cornerRadius = 16.dp2px().toFloat()
        setColor(AppContext.getColor(R.color.app_color))
      }
    } else {
      binding.shareViewBg.visibility = View.VISIBLE
      binding.shareViewIv.visibility = View.GONE
      binding.shareViewBg.background = GradientDrawable().apply {
        cornerRadius = 16.dp2px().toFloat()
        setStroke(2, AppContext.getColor(R.color.c_ADADAD))
        setColor(AppContext.getColor(R.color.white))
      }
    }
  }

  /**
   * A GridLayoutManager, including any subclass, switches icons to the top. Nothing switches
   * itemStyle back to HORIZONTAL, so setting a grid and then a linear manager keeps icons on top.
   */
  fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
    if (layoutManager is GridLayoutManager) {
      itemStyle = ItemStyle.VERTICAL
    }
    binding.list.layoutManager = layoutManager
  }

  /**
   * The cast requires the list to sit in a LinearLayout; removing the top margin places the list
   * directly under the now visible title.
   */
  fun setTitleText(text: String) {
    binding.title.text = text
    binding.title.visibility = View.VISIBLE
    (binding.list.layoutParams as LinearLayout.LayoutParams).topMargin = 0
  }

  fun setCancelText(text: String) {
    binding.btnCancel.text = text
  }

  fun setItemList(itemList: List<MenuItem>) {
    adapter?.setData(itemList)
  }

  /**
   * Rows read textGravity when they are bound, so a later change only affects rows bound after it.
   */
  fun setItemTextGravity(gravity: Int) {
    textGravity = gravity
  }

  fun shareVisibility(visibility: Boolean) {
    showShareView = visibility
    if (showShareView) {
      binding.shareToIm.visibility = View.VISIBLE
    } else {
      binding.shareToIm.visibility = View.GONE
    }
  }

  fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
    this.onItemClickListener = onItemClickListener
  }

  fun addDecoration(decoration: RecyclerView.ItemDecoration) {
    binding.list.addItemDecoration(decoration)
  }

  /**
   * Inner class, so it reads the dialog's current itemStyle, textGravity and listener and can
   * dismiss the dialog.
   */
  inner class DialogAdapter : BaseRecyclerAdapter<MenuItem>() {

    override fun getView(parent: ViewGroup, viewType: Int): View {
      return inflate(R.layout.sheet_dialog_item, parent)
    }

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: MenuItem, viewType: Int) {
      // The item's id becomes the view id that the click handler checks and passes on.
      holder.itemView.id = itemData.id
      with(holder.getView(R.id.title) as TextView) {
        this.text = itemData.text.toString().highlight(itemData.highText, itemData.highColor)
        gravity = textGravity
        setTextColor(itemData.textColor)
        // An icon value of 0 means no drawable is set.
        if (itemData.icon != 0) {
          val drawable = ContextCompat.getDrawable(context, itemData.icon)
          if (itemStyle == ItemStyle.HORIZONTAL) {
            setLeftDrawable(drawable)
          } else {
            setTopDrawable(drawable)
          }
        }

        // Only positive sizes are applied, in sp through the textSize property; otherwise the
        // layout's size stays.
        if (itemData.textSize > 0) {
          textSize = itemData.textSize.toFloat()
        }
      }
      // A null checkViewRes leaves the tick view untouched; otherwise the tick is shown with that
      // image, tinted only when checkViewColor is present.
      val checkRes = itemData.checkViewRes
      if (checkRes != null) {
        val tvRes = checkRes
        holder.getView<View>(R.id.check_tick).visibility = View.VISIBLE
        // 替换资源
        holder.setImageResource(R.id.check_tick, tvRes)
        if (itemData.checkViewColor != null) {
          val iv = holder.getView(R.id.check_tick) as ImageView
          val color = getColor(itemData.checkViewColor!!)
          iv.imageTintList = ColorStateList.valueOf(color)
        }
      }

      holder.getView<View>(R.id.freeLimitedLabel).autoVisibility(itemData.showLimited, true)

      holder.getView<View>(R.id.new_icon).autoVisibility(itemData.showNewIcon, true)

      // Ids of zero or below throw on click instead of being reported. Otherwise the listener gets
      // the id and item, and the dialog is dismissed even when no listener is set.
      holder.itemView.setOnClickListener { v ->
        if (v.id <= 0) {
          throw IllegalArgumentException("You must provider an id for the given view")
        }
        onItemClickListener?.onItemClick(v.id, itemData)
        dismiss()
      }
    }
  }
}
