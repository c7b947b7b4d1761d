/*
 * Collects the view model's attachment flow, handing each result to EmailAttachmentCollector.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

internal suspend fun collectEmailAttachments(fragment: CloudItemDirFragment) {
    fragment.viewModel.attachmentFlow.collect(
        EmailAttachmentCollector(fragment)
    )
}
