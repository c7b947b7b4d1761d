/*
 * Error-page retry action; invoking it calls the fragment's startLoading again.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

class RetryLoadingOnError(val fragment: RecentlyFilesFragment) : () -> Unit {
    override fun invoke() {
        fragment.startLoading()
    }
}
