/*
 * An image-view toolbar button that opens a bubble menu anchored to itself and closes the menu
 * when an item is clicked. showMenu registers this view with the bubble layout as its IMenuView,
 * then builds and shows a CustomDialog around that layout and keeps it in dialog. It also logs a
 * tracking event tagged with the tab name. onItemClick later dismisses the stored dialog.
 */
package com.netease.android.flamingo.common.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.dialog.bubble.CustomDialog
import com.netease.android.flamingo.common.dialog.bubble.Position
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.IBubbleLayout
import com.netease.android.flamingo.common.ui.views.IMenuView

class ToolbarMenuView : AppCompatImageView, IMenuView {

    private var dialog: CustomDialog? = null

    constructor(context: Context) : super(context)

    /**
     * Only this two-argument constructor, which XML inflation uses, sets the default icon. The
     * other constructors leave the image unset.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        setImageResource(R.drawable.daohanglan_tianjia_24)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr)

    fun showMenu(tabName: String, bubbleLayout: IBubbleLayout) {
        // Registering this view first lets item clicks in the bubble layout reach onItemClick,
        // which closes the dialog.
        bubbleLayout.setIMenuView(this)
        // Each call replaces the stored dialog, so onItemClick dismisses only the most recently
        // shown one.
        dialog = CustomDialog(context)
            .setTransParentBackground()
            .setOffsetX(14)
            .setBubbleLayout(bubbleLayout.getLayout())
            .setThroughEvent(false, true)
            .setPosition(Position.UP_AND_DOWN)
            .setClickedView(this)
        dialog?.show()
        EventTracker.trackEvent("click_add_titleBar", mapOf("module" to tabName))
    }

    override fun onItemClick(position: Int) {
        dialog?.dismiss()
    }
}
