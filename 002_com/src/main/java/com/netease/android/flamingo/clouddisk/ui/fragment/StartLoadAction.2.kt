package com.netease.android.flamingo.clouddisk.ui.fragment

/**
 * StartLoadAction - 开始加载回调的 lambda
 */
internal class StartLoadAction(private val fragment: CloudItemDirFragment) : () -> Unit {
    /**
     * Each invocation delegates to startLoad on the held fragment.
     */
    override fun invoke() {
        fragment.startLoad()
    }
}
