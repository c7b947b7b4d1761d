/*
 * Feeds the view model's attachment flow into a fragment-bound collector.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

internal suspend fun CloudItemDirFragment.collectCloudAttachments() {
    cloudAttachmentPageViewModel.cloudAttachmentFlow.collect(CloudAttachmentCollector(this))
}
