/*
 * Asks the user, on Android O and later, to allow this app to install packages, and reports the
 * outcome. startInstallPermissionSettingActivity stores the callback and opens the system settings
 * screen for this package. onActivityResult then reports true only if the permission is now
 * granted, reports false otherwise, and removes the fragment.
 */
package com.netease.android.flamingo.common.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import com.netease.android.core.AppContext
import com.netease.android.core.permission.HolderFragment

class CallbackFragment : HolderFragment() {

    interface Callback {
        fun onResult(granted: Boolean)
    }

    private var permissionCallback: Callback? = null

    private val INSTALL_PERMISS_CODE = 666

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result, including one with another request code, is reported and then the fragment
        // is removed; only the matching code with the permission granted yields true.
        if (requestCode == INSTALL_PERMISS_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            activity?.packageManager?.canRequestPackageInstalls() == true
        ) {
            permissionCallback?.onResult(true)
        } else {
            permissionCallback?.onResult(false)
        }

        removeSelf()
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun startInstallPermissionSettingActivity(callback: Callback) {
        permissionCallback = callback
        val packageURI: Uri = Uri.parse("package:${AppContext.packageName}")
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
        startActivityForResult(intent, INSTALL_PERMISS_CODE)
    }
}
