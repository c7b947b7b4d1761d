/*
 * Shows a full-height bottom sheet where the user picks a destination folder for moving mail, then
 * passes the chosen folder id to an OnFolderSelectListener. Builder assembles the dialog. It
 * either takes a ready Category list or asks FolderManager for one, excluding folders that depend
 * on the source folder, and shows an empty view when nothing is left. DialogAdapter draws the
 * folder tree as a flat list, expands or collapses children in place on tap, and keeps one row
 * highlighted. The tapped Folder is held in selectedFolder until OK hands its id on, and locked
 * folders must be unlocked before they can be picked.
 */
package com.netease.android.flamingo.mail.message.detail

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.message.receivermessage.FoldData
import com.netease.android.flamingo.mail.util.FolderManager

class MoveMessageBottomSheetDialog constructor(context: Context) :
    BaseBottomSheetDialog(context) {
    /**
     * Created on the first initView call and reused if initView runs again.
     */
    private var adapter: DialogAdapter? = null
    private var excludeIds: IntArray? = null
    private var onFolderSelectListener: OnFolderSelectListener? = null
    /**
     * selectedFolder is what OK confirms, while lastSelectItem remembers which Folder carries the
     * isSelected flag so that the next tap or OK can clear it.
     */
    private var selectedFolder: Folder? = null
    private var lastSelectItem: Folder? = null

    override fun getContentLayoutResId(): Int {
        return R.layout.dialog_layout_move_message
    }

    override fun onFinishInflate(contentView: View) {
        initView()
    }

    private fun initView() {
        if (adapter == null) {
            adapter = DialogAdapter()
        }
        findViewById<RecyclerView>(R.id.rvList)?.adapter = adapter
        // When a folder is already selected, cancel reports it under the same event name before
        // closing.
        findViewById<View>(R.id.btnCancel)?.setOnClickListener {
            selectedFolder?.also {
                EventTracker.trackEvent(
                    "click_confirm_folderSelectPage",
                    mapOf(
                        "pageFrom" to "来源移动邮件",
                        "folderName" to if (FolderManager.isSystemFolder(it.id)) {
                            it.name
                        } else {
                            getString(R.string.mail__t_custom_folder)
                        }
                    )
                )
            }
            dismiss()
        }
        findViewById<View>(R.id.btnOk)?.setOnClickListener {
            // With nothing selected, OK only shows a toast and leaves the dialog open.
            val folder = selectedFolder ?: run {
                UIThreadHelper.toast(getString(R.string.mail__s_please_choose_move_folder))
                return@setOnClickListener
            }
            onFolderSelectListener?.onSelected(folder.id)
            EventTracker.trackEvent(
                "click_confirm_folderSelectPage",
                mapOf("pageFrom" to "来源移动邮件",
                    "folderName" to if (FolderManager.isSystemFolder(folder.id)) {
                        folder.name
                    } else {
                        getString(R.string.mail__t_custom_folder)
                    }
                )
            )
            // The highlight flag lives on the Folder object rather than in the adapter, so it is
            // reset before the dialog closes.
            lastSelectItem?.isSelected = false
            dismiss()
        }
    }

    override fun show() {
        // super.show() runs first so that the window's decor view already contains the bottom
        // sheet container looked up below.
        super.show()
        val bottomSheet = window?.decorView?.findViewById<View>(R.id.design_bottom_sheet)
        val params = bottomSheet?.layoutParams
        // Full height together with STATE_EXPANDED opens the sheet at full size instead of its
        // peek height.
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet?.layoutParams = params
        val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setExcludeIds(excludeIds: IntArray) {
        this.excludeIds = excludeIds
    }

    /**
     * These private setters are reached from Builder.build, because a nested class may call
     * private members of its outer class.
     */
    private fun setItemList(itemList: List<Category>) {
        adapter?.setData(itemList)
    }

    private fun setOnSelectFolderListener(onFolderSelectListener: OnFolderSelectListener) {
        this.onFolderSelectListener = onFolderSelectListener
    }

    private fun setTitleText(titleText: CharSequence) {
        findViewById<TextView>(R.id.title)?.text = titleText
    }

    private fun showEmptyView() {
        findViewById<View>(R.id.emptyView)?.visibility = View.VISIBLE
    }

    /**
     * fromFolderId is the folder the mail comes from, and it decides which folders are hidden when
     * no item list is supplied.
     */
    class Builder constructor(
        private val context: Context,
        private val fromFolderId: Int,
    ) {
        private var titleText: CharSequence? = null
        private var itemList: List<Category>? = null
        private var onFolderSelectListener: OnFolderSelectListener? = null

        fun setTitleText(titleText: CharSequence) = apply {
            this.titleText = titleText
        }

        fun setItemList(itemList: List<Category>) = apply {
            this.itemList = itemList
        }

        fun setOnSelectFolderListener(onFolderSelectListener: OnFolderSelectListener) = apply {
            this.onFolderSelectListener = onFolderSelectListener
        }

        fun build(): MoveMessageBottomSheetDialog {
            val dialog = MoveMessageBottomSheetDialog(context)
            titleText?.let(dialog::setTitleText)
            // A supplied item list is used as it is, and only without one is the list built from
            // FolderManager.
            itemList?.let {
                dialog.setItemList(it)
            } ?: let {
                // For example, source 18 hides ids 1, 3, 5 and 7, and any custom folder hides 1,
                // 3, 5, 7 and 18. Other unlisted ids hide nothing extra.
                val excludeIds = when (fromFolderId) {
                    1, 7 -> {
                        intArrayOf(1, 3, 5, 7, 18)
                    }
                    18 -> {
                        intArrayOf(1, 3, 5, 7)
                    }
                    3 -> {
                        intArrayOf(18)
                    }
                    4 -> {
                        intArrayOf(1, 3, 2, 18)
                    }
                    5 -> {
                        intArrayOf(1, 18)
                    }
                    else -> {
                        if (FolderManager.isCustomFolder(fromFolderId)) {
                            intArrayOf(1, 3, 5, 7, 18)
                        } else {
                            intArrayOf()
                        }
                    }
                }
                val categoryList =
                    FolderManager.getCategory(intArrayOf(fromFolderId), excludeIds)
                // A null or empty result shows the empty view and leaves the adapter with no data.
                if (categoryList.isNullOrEmpty()) {
                    dialog.showEmptyView()
                } else {
                    dialog.setItemList(categoryList)
                }
            }
            onFolderSelectListener?.let(dialog::setOnSelectFolderListener)
            // The page-view event is sent when the dialog is built, which may come before it is
            // shown.
            EventTracker.trackEvent(
                "view_folderSelectPage_fromListPage",
                mapOf("pageFrom" to "来源移动邮件")
            )
            return dialog
        }
    }

    /**
     * Declared inner so it can write the dialog's selection fields and reach its views through
     * findViewById.
     */
    inner class DialogAdapter : BaseRecyclerAdapter<Category>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.mail__item_folder_list, parent)
        }

        /**
         * Compares against localized strings and swaps a few folder names for shorter list labels;
         * any other name passes through unchanged.
         */
        private fun boxNameMapper(name: String): CharSequence {
            return when (name) {
                getString(R.string.mail__s_has_send) -> {
                    getString(R.string.core__s_send_box)
                }
                getString(R.string.mail__s_pending_review_folder) -> {
                    getString(R.string.mail__s_pending_review)
                }
                getString(R.string.mail__s_has_review_folder) -> {
                    getString(R.string.mail__s_has_review)
                }
                else -> {
                    name
                }
            }
        }

        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: Category,
            viewType: Int,
        ) {
            // Depth is capped at 12 before indenting, so level 1 gives 15dp, level 3 gives 15 +
            // 2·10 = 35dp, and level 20 is treated as 12, giving 125dp.
            val level = (if (itemData.level > 12) 12 else itemData.level)
            val icon = holder.getView<View>(R.id.folder_icon)
            val iconLp = icon.layoutParams as ViewGroup.MarginLayoutParams
            iconLp.leftMargin = dp2px(15) + dp2px(10) * (level - 1)

            val moreFolder = holder.getView(R.id.moreFolder) as ImageView
            // INVISIBLE rather than GONE keeps the arrow's space, so leaf titles line up with
            // parent titles.
            moreFolder.visibility = if (itemData.children == null) {
                View.INVISIBLE
            } else {
                if (itemData.expand) {
                    moreFolder.setImageResource(R.drawable.ic_arrow_open)
                } else {
                    moreFolder.setImageResource(R.drawable.ic_arrow_close)
                }
                View.VISIBLE
            }
            (holder.getView(R.id.title) as TextView).text = boxNameMapper(itemData.folder.name)
            if (itemData.folder.isSelected) {
                holder.itemView.setBackgroundColor(getColor(R.color.c_386EE7_5))
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            }
            // Looks up an icon set by folder id and uses its first drawable. When no entry exists,
            // l stays null and the generic folder icon is shown.
            val drawable = FoldData.iconResource[itemData.folder.id]
            var l = drawable?.run {
                holder.setImageDrawable(R.id.folder_icon, drawable[0])
            }
            if (l == null) {
                holder.setImageResource(R.id.folder_icon, R.drawable.gonggong_wenjianjia_20)
            }
            holder.itemView.setOnClickListener {
                // A locked folder that has not been verified opens the unlock dialog instead of
                // being selected.
                if (itemData.folder.auth2Locked && !FolderUnlockDialog.sPsdVerified) {
                    showFolderLockedTipsDialog(holder.itemView)
                    return@setOnClickListener
                }
                // Selecting enables the OK button's colour, moves the highlight flag from the
                // previous Folder to this one, and records it for the next tap.
                selectedFolder = itemData.folder
                findViewById<TextView>(R.id.btnOk)?.setTextColor(getColor(R.color.app_color))
                lastSelectItem?.isSelected = false
                itemData.folder.isSelected = true
                lastSelectItem=itemData.folder
                // A leaf row only needs a redraw so the highlight moves.
                if (itemData.children == null) {
                    notifyDataSetChanged()
                } else {
                    // Collapsing removes every expanded descendant that sits just after the parent
                    // and clears each one's highlight, so no hidden row stays selected.
                    if (itemData.expand) {
                        itemData.expand = false
                        val index = dataList.indexOf(itemData) + 1
                        val children = FolderManager.findAllExpandedProgeny(itemData)
                        for (child: Category in children) {
                            child.folder.isSelected=false
                            dataList.remove(child)
                        }
                        notifyItemRangeRemoved(index, children.size)
                        // Every row is rebound because the previously highlighted row can be
                        // anywhere in the list.
                        notifyItemRangeChanged(0, dataList.size)
                    } else {
                        // Expanding inserts only the sorted direct children right after the parent
                        // row.
                        itemData.expand = true
                        val index = dataList.indexOf(itemData) + 1
                        val sortChildren = FolderManager.sortCategories(itemData.children!!)
                        dataList.addAll(index, sortChildren)
                        notifyItemRangeInserted(index, sortChildren.size)
                        notifyItemRangeChanged(0, dataList.size)
                    }
                }
            }
        }
    }

    // After a successful unlock the clicked item is clicked again so the selection goes on.
    private fun showFolderLockedTipsDialog(v: View) {
        // Without a current activity nothing is shown and the tap is simply dropped; the activity
        // is assumed to be a BaseActivity.
        val context = AppContext.currentActivity ?: return
        FolderUnlockDialog.show(
            (context as BaseActivity).supportFragmentManager,
            object : FolderUnlockDialog.OnUnlockSuccessListener {
                override fun onUnlockSuccess() {
                    v.performClick()
                }
            })
    }
}
