/*
 * Holds one page of a listing: directory and file lists with separate total counts, plus page
 * number and size.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class DirFileResponse(
    var dirList: List<NetDir>,

    var dirTotalCount: Long,

    var fileList: List<NetFile>,

    var fileTotalCount: Long,

    var page: Int,

    var pageSize: Int
): BaseModel {

}
