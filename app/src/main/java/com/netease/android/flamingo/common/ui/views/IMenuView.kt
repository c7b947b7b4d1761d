/*
 * Callback that receives the position of a clicked menu item.
 */
package com.netease.android.flamingo.common.ui.views

interface IMenuView {
    fun onItemClick(position: Int)
}
