/*
 * Holds two camera permission callbacks, one for each fragment type. On a grant, each one calls
 * its fragment's openCamera. Otherwise it shows the no-camera-permission text as a normal toast.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.resource.toast.showNormalToast

internal class CameraPermissionCallback(
    private val fragment: AttachmentCloudFragment
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            fragment.openCamera()
        } else {
            showNormalToast(fragment.getString(R.string.cloud__t_no_permission_of_camera))
        }
    }
}

/**
 * Follows the same rule as CameraPermissionCallback, but it is public and bound to
 * RecentlyFilesFragment.
 */
class RecentlyFilesCameraPermissionCallback(val fragment: RecentlyFilesFragment) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            fragment.openCamera()
        } else {
            val msg = fragment.getString(R.string.cloud__t_no_permission_of_camera)
            showNormalToast(msg)
        }
    }
}
