/*
 * Receives item, send-email, more and delete taps on cloud attachment rows, each with its
 * FileShowData.
 */
package com.netease.android.flamingo.clouddisk.ui.callback

import com.netease.android.flamingo.clouddisk.ui.model.FileShowData

interface AttachCloudItemListener {
    fun onItemClick(item: FileShowData)

    fun onSendEmailClick(item: FileShowData)

    fun onMoreClick(item: FileShowData)

    fun onDeleteClick(item: FileShowData)

}
