/*
 * Function object whose invocation starts the fragment's loading.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

internal class ContentInflatedStartLoading1_3(
    private val fragment: CloudDocListFragment
) : () -> Unit {

    override fun invoke() {
        fragment.startLoading()
    }
}
