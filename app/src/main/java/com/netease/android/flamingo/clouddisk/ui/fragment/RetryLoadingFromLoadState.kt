/*
 * Retry action that restarts loading through the fragment's startLoading.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

class RetryLoadingFromLoadState(val fragment: RecentlyFilesFragment) : () -> Unit {
    override fun invoke() {
        fragment.startLoading()
    }
}
