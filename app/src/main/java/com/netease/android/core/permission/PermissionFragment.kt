/*
 * Shows the system permission dialog from a fragment and turns its answer into three lists.
 * requestPermissions stores the callback, then either runs the custom action with this fragment as
 * its delegate or asks the system directly under REQUEST_CODE. onRequestPermissionsResult sorts
 * the result, removes the fragment, and then calls the callback.
 */
package com.netease.android.core.permission

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment

/**
 * Headless fragment that EasyPermission adds to the current activity to ask for runtime
 * permissions and hand the answer back to a [PermissionCallback].
 */
class PermissionFragment : HolderFragment(), PermissionFragmentDelegate {

    /**
     * Set only between the request and its result; it is cleared before delivery so a result
     * reaches the callback once.
     */
    private var permissionCallback: PermissionCallback? = null

    /**
     * 申请权限：有自定义操作时交给它（它再调用 [requestPermissions]），否则直接申请
     */
    fun requestPermissions(
        permissions: List<String>,
        customerAction: ((fragmentDelegate: PermissionFragmentDelegate, permissionCallback: PermissionCallback) -> Unit)?,
        permissionCallback: PermissionCallback
    ) {
        this.permissionCallback = permissionCallback
        if (customerAction != null) {
            customerAction.invoke(this, permissionCallback)
        } else {
            requestPermissions(permissions)
        }
    }

    /**
     * Lets a custom action use this fragment, for example to show its own UI before calling
     * requestPermissions.
     */
    override fun owner(): Fragment = this

    override fun removeMySelf() {
        removeSelf()
    }

    override fun requestPermissions(permissions: List<String>) {
        requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes belong to other requesters and are left alone.
        if (requestCode != REQUEST_CODE) {
            return
        }
        val granted = mutableListOf<String>()
        val denied = mutableListOf<String>()
        val alwaysDenied = mutableListOf<String>()
        // getOrNull treats a missing grant result, such as an empty array from an interrupted
        // request, as denied.
        permissions.forEachIndexed { index, permission ->
            if (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission)
            } else {
                denied.add(permission)
                // 拒绝且不再提示理由，说明用户选择了“不再询问”
                if (!shouldShowRequestPermissionRationale(permission)) {
                    // alwaysDenied is always a subset of denied.
                    alwaysDenied.add(permission)
                }
            }
        }
        // Take the callback and clear the field before removeSelf, so onResult runs after the
        // fragment has gone.
        val callback = permissionCallback
        permissionCallback = null
        removeSelf()
        callback?.onResult(granted, denied, alwaysDenied)
    }

    companion object {
        private const val REQUEST_CODE = 777
    }
}
