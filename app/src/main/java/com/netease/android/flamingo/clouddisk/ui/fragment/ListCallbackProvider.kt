/*
 * Turns a picked list of file Uris into an upload: an empty pick only shows a failure toast, and
 * any other pick goes to the fragment's upload method with its current biz code.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.common.toastFailure

// 接收选择文件处理结果
internal class ListCallbackProvider(private val fragment: CloudMoreOptionFragment) :
    () -> ActivityResultCallback<List<Uri>> {
    /**
     * Each invoke builds a fresh callback bound to the same fragment.
     */
    override fun invoke(): ActivityResultCallback<List<Uri>> = ActivityResultCallback { uriList ->
        if (uriList.isEmpty()) {
            toastFailure(fragment.getString(R.string.core__s_unselect_file))
            // Returning here means an empty list never reaches transUriAndUpload.
            return@ActivityResultCallback
        }
        // The current biz code is passed explicitly.
        fragment.transUriAndUpload(fragment.currentBizCode, uriList)
    }
}
