package com.netease.android.flamingo.mail.message.folder

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical drag only, no swipe. Drags are started by the rows themselves (from their handle), so
 * long press does not start one. Each move step is handed to the touch listener, and rows that are
 * FolderManageFragment.ItemTouchViewHolder are told when their drag starts and ends.
 */
class ItemTouchCallback : ItemTouchHelper.Callback() {

    private var touchListener: ItemTouchListener? = null

    fun setTouchListener(listener: ItemTouchListener?) {
        touchListener = listener
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        touchListener?.onMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            (viewHolder as? FolderManageFragment.ItemTouchViewHolder)?.onMoveStart()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? FolderManageFragment.ItemTouchViewHolder)?.onMoveEnd()
    }
}
