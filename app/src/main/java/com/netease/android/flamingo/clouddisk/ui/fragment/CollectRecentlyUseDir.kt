/*
 * Suspends while forwarding each recently-used-directory emission to a collector bound to this
 * fragment.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

internal suspend fun CloudDocMovementHomeFragment.collectRecentlyUseDir() {
    cloudDocListViewModel.recentlyUseDirFlow.collect(RecentlyUseDirCollector(this))
}
