/*
 * Callback for a menu item picked on a cloud disk file, passing the view id, the menu item and the
 * file.
 */
package com.netease.android.flamingo.clouddisk.ui.callback

import androidx.annotation.IdRes
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile

interface BottomItemDeleteListener {
    fun onItemClick(@IdRes id: Int, menuItem: MenuItem, cloudDiskFile: CloudDiskFile)
}
