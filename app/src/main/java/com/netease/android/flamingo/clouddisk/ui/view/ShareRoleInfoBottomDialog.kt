/*
 * Bottom sheet that lists sharing roles as menu rows, marks the currently selected role and can
 * add a red removal entry. At construction the roles are sorted and named through ShareConstant
 * and turned into MenuItem rows. A tap on a row hands that row's id to the click listener, which
 * turns it back into a Role or into the removal flag and calls action. The sheet then dismisses.
 * The adapter is created when the content view is inflated.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getColor
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.common.databinding.DialogLayoutBottomSheetBinding
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.innershare.Role

class ShareRoleInfoBottomDialog(context: Context, private val roleInfoList: List<Role>,
                                private val selected: Role, private val canDelete: Boolean,
                                private val itemStringFormat: String? = null,
                                private val action: (Role?, isTakeOffCollabor: Boolean) -> Unit
) : BaseBottomSheetDialog(context) {

  companion object {
    /**
     * Sentinel id for the removal row. The click listener treats this id as removal, so no roleId
     * may equal it.
     */
    const val DELETE_ID = 12343434

    fun createRoleInfoDialog(context: Context, roleInfoList: List<Role>, selected: Role,
                             canDelete: Boolean, itemStringFormat: String? = null,
                             action: (Role?, isTakeOffCollabor: Boolean) -> Unit): ShareRoleInfoBottomDialog {
      return ShareRoleInfoBottomDialog(context, roleInfoList, selected, canDelete, itemStringFormat,
          action)
    }
  }

  private lateinit var mBinding: DialogLayoutBottomSheetBinding

  /**
   * 列表适配器
   */
  private var adapter: DialogAdapter? = null

  /**
   * 事件: item点击
   */
  private var onItemClickListener: OnItemClickListener? = null

  init {
    setItemList(map(roleInfoList))
    setOnItemClickListener(object : OnItemClickListener {
      override fun onItemClick(id: Int) {
        if (id == DELETE_ID) {
          action.invoke(null, true)
        } else {
          // The Int id is widened back to Long for matching. If no role matches, action gets null
          // with the removal flag false.
          action.invoke(roleInfoList.firstOrNull { it.roleId == id.toLong() }, false)
        }
      }

    })
  }

  /**
   * 按角色排序并转换为菜单项，可删除时追加移除项
   */
  private fun map(roleTypeList: List<Role>): MutableList<MenuItem> {
    // ShareConstant receives the full id set alongside each roleId, both for sorting and for
    // naming.
    val idSet = roleTypeList.map { it.roleId }.toHashSet()
    return roleTypeList.sortedWith { o1, o2 -> ShareConstant.sortValue(o1.roleId,
        idSet).compareTo(ShareConstant.sortValue(o2.roleId, idSet)) }.map {
      // Falls back to the role's own roleName when ShareConstant yields no name.
      val name = ShareConstant.mapRoleIdToName(it.roleId, idSet) ?: it.roleName
      // roleId is narrowed to Int here and widened back in the click handler, so a lookup only
      // matches ids that fit in an Int.
      MenuItem(id = it.roleId.toInt(),
          content = if (!itemStringFormat.isNullOrEmpty()) {
            // The name is the only format argument. For example, a format of "Set as %s" with the
            // name "Editor" gives "Set as Editor".
            itemStringFormat.format(name)
          } else name,
          selected = selected.roleId == it.roleId,
      )
    }.toMutableList().also { itemList ->
      if (canDelete) {
        // Added after the sorted roles, so removal is always the last row, shown in red text.
        itemList.add(MenuItem(DELETE_ID,
            content = context.resources.getString(R.string.cloud__t_collaborator_remove),
            selected = false,
            textColor = context.resources.getColor(R.color.c_F74F4F)))
      }
    }
  }

  override fun onFinishInflate(contentView: View) {
    mBinding = DialogLayoutBottomSheetBinding.bind(contentView)

    mBinding.btnCancel.setOnClickListener {
      onCancelBtnClick.invoke()
      dismiss()
    }

    // The adapter is created only once, so a repeated inflate reuses the same instance.
    if (adapter == null) {
      adapter = DialogAdapter()
    }
    mBinding.list.adapter = adapter
  }

  override fun getContentLayoutResId(): Int {
    return R.layout.dialog_layout_bottom_sheet
  }

  /**
   * 点击取消按钮时回调
   */
  var onCancelBtnClick: () -> Unit = {}

  /**
   * 设置数据源
   */
  private fun setItemList(itemList: List<MenuItem>) {
    adapter?.setData(itemList)
  }

  /**
   * 设置item点击监听器
   */
  fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
    this.onItemClickListener = onItemClickListener
  }


  /**
   * 列表适配器
   */
  inner class DialogAdapter : BaseRecyclerAdapter<MenuItem>() {

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: MenuItem, viewType: Int) {
      with(holder.itemView) {
        // The safe calls leave a row untouched when its layout lacks that view.
        findViewById<TextView>(R.id.content)?.let { label ->
          label.text = itemData.content
          label.setTextColor(itemData.textColor)
        }
        findViewById<View>(R.id.select_label)?.let { label ->
          label.visibility = if (itemData.selected) View.VISIBLE else View.INVISIBLE
        }

        // Stores the item id on the row view itself. The click lambda reads this View.id back, so
        // the listener gets the tapped row's id.
        id = itemData.id
        setOnClickListener {
          onItemClickListener?.onItemClick(id)
          // The listener is called before dismiss, so action runs first.
          dismiss()
        }
      }
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
      return inflate(R.layout.cloud__item_role_list_sheet_dialog, parent)
    }

  }

  /**
   * item点击事件监听器
   */
  interface OnItemClickListener {
    fun onItemClick(@IdRes id: Int)
  }

  /**
   * 标签
   * @param id          id
   * @param content     文案内容
   * @param selected    是否选中了
   * @param textColor   文字颜色，默认c_262A33
   */
  data class MenuItem(
      val id: Int,
      val content: String,
      val selected: Boolean,
      @ColorInt
      var textColor: Int = getColor(R.color.c_262A33)
  ) : BaseModel
}
