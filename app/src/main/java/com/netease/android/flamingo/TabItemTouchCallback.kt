package com.netease.android.flamingo

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-only touch callback of the tab edit list. Dragging is started by the caller (from a row's
 * handle), so long press does not start it and rows cannot be swiped. Before a drag the caller sets
 * the barriers of the dragged row: a move that would cross one is refused and reported through
 * [ItemDragAction.onArrivedBarrier] with the dragged row's position; any other move is passed to
 * [ItemDragAction.onDragging], which reorders the data.
 */
class TabItemTouchCallback(private val action: ItemDragAction) : ItemTouchHelper.Callback() {

    /**
     * Whether the upper area (the bottom bar) is full, so that a row cannot move up to or above
     * [barrierUpPosition].
     */
    private var upAreaFull = false

    private var barrierUpPosition = -1

    /**
     * The last position the dragged row may reach going down; -1 means no barrier.
     */
    private var barrierDownPosition = -1

    fun setUpAreaFull(full: Boolean) {
        upAreaFull = full
    }

    fun setBarrierUpPosition(position: Int) {
        barrierUpPosition = position
    }

    fun setBarrierDownPosition(position: Int) {
        barrierDownPosition = position
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        // Position 0 is the list's title row, which stays first.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION || to == 0) {
            return false
        }
        if (to < from && upAreaFull && barrierUpPosition > -1 && to <= barrierUpPosition) {
            action.onArrivedBarrier(true, from)
            return false
        }
        if (to > from && barrierDownPosition > -1 && to > barrierDownPosition) {
            action.onArrivedBarrier(false, from)
            return false
        }
        action.onDragging(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            action.onDragStart(viewHolder)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        action.onDragEnd(viewHolder)
    }
}
