package com.netease.android.flamingo.clouddisk.ui.fragment

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.common.toastFailure

// 接收选择图片处理结果
internal class PhotoCallbackProvider(private val fragment: CloudMoreOptionFragment) :
    () -> ActivityResultCallback<ActivityResult> {
    override fun invoke(): ActivityResultCallback<ActivityResult> = ActivityResultCallback { result ->
        val list: MutableList<LocalMedia>? = PictureSelector.obtainSelectorList(result.data)
        // A null or empty selection only shows a failure toast, and nothing is uploaded.
        if (list.isNullOrEmpty()) {
            toastFailure(fragment.getString(R.string.core__s_unselect_file))
            return@ActivityResultCallback
        }
        val urls = mutableListOf<Uri>()

        list.forEach {
            // The Uri list keeps the same order as the selector list.
            urls.add(Uri.parse(it.path))
        }
        // biz code and the third argument keep their defaults
        fragment.transUriAndUpload(uriList = urls)
    }
}
