/*
 * Draws a detached header view just before the RecyclerView's first adapter item and reserves
 * space for it. getItemOffsets measures the header on every call. It then pads only the item at
 * adapter position 0 by the header size plus offsetPix, on the top when vertical and on the left
 * otherwise. onDrawOver translates the canvas so the header scrolls with that item, and draws
 * nothing while position 0 is not the first child. With no children, it draws the header at the
 * origin.
 */
package com.netease.android.flamingo.common.ui.library

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.ViewGroup.getChildMeasureSpec
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.VERTICAL

class HeaderDecoration(private val mContext: Context, private val header: View, private val mOrientation: Int = VERTICAL, private val offsetPix:Int = 0) :
    ItemDecoration() {

    companion object {
        private const val TAG = "HeaderDecoration"
    }

    /**
     * Lays the header out at (0,0) in its own coordinates. The scrolling axis gets an UNSPECIFIED
     * spec, so the header takes its natural length. With the default wrap-content params, the
     * cross axis is capped at the parent's size minus its padding.
     */
    private fun initHeader(parent: RecyclerView) {
        val widthSpec: Int
        val heightSpec: Int
        header.layoutParams ?: run {
            header.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        if (mOrientation == VERTICAL) {
            widthSpec = MeasureSpec.makeMeasureSpec(parent.width, MeasureSpec.EXACTLY)
            heightSpec = MeasureSpec.makeMeasureSpec(parent.height, MeasureSpec.UNSPECIFIED)
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(parent.width, MeasureSpec.UNSPECIFIED)
            heightSpec = MeasureSpec.makeMeasureSpec(parent.height, MeasureSpec.EXACTLY)
        }
        val childWidthSpec = getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, header.layoutParams?.width ?: 0)
        val childHeightSpec = getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, header.layoutParams?.height ?: 0)
        header.measure(childWidthSpec, childHeightSpec)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        initHeader(parent)
        if (parent.getChildAdapterPosition(view) != 0) {
            return
        }
        if (mOrientation == VERTICAL) {
            outRect[0, header.measuredHeight + offsetPix, 0] = 0
        } else {
            outRect[header.measuredWidth + offsetPix, 0, 0] = 0
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val saveCount = canvas.save()
        if (parent.childCount > 0) {
            val view = parent.getChildAt(0)
            if (parent.getChildAdapterPosition(view) != 0) {
                canvas.restoreToCount(saveCount)
                return
            }
            if (mOrientation == VERTICAL) {
                // Example: first item top 300, header height 100 and offsetPix 20 give a
                // translation of 180, so the header ends 20px above the item.
                canvas.translate(0f, (view.top - header.height - offsetPix).toFloat())
            } else {
                canvas.translate((view.left - header.width - offsetPix).toFloat(), 0f)
            }
        } else {
            initHeader(parent)
        }
        header.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

}
