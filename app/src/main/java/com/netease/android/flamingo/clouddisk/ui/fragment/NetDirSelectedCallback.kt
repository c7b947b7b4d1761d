/*
 * Function object passing each chosen NetDir straight to the fragment's enterNewDir.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import com.netease.android.flamingo.clouddisk.modeldata.NetDir

class NetDirSelectedCallback(val fragment: RecentlyFilesFragment) : (NetDir) -> Unit {
    override fun invoke(dir: NetDir) {
        fragment.enterNewDir(dir)
    }

}
