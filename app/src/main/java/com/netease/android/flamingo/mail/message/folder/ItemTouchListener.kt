/*
 * Single-method callback reporting that an item moved between two list positions.
 */
package com.netease.android.flamingo.mail.message.folder

fun interface ItemTouchListener {
    fun onMove(prePosition: Int, postPosition: Int)
}
