/*
 * Wraps Android runtime permission checks and requests behind one object. hasPermission asks the
 * application context directly. requestPermission takes the current activity and sends the request
 * through a single fragment held by this object. The first time, the fragment is added to the
 * activity and sends the request when it attaches; after that, the request goes straight to it.
 * requestPermissionAndThen turns the callback's three lists into one Boolean for a single
 * permission.
 */
package com.netease.android.core.permission

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.netease.android.core.AppContext

/**
 * 相关权限的入口
 */
object EasyPermission {

    // Manifest.permission.XXXXX
    const val READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE"
    const val WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE"
    const val CAMERA = "android.permission.CAMERA"
    const val READ_CALENDAR = "android.permission.READ_CALENDAR"

    /**
     * One fragment instance is shared by every request, so all calls go through it; it is created
     * on first access.
     */
    private val permissionFragment by lazy { PermissionFragment() }

    /**
     * 是否已经授予权限
     * <br></br>
     * `Approved` to authorize
     */
    fun hasPermission(permission: String): Boolean {

        // Below API 23, permissions are granted at install time, so the method returns true
        // without a query.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 早于6.0的系统无需进行权限检查
            // the SDK version earlier than 6.0 doesn't need to check the permission
            return true
        }
        // The application context is used, so this check needs no activity.
        val context = AppContext.application
        val selfPermission = ContextCompat.checkSelfPermission(context, permission)
        return selfPermission == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 申请权限
     */
    fun requestPermissionAndThen(permission: String, action: (Boolean) -> Unit) {
        // When the permission is already granted, the action runs at once with true and no
        // fragment is touched.
        if (hasPermission(permission)) {
            action.invoke(true)
        } else {
            requestPermission(permission, null, object : PermissionCallback {
                override fun onResult(
                    grantedPermissions: MutableList<String>?,
                    deniedPermissions: List<String>,
                    alwaysDeniedPermissions: List<String>
                ) {
                    // A null granted list counts as a denial.
                    if (grantedPermissions == null) {
                        // 说明权限被拒绝了
                        action.invoke(false)
                    } else if (grantedPermissions.contains(permission)) {
                        action.invoke(true)
                    } else {
                        action.invoke(false)
                    }
                }
            })
        }
    }

    /**
     * 申请权限
     * @param customerAction 自定义的申请操作
     */
    fun requestPermission(
        permission: String,
        customerAction: ((fragmentDelegate: PermissionFragmentDelegate, permissionCallback: PermissionCallback) -> Unit)? = null,
        permissionCallback: PermissionCallback
    ) {
        // The single permission is wrapped in a one-element list for the list overload.
        requestPermission(listOf(permission), customerAction, permissionCallback)
    }

    fun requestPermission(
        permissions: List<String>,
        customerAction: ((fragmentDelegate: PermissionFragmentDelegate, permissionCallback: PermissionCallback) -> Unit)? = null,
        permissionCallback: PermissionCallback
    ) {
        var activity = AppContext.currentActivity
        // With no current activity, the method returns without calling permissionCallback, so the
        // caller hears nothing back.
        if (activity == null) {
            // 如果最顶层的activity为空，那么就无法申请权限
            return
        }
        // The attach callback is set before the fragment is added, so the request starts once
        // attachment happens; each call replaces the previous callback.
        permissionFragment.setOnFragmentAttachedCallback(object : OnFragmentAttachedCallback {
            override fun onFragmentAttach() {
                permissionFragment.requestPermissions(
                    permissions, customerAction, permissionCallback
                )
            }
        })

        // The current activity must be a FragmentActivity for this cast. commitAllowingStateLoss
        // lets the add go through even after the activity has saved its state, where commit would
        // throw.
        if (!permissionFragment.isAdded) {
            (activity as FragmentActivity)
                .supportFragmentManager
                .beginTransaction()
                .add(permissionFragment, "permissionFragment@777")
                .commitAllowingStateLoss()
        } else {
            // Already attached, so onAttach will not run again; issue the request directly.
            permissionFragment.requestPermissions(
                permissions, customerAction, permissionCallback
            )
        }

    }

}
