/*
 * A handle passed to custom request actions: the owning fragment, its removal, and request calls.
 */
package com.netease.android.core.permission

import androidx.fragment.app.Fragment

interface PermissionFragmentDelegate {

    fun owner(): Fragment

    fun removeMySelf()

    fun requestPermissions(permissions: List<String>)
}
