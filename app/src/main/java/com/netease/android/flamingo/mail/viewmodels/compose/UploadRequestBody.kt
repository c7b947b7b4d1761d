/*
 * Streams a local file as an octet-stream request body. When OkHttp calls writeTo, it reads the
 * file in 10 KB chunks until end of stream. It passes the running byte count to a suspend callback
 * after each chunk, closes the stream, then flushes.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import com.netease.android.core.util.UriUtils
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

internal class UploadRequestBody(
    private val fetchFileInfo: UriUtils.LocalFileInfo,
    private val uploadingCallback: suspend (Long) -> Unit,
) : RequestBody() {

    override fun contentType(): MediaType? {
        return "application/octet-stream".toMediaTypeOrNull()
    }

    override fun contentLength(): Long {
        // The length comes from the file info, not from the bytes actually read.
        return fetchFileInfo.fileSize
    }

    override fun writeTo(sink: BufferedSink) {
        val file = fetchFileInfo
        val buffer = ByteArray(1024 * 10)
        var now = 0L
        // A missing stream fails the write with an IOException before any bytes are sent.
        val stream = file.inputStream ?: throw java.io.IOException()

        try {
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                sink.write(buffer, 0, read)
                now += read.toLong()
                postLiveData(now)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // OkHttp rethrows anything but an IOException on its dispatcher thread.
            throw if (e is java.io.IOException) e else java.io.IOException(e)
        } finally {
            stream.close()
        }

        sink.flush()
    }

    /**
     * runBlocking lets the non-suspending writeTo call the suspend callback, blocking the writing
     * thread per chunk.
     */
    private fun postLiveData(progress: Long) = runBlocking {
        uploadingCallback.invoke(progress)
    }
}
