/*
 * Receives the change in visible height, in pixels, when the keyboard shows or hides.
 */
package com.netease.android.flamingo.mail.message.detail.quickoperate

interface RootViewVisibleHeightListener {
    fun keyBoardShow(height: Int)

    fun keyBoardHide(height: Int)
}
