package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.activity.result.ActivityResultCallback
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.common.toastFailure

// 接收拍照处理结果
internal class TakePictureCallbackProvider(private val fragment: CloudMoreOptionFragment) :
    () -> ActivityResultCallback<Boolean> {
    override fun invoke(): ActivityResultCallback<Boolean> = ActivityResultCallback { result ->
        if (result) {
            // The third argument is passed as null.
            fragment.transUriAndUpload(fragment.currentBizCode, listOf(fragment.photoUri), null)
        } else {
            fragment.getString(R.string.core__s_unselect_file).toastFailure()
        }
    }
}
