/*
 * Builds the callbacks that receive the camera's boolean result for two fragments. A true result
 * uploads the fragment's photoUri, and a false result toasts the unselected-file message.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.activity.result.ActivityResultCallback
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.common.toastFailure

internal class TakePictureCallbackProvider(
    private val fragment: AttachmentCloudFragment
) : () -> ActivityResultCallback<Boolean> {

    override fun invoke(): ActivityResultCallback<Boolean> {
        return object : ActivityResultCallback<Boolean> {
            override fun onActivityResult(result: Boolean) {
                if (result == true) {
                    // photoUri is read only when the result arrives, so the fragment must have set
                    // it before launching the camera; it is uploaded as a one-item list.
                    fragment.uploadWithSpaceCheck(mutableListOf(fragment.photoUri))
                } else {
                    toastFailure(fragment.getString(R.string.core__s_unselect_file))
                }
            }

        }
    }
}

// 接收拍照处理结果
internal class CloudMoreOptionTakePictureCallbackProvider(private val fragment: CloudMoreOptionFragment) :
    () -> ActivityResultCallback<Boolean> {
    override fun invoke(): ActivityResultCallback<Boolean> = ActivityResultCallback { result ->
        if (result) {
            // This variant uploads under the fragment's current biz code through
            // transUriAndUpload, passing null as the third argument.
            fragment.transUriAndUpload(fragment.currentBizCode, listOf(fragment.photoUri), null)
        } else {
            toastFailure(fragment.getString(R.string.core__s_unselect_file))
        }
    }
}
