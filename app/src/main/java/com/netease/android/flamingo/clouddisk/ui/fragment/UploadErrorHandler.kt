/*
 * An extension on AttachmentCloudFragment that receives the Throwable from an upload error.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

internal fun AttachmentCloudFragment.onUploadError(e: Throwable) {
}
