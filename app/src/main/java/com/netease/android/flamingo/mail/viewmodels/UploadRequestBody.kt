/*
 * Streams a local file to OkHttp as an octet-stream request body, posting an Uploading state with
 * the running byte count after each chunk is written.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.mail.message.writemessage.AttachmentUIHelper
import com.netease.android.flamingo.mail.message.writemessage.LocalFileInfo
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okio.BufferedSink

class UploadRequestBody(
    private val fetchFileInfo: LocalFileInfo,
    private val attachment: AttachmentUIHelper.EditAttachment?,
    private val liveData: MutableLiveData<AttachmentUIHelper.UpLoadAttachStateData>
) : RequestBody() {
    /**
     * Sets the progress on the attachment when one is given; postValue may drop intermediate
     * values if several arrive before the main thread runs.
     */
    private fun postLiveData(progress: Long) {
        attachment?.progress = progress
        liveData.postValue(
            AttachmentUIHelper.UpLoadAttachStateData(
                AttachmentUIHelper.AttachmentUploadState.Uploading,
                attachment
            )
        )
    }

    /**
     * The declared length is the recorded file size, so it must match the bytes writeTo emits.
     */
    override fun contentLength(): Long = fetchFileInfo.fileSize

    override fun contentType(): MediaType = "application/octet-stream".toMediaTypeOrNull()!!

    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(1024 * 10)
        val inputStream = fetchFileInfo.inputStream
        var read: Int
        var total = 0L
        try {
            // A missing stream counts as end of data
            while ((inputStream?.read(buffer) ?: -1).also { read = it } != -1) {
                sink.write(buffer, 0, read)
                // Progress is cumulative: a 25000-byte file reports 10240, 20480, then 25000.
                total += read
                postLiveData(total)
            }
        } finally {
            inputStream?.close()
        }
        sink.flush()
    }
}
