/*
 * In the select-file list, checkValidate decides whether a file may be selected, onFileClick
 * reports a toggled file, and onDirClick reports a folder tap with its BizCode. fetchCurrentSelect
 * returns the current selections as a mutable list.
 */
package com.netease.android.flamingo.clouddisk.ui.callback

import com.netease.android.flamingo.clouddisk.ui.model.FileShowData
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentItemMode
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode

interface CloudFileClickCallback {
    fun fetchCurrentSelect(): MutableList<AttachmentItemMode>
    fun checkValidate(netFileForMail: FileShowData?): Boolean
    fun onFileClick(itemData: FileShowData?)
    fun onDirClick(bizCode: BizCode?, itemData: FileShowData?)
}
