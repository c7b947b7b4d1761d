/*
 * Function object forwarding the guide-finished flag straight to the fragment's setGuideFinish.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

class GuideFinishCallback(val fragment: RecentlyFilesFragment) : (Boolean) -> Unit {
    override fun invoke(isFinish: Boolean) {
        fragment.setGuideFinish(isFinish)
    }

}
