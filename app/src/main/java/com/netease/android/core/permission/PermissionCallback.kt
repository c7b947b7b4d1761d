package com.netease.android.core.permission

/**
 * negativeAction has an empty default, so implementers need override only onResult.
 */
interface PermissionCallback {
    /**
     * 权限请求反馈
     * @param grantedPermissions 同意的权限
     * @param deniedPermissions  拒绝的权限
     * @param alwaysDeniedPermissions 永久拒绝的权限
     */
    fun onResult(
        grantedPermissions: MutableList<String>?,
        deniedPermissions: List<String>, alwaysDeniedPermissions: List<String>
    )

    /**
     * 取消
     */
    fun negativeAction() {}
}
