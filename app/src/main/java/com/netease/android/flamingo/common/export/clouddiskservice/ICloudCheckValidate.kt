/*
 * A Serializable predicate over one attachment item and the current selection, so an instance can
 * travel inside Intent or Bundle extras.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentItemMode

import java.io.Serializable

interface ICloudCheckValidate : Serializable {
    fun checkValidate(cloudDiskFile: AttachmentItemMode, currentSelect: List<AttachmentItemMode>): Boolean
}
