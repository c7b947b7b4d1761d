/*
 * A bubble-shaped popup menu with a single delete entry, built on BubbleLayout. Each constructor
 * inflates the same layout, applies the same bubble styling and wires the delete button to action.
 * showMenu is the entry point: it creates the view, stores the callback, wraps the view in a
 * CustomDialog anchored to a target view and shows it immediately.
 */
package com.netease.android.flamingo.todo.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout
import com.netease.android.flamingo.common.dialog.bubble.CustomDialog
import com.netease.android.flamingo.common.dialog.bubble.Position
import com.netease.android.flamingo.todo.R

/**
 * The callback reads action at click time, so assigning it after construction (as showMenu does)
 * still takes effect.
 */
class TodoDetailMenuView : BubbleLayout {

    var action: (() -> Unit)? = null

    /**
     * All three constructors perform the same setup, so any change to the styling or the delete
     * wiring must be made in each one.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.todo__layout_detail_menu, this)
        this.bubbleColor = AppContext.getColor(R.color.c_262A33)
        // Bubble sizes are given in dp and converted to pixels for the current screen density: 7dp
        // for the pointer length, 14dp for its width and 6dp for the corner radius.
        this.lookLength = DensityUtils.dip2px(context, 7f)
        this.lookWidth = DensityUtils.dip2px(context, 14f)
        this.bubbleRadius = DensityUtils.dip2px(context, 6f)

        findViewById<TextView>(R.id.delete).apply {
            // setCompoundDrawables uses the drawable's existing bounds, which is why they are set
            // to its intrinsic size here. If tintSvg returns null, the entry is shown without an
            // icon.
            setCompoundDrawables(
                com.netease.android.flamingo.resource.tool.tintSvg(R.drawable.gonggong_shanchu_20, R.color.white)?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                },
                null, null, null
            )
            setOnClickListener {
                action?.invoke()
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.todo__layout_detail_menu, this)
        this.bubbleColor = AppContext.getColor(R.color.c_262A33)
        this.lookLength = DensityUtils.dip2px(context, 7f)
        this.lookWidth = DensityUtils.dip2px(context, 14f)
        this.bubbleRadius = DensityUtils.dip2px(context, 6f)

        findViewById<TextView>(R.id.delete).apply {
            setCompoundDrawables(
                com.netease.android.flamingo.resource.tool.tintSvg(R.drawable.gonggong_shanchu_20, R.color.white)?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                },
                null, null, null
            )
            setOnClickListener {
                action?.invoke()
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        View.inflate(context, R.layout.todo__layout_detail_menu, this)
        this.bubbleColor = AppContext.getColor(R.color.c_262A33)
        this.lookLength = DensityUtils.dip2px(context, 7f)
        this.lookWidth = DensityUtils.dip2px(context, 14f)
        this.bubbleRadius = DensityUtils.dip2px(context, 6f)

        findViewById<TextView>(R.id.delete).apply {
            setCompoundDrawables(
                com.netease.android.flamingo.resource.tool.tintSvg(R.drawable.gonggong_shanchu_20, R.color.white)?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                },
                null, null, null
            )
            setOnClickListener {
                action?.invoke()
            }
        }
    }

    companion object {
        /**
         * Returns the dialog after it is already showing, so the caller can keep it and dismiss it
         * later.
         */
        fun showMenu(context: Context, targetView: View, action: () -> Unit): CustomDialog {
            val view = TodoDetailMenuView(context).apply {
                this.action = action
            }
            return CustomDialog(context)
                .setOffsetX(10)
                .setTransParentBackground()
                .setBubbleLayout(view)
                .setThroughEvent(false, true)
                .apply {
                    setPosition(Position.BOTTOM)
                    setClickedView(targetView)
                    show()
                }
        }
    }
}
