/*
 * Wraps the fragment's startLoad call as a no-argument function object.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

internal class StartLoadAction(private val fragment: CloudItemDirFragment) : () -> Unit {
    override fun invoke() {
        fragment.startLoad()
    }
}
