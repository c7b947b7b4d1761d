/*
 * Holds one directory with its depth, parent id and timestamps, plus lists of its files and
 * subdirectories.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class DirFileForMailResponse(
    var createTime: String,

    var depth: Int,

    var dirName: String,

    var extensionType: String,// 后缀名

    var files: List<NetFileForMail>,

    var id: Long,

    var parentId: Long,

    var subDirs: List<NetDirForMail>,

    var updateTime: String,

    ) : BaseModel {

}
