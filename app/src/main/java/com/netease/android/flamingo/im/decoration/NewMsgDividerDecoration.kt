/*
 * Draws a "new messages" divider above one chat message in a RecyclerView. setDividerMsgId chooses
 * that message by its uuid. getItemOffsets then reserves dividerHeight of space above the matching
 * row, and onDraw paints the label in that space with a short line on each side. Both callbacks
 * return at once while the id is null or empty, so reset() hides the divider. A changed offset
 * takes effect only at the list's next layout pass.
 */
package com.netease.android.flamingo.im.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getColor
import com.netease.android.core.util.dp2px
import com.netease.android.core.util.sp2px
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.ChatListAdapter
import com.netease.android.flamingo.im.bean.ChatMsgItem

/*
 * 消息最后已读位置时间
 */
class NewMsgDividerDecoration : RecyclerView.ItemDecoration() {
    companion object {
        const val TAG = "NewMsgDividerDecoration"
    }

    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = AppContext.getColor(R.color.color_text_2)
        style = Paint.Style.FILL
        textSize = 12f.sp2px()
    }
    private var textRect = Rect()
    private var linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = getColor(R.color.color_line_2_60)
        style = Paint.Style.FILL
    }
    private var text = AppContext.getString(R.string.im__new_msg_divider)
    private var dividerHeight = 38f.dp2px().toInt()
    private var lineWidth = 72.5f.dp2px().toInt()
    private var lineHeight = 1f.dp2px().toInt()
    private var marginLineAndTxt = 12f.dp2px().toInt()
    private var dividerMsgId: String? = null

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (TextUtils.isEmpty(dividerMsgId)) {
            return
        }
        // The adapter must be a ChatListAdapter. If the item or its message is null, outRect stays
        // at zero, so only the row whose uuid matches is pushed down.
        val adapter = parent.adapter as ChatListAdapter
        val item = adapter.getDataByTotalPos(parent.getChildAdapterPosition(view)) as ChatMsgItem?
        val imMessage = item?.imMessage
        if (imMessage != null && TextUtils.equals(imMessage.uuid, dividerMsgId)) {
            // Only a top offset is set; the gap sits directly above the matching message, and
            // onDraw measures from child.top to paint inside it.
            outRect.set(0, dividerHeight, 0, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (TextUtils.isEmpty(dividerMsgId)) {
            return
        }
        val childCount = parent.childCount
        val adapter = parent.adapter as ChatListAdapter
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val item =
                adapter.getDataByTotalPos(position) as ChatMsgItem?
            val imMessage = item?.imMessage
            if (imMessage != null && TextUtils.equals(imMessage.uuid, dividerMsgId)) {
                // The horizontal centre is half the screen width plus the left padding, not the
                // RecyclerView's own centre. For example, a 1080px screen with no padding gives
                // 540; with text 100px wide, startX is 490 and endX is 590.
                val offsetX = AppContext.screenWidth()
                    .div(2) + left
                textPaint.getTextBounds(text, 0, text.length, textRect)
                val startX = (offsetX - textRect.width() / 2).toFloat()
                val endX = startX + textRect.width()
                // The baseline is the middle of the gap (child.top minus dividerHeight / 2) plus
                // half the text-bounds height, less 1px, which centres the glyphs vertically
                // around the gap's middle.
                canvas.drawText(
                    text, startX,
                    child.top - dividerHeight / 2f + textRect.height() / 2f - 1f,
                    textPaint
                )
                // The left line ends marginLineAndTxt before the text, and the right line starts
                // the same margin after it. Each line is lineWidth long and lineHeight thick, with
                // its top edge at the middle of the gap.
                val startXUnReadCount = startX - lineWidth - marginLineAndTxt
                val endXUnReadCount = endX + marginLineAndTxt
                //绘制左侧line
                canvas.drawRect(
                    startXUnReadCount, child.top - dividerHeight / 2f,
                    startXUnReadCount + lineWidth, child.top - dividerHeight / 2f + lineHeight,
                    linePaint
                )
                //绘制右侧line
                canvas.drawRect(
                    endXUnReadCount, child.top - dividerHeight / 2f,
                    endXUnReadCount + lineWidth, child.top - dividerHeight / 2f + lineHeight,
                    linePaint
                )
            }
        }
    }

    fun setDividerMsgId(msgId: String?) {
        dividerMsgId = msgId
    }

    fun reset() {
        dividerMsgId = null
    }
}
