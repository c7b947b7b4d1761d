/*
 * Builds a horizontal, scrollable breadcrumb trail. Calls to put append crumbs into a container
 * inside a scroll view, and the trimming methods pop crumbs from the end until a bread id, a
 * commit id or a count is reached. currentList and the container's children are kept in the same
 * order, each BreadItem holding its own view, and every trim ends with the last crumb recoloured.
 * Clicking a crumb notifies the listener and trims the trail back to that crumb.
 */
package com.netease.android.flamingo.resource.breadcrumbs

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import com.netease.android.core.AppContext
import com.netease.android.flamingo.resource.R

import java.util.ArrayList

/**
 * 面包屑导航的布局
 */
class BreadcrumbsLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Parallel to tabContainer's children; the last entry is the current crumb.
     */
    private val currentList = ArrayList<BreadItem>()

    private val tabContainer: LinearLayout
    private val mScrollView: HorizontalScrollView

    private var mOnCrumbItemClick: OnCrumbItemClick? = null

    init {
        inflate(context, R.layout.bread_crumbs_group, this)

        //初始化tab 的布局
        tabContainer = findViewById(R.id.tabContainer)
        mScrollView = findViewById(R.id.scrollView)
    }

    private fun generateLinearLayoutPara(): LayoutParams {
        return LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
        ).also {
            it.gravity = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * 撤回面包屑
     */
    private fun removeLastInternal() {
        if (notEmpty()) {
            val tab = currentList.removeAt(currentList.size - 1)
            tabContainer.removeView(tab.breadItemView)
        }
    }

    /**
     * 撤回面包屑，到指定的breadID的面包屑
     */
    private fun trimFromBreadID(breadID: Long) {
        // If no crumb carries breadID, the loop empties the whole trail.
        while (notEmpty() && !isArriveBreadId(breadID)) {
            removeLastInternal()
        }
        updateLastItemColor()
    }


    private fun updateLastItemColor() {
        if (currentList.isNotEmpty()) {
            val lastItem = AppContext.getColor(R.color.color_text_3)
            val lastItemView = currentList[currentList.size - 1].breadItemView
            // Views always come from put, so the assertion holds for crumbs it created.
            lastItemView!!.setTextColor(lastItem)
        }
    }

    fun getLastItemTitle(): String {
        if (currentList.isNotEmpty()) {
            return currentList[currentList.size - 1].name
        } else {
            return ""
        }
    }

    /**
     * 添加
     */
    fun put(text: String?, breadID: Long, commitID: Int) {
        // This is the default for an empty trail: the first crumb shows no arrow.
        var textItemView: BreadItemView = BreadItemView.obtainHideArrowView(context, text)

        if (currentList.size > 0) {
            // Putting the current id again replaces it. For example, trail [A(1), B(2)] with
            // put(C, 2) drops B, then adds C with an arrow after A, giving [A, C].
            if (currentList[currentList.size - 1].breadID == breadID) {
                //如果是一样的，直接移除最后一个
                val remove = currentList.removeAt(currentList.size - 1)
                tabContainer.removeView(remove.breadItemView)
            }

            if (currentList.size > 0) {
                textItemView = BreadItemView.obtainView(context, text)

                val lastItemView = currentList[currentList.size - 1].breadItemView
                // The previous last crumb takes the non-current colour; updateLastItemColor below
                // gives the new one the current colour.
                lastItemView?.setTextColor(AppContext.getColor(R.color.color_avatar_6))
            }
        }

        tabContainer.addView(textItemView, generateLinearLayoutPara())

        val tabItem = BreadItem(text!!, breadID, textItemView, commitID)
        currentList.add(tabItem)
        updateLastItemColor()

        //设置点击事件
        textItemView.setOnClickListener {
            // The listener is skipped when this is the only crumb, but trimming still runs. In [A,
            // B, C], clicking B reports B and removes C.
            if (currentList.size > 1) {
                mOnCrumbItemClick?.onItemClick(tabItem)
            }

            trimFromBreadID(tabItem.breadID)
        }
        // The scroll is posted so it runs after the new view is laid out, keeping the newest crumb
        // visible at the right.
        this.post { mScrollView.fullScroll(View.FOCUS_RIGHT) }
    }

    /**
     * 添加父列表
     */
    fun putParent(parents: List<ParentBreadItem>) {
        if (parents.isNotEmpty()) {
            for (parentBreadItem in parents) {
                // Parents get commitID -1, so trimFromCommitID(-1) stops at the deepest parent.
                put(parentBreadItem.name, parentBreadItem.id, -1)
            }
        }
    }

    /**
     * 删除所有
     */
    fun removeAll() {
        currentList.clear()
        tabContainer.removeAllViews()
    }

    fun removeLast() {
        removeLastInternal()
        updateLastItemColor()
    }


    /**
     * 撤回面包屑，到指定的commitID的面包屑
     */
    fun trimFromCommitID(commitID: Int) {
        while (notEmpty() && !isArriveCommitId(commitID)) {
            removeLastInternal()
        }
        updateLastItemColor()
    }

    /**
     * 撤回面包屑，直到只剩指定数量的面包屑
     */
    fun trimToCommitCount(commitCount: Int) {
        // A count of zero or less clears the trail.
        while (currentList.size > commitCount) {
            removeLastInternal()
        }
        updateLastItemColor()
    }

    private fun isArriveBreadId(breadID: Long): Boolean {
        return currentList[currentList.size - 1].breadID == breadID;
    }

    private fun isArriveCommitId(commitID: Int): Boolean {
        return currentList[currentList.size - 1].commitID == commitID;
    }

    private fun notEmpty(): Boolean {
        return currentList.isNotEmpty()
    }

    fun currentItemCount(): Int {
        return currentList.size
    }

    /**
     * 点击事件
     */
    fun setOnTabItemClick(onTabItemClick: OnCrumbItemClick?) {
        mOnCrumbItemClick = onTabItemClick
    }
}
