/*
 * Base for share-list rows: an adapter calls bind with each item and its position.
 */
package com.netease.android.flamingo.clouddisk.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.flamingo.clouddisk.ShareItem

abstract class ShareHolder(root: View) : RecyclerView.ViewHolder(root) {
    abstract fun bind(data: ShareItem, position: Int)
}
