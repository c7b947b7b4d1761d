/*
 * Item decoration that reserves space below list rows and draws one centered line of text under
 * the adapter's last item. Whether a row qualifies is decided by the BottomCall set through
 * setBottomCallAndPain, which also creates the Paint that onDraw uses. Layout asks with isOffset
 * true and drawing asks with false. With no BottomCall, nothing is reserved or drawn.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.clouddisk.R

//适用于在item下方画一个文案ui
class ListBottomDecoration : RecyclerView.ItemDecoration() {

    var paint: Paint? = null
    var text = AppContext.getString(R.string.cloud__t_list_arrived_to_bottom)
    var textColor = Color.parseColor("#A8AAAD")
    var textSize = dp2px(12f)
    var height = dp2px(17f).toInt()
    val marginTop = dp2px(30f).toInt()
    var bottomCall: BottomCall? = null

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildLayoutPosition(view)
        val canDraw = canDrawable(position, true)
        if (canDraw) {
            // The added space is the text band plus the top margin twice. With height 17dp and
            // marginTop 30dp, the row gains 77dp below it.
            outRect.bottom += height + marginTop * 2
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.adapter!!.itemCount
        //这里的childView是itemview,不是文案ui
        for (i in 0 until childCount) {
            val childView = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(childView)
            // Views without an adapter position report a negative value and are skipped.
            if (position >= 0) {
                val canDraw = canDrawable(position, false)
                // Text is drawn only under the adapter's last item, even if BottomCall also
                // accepted other positions during layout.
                if (canDraw && position == parent.adapter!!.itemCount - 1) {
                    paint!!.apply {
                        // 要画的文本,1.s文本;2.x,文本的左下角x;3.y,文本的左下角的y;4.画笔
                        // 画笔画出来的文本,y是文本baseline的坐标,而不是文本矩形的top坐标
                        color = Color.WHITE
                        textSize = this@ListBottomDecoration.textSize
                        color = textColor
                        // 居中
                        val x = childView.right / 2 - measureText(text) / 2
                        // 居下随便定位
                        val y = childView.bottom + marginTop + height / 2
                        c.drawText(text, x, y.toFloat(), this)
                    }
                }
            }
        }
    }

    //只让分割线(bottomCall 不为空时),才绘制文案ui. 给bottomCall赋值, 就需要相应的画笔.这样写有点简单粗暴.
    fun setBottomCallAndPain(bottomCall: BottomCall) {
        this.bottomCall = bottomCall
        // Each call creates a new Paint, and this pairs bottomCall with the paint that onDraw
        // dereferences. Assigning the public bottomCall field directly leaves paint null.
        paint = Paint()
    }

    private fun canDrawable(childPosition: Int, isOffset: Boolean) =
        if (bottomCall != null) {
            bottomCall!!.canShowBottomDeco(childPosition, isOffset)
        } else {
            false
        }


    interface BottomCall {
        // currentLastBottom 是当前last child的位置,
        // isOffset=true,是重新计算itemView的布局(super的时候)
        //     =false,是再次绘制的Canvas时(onDraw ChildAt)
        fun canShowBottomDeco(currentLastBottom: Int, isOffset: Boolean): Boolean
    }
}
