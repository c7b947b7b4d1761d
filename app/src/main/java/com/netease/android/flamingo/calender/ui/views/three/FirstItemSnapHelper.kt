package com.netease.android.flamingo.calender.ui.views.three

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the first visible column to the start edge of a horizontal list, so a scroll always ends
 * with a whole day column at the left.
 */
class FirstItemSnapHelper : LinearSnapHelper() {
    private var horizontalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = getHorizontalHelper(layoutManager)
            out[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return getStartView(layoutManager, getHorizontalHelper(layoutManager), false, 0)
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val view = getStartView(layoutManager, getHorizontalHelper(layoutManager), true, velocityX)
            ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(view)
    }

    /**
     * The column to snap to. Without a fling it is the first visible column, or the next one when
     * less than half of the first is still showing. After a fling it follows the fling direction:
     * forward takes the next column, backward the first visible one.
     */
    fun getStartView(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper,
        fromFling: Boolean,
        velocity: Int
    ): View? {
        if (layoutManager !is LinearLayoutManager) {
            return null
        }
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        if (firstPosition == RecyclerView.NO_POSITION) {
            return null
        }
        val firstView = layoutManager.findViewByPosition(firstPosition) ?: return null
        // At the end of the list the first column cannot move to the start edge any further.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
            return firstView
        }
        val goNext = if (fromFling) {
            velocity > 0
        } else {
            val visibleWidth = helper.getDecoratedEnd(firstView) - helper.startAfterPadding
            visibleWidth < helper.getDecoratedMeasurement(firstView) / 2
        }
        return if (goNext) layoutManager.findViewByPosition(firstPosition + 1) ?: firstView else firstView
    }

    fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        val helper = horizontalHelper
        if (helper == null || helper.layoutManager !== layoutManager) {
            return OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
        }
        return helper
    }
}
