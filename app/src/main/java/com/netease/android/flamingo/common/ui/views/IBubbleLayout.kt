/*
 * Contract for a bubble holder that takes a menu view and exposes its BubbleLayout.
 */
package com.netease.android.flamingo.common.ui.views

import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout

interface IBubbleLayout {
    fun setIMenuView(menuView: IMenuView)
    fun getLayout(): BubbleLayout
}
