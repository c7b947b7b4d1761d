package com.netease.android.flamingo.clouddisk.ui.fragment

import android.net.Uri
import com.netease.android.flamingo.clouddisk.modeldata.LocalFileInfo
import com.netease.android.flamingo.clouddisk.ui.callback.CloudErrorListener

class UploadSpaceCheckListener(
    private val fragment: AttachmentCloudFragment,
    private var uriList: List<Uri>
) : CloudErrorListener {

    /**
     * Retry runs the network-checked upload again with the uri list this listener was built
     * with, minus any files deleted since.
     */
    override fun onRetry() {
        fragment.uploadWithNetCheck(uriList)
    }

    override fun onDelete(item: LocalFileInfo, currentSize: Long) {
        uriList = uriList.filter { it.toString() != item.localUri }
    }
}
