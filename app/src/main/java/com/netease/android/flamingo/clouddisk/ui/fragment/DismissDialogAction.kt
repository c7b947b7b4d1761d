/*
 * Dismisses the dialog passed in by the attachment cloud fragment.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.app.Dialog

internal fun AttachmentCloudFragment.dismissUploadDialog(
    dialog: Dialog, dismiss: Boolean
) {
    dialog.dismiss()
}
