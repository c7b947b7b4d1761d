/*
 * Receives the chosen attachments; extending Serializable lets an implementation be put into a
 * Bundle or Intent.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentItemMode

import java.io.Serializable

interface SelectCallback: Serializable {
    fun onSelect(ids: List<AttachmentItemMode>)
    fun onItemSelected()
}
