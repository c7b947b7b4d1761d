/*
 * Converts a NetDir into a DirForOperation by copying its fields one to one.
 */
package com.netease.android.flamingo.clouddisk.modeldata

/**
 * The arguments are positional, so their order must follow DirForOperation's constructor.
 */
fun NetDir.toDirForOperation(): DirForOperation {
    return DirForOperation(
        this.authorityDetail,
        this.createTime,
        this.createUserId,
        this.createUserName,
        this.description,
        this.hasExternalShared,
        this.hasSubDir,
        this.id,
        this.name,
        this.parentId,
        this.path,
        this.spaceId,
        this.updateTime
    )
}
