/*
 * Turns the picture selector's activity result into a list of URIs and hands them to the
 * fragment's upload, which checks storage space first.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.luck.picture.lib.basic.PictureSelector
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.common.toastFailure

/**
 * Builds the callback that uploads the media picked in the picture selector.
 */
internal fun AttachmentCloudFragment.createPhotoResultCallback(): ActivityResultCallback<ActivityResult> {
    return ActivityResultCallback { result: ActivityResult ->
        val selectList = PictureSelector.obtainSelectorList(result.data)
        // A null or empty selection shows a failure toast and returns without starting any upload.
        if (selectList == null || selectList.isEmpty()) {
            toastFailure(getString(R.string.core__s_unselect_file))
            return@ActivityResultCallback
        }
        val selectedUri: MutableList<Uri> = ArrayList<Uri>()
        // Each selected item's path is parsed into a Uri, keeping the selector's order.
        selectList.forEach { item ->
            selectedUri.add(Uri.parse(item.path))
        }
        // All the URIs go to the upload in a single call.
        uploadWithSpaceCheck(selectedUri)
    }
}
