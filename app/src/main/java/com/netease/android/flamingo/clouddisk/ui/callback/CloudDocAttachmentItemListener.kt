/*
 * Receives item, send-email, more and view-email taps on cloud document attachment rows, each with
 * its FileShowData.
 */
package com.netease.android.flamingo.clouddisk.ui.callback

import com.netease.android.flamingo.clouddisk.ui.model.FileShowData

interface CloudDocAttachmentItemListener {
    fun onItemClick(item: FileShowData)

    fun onSendEmailClick(item: FileShowData)

    fun onMoreClick(item: FileShowData)

    fun onViewEmailClick(item: FileShowData)
}
