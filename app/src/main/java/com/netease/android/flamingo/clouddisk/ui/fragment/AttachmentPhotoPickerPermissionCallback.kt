/*
 * Handles a permission result for the photo picker. A grant opens the picker on the given
 * fragment. A denial shows the permission-denied text as a short toast through the application
 * context.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.widget.Toast
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.R

class AttachmentPhotoPickerPermissionCallback(
    private val fragment: AttachmentCloudFragment
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // A denial leads only to the toast, and the picker is not opened.
        if (!granted) {
            Toast.makeText(
                AppContext.application,
                getString(R.string.common__s_permission_deny_tip),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            fragment.showPhotoPicker()
        }
    }
}
