/*
 * Offers a retry action and the deletion of a LocalFileInfo together with a Long size.
 */
package com.netease.android.flamingo.clouddisk.ui.callback

import com.netease.android.flamingo.clouddisk.modeldata.LocalFileInfo

interface CloudErrorListener {
    fun onRetry()
    fun onDelete(item: LocalFileInfo, currentSize: Long)
}
