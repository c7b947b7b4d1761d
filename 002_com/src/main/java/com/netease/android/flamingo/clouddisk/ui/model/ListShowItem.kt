package com.netease.android.flamingo.clouddisk.ui.model

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.clouddisk.modeldata.CollectionRecord
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.clouddisk.modeldata.NetFile
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyRecord
import com.netease.android.flamingo.clouddisk.modeldata.ShareInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode

/**
 * name and description default to the directory's fields when isDir is true, otherwise to the
 * file's fields. A missing source gives "". These defaults are computed once, so later changes to
 * dir or file do not update them.
 */
class ListShowItem(
    val isShare: Boolean = false,
    val isRecently: Boolean = false,
    val isCollection: Boolean = false,
    val isSearch: Boolean = false, //搜索页面
    val isDir: Boolean,
    val dir: NetDir?,
    val file: NetFile?,
    var id: Long,
    val parentId: Long,
    var bizCode: BizCode,
    var shareInfo: ShareInfo? = null,
    var recentlyRecord: RecentlyRecord? = null,
    var collectionRecord: CollectionRecord? = null,
    var name: String = if (isDir) dir?.name ?: "" else file?.name ?: "",
    var description: String = if (isDir) dir?.description ?: "" else file?.description ?: "",
    var icon: Int = 0,
    var permission: String = "",
    var isUpload: Boolean = false,
    var uploadProgress: Long = 0,
    var createTime: Long = 0L,
    var hasHighlight: Boolean = false,
    var uploadError: Boolean = false,
    var canDeleteAndMove: Boolean = false,
    var creator: String = "",
    var isLxFile: Boolean = false,
    var canShowMore: Boolean = false,
    var canRename: Boolean = false,
    var star: Boolean = false,
    var canConvert: Boolean = false
) : BaseModel {
    /**
     * These are set after construction and start empty.
     */
    var onLineUrl: String? = ""
    var lxFileType: String = ""
}
