package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

/**
 * 最近使用文件夹响应返回体
 */
class RecentUseDirResponse constructor(
    val page:Int,
    val pageSize:Int,
    val recentlyUseDirs: List<RecentlyUseDir>,
    val totalCount: Long
) : BaseModel {
}
