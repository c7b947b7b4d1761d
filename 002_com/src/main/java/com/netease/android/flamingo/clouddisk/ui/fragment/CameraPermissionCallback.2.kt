package com.netease.android.flamingo.clouddisk.ui.fragment

import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.resource.toast.showNormalToast

/**
 * Opens the camera only when granted; a denial shows a camera-specific message.
 */
class CameraPermissionCallback(val fragment: RecentlyFilesFragment) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            fragment.openCamera()
        } else {
            val msg = fragment.getString(R.string.cloud__t_no_permission_of_camera)
            showNormalToast(msg)
        }
    }
}
