/*
 * Shows the child categories of one folder in a RecyclerView, either to manage them (edit, open
 * subfolders, drag to reorder) or to pick a target folder in select mode. onInflated reads the
 * Bundle built by newInstance, reloads the category from FolderManager by id and binds its
 * children to FolderAdapter. An ItemTouchCallback reports drags back to onMove, which reorders
 * both currentFolder.children and the adapter's list. The host FolderManagementActivity is driven
 * through showSort and enterFolder, and the host is expected to call setDragEnable and reloadData
 * to switch modes and refresh after changes.
 */
package com.netease.android.flamingo.mail.message.folder

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailFragmentFolderManageBinding
import com.netease.android.flamingo.mail.message.detail.Category
import com.netease.android.flamingo.mail.message.receivermessage.FoldData
import com.netease.android.flamingo.mail.util.FolderManager
import java.util.Collections

class FolderManageFragment : BaseFragment(), ItemTouchListener {

    /**
     * Created on first vibrate() call; LazyThreadSafetyMode.NONE means it must only be touched
     * from the main thread, and the cast assumes the system returns a Vibrator.
     */
    private val vibrator by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getSystemService(requireContext(), Vibrator::class.java) as Vibrator
    }
    var currentFolder: Category? = null
    var currentFolderIsFakeRoot: Boolean? = false
    /**
     * The folder currently being edited, if any; in select mode it is filtered out of the list
     * along with system folders.
     */
    var currentEditFolder: Category? = null
    var isSelectFolder: Boolean? = false
    private var mBinding: MailFragmentFolderManageBinding? = null
    var mAdapter: FolderAdapter? = null
    override fun getLayoutResId() = R.layout.mail__fragment_folder_manage
    /**
     * Read by onBindViewHolder to choose between drag handles and the normal edit/subfolder
     * controls; change it through setDragEnable so rows are rebound.
     */
    private var mDragEnable: Boolean = false

    companion object {
        fun newInstance(
            currentFolder: Category,
            isFakeRoot: Boolean,
            isSelectFolder: Boolean = false,
            currentEditFolder: Category? = null
        ): FolderManageFragment {
            val fragment = FolderManageFragment()
            val b = Bundle()
            b.putSerializable(EXTRA_CURRENT_FOLDER, currentFolder)
            b.putBoolean(EXTRA_IS_FAKE_FOLDER, isFakeRoot)
            b.putBoolean(EXTRA_SELECT_FOLDER, isSelectFolder)
            b.putSerializable(EXTRA_CURRENT_EDIT_FOLDER, currentEditFolder)
            fragment.arguments = b
            return fragment
        }

        const val EXTRA_CURRENT_FOLDER = "extra_current_folder"
        const val EXTRA_IS_FAKE_FOLDER = "extra_is_fake_folder"
        const val EXTRA_SELECT_FOLDER = "extra_select_folder"
        const val EXTRA_CURRENT_EDIT_FOLDER = "extra_current_edit_folder"

    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        mBinding = MailFragmentFolderManageBinding.bind(view)
        // The RecyclerView is registered as the content of the status layout so showEmpty and
        // showContent can swap it for the empty view.
        mBinding?.rv?.let {
            mBinding?.pageStatusLayout?.setContentView(it)
        }
        currentFolder = arguments?.getSerializable(EXTRA_CURRENT_FOLDER) as? Category
        currentFolderIsFakeRoot = arguments?.getBoolean(EXTRA_IS_FAKE_FOLDER, false)
        isSelectFolder = arguments?.getBoolean(EXTRA_SELECT_FOLDER, false)
        currentEditFolder = arguments?.getSerializable(EXTRA_CURRENT_EDIT_FOLDER) as? Category


        val callback = ItemTouchCallback()
        val itemTouchHelper = ItemTouchHelper(callback)
        // The callback forwards moves to onMove on this fragment, so the listener must be set
        // before any drag can start.
        callback.setTouchListener(this)
        itemTouchHelper.attachToRecyclerView(mBinding?.rv)

        currentFolder?.folder?.let {
            it.id.let {
                //按 id 从 FolderManager 取最新的分类数据
                currentFolder = FolderManager.findCategoryById(it)
            }
        }
        mAdapter = FolderAdapter(itemTouchHelper)
        mBinding?.rv?.adapter = mAdapter
        // With no children the adapter is cleared, the empty view shown and the host told to show
        // its create action, and no list is bound.
        if (currentFolder?.children.isNullOrEmpty()) {
            mAdapter?.clearData()
            showEmpty()
            showSort(false)
            return
        }
        if (isSelectFolder == true) {
            mAdapter?.setData(
                currentFolder?.children!!.filter {
                    !it.folder.flags.system && it.folder.id != currentEditFolder?.folder?.id
                }
            )
        } else {
            mAdapter?.setData(currentFolder?.children!!)
            showSort(true)
        }
    }


    private fun showEmpty() {
        val emptyView = View.inflate(context, R.layout.mail__fragment_folder_empty, null)
        mBinding?.pageStatusLayout?.showCustomerEmpty(emptyView)
    }

    private fun showSort(shouldShow: Boolean) {
        if (isSelectFolder == true) {
            return
        }
        // Select mode never touches the host toolbar; if the fragment is detached the call is
        // silently skipped.
        val activity = activity as FolderManagementActivity? ?: return
        if (shouldShow) {
            activity.showAllRight()
        } else {
            activity.showCreateRight()
        }

    }

    inner class FolderAdapter(val itemTouchHelper: ItemTouchHelper) :
        RecyclerView.Adapter<FolderViewHolder>() {

        /**
         * Backing list for the rows; onMove swaps entries here by position, so positions must line
         * up with what is displayed.
         */
        val data = arrayListOf<Category>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
            val view = LayoutInflater.from(requireContext())
                .inflate(R.layout.mail__item_folder_manage, parent, false)
            return FolderViewHolder(
                view
            )
        }

        override fun getItemCount(): Int {
            return data.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
            val item = data[position]
            //名称与 mail__s_has_send 相同时改用 mail_box_send 显示
            holder.name.text = if (item.folder.name == AppContext.getString(R.string.mail__s_has_send)) {
                AppContext.getString(R.string.mail_box_send)
            } else {
                item.folder.name
            }

            if (isSelectFolder == true) {
                holder.edit.isVisible = false
                holder.sub.isVisible = false//不能进入子目录
                holder.icDrag.isGone = true
                holder.itemView.setOnClickListener {
                    openFolder(this@FolderManageFragment, item, it)
                }
            } else {

                holder.edit.setOnClickListener {
                    editFolder(this@FolderManageFragment, item, it)
                }
                // Drag mode hides edit and subfolder controls, shows the handle and removes row
                // click and touch listeners so only the handle reacts.
                if (mDragEnable) {
                    holder.sub.isGone = true
                    holder.edit.isGone = true
                    holder.icDrag.isVisible = true

                    // Pressing the handle starts the drag immediately with a short vibration;
                    // ACTION_DOWN returns false while later events on the handle return true.
                    holder.icDrag.setOnTouchListener { _, event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                itemTouchHelper.startDrag(holder)
                                vibrate()
                                false
                            }
                            else -> true
                        }
                    }
                    holder.itemView.isEnabled = true
                    holder.itemView.setOnClickListener(null)
                    holder.itemView.setOnTouchListener(null)
                } else {
                    holder.sub.isVisible = true
                    holder.edit.isVisible = true
                    holder.icDrag.isGone = true

                    // 系统文件夹点击有所不同
                    if (item.folder.id < 100) {
                        holder.sub.isGone = true//不能进入子目录
                        holder.edit.isGone = true//不能编辑
                        holder.itemView.setOnClickListener(null)
                    } else {
                        holder.itemView.setOnClickListener {
                            openSubFolder(this@FolderManageFragment, item, it)
                        }
                    }

                }
                val params = holder.itemView.layoutParams
                // The folder with id 1 stays in the data but its row is collapsed to zero size and
                // hidden, so adapter positions still match the list.
                if (item.folder.id == 1) {
                    holder.itemView.visibility = View.GONE
                    params.height = 0
                    params.width = 0
                } else {
                    holder.itemView.visibility = View.VISIBLE
                    params.height = resources.getDimensionPixelOffset(R.dimen.top_tag_bottom_height)
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                }


            }


            //图标
            val icon = FoldData.iconResource[item.folder.id]
            if (icon != null) {
                holder.icon.setImageDrawable(icon[0])
            } else {
                holder.icon.setImageResource(R.drawable.gonggong_wenjianjia_20)
            }
        }

        /**
         * Same navigation as openFolder but also records the subfolder click event; view is not
         * used.
         */
        private fun openSubFolder(
            fragment: FolderManageFragment,
            item: Category,
            view: View
        ) {
            fragment.enterFolder(item, fragment.isSelectFolder == true)
            EventTracker.trackEvent("click_folderList_manageFolders_subordinateFolder")
        }

        private fun openFolder(
            fragment: FolderManageFragment,
            item: Category,
            view: View
        ) {
            fragment.enterFolder(item, fragment.isSelectFolder == true)
        }

        private fun editFolder(
            fragment: FolderManageFragment,
            item: Category,
            view: View
        ) {
            // The current folder is passed as the parent of the edited item; without it only a
            // toast is shown.
            val up = fragment.currentFolder
            if (up != null) {
                FolderCreateOrEditActivity.start(fragment.context, up, item)
            } else {//程序闪退保护
                Toasty.normal(fragment.requireContext(), fragment.getString(R.string.mail__s_folder_manager_null)).show();
            }
            EventTracker.trackEvent("click_folderList_manageFolders_editFolder");
        }


        /**
         * Both methods replace the whole list and redraw every row rather than diffing.
         */
        fun clearData() {
            data.clear()
            notifyDataSetChanged()
        }

        fun setData(newData: List<Category>) {
            data.clear()
            data.addAll(newData)
            notifyDataSetChanged()


        }
    }

    inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        ItemTouchViewHolder {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val name: TextView = itemView.findViewById(R.id.name)
        val edit: ImageView = itemView.findViewById(R.id.ic_ed)
        val sub: TextView = itemView.findViewById(R.id.subDir)
        val icDrag: ImageView = itemView.findViewById(R.id.ic_drag)

        /**
         * Raises the row while it is dragged so it draws above its neighbours; onMoveEnd puts it
         * back at 0.
         */
        override fun onMoveStart() {
            itemView.translationZ = 10f
        }

        override fun onMoveEnd() {
            itemView.translationZ = 0f
        }
    }

    interface ItemTouchViewHolder {
        fun onMoveEnd()

        fun onMoveStart()
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onMove(prePosition: Int, postPosition: Int) {
        // The dragged item is walked one slot at a time with adjacent swaps, applied to the
        // category's children and the adapter data in the same order. Example: from 1 to 4, count
        // is 3 and swaps (1,2),(2,3),(3,4); from 4 to 1, count is -3, end is 1 and the loop swaps
        // (4,3),(3,2),(2,1).
        val count = postPosition - prePosition
        val child = currentFolder?.children
        val adapter = mBinding?.rv?.adapter ?: return
        if (prePosition < postPosition) {
            val end = prePosition + count
            for (i in prePosition until end) {
                Collections.swap(child, i, i + 1)
                Collections.swap(mAdapter?.data, i, i + 1)
            }
        } else {
            val end = prePosition + count
            for (i in prePosition downTo end + 1) {
                Collections.swap(child, i, i - 1)
                Collections.swap(mAdapter?.data, i, i - 1)
            }
        }
        adapter.notifyItemMoved(prePosition, postPosition)
        // Vibrates only when the target slot changes, so repeated callbacks for the same position
        // stay silent; the -1 start value makes the first move vibrate.
        if (destPosition != postPosition) {
            destPosition = postPosition
            vibrate()
        }
    }

    var destPosition = -1
    /**
     * Refetches the current category by id from FolderManager; if it is no longer found the old
     * list stays as it is.
     */
    fun reloadData(newFolderParentId: Int = -1) {
        if (currentFolder == null) return
        val up = currentFolder!!.folder
        val categoryNew = FolderManager.findCategoryById(up.id) ?: return
        if (categoryNew.children.isNullOrEmpty()) {
            mAdapter?.clearData()
            showEmpty()
            showSort(false)
        } else {
            if (isSelectFolder == true) {
                mAdapter?.setData(
                    categoryNew.children!!.filter {
                        !it.folder.flags.system && it.folder.id != currentEditFolder?.folder?.id
                    }
                )
            } else {
                mAdapter?.setData(categoryNew.children!!)
            }
            currentFolder = categoryNew
            mBinding?.pageStatusLayout?.showContent()

            showSort(true)
            // 新文件夹的父文件夹是当前文件夹时，滚动到最后一项
            if (currentFolder?.folder?.let { newFolderParentId == it.id } == true) {
                mBinding?.rv?.smoothScrollToPosition(categoryNew.children!!.size - 1)
            }
        }

    }

    /**
     * Rebinds all rows so each one switches between drag handle and normal controls.
     */
    fun setDragEnable(dragEnable: Boolean) {
        mDragEnable = dragEnable
        mAdapter?.notifyDataSetChanged()
    }

    fun vibrate() {
        // API 26 and later use a 100 ms one-shot effect at default amplitude; older versions use
        // the deprecated 100 ms call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(100);
        }
    }

    fun enterFolder(category: Category, isSelectFolder: Boolean) {
        // Navigation is delegated to the host activity; the cast needs the fragment to be attached
        // to a FolderManagementActivity.
        val activity = activity as FolderManagementActivity
        activity.openNewFolder(category, isSelectFolder)
    }
}
