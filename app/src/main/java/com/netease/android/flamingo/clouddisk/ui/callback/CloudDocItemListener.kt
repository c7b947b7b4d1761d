/*
 * Receives taps on cloud document rows. Only onItemClick must be implemented, and the other
 * handlers default to empty bodies.
 */
package com.netease.android.flamingo.clouddisk.ui.callback

import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem

interface CloudDocItemListener {

    fun onItemClick(item: ListShowItem)

    fun onMoreClick(item: ListShowItem) {}

    fun onShareClick(item: ListShowItem) {}

    fun onDeleteClick(item: ListShowItem) {}

    fun onStarClick(item: ListShowItem) {}

    fun onCancelUploading(item: ListShowItem) {}

}
