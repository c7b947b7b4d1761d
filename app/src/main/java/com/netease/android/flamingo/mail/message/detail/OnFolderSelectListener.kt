/*
 * Callback receiving the id of the folder chosen as the move target.
 */
package com.netease.android.flamingo.mail.message.detail

fun interface OnFolderSelectListener {
    fun onSelected(folderId: Int)
}
