package com.netease.android.core.views.stickyheader

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * Draws a header above the first item of each group of a vertical list (items with the same
 * header id form a group). The header of the group at the top of the list stays pinned there
 * until the next group's header pushes it up.
 */
class StickyHeaderDecoration(adapter: StickyHeaderAdapter<out RecyclerView.ViewHolder>) :
    RecyclerView.ItemDecoration() {

    @Suppress("UNCHECKED_CAST")
    private val adapter = adapter as StickyHeaderAdapter<RecyclerView.ViewHolder>

    /**
     * Header holders by header id, created and bound once.
     */
    private val headerCache = HashMap<Long, RecyclerView.ViewHolder>()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        var headerHeight = 0
        if (position != RecyclerView.NO_POSITION && hasHeader(position) && startsGroup(position)) {
            headerHeight = getHeader(parent, position).itemView.height
        }
        outRect.set(0, headerHeight, 0, 0)
    }

    private fun hasHeader(position: Int) = adapter.getHeaderId(position) != StickyHeaderAdapter.NO_HEADER

    private fun startsGroup(position: Int) =
        position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position)

    private fun getHeader(parent: RecyclerView, position: Int): RecyclerView.ViewHolder {
        val key = adapter.getHeaderId(position)
        headerCache[key]?.let { return it }
        val holder = adapter.onCreateHeaderViewHolder(parent)
        adapter.onBindHeaderViewHolder(holder, position)
        // The header is never attached to the list, so it is measured and laid out here.
        val header = holder.itemView
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            parent.width - parent.paddingLeft - parent.paddingRight, View.MeasureSpec.EXACTLY
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val lp = header.layoutParams
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, 0, lp?.width ?: ViewGroup.LayoutParams.MATCH_PARENT)
        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, 0, lp?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
        header.measure(childWidthSpec, childHeightSpec)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        headerCache[key] = holder
        return holder
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var previousHeaderId = Long.MIN_VALUE
        for (layoutPos in 0 until parent.childCount) {
            val child = parent.getChildAt(layoutPos)
            val adapterPos = parent.getChildAdapterPosition(child)
            if (adapterPos == RecyclerView.NO_POSITION || !hasHeader(adapterPos)) continue
            val headerId = adapter.getHeaderId(adapterPos)
            // Only the first visible child of a group draws its header.
            if (headerId == previousHeaderId) continue
            // Below the top, a header is drawn only where its group starts.
            if (layoutPos > 0 && !startsGroup(adapterPos)) continue
            previousHeaderId = headerId
            val header = getHeader(parent, adapterPos).itemView
            c.save()
            c.translate(parent.paddingLeft.toFloat(), getHeaderTop(parent, child, header, adapterPos, layoutPos).toFloat())
            header.draw(c)
            c.restore()
        }
    }

    private fun getHeaderTop(parent: RecyclerView, child: View, header: View, adapterPos: Int, layoutPos: Int): Int {
        val headerHeight = header.height
        val top = child.y.toInt() - headerHeight
        if (layoutPos != 0) return top
        // The top header sticks at 0, unless the next group's header comes up under it and pushes it
        // out.
        val currentId = adapter.getHeaderId(adapterPos)
        for (i in 1 until parent.childCount) {
            val next = parent.getChildAt(i)
            val nextPos = parent.getChildAdapterPosition(next)
            if (nextPos == RecyclerView.NO_POSITION) continue
            if (adapter.getHeaderId(nextPos) != currentId) {
                if (hasHeader(nextPos)) {
                    val nextHeaderHeight = getHeader(parent, nextPos).itemView.height
                    val offset = next.y.toInt() - (headerHeight + nextHeaderHeight)
                    if (offset < 0) return offset
                }
                break
            }
        }
        return max(0, top)
    }
}
