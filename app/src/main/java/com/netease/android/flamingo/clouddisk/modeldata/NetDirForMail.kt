/*
 * Holds a directory entry as a BaseModel data class. Creator nickname, depth and both timestamps
 * are var and can change after construction, while the other fields cannot.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class NetDirForMail(
    var createUserNickName: String,      //创建用户
    var createTime: String,              //创建时间
    var depth: Int,                      //目录深度
    val dirName: String,
    val extensionType: String,
    val id: Long,
    val parentId: Long,
    var updateTime: String               //修改时间
): BaseModel
