/*
 * Handles a permission result as a function object: if it is denied, a short permission-denied
 * toast is shown with the application context; if it is granted, the fragment opens the system
 * file chooser.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.widget.Toast
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.R

class SysFileChooserPermissionCallback(val fragment: RecentlyFilesFragment) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (!granted) {
            Toast.makeText(
                AppContext.application,
                getString(R.string.common__s_permission_deny_tip),
                Toast.LENGTH_SHORT,
            ).show()
        } else {
            fragment.openSysFileChooser()
        }
    }
}
