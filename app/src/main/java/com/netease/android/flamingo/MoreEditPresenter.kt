/*
 * Drives a dialog for reordering bottom tabs: a vertical list splits tabs into a bar section and a
 * "more" section, and a one-row grid previews the bar. setDataList builds the list as a title row,
 * the bar tabs, a More title row and the remaining tabs, while initPreviewTabBar fills the preview
 * from the constructor's tabs. Drags go through itemTouchCallback: onDragging moves the item step
 * by step in both the list and the preview, and onDragEnd recomputes every inMore flag from the
 * More row's position. The per-row move button does the same job through swapItem. Drag limits are
 * set on ACTION_DOWN before startDrag, and OK hands back the list without its title rows.
 */
package com.netease.android.flamingo

import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.Tab
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.context
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.onLayoutReady
import com.netease.android.core.runners.OnceRunner
import com.netease.android.core.util.Density
import com.netease.android.core.views.recyclerdecoration.LineDividerItemDecoration
import com.netease.android.flamingo.common.TabEnum
import com.netease.android.flamingo.common.dialog.bubble.CustomDialog
import com.netease.android.flamingo.common.dialog.bubble.IKnowBubble
import com.netease.android.flamingo.common.dialog.bubble.Position
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.databinding.AppDialogTabMoreEditBinding
import java.util.Collections

class MoreEditPresenter(
    val binding: AppDialogTabMoreEditBinding,
    val tabs: List<Tab>,
    onCancelClick: () -> Unit,
    onOkClick: (MutableList<BottomTabItem>) -> Unit,
) {

    companion object {
        private const val MAX_OUT_TAB_COUNT = 5
    }

    /**
     * Built lazily because its listener reads adapter, binding and currentToast; creating the
     * ItemTouchHelper field below forces it into existence during construction.
     */
    private val itemTouchCallback by lazy(LazyThreadSafetyMode.NONE) {
        TabItemTouchCallback(object : ItemDragAction {
            override fun onArrivedBarrier(up: Boolean, position: Int) {
                // One barrier toast at a time: further barrier hits return here until currentToast
                // is cleared, either by the toast's hidden callback or by resetToast.
                if (currentToast != null) {
                    return
                }

                // An upward barrier shows the five-tab limit message; a downward one shows the tip
                // of the item at position.
                currentToast = if (up) {
                    toast(getString(R.string.app__s_bottom_tab_only_support_5_module))
                } else {
                    toast(adapter.dataList[position].canNotMoveToMoreTips)
                }

                // Toast.Callback exists only from API 30, so older releases clear currentToast
                // with a timed reset instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    currentToast?.addCallback(object : Toast.Callback() {
                        override fun onToastHidden() {
                            super.onToastHidden()
                            // Unregisters itself so the toast drops this callback once hidden.
                            currentToast?.removeCallback(this)
                            currentToast = null
                        }
                    })
                } else {
                    UIThreadHelper.postDelayed(resetToast, 2500)
                }
            }

            override fun onDragEnd(viewHolder: RecyclerView.ViewHolder) {
                viewHolder.itemView.translationZ = 0f
                // Flags are recomputed from order rather than tracked per move: with the More row
                // at 4, items at 4 and after get inMore true, items 1 to 3 false, and blank-tag
                // title rows true. With no More row, the flags stay as they were.
                val moreTabIndex = adapter.dataList.indexOfFirst { it.name == TabEnum.More.tabName }
                if (moreTabIndex != -1) {
                    adapter.dataList.forEachIndexed { index, bottomTabItem ->
                        bottomTabItem.inMore = index >= moreTabIndex || bottomTabItem.tag.isBlank()
                    }
                }
                // Full rebind, because move icons and corner backgrounds depend on each row's
                // neighbours.
                adapter.notifyDataSetChanged()
            }

            override fun onDragging(fromPosition: Int, toPosition: Int) {
                binding.rv.adapter?.run {
                    // The preview is updated first, while fromPosition still holds the dragged
                    // item in the list.
                    adapter.getItem(fromPosition).run {
                        updatePreviewTabBar(fromPosition, toPosition, this)
                    }
                    // Adjacent swaps shift the rows in between by one and drop the dragged item at
                    // toPosition; from 1 to 3 swaps (1,2) then (2,3).
                    if (fromPosition < toPosition) {
                        for (i in (fromPosition until toPosition)) {
                            Collections.swap(adapter.dataList, i, i + 1)
                        }
                    } else {
                        for (i in fromPosition downTo toPosition + 1) {
                            Collections.swap(adapter.dataList, i, i - 1)
                        }
                    }
                    notifyItemMoved(fromPosition, toPosition)
                }
            }

            override fun onDragStart(viewHolder: RecyclerView.ViewHolder?) {
                // Lifts the dragged row; onDragEnd sets it back to 0.
                viewHolder?.itemView?.translationZ = 10f
            }

        })
    }

    /**
     * Its spanCount is kept equal to the preview item count, so each tab gets one column of a
     * single row.
     */
    private var previewLayoutManager: GridLayoutManager
    private val itemTouchHelper = ItemTouchHelper(itemTouchCallback)
    private val previewAdapter: TabBarPreviewAdapter
    private val adapter: MoreAdapter

    init {
        itemTouchHelper.attachToRecyclerView(binding.rv)
        adapter = MoreAdapter()
        previewAdapter = TabBarPreviewAdapter()
        previewLayoutManager = binding.rvTabPreview.layoutManager as GridLayoutManager
        binding.rv.addItemDecoration(LineDividerItemDecoration(binding.context,
                LinearLayout.VERTICAL).also {
            it.setMarginLeft(Density.getDp2px(12))
            AppContext.getDrawable(R.drawable.one_px_divider)?.let { d ->
                it.setDrawable(d)
            }
        })
        binding.rv.adapter = adapter
        binding.cancel.setOnClickListener {
            onCancelClick()
        }
        binding.ok.setOnClickListener {
            // Title rows have blank tags, so filtering them leaves only tabs, in list order and
            // with their inMore flags.
            onOkClick(adapter.dataList.filter { it.tag.isNotBlank() }.toMutableList())
        }
        // Both adapters are assigned above, so the data can be filled in only at this point.
        setDataList(tabs)
        initPreviewTabBar()
    }

    private fun initPreviewTabBar() {
        binding.rvTabPreview.layoutManager.let { glm ->
            glm as GridLayoutManager
            // Built from the constructor's tabs, not the list: tabs not in more, in position
            // order, as new BottomTabItem copies.
            val data = tabs.sortedBy { it.position }.filter { !it.inMore }.map {
                        BottomTabItem(it.name, getResIdByTag(TabEnum.from(it.tag)), it.tag).also { item ->
                            item.inMore = it.inMore
                        }
                    }
            glm.spanCount = data.size
            binding.rvTabPreview.adapter = previewAdapter
            previewAdapter.setData(data)
        }
    }

    private fun updatePreviewTabBar(
        fromPosition: Int,
        toPosition: Int,
        itemData: BottomTabItem,
    ) {
        // List position p maps to preview index p - 1 because of the title row at list index 0.
        // barTabItemCount excludes the preview's last item, which inserted tabs always go before.
        val barTabItemCount = previewAdapter.itemCount - 1

        // With 5 preview items (barTabItemCount 4) and the More row at list index 5, a drag from 6
        // to 5 gives 4 >= 4 and 4 <= 4, so the tab is added to the preview.
        if (fromPosition - 2 >= barTabItemCount && toPosition - 1 <=
                barTabItemCount) {
            // 从悬浮区拖动到底导区
            previewAdapter.dataList.add(previewAdapter.itemCount - 1, itemData)
            // After the add, the new tab sits at itemCount - 2, so both it and the last item are
            // notified.
            previewAdapter.notifyItemInserted(previewAdapter.itemCount - 1)
            previewAdapter.notifyItemChanged(previewAdapter.itemCount - 2)
            previewLayoutManager.spanCount = previewAdapter.itemCount
        } else if (fromPosition - 1 < barTabItemCount && toPosition - 1 >= barTabItemCount) {
            // 从底导区拖动到悬浮区
            val indexOfItemData = previewAdapter.dataList.indexOf(itemData)
            // From 4 to 5 in the same example gives 3 < 4 and 4 >= 4, so the tab is removed from
            // the preview.
            previewAdapter.removeWithAnimation(indexOfItemData)
            previewLayoutManager.spanCount = previewAdapter.itemCount
        } else if (fromPosition - 1 < barTabItemCount && toPosition - 1 <=
                barTabItemCount) {
            // 底导区域内拖动
            val startPosition = fromPosition - 1
            val endPosition = toPosition - 1
            // Same adjacent-swap move as the list, shifted to preview indices, with each swapped
            // pair rebound.
            if (fromPosition < toPosition) {
                for (i in (startPosition until endPosition)) {
                    Collections.swap(previewAdapter.dataList, i, i + 1)
                    previewAdapter.notifyItemChanged(i)
                    previewAdapter.notifyItemChanged(i + 1)
                }
            } else {
                for (i in startPosition downTo endPosition + 1) {
                    Collections.swap(previewAdapter.dataList, i, i - 1)
                    previewAdapter.notifyItemChanged(i)
                    previewAdapter.notifyItemChanged(i - 1)
                }
            }
            previewAdapter.notifyItemMoved(startPosition, endPosition)
        }
    }

    /**
     * Guide bubble on screen, cleared when its button is pressed.
     */
    private var tipsDialog: CustomDialog? = null

    /**
     * Rows with an empty tag are title rows (type 0); every other row is a tab (type 1) with a
     * move button and a drag handle.
     */
    inner class MoreAdapter : BaseRecyclerAdapter<BottomTabItem>() {
        override fun getItemViewType(position: Int): Int {
            return if (getItem(position).tag.isEmpty()) {
                0
            } else {
                1
            }
        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return if (viewType == 0) {
                inflate(R.layout.app__item_more_edit_title, parent)
            } else {
                inflate(R.layout.app__item_more_edit_dialog, parent)
            }
        }

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: BottomTabItem, viewType: Int) {
            if (viewType == 0) {
                holder.setText(R.id.title, itemData.name)
                holder.itemView.setBackgroundResource(R.color.color_fill_2)
            } else {
                holder.setText(R.id.name, itemData.name)
                holder.setImageResource(R.id.icon, itemData.resId)
                // A tab that cannot leave the bar shows a dimmed move button, yet the button still
                // takes clicks, which swapItem answers with that tab's tip.
                if (itemData.enableMoveToMore) {
                    holder.getView<View>(R.id.move).alpha = 1f
                } else {
                    holder.getView<View>(R.id.move).alpha = 0.6f
                }
                // The icon shows the action: add for tabs in more, remove for tabs in the bar.
                if (itemData.inMore) {
                    holder.setImageResource(R.id.move, R.drawable.gonggong_tianjiazidingyi_20)
                } else {
                    holder.setImageResource(R.id.move, R.drawable.gonggong_shanchuzidingyi_20)
                }
                holder.getView<View>(R.id.move).setOnClickListener {
                    swapItem(itemData, position)
                }

                // Backgrounds round each section's ends: the first tab of a section gets top
                // corners, the last gets bottom corners, and a section holding a single tab is
                // fully rounded.
                val moreIndex = findMoreItemPosition()

                // 我的标签上方
                if (position == 1) {
                    if (dataList.count { !it.inMore && it.tag.isNotBlank() } == 1) {
                        holder.itemView.setBackgroundResource(R.drawable.common__bg_white_r8)
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.common__item_bg_white_top_r8)
                    }
                } else if (position == moreIndex + 1) {
                    if (dataList.count { it.inMore && it.tag.isNotBlank() } == 1) {
                        holder.itemView.setBackgroundResource(R.drawable.common__bg_white_r8)
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.common__item_bg_white_top_r8)
                    }
                } else if (position == moreIndex - 1 || position == itemCount - 1) {
                    // moreIndex - 1 is the last bar tab; itemCount - 1 is the last tab in more.
                    holder.itemView.setBackgroundResource(R.drawable.common__item_bg_white_bottom_r8)
                } else {
                    holder.itemView.setBackgroundResource(R.color.white)
                }

                // Dragging starts only from the handle: on ACTION_DOWN this row's limits are
                // passed to the callback, then startDrag runs. Returning false leaves the event
                // unconsumed.
                holder.getView<View>(R.id.handle).setOnTouchListener { v, event ->
                    if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
                        if (itemData.inMore) {
                            // A tab in more passes whether five bar tabs already exist, and the
                            // More row's position as its upper barrier.
                            itemTouchCallback.setUpAreaFull(dataList.count { !it.inMore && it.tag.isNotEmpty() } >= 5)
                            itemTouchCallback.setBarrierUpPosition(moreIndex)
                        } else {
                            itemTouchCallback.setUpAreaFull(false)
                        }
                        if (itemData.enableMoveToMore) {
                            itemTouchCallback.setBarrierDownPosition(-1)
                        } else {
                            // A tab that cannot move to more gets the last bar position, moreIndex
                            // - 1, as its lower barrier; other tabs, and lists without a More row,
                            // get -1.
                            itemTouchCallback.setBarrierDownPosition(if (moreIndex > -1) moreIndex - 1 else -1)
                        }
                        itemTouchHelper.startDrag(holder)
                    }
                    false
                }

                if (itemData.showGuide && itemData.tag == TabEnum.Mail.tag) {
                    // Waits for layout so the bubble has a measured handle to anchor to.
                    holder.getView<View>(R.id.handle).onLayoutReady {
                        showGuideIfNeed(holder.getView<View>(R.id.handle))
                    }
                }
            }

        }

        private fun showGuideIfNeed(targetView: View) {
            // The key is shared with notifyShowGuide, so once the bubble has been shown neither
            // path shows it again.
            val runner = OnceRunner.getOnceRunner("main_more_edit_layout_guide")
            if (runner.hasAlreadyRan()) {
                return
            }

            tipsDialog = IKnowBubble.show(binding.context, targetView, Position.BOTTOM, 0,
                Density.getDp2px(-4), getString(
                    R.string.app__s_drag_sort)) {
                // Pressing the bubble's button dismisses it, clears the Mail tab's showGuide and
                // rebinds that row.
                tipsDialog?.dismiss()
                tipsDialog = null
                dataList.firstOrNull {
                    it.tag == TabEnum.Mail.tag
                }?.let {
                    it.showGuide = false
                    dataList.indexOf(it).let {
                        if (it != -1) {
                            notifyItemChanged(it)
                        }
                    }
                }
            }
            // Marked as ran when the bubble appears, not when it is dismissed.
            runner.alreadyRan()
        }

        /**
         * Move-button path: the tab jumps across the More row instead of being dragged, and the
         * preview is updated to match.
         */
        private fun swapItem(itemData: BottomTabItem, fromPosition: Int) {
            if (!itemData.enableMoveToMore) {
                toast(itemData.canNotMoveToMoreTips)
                return
            }
            // Coming from more, the bar may hold at most five tabs.
            if (itemData.inMore) {
                if (dataList.count {
                        !it.inMore && it.tag.isNotEmpty()
                    } >= 5) {
                    toast(getString(R.string.app__s_bottom_tab_only_support_5_module))
                    return
                }
            }
            // From more, the target is the More row's index, so the tab becomes the last bar tab
            // and pushes the More row down. From the bar, the target is the last index, so the tab
            // becomes the last tab in more. Pressing C at 4 in [title, A, B, More, C, D] swaps 4
            // with 3, giving [title, A, B, C, More, D].
            val moreIndex = if (itemData.inMore) {
                findMoreItemPosition()
            } else {
                itemCount - 1
            }
            itemData.inMore = !itemData.inMore
            if (fromPosition < moreIndex) {
                for (i in (fromPosition until moreIndex)) {
                    Collections.swap(adapter.dataList, i, i + 1)
                    notifyItemChanged(i)
                    notifyItemChanged(i + 1)
                }
            } else {
                for (i in fromPosition downTo moreIndex + 1) {
                    Collections.swap(adapter.dataList, i, i - 1)
                    notifyItemChanged(i)
                    notifyItemChanged(i - 1)
                }
            }
            notifyItemMoved(fromPosition, moreIndex)

            if (itemData.inMore) {
                // The preview holds its own copies, and inMore is already flipped: find it by tag
                val indexOfItemData = previewAdapter.dataList.indexOfFirst { it.tag == itemData.tag }
                previewAdapter.removeWithAnimation(indexOfItemData)
                previewLayoutManager.spanCount = previewAdapter.itemCount
            } else {
                // Entering the bar inserts the list's own item before the preview's last item, as
                // the drag path does.
                previewAdapter.dataList.add(previewAdapter.itemCount - 1, itemData)
                previewAdapter.notifyItemInserted(previewAdapter.itemCount - 1)
                previewAdapter.notifyItemChanged(previewAdapter.itemCount - 2)
                previewLayoutManager.spanCount = previewAdapter.itemCount
            }
        }

        /**
         * Finds the More title row by its display name, returning -1 when it is absent.
         */
        fun findMoreItemPosition(): Int {
            return dataList.firstOrNull {
                it.name == getString(R.string.common__s_tab_more)
            }?.let {
                dataList.indexOf(it)
            } ?: -1
        }
    }

    /**
     * Flags the Mail row for the guide unless the guide has already run; the bubble appears once
     * that row is bound and laid out.
     */
    fun notifyShowGuide() {
        val moreEditGuideRunner = OnceRunner.getOnceRunner("main_more_edit_layout_guide")
        if (moreEditGuideRunner.hasAlreadyRan()) {
            return
        }
        adapter.dataList.firstOrNull {
            it.tag == TabEnum.Mail.tag
        }?.let {
            it.showGuide = true
            adapter.dataList.indexOf(it).let { index ->
                if (index != -1) {
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * The More tab itself is dropped and the rest are sorted by position. A title row is then put
     * first, and a More title row is inserted before the first tab in more.
     */
    fun setDataList(tabList: List<Tab>) {
        val result = tabList
            .filter { it.tag != TabEnum.More.tag }
            .sortedBy { it.position }
            .map {
                BottomTabItem(it.name, getResIdByTag(TabEnum.from(it.tag)), it.tag).also { item ->
                    item.inMore = it.inMore
                    item.canNotMoveToMoreTips = when (it.tag) {
                        TabEnum.Mail.tag -> AppContext.getString(R.string.app__s_mail_module_can_not_move_to_more)
                        TabEnum.Workbench.tag -> AppContext.getString(R.string.app__s_workbench_module_can_not_move_to_more)
                        else -> ""
                    }
                }
            }.toMutableList()
        result.add(0, BottomTabItem(getString(R.string.app__s_botton_nav), 0, ""))
        val moreIndex = result.indexOfFirst { it.inMore }
        if (moreIndex != -1) {
            // When Calendar is the first in-more tab in [title, Mail, IM, Calendar, Disk],
            // moreIndex is 3, giving [title, Mail, IM, More, Calendar, Disk]. With no tab in more,
            // no More row is added.
            result.add(moreIndex,
                BottomTabItem(getString(R.string.common__s_tab_more), moreIndex, ""))
        }
        adapter.setData(result)
    }

    /**
     * Cancels a pending timed toast reset so resetToast does not run after the dialog is gone.
     */
    fun clean() {
        UIThreadHelper.removePendingTask(resetToast)
    }

    /**
     * Toast from the latest barrier hit; while it is non-null, further barrier toasts are
     * suppressed.
     */
    private var currentToast: Toast? = null

    private val resetToast = Runnable {
        currentToast = null
    }

    /**
     * Drawable for each tab kind, or 0 for kinds not listed.
     */
    private fun getResIdByTag(tag: TabEnum): Int {
        return when (tag) {
            TabEnum.Mail -> R.drawable.biaoqianlan_youxiang_weixuanzhong
            TabEnum.IM -> R.drawable.biaoqianlan_xiaoxi
            TabEnum.Calendar -> R.drawable.biaoqianlan_rili
            TabEnum.Disk -> R.drawable.biaoqianlan_yunwendang
            TabEnum.Contacts -> R.drawable.biaoqianlan_tongxunlu
            TabEnum.Customer -> R.drawable.biaoqianlan_kehu
            TabEnum.Task -> R.drawable.daohanglan_daiban
            TabEnum.AppCenter -> R.drawable.biaoqianlan_yingyongzhongxin_weixuanzhong
            TabEnum.More -> R.drawable.common__ic_tab_more_unchecked
            TabEnum.Workbench -> R.drawable.app__tab_workbench_unselected
            TabEnum.ContactsCenter -> R.drawable.app__tab_contacts_center_unselect
            else -> 0
        }
    }

    /**
     * Binds only icon and name, for the one-row preview bar.
     */
    class TabBarPreviewAdapter : BaseRecyclerAdapter<BottomTabItem>() {

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.app__item_tab_bar_preview, parent)
        }

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: BottomTabItem, viewType: Int) {
            holder.setImageResource(R.id.icon, itemData.resId)
            holder.setText(R.id.name, itemData.name)
        }

    }

}
