/*
 * Turns a tree of mail folder categories into the flat list a RecyclerView shows, followed by one
 * extra row for creating a folder. The helper holds the state. That state is the sorted top-level
 * categories and the id of the selected folder; each expand flag is stored on its own Category
 * object. Every change goes through refresh, whether it comes from setData, a selection call or a
 * tap relayed by MenuAdapter. refresh rebuilds the visible list, rewrites each shown folder's
 * isSelected flag and passes the list to the adapter. Folder taps reach the caller through
 * onCategorySelect, and the last row's tap through onTailSelect.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.message.detail.Category
import com.netease.android.flamingo.mail.message.detail.FolderUnlockDialog
import com.netease.android.flamingo.mail.message.receivermessage.FoldData
import com.netease.android.flamingo.mail.util.FolderManager

/**
 * 邮箱顶部导航里的文件夹树：点击行选中文件夹，点击箭头展开/收起子文件夹，末尾一行新建文件夹
 */
class MailFoldSelectorListHelper(
    private val recyclerView: RecyclerView,
    private val onCategorySelect: (Category) -> Unit,
    private val onTailSelect: () -> Unit
) {

    /**
     * The adapter keeps a reference back to this helper, so row taps can call select, toggleExpand
     * and onTailSelect.
     */
    private val adapter = MenuAdapter(this)
    /**
     * The expand state lives on these Category objects. It therefore survives every refresh, and
     * is only replaced when setData brings in other objects.
     */
    private var categories: List<Category> = emptyList()
    /**
     * Starts on the inbox. -1 means no folder is selected, because no row matches it.
     */
    private var selectFolderId = FoldData.ReceiveFold

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    /**
     * Shows the top-level categories with every expanded descendant. The ancestors of
     * newFolderParentId, and that folder itself, are expanded so a folder just created is seen.
     */
    fun setData(categories: List<Category>, newFolderParentId: Int = -1) {
        // Kept in the order FolderManager.sortCategories returns, and that order is used for every
        // later refresh.
        this.categories = FolderManager.sortCategories(categories)
        // -1, the default, opens no path. Any other id opens every ancestor of that folder and the
        // folder itself, so its new child can be seen.
        if (newFolderParentId != -1) {
            expandPathTo(this.categories, newFolderParentId)
        }
        refresh()
    }

    fun setSelectFolder(folder: Folder?) {
        // A null folder becomes -1, which clears the highlight.
        selectFolderId = folder?.id ?: -1
        refresh()
    }

    fun selectReceiverFold() {
        // If no inbox is found in the tree, the null folder clears the selection instead.
        setSelectFolder(findCategory(categories, FoldData.ReceiveFold)?.folder)
    }

    fun clearSelect() {
        selectFolderId = -1
        refresh()
    }

    /**
     * Selects the inbox and reports it as chosen.
     */
    fun switch2Receive() {
        // Without an inbox in the tree, nothing changes and the callback is not called.
        val receive = findCategory(categories, FoldData.ReceiveFold) ?: return
        selectFolderId = receive.folder.id
        refresh()
        // The list is redrawn before the caller is told, so the highlight is already there when
        // the callback runs.
        onCategorySelect(receive)
    }

    /**
     * Depth-first search that returns true as soon as id is found. On the way back it expands each
     * node on the path. Example: for id 7 in the tree 1 → 3 → 7, folders 7, 3 and 1 are expanded.
     * Siblings after the match are not visited, and a missing id changes nothing.
     */
    private fun expandPathTo(list: List<Category>?, id: Int): Boolean {
        list?.forEach {
            if (it.folder.id == id || expandPathTo(it.children, id)) {
                it.expand = true
                return true
            }
        }
        return false
    }

    /**
     * Pre-order depth-first search: the first folder with this id wins, and null means it is not
     * in the tree.
     */
    private fun findCategory(list: List<Category>?, id: Int): Category? {
        list?.forEach {
            if (it.folder.id == id) return it
            findCategory(it.children, id)?.let { found -> return found }
        }
        return null
    }

    private fun refresh() {
        val shown = ArrayList<Category>()
        // A collapsed top-level folder hides its whole subtree. An expanded one adds the
        // descendants FolderManager.findAllExpandedProgeny returns, directly after it.
        categories.forEach {
            shown.add(it)
            if (it.expand) {
                shown.addAll(FolderManager.findAllExpandedProgeny(it))
            }
        }
        // Only shown folders get their flag rewritten. A hidden folder keeps its old flag until a
        // later refresh shows it again.
        shown.forEach { it.folder.isSelected = it.folder.id == selectFolderId }
        adapter.setData(shown)
    }

    private fun select(category: Category) {
        selectFolderId = category.folder.id
        refresh()
        onCategorySelect(category)
    }

    private fun toggleExpand(category: Category) {
        // Only this node flips. Its children keep their own flags, so expanding it again brings
        // back the subtree as it was left.
        category.expand = !category.expand
        refresh()
    }

    class MenuAdapter(private val helper: MailFoldSelectorListHelper) : BaseRecyclerAdapter<Category>() {

        /**
         * One row more than the folders, for the create-folder row at the end. With no folders,
         * that row is the only one, at position 0.
         */
        override fun getItemCount(): Int = dataList.size + 1

        override fun getItemViewType(position: Int): Int =
            if (position == dataList.size) TYPE_TAIL else TYPE_FOLDER

        /**
         * Both view types use the same layout. The tail row reuses the folder widgets and sets
         * them itself.
         */
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.mail__item_folder, parent)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            // The tail position has no item in dataList, so it must not reach the base binding.
            if (position == dataList.size) {
                bindTail(holder)
            } else {
                super.onBindViewHolder(holder, position)
            }
        }

        private fun bindTail(holder: BaseViewHolder) {
            holder.getView<ImageView>(R.id.iv_menu_item).setImageResource(R.drawable.gonggong_wenjianjia_20)
            // Level 1 gives the tail row the same 16 dp margin as a top-level folder.
            holder.getView<ImageView>(R.id.iv_menu_item).updateIndent(1)
            holder.getView<View>(R.id.iv_more).visibility = View.INVISIBLE
            holder.getView<TextView>(R.id.title).text = AppContext.getString(R.string.mail__s_folder_manager_create_folder)
            holder.getView<View>(R.id.tv_number).visibility = View.GONE
            holder.getView<View>(R.id.tv_tag).visibility = View.GONE
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            // The create-folder row only reports the tap; it never changes the selection.
            holder.itemView.setOnClickListener { helper.onTailSelect() }
        }

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: Category, viewType: Int) {
            val folder = itemData.folder
            val icon = holder.getView<ImageView>(R.id.iv_menu_item)
            icon.updateIndent(itemData.level)
            // The second drawable of a system folder is its selected look.
            val drawables = FoldData.iconResource[folder.id]
            if (drawables == null) {
                icon.setImageResource(R.drawable.gonggong_wenjianjia_20)
            } else {
                // Example: a selected system folder with two drawables shows index 1. With a
                // single drawable, or when not selected, it shows index 0.
                icon.setImageDrawable(drawables[if (folder.isSelected && drawables.size > 1) 1 else 0])
            }
            holder.getView<TextView>(R.id.title).text = folder.name
            val unread = holder.getView<TextView>(R.id.tv_number)
            // A count of zero or less hides the badge.
            if (folder.stats.unreadMessageCount > 0) {
                unread.visibility = View.VISIBLE
                unread.text = folder.stats.unreadMessageCount.toString()
            } else {
                unread.visibility = View.GONE
            }
            holder.getView<View>(R.id.tv_tag).visibility = View.GONE
            val more = holder.getView<ImageView>(R.id.iv_more)
            // A leaf folder keeps the arrow's space but hides it, so its title lines up with its
            // siblings. The listener is cleared because holders are reused for other folders.
            if (itemData.children.isNullOrEmpty()) {
                more.visibility = View.INVISIBLE
                more.setOnClickListener(null)
            } else {
                more.visibility = View.VISIBLE
                more.setImageResource(if (itemData.expand) R.drawable.ic_arrow_open else R.drawable.ic_arrow_close)
                // The arrow only expands or collapses the folder; it does not select it. The row's
                // own click listener does the selecting.
                more.setOnClickListener { helper.toggleExpand(itemData) }
            }
            holder.itemView.setBackgroundColor(
                if (folder.isSelected) AppContext.getColor(R.color.c_386EE7_5) else Color.TRANSPARENT
            )
            holder.itemView.setOnClickListener {
                // A locked folder opens only after its password is verified; the row is then
                // clicked again.
                if (folder.auth2Locked && !FolderUnlockDialog.sPsdVerified) {
                    // When the current activity is not a BaseActivity, the tap is ignored.
                    val activity = AppContext.currentActivity as? BaseActivity ?: return@setOnClickListener
                    FolderUnlockDialog.show(activity.supportFragmentManager, object : FolderUnlockDialog.OnUnlockSuccessListener {
                        override fun onUnlockSuccess() {
                            // performClick runs this listener again, which selects the folder only
                            // if the lock check now passes. Otherwise the dialog opens again.
                            holder.itemView.performClick()
                        }
                    })
                    return@setOnClickListener
                }
                helper.select(itemData)
            }
        }

        /**
         * Indents deeper levels by 12 dp each, capped at level 12.
         */
        private fun View.updateIndent(level: Int) {
            // Views without margin params keep their layout unchanged.
            val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
            // Left margin = 16 dp + 12 dp × (level − 1). Level 1 gives 16 dp, level 3 gives 40 dp,
            // and level 15 is capped to 12, giving 148 dp.
            lp.leftMargin = 16.dp2px() + 12.dp2px() * ((if (level > 12) 12 else level) - 1)
            layoutParams = lp
        }

        companion object {
            private const val TYPE_FOLDER = 0
            private const val TYPE_TAIL = 1
        }
    }
}
