/*
 * Declares onMove, which takes an item's position before and after a move.
 */
package com.netease.android.flamingo.contact.business.star

interface ItemTouchListener {

    fun onMove(prePosition: Int, postPosition: Int)
}
