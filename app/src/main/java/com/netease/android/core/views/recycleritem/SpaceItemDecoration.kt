package com.netease.android.core.views.recycleritem

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [space] pixels between neighbouring items, along the list's orientation (and between
 * rows and columns of a grid).
 * @param includeFirst also leaves the space before the first item (grid: before the first row and
 * column).
 * @param includeLast also leaves the space after the last item (grid: after the last row and column).
 */
class SpaceItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val includeFirst: Boolean = false,
    private val includeLast: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // The adapter's own count, as position is: while a removal is laid out, state still counts the removed row.
        val itemCount = parent.adapter?.itemCount ?: state.itemCount
        when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanCount = layoutManager.spanCount
                val column = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
                val row = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
                val lastRow = layoutManager.spanSizeLookup.getSpanGroupIndex(itemCount - 1, spanCount)
                val start = if (column > 0 || includeFirst) space else 0
                val top = if (row > 0 || includeFirst) space else 0
                val end = if (column == spanCount - 1 && includeLast) space else 0
                val bottom = if (row == lastRow && includeLast) space else 0
                if (layoutManager.orientation == RecyclerView.VERTICAL) {
                    outRect.set(start, top, end, bottom)
                } else {
                    outRect.set(top, start, bottom, end)
                }
            }
            else -> {
                val before = if (position > 0 || includeFirst) space else 0
                val after = if (position == itemCount - 1 && includeLast) space else 0
                val horizontal = (layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
                if (horizontal) {
                    outRect.set(before, 0, after, 0)
                } else {
                    outRect.set(0, before, 0, after)
                }
            }
        }
    }
}
