/*
 * Routes each recently-used emission to a RecentlyRecordCollector; suspends while collecting.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

suspend fun RecentlyFilesFragment.collectRecentlyFlow() {
    cloudDocListViewModel.recentlyFlow.collect(RecentlyRecordCollector(this))
}
