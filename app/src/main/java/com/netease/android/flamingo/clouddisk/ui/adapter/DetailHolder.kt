/*
 * Binds the share-detail row of the share list. For each of the four share link types, bind looks
 * up the matching entry in the item's data. It then shows or hides that option's row, sets its
 * label through setShareLinkTypeName and sets its checked state. It also wires a click handler
 * that reports the type to the callback. The search bar click and the parent-name section are set
 * up in the same pass.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter

import android.content.Context
import android.widget.TextView

import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.toBold
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.ShareItem
import com.netease.android.flamingo.clouddisk.ShareItemCallback
import com.netease.android.flamingo.clouddisk.ShareLinkTypeData
import com.netease.android.flamingo.clouddisk.databinding.CloudItemShareDetailBinding
import com.netease.android.flamingo.clouddisk.ui.ShareHolder

class DetailHolder(
  private val context: Context,
  private val callback: ShareItemCallback,
  private val mBinding: CloudItemShareDetailBinding,
) : ShareHolder(mBinding.root) {

  /**
   * A null entry returns at once and leaves the old text in place, which is harmless because bind
   * hides that row. ONLY_COLLABORATOR gets a plain label. The other three pass their name and a
   * description to toBold. Any other type leaves the text unchanged.
   */
  private fun setShareLinkTypeName(view: TextView, data: ShareLinkTypeData?) {
    if (data == null) return
    when (data.type) {
      ShareConstant.ShareLinkType.ONLY_COLLABORATOR -> {
        view.text = context.getString(R.string.cloud__t_share_type_only_collaborator)
      }
      ShareConstant.ShareLinkType.VIEW -> {
        val name = context.getString(R.string.cloud__t_share_type_view)
        val desc = context.getString(R.string.cloud__t_share_type_can_view)
        val span = name.toBold(desc, null, 0)
        view.text = span
      }
      ShareConstant.ShareLinkType.EDIT -> {
        val name = context.getString(R.string.cloud__t_share_type_edit)
        val desc = context.getString(R.string.cloud__t_share_type_can_edit)
        val span = name.toBold(desc, null, 0)
        view.text = span
      }
      ShareConstant.ShareLinkType.MANAGE -> {
        val name = context.getString(R.string.cloud__t_share_type_manage)
        val desc = context.getString(R.string.cloud__t_share_type_can_manage)
        val span = name.toBold(desc, null, 0)
        view.text = span
      }
      else -> {}
    }
  }

  /**
   * The cast throws ClassCastException for any other ShareItem subtype, so this holder must only
   * receive ShareDetailItem. Every listener is set again on each bind, which replaces the one from
   * the row's previous use.
   */
  override fun bind(item: ShareItem, position: Int) {
    (item as ShareItem.ShareDetailItem).let {
      mBinding.searchBar.setOnClickListener {
        callback.onSearchClick()
      }
      // 只有协作者
      val onlyCollaboratorData = it.data.lastOrNull { m ->
        m.type == ShareConstant.ShareLinkType.ONLY_COLLABORATOR
      }
      // lastOrNull means that if the data holds two entries of the same type, the later one
      // decides the label and checked state. A type missing from the data hides its row.
      mBinding.shareTypeOnlyCollaborator.root.autoVisibility(onlyCollaboratorData != null, true)
      setShareLinkTypeName(mBinding.shareTypeOnlyCollaborator.checkBox, onlyCollaboratorData)
      // An absent entry counts as unchecked.
      mBinding.shareTypeOnlyCollaborator.checkBox.isChecked =
        onlyCollaboratorData?.checked ?: false
      // Only the type is reported, not the box's new checked state. The displayed state is
      // corrected only when the holder is bound again with updated data.
      mBinding.shareTypeOnlyCollaborator.checkBox.setOnClickListener { _ ->
        callback.onShareLinkTypeClick(ShareConstant.ShareLinkType.ONLY_COLLABORATOR)
      }
      // 可查看
      val viewData = it.data.lastOrNull { m ->
        m.type == ShareConstant.ShareLinkType.VIEW
      }
      mBinding.shareTypeOnlyView.root.autoVisibility(viewData != null, true)
      setShareLinkTypeName(mBinding.shareTypeOnlyView.checkBox, viewData)
      mBinding.shareTypeOnlyView.checkBox.isChecked = viewData?.checked ?: false
      mBinding.shareTypeOnlyView.checkBox.setOnClickListener { _ ->
        callback.onShareLinkTypeClick(ShareConstant.ShareLinkType.VIEW)
      }
      // 可编辑
      val editData = it.data.lastOrNull { m ->
        m.type == ShareConstant.ShareLinkType.EDIT
      }
      mBinding.shareTypeOnlyEdit.root.autoVisibility(editData != null, true)
      setShareLinkTypeName(mBinding.shareTypeOnlyEdit.checkBox, editData)
      mBinding.shareTypeOnlyEdit.checkBox.isChecked = editData?.checked ?: false
      mBinding.shareTypeOnlyEdit.checkBox.setOnClickListener { _ ->
        callback.onShareLinkTypeClick(ShareConstant.ShareLinkType.EDIT)
      }
      // 可管理
      val manageData = it.data.lastOrNull { m ->
        m.type == ShareConstant.ShareLinkType.MANAGE
      }
      mBinding.shareTypeOnlyManage.root.autoVisibility(manageData != null, true)
      setShareLinkTypeName(mBinding.shareTypeOnlyManage.checkBox, manageData)
      mBinding.shareTypeOnlyManage.checkBox.isChecked = manageData?.checked ?: false
      mBinding.shareTypeOnlyManage.checkBox.setOnClickListener { _ ->
        callback.onShareLinkTypeClick(ShareConstant.ShareLinkType.MANAGE)
      }

      // This view is shown on every bind, whatever the data holds.
      mBinding.collaboratorExist.autoVisibility(true, true)
      mBinding.name.text = it.parentName
      // The collaborator item is hidden when parentName is empty, even though its text was already
      // assigned above.
      mBinding.collaboratorItem.autoVisibility(it.parentName.isNotEmpty(), true)
    }
  }
}
