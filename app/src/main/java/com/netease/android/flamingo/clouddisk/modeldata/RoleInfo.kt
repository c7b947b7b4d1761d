package com.netease.android.flamingo.clouddisk.modeldata

//角色信息
data class RoleInfo(
    var roleId: Long,
    var roleName: String?
)
