/*
 * Drives a fragment's progress display from a timer thread, raising its shared progressRate once
 * per run and posting the bar and percent-text refresh to the UI thread.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import com.netease.android.flamingo.clouddisk.R
import java.util.TimerTask

class ProgressTimerTask(
    val fragment: CloudItemDirFragment
) : TimerTask() {
    override fun run() {
        fragment.progressTimerHasStart = true
        // Stops at 99: from 98 one run reaches 99, and later runs leave it there.
        if (fragment.progressRate < 99) {
            fragment.progressRate++
        }
        fragment.mBinding.progressBar.post {
            updateProgressText(fragment)
        }
    }

    companion object {
        fun updateProgressText(fragment: CloudItemDirFragment) {
            fragment.mBinding.progressBar.progress = fragment.progressRate
            fragment.mBinding.progressText.text =
                String.format(fragment.getString(R.string.core__percent), fragment.progressRate)
        }
    }
}
