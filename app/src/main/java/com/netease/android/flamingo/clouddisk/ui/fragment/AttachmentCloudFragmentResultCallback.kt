/*
 * Turns a picked-Uri result into an ActivityResultCallback bound to one AttachmentCloudFragment.
 * Each invoke builds a new callback, and that callback sends every result to onFilesPicked, which
 * either starts an upload or shows a failure toast.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.common.toastFailure

internal class AttachmentCloudFragmentResultCallback(
    private val fragment: AttachmentCloudFragment
) : () -> ActivityResultCallback<List<@JvmSuppressWildcards Uri>> {
    companion object {
        @JvmStatic
        fun onFilesPicked(
            fragment: AttachmentCloudFragment,
            uris: List<@JvmSuppressWildcards Uri>
        ) {
            // An empty list starts no upload and only shows the unselected-file message.
            if (uris.isNotEmpty()) {
                // The fragment receives a new mutable copy of the list.
                fragment.uploadWithSpaceCheck(uris.toMutableList())
            } else {
                toastFailure(fragment.getString(R.string.core__s_unselect_file))
            }
        }
    }

    override fun invoke(): ActivityResultCallback<List<@JvmSuppressWildcards Uri>> {
        return ActivityResultCallback { uris -> onFilesPicked(fragment, uris) }
    }
}
