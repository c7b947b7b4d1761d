/*
 * Network-error retry action; invoking it simply calls the fragment's startLoading.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

class RetryLoadingOnNetError(val fragment: RecentlyFilesFragment) : () -> Unit {
    override fun invoke() {
        fragment.startLoading()
    }
}
