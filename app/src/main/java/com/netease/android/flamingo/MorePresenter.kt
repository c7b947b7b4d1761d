/*
 * Shows the tabs flagged as inMore, sorted by position, as rows in the dialog's RecyclerView, or
 * an empty-state view when none are flagged. Construction wires the adapter and the cancel and
 * edit buttons, then fills the list, so the presenter is ready once built. hideBadge and
 * updateMessageCount later change the first row whose tag matches and redraw only that row; a tag
 * with no matching row is ignored. The nested adapter binds each row's name, icon, click and
 * badge.
 */
package com.netease.android.flamingo

import android.view.View
import android.view.ViewGroup
import com.netease.android.core.base.ui.Tab
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.runners.OnceRunner
import com.netease.android.core.views.tablayout.utils.UnreadMsgUtils
import com.netease.android.core.views.tablayout.widget.MsgView
import com.netease.android.flamingo.common.TabEnum
import com.netease.android.flamingo.databinding.AppDialogTabMoreBinding

class MorePresenter(
    private val binding: AppDialogTabMoreBinding,
    private val tabs: List<Tab>,
    onCancelClick: () -> Unit,
    onEditClick: () -> Unit,
    private val onItemClick: (item: BottomTabItem) -> Unit
) {

    /**
     * Row clicks are passed to the caller's onItemClick along with the tapped item.
     */
    private val adapter = MoreAdapter {
        onItemClick(it)
    }

    init {
        binding.rv.adapter = adapter
        binding.cancel.setOnClickListener {
            onCancelClick()
        }
        binding.edit.setOnClickListener {
            onEditClick()
        }
        setDataList()
    }

    /**
     * Clears the plain badge for a tag, but a message count above zero still shows on that row.
     */
    fun hideBadge(tag: String) {
        val target = adapter.dataList.firstOrNull {
            it.tag == tag
        }
        if (target != null) {
            target.showBadge = false
            adapter.notifyItemChanged(adapter.dataList.indexOf(target))
        }
    }

    fun setDataList() {
        // Rows follow position, not list order: tabs at positions 5 and 2 put the position-2 tab
        // first.
        val inMoreTabs = tabs.filter { it.inMore }
            .sortedBy { it.position }
            .map {
                // A tag with no case in getResIdByTag gets icon id 0.
                BottomTabItem(it.name, getResIdByTag(TabEnum.from(it.tag)), it.tag).apply {
                    inMore = it.inMore
                    // The app center entry shows a badge until its once-runner has run
                    showBadge = it.tag == TabEnum.AppCenter.tag && !OnceRunner.getOnceRunner("KEY_SHOW_APP_CENTER_BADGE").hasAlreadyRan()
                }
            }
        // When nothing is in More, the adapter's data is left as it is and only visibility
        // changes.
        if(inMoreTabs.isEmpty()){
            binding.rv.visibility = View.GONE
            binding.noMoreTab.visibility = View.VISIBLE
        }else {
            binding.rv.visibility = View.VISIBLE
            binding.noMoreTab.visibility = View.GONE
            adapter.setData(inMoreTabs)
        }
    }

    /**
     * Stores the count on the matching row, and the adapter shows it instead of the plain badge
     * whenever it is above zero.
     */
    fun updateMessageCount(tag: String, msgCount: Int) {
        val target = adapter.dataList.firstOrNull {
            it.tag == tag
        }
        if (target != null) {
            target.messageCount = msgCount
            adapter.notifyItemChanged(adapter.dataList.indexOf(target))
        }
    }

    private fun getResIdByTag(tag: TabEnum): Int {
        return when (tag) {
            TabEnum.Mail -> R.drawable.gerenzhongxin_youxiang
            TabEnum.IM -> R.drawable.gerenzhongxin_xiaoxi
            TabEnum.Calendar -> R.drawable.gerenzhongxin_rili
            TabEnum.Disk -> R.drawable.gerenzhongxin_yunwendang
            TabEnum.Contacts -> R.drawable.gerenzhongxin_tongxunlu
            TabEnum.Customer -> R.drawable.gerenzhongxin_kehu
            TabEnum.AppCenter -> R.drawable.gerenzhongxin_yingyongzhongxin
            TabEnum.Task -> R.drawable.gerenzhongxin_daiban
            TabEnum.Workbench -> R.drawable.gerenzhongxin_benchwork
            TabEnum.ContactsCenter ->R.drawable.gerenzhongxin_tongxunluzhushou
            else -> 0
        }
    }


    class MoreAdapter(val onItemClick: (item: BottomTabItem) -> Unit) : BaseRecyclerAdapter<BottomTabItem>() {

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: BottomTabItem, viewType: Int) {
            holder.setText(R.id.name, itemData.name)
            holder.setImageResource(R.id.icon, itemData.resId)
            // The listener is set on every bind so a recycled view reports the item it currently
            // shows.
            holder.itemView.setOnClickListener {
                onItemClick(itemData)
            }
            // A positive count wins over showBadge, so a count of 3 with showBadge true shows 3.
            if (itemData.messageCount > 0) {
                UnreadMsgUtils.show(holder.getView(R.id.badge) as MsgView, itemData.messageCount)
                holder.setVisible(R.id.badge, true)
            } else {
                if (itemData.showBadge) {
                    UnreadMsgUtils.show(holder.getView(R.id.badge) as MsgView, 0)
                } else {
                    holder.setGone(R.id.badge,true)
                }
            }
        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.app__item_more_dialog, parent)
        }
    }
}
