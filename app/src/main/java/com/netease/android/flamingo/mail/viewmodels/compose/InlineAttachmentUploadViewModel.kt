/*
 * Uploads inline images for a mail draft and keeps a list of the upload results, which later
 * decides which images stay attached. uploadInlineAttachment first makes sure the draft's compose
 * id is usable, then handles each picked file in turn: a HEIC file is re-encoded to JPEG, the
 * server is asked to prepare an attachment, the bytes are streamed up, and a fetch URL is built.
 * Each result is emitted to the caller and then added to swapInlineImageResultList. Before saving,
 * dealInlineImgBeforeSave compares that list with the img tags in the HTML body, drops entries the
 * body no longer uses and deletes them on the server. fetchInlineAttachments turns the entries
 * that remain into ReplyAttachment records.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.util.UriUtils
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.AttachUploadResponse
import com.netease.android.flamingo.mail.data.model.PrepareUploadResponse
import com.netease.android.flamingo.mail.data.model.ReplyAttachment
import com.netease.android.flamingo.mail.data.model.post.AttachmentRemoveAttr
import com.netease.android.flamingo.mail.data.model.post.AttachmentRemoveItem
import com.netease.android.flamingo.mail.data.model.post.ComposeAttrsForComposeID
import com.netease.android.flamingo.mail.data.model.post.PrepareUploadPostModel
import com.netease.android.flamingo.mail.data.model.post.RemoveAttachmentPostModel
import com.netease.android.flamingo.mail.data.model.post.SendActionType
import com.netease.android.flamingo.mail.data.model.post.SendMailType
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import org.jsoup.Jsoup

class InlineAttachmentUploadViewModel : BaseViewModel() {
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, the limit for a single picked file in
     * checkSingleFileSize.
     */
    private val SingleFileMaxSize = 100 * 1024 * 1024
    /**
     * 115,343,360 bytes, the limit for existing attachments plus the new file plus the estimated
     * body size.
     */
    private val TotalFileMaxSize = 110 * 1024 * 1024

    val mailRepository = MailRepository()

    /**
     * Shared state for the draft. Every upload result is added here, failed ones included.
     * dealInlineImgBeforeSave prunes it, and fetchInlineAttachments reads it.
     */
    private val swapInlineImageResultList = ArrayList<ImgUploadResult>()

    /**
     * 上传内嵌图片
     */
    fun uploadInlineAttachment(
        editPostModel: EditableMailModel,
        list: MutableList<UriUtils.LocalFileInfo>
    ): Flow<ImgUploadResult> = flow {
        // If no compose id can be obtained, the flow completes without emitting anything.
        if (!ensureCheckComposeId(editPostModel)) {
            log("composeId error")
            return@flow
        }
        log("composeId success")
        // Files are uploaded one after another, in list order. Because emit suspends until the
        // collector has handled the value, each result is recorded only after the collector has
        // seen it.
        for (imagesUri in list) {
            val fileInfo = tryConvertHEICtoJpg(imagesUri)
            // editPostModel.id may have been replaced by ensureCheckComposeId just above, so the
            // refreshed id is used here.
            val uploadResult = uploadItem(editPostModel.id, fileInfo)
            emit(uploadResult)
            addInlineImg(uploadResult)
        }
    }

    /**
     * Matches "heic" anywhere in the lower-cased file name, not only at the end. For example,
     * "IMG_1.HEIC" is re-encoded into "<external files>/temp/IMG_1.jpg". Any other file is
     * returned unchanged.
     */
    private suspend fun tryConvertHEICtoJpg(fileLocalFileInfo: UriUtils.LocalFileInfo): UriUtils.LocalFileInfo {
        val fileExtName: String = fileLocalFileInfo.fileName.lowercase()
        if (!fileExtName.contains("heic")) {
            return fileLocalFileInfo
        }

        return withContext(Dispatchers.IO) {
            val application = AppContext.application
            var output = application.getExternalFilesDir("temp")
            // When external storage is unavailable, File("") is used, which is a relative empty
            // path.
            if (output == null) {
                output = File("")
            }
            if (!output.exists()) {
                output.mkdirs()
            }
            // A temp file with the same base name is overwritten, so "a.heic" and "a.HEIC" both
            // write "a.jpg".
            val key: String = getFileNameNoEx(fileLocalFileInfo.fileName) + ".jpg"
            val imgFile = File(output, key)

            // 只处理heic格式文件
            if (fileLocalFileInfo.fileName.lowercase().contains("heic")) {
                val inputStreams = fileLocalFileInfo.inputStream
                // use() closes the source stream. If decoding yields no bitmap, nothing is written
                // to imgFile.
                val bmp = inputStreams?.use { BitmapFactory.decodeStream(it) }
                bmp?.let { b -> FileOutputStream(imgFile).use { b.compress(Bitmap.CompressFormat.JPEG, 80, it) } }
            }

            // The returned file info describes the JPEG, so the size and name used for upload come
            // from the converted file.
            val uri = Uri.fromFile(imgFile)
            UriUtils.fetchFileInfo(uri)
        }
    }

    /**
     * Cuts the text from the last dot onward: "a.b.heic" becomes "a.b" and ".heic" becomes "". A
     * name with no dot, and null or empty input, are returned as they are.
     */
    private fun getFileNameNoEx(filename: String?): String? {
        if (filename != null && filename.isNotEmpty()) {
            val dot = filename.lastIndexOf('.')
            if (dot > -1 && dot < filename.length) {
                return filename.substring(0, dot)
            }
        }
        return filename
    }

    /**
     * Upload happens in two server calls. The prepare step yields the attachment id and possibly a
     * new compose id, and the upload step sends the bytes. Failures are returned as results with
     * success = false rather than thrown.
     */
    private suspend fun uploadItem(
        composeID: String,
        localFileInfo: UriUtils.LocalFileInfo
    ): ImgUploadResult {
        val prepareRes = prepareUpload(composeID, localFileInfo)
        if (!prepareRes.isSuccess) {
            log("prepare attachment error ")
            val url = "url"
            val attachmentId: Int = -1
            // On prepare failure the result carries the placeholder URL "url", attachment id -1
            // and the caller's compose id.
            return ImgUploadResult(false, url, attachmentId, composeID, null)
        }
        log("prepare attachment success ")
        // The compose id returned by prepare, not the one passed in, is used for the byte upload.
        val newCompostID: String = prepareRes.data?.composeId ?: ""
        val attachmentId: Int = prepareRes.data?.attachmentId ?: -1

        val doUploadRes = doUpload(newCompostID, attachmentId, localFileInfo)
        if (doUploadRes.isSuccess) {
            log("do upload attachment success ")
            val compostId: String = doUploadRes.data?.composeId ?: ""
            // The URL is built from the compose id returned by the upload response, or "" if that
            // response has none.
            val url = generateImgUrl(compostId, attachmentId)
            return ImgUploadResult(true, url, attachmentId, compostId, doUploadRes.data)
        }
        log("do upload attachment error " + doUploadRes.message + " ")
        return ImgUploadResult(false, "url", attachmentId, newCompostID, null)
    }

    private suspend fun prepareUpload(
        composeID: String,
        fileInfo: UriUtils.LocalFileInfo
    ): Resource<PrepareUploadResponse> {
        val fileSize = fileInfo.fileSize
        val fileName = fileInfo.fileName
        // The hash of a random UUID gives an Int that can be negative.
        val uuid32 = UUID.randomUUID().hashCode()
        val mimeType = fileInfo.mimeType
        val postModel = PrepareUploadPostModel(
            fileName,
            0,
            fileSize,
            uuid32,
            composeID,
            mimeType
        )
        return mailRepository.prepareUpload(postModel)
    }

    private suspend fun doUpload(composeID: String, attachmentId: Int, fileInfo: UriUtils.LocalFileInfo): Resource<AttachUploadResponse> {
        // The offset is always 0, so the whole file goes in one request.
        val query = hashMapOf<String, Any>("composeId" to composeID, "attachmentId" to attachmentId, "offset" to 0)
        val requestBody = fetchRequestBody(fileInfo)
        return mailRepository.realUpLoad(requestBody, query)
    }

    private fun fetchRequestBody(fetchFileInfo: UriUtils.LocalFileInfo): RequestBody {
        return object : RequestBody() {

            /**
             * Copies the file in 10 KB chunks straight into the request sink, so the file is never
             * held fully in memory.
             */
            override fun writeTo(sink: BufferedSink) {
                val b = ByteArray(10240)
                var progress: Long = 0
                val fileInputStream = fetchFileInfo.inputStream ?: throw IOException()
                try {
                    var read: Int
                    while ((fileInputStream.read(b).also { read = it }) != -1) {
                        sink.write(b, 0, read)
                        progress += read.toLong()
                        log("progress ->$progress")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any other exception is wrapped so that the HTTP layer sees an IOException.
                    // The finally block closes the stream either way.
                    throw if (e is IOException) e else IOException(e)
                } finally {
                    fileInputStream.close()
                }
                sink.flush()
            }

            override fun contentLength(): Long {
                // The declared length must equal the number of bytes writeTo sends, or the request
                // fails.
                return fetchFileInfo.fileSize
            }

            override fun contentType(): MediaType? {
                return "application/octet-stream".toMediaTypeOrNull()
            }
        }
    }

    private suspend fun ensureCheckComposeId(editPostModel: EditableMailModel): Boolean {
        return coroutineScope {
            val originCompostID: String = editPostModel.id
            // An id that does not start with "c:" is trusted as it is. Only ids with that prefix
            // are replaced by a newly fetched one.
            if (!originCompostID.startsWith("c:")) {
                return@coroutineScope true
            }
            val from = editPostModel.from
            val fetchComposeIdRes = fetchComposeId(from)
            return@coroutineScope if (fetchComposeIdRes.isSuccess) {
                // This writes the new id into the draft model, so later calls and the caller see
                // it. A success with no data sets the id to "".
                editPostModel.id = fetchComposeIdRes.data ?: ""
                true
            } else {
                false
            }
        }
    }

    /**
     * Runs on the IO dispatcher and asks for an empty compose built from the parsed sender
     * address.
     */
    internal suspend fun fetchComposeId(from: String): Resource<String> = withContext(Dispatchers.IO) {
        val addressInfo = MailAddress.parseAddress(from)
        val composeAttr = ComposeAttrsForComposeID(addressInfo.toComposeAddress())
        return@withContext mailRepository.fetchCompose(
            SendMailType.Empty,
            SendActionType.Continue,
            composeAttr
        )
    }

    private fun generateImgUrl(composeID: String, itemId: Int): String {
        val domain = AccountManager.getMailServerUrl()
        val sid = AccountManager.getSessionId()
        // The result has the form
        // <server>/js6/s?func=mbox:getComposeData&sid=S&composeId=C&attachId=5, and path()
        // replaces any path in the server URL. This string must exactly match the img src in the
        // body, or dealInlineImgBeforeSave treats the image as removed.
        val url =
            Uri.parse(domain).buildUpon().path("/js6/s").encodedQuery("func=mbox:getComposeData")
                .appendQueryParameter("sid", sid)
                .appendQueryParameter("composeId", composeID)
                .appendQueryParameter("attachId", "$itemId").build().toString()
        return url
    }

    private fun addInlineImg(result: ImgUploadResult) {
        swapInlineImageResultList.add(result)
    }

    internal fun log(str: String) {
        if (AppContext.isDebug()) {
            // Logs appear only in debug builds, including one line per chunk during upload.
            Log.d("imgUpload", str)
        }
    }

    /**
     * The list is changed in place, so the list object returned by fetchSwapInlineResult reflects
     * the new contents.
     */
    fun resetSwapInlineImageResultList(list: MutableList<ImgUploadResult>) {
        swapInlineImageResultList.clear()
        swapInlineImageResultList.addAll(list)
    }

    fun fetchSwapInlineResult(): ArrayList<ImgUploadResult> {
        return swapInlineImageResultList
    }

    /**
     * Sends all ids in one delete request under one compose id and emits the Resource once,
     * whether it succeeded or not.
     */
    fun removeInlineAttachment(composeID: String, attachmentIds: List<Int>): Flow<Resource<String>> = flow {
        log("deleteAttachment " + attachmentIds)
        val attachmentItems = ArrayList<AttachmentRemoveItem>()
        for (attachmentId in attachmentIds) {
            attachmentItems.add(AttachmentRemoveItem(attachmentId.toString()))
        }
        val removeAttachments = AttachmentRemoveAttr(attachmentItems)
        val removeModel = RemoveAttachmentPostModel(composeID, attrs = removeAttachments)
        val deleteAttachmentRes = mailRepository.deleteAttachment(removeModel)
        log("deleteAttachment $deleteAttachmentRes")
        emit(deleteAttachmentRes)
    }

    fun fetchInlineAttachments(): ArrayList<ReplyAttachment> {
        val inlineIds: ArrayList<ReplyAttachment> = ArrayList()
        val attachmentList: List<ImgUploadResult> = swapInlineImageResultList

        for (item in attachmentList) {
            val resultAttachId: String = item.attachmentId.toString()
            // When the upload response is missing, as it is for failed uploads, the type and name
            // fall back to "" and the sizes to 0.
            val contentType: String = item.uploadRes?.contentType ?: ""
            val size: Long = item.uploadRes?.size ?: 0L
            val filename: String = item.uploadRes?.fileName ?: ""
            val actualSize: Long = item.uploadRes?.actualSize ?: 0L

            inlineIds.add(
                ReplyAttachment(
                    id = resultAttachId,
                    contentType = contentType,
                    size = size,
                    name = filename,
                    type = "upload",
                    isMsg = false,
                    inlined = true,
                    actualSize = actualSize
                )
            )
        }
        // Returns a new list, so callers can change it without touching inlineIds.
        val temp = ArrayList<ReplyAttachment>()
        temp.addAll(inlineIds)
        return temp
    }

    fun checkSingleFileSize(fileInfo: UriUtils.LocalFileInfo, attachedContainer: EditAttachedContainer, editPostModel: EditableMailModel): Boolean {
        // A zero-byte file is accepted before either limit is checked.
        if (0L == fileInfo.fileSize) {
            // 零字节文件直接放行
            return true
        }
        if (fileInfo.fileSize > SingleFileMaxSize) {
            return false
        }
        val currentFilesSize = attachedContainer.fetchCurrentAttachmentSize()
        // Two bytes are assumed per body character. For example, 50 MiB attached, a 40 MiB file
        // and 10,000 characters give about 90 MiB plus 20,000 bytes, which is under 110 MiB, so
        // the file is accepted.
        val contentSize = editPostModel.content.length * 2 // 正文数据
        val tempTotalFilesSize = currentFilesSize + fileInfo.fileSize + contentSize
        if (tempTotalFilesSize > TotalFileMaxSize) {
            return false
        }
        return true
    }

    /**
     * Emits false when no inline upload is tracked. Otherwise it emits true once the list is
     * pruned and, if needed, the delete request has returned.
     */
    fun dealInlineImgBeforeSave(content: String): LiveData<Boolean> = liveData {
        val contentDoc = Jsoup.parse(content)
        if (fetchSwapInlineResult().isEmpty()) {
            emit(false)
            return@liveData
        }
        // 内嵌图片
        val inlineElements = contentDoc.getElementsByTag("img")
        val inlineElementsUrl = ArrayList<String>()
        for (inlineElement in inlineElements) {
            val srcValue = inlineElement.attr("src")
            inlineElementsUrl.add(srcValue)
        }
        val shouldDeleteItems = ArrayList<ImgUploadResult>()
        for (network in fetchSwapInlineResult()) {
            // Matching is by exact string equality between each img src and the URL stored in the
            // result.
            if (!inlineElementsUrl.contains(network.url)) {
                shouldDeleteItems.add(network)
            }
        }

        val tempAttach = ArrayList<ImgUploadResult>()
        for (network in fetchSwapInlineResult()) {
            if (inlineElementsUrl.contains(network.url)) {
                tempAttach.add(network)
            }
        }
        // The list is pruned before the server delete, so removed entries are gone locally even if
        // the delete fails.
        resetSwapInlineImageResultList(tempAttach)

        if (shouldDeleteItems.isEmpty()) {
            emit(true)
            return@liveData
        }
        // Every removed id is sent under the compose id of the first removed entry.
        val shouldRemovecomposeID = shouldDeleteItems.firstOrNull()?.composeID ?: ""
        val effectiveIds = ArrayList<Int>().also { ids ->
            shouldDeleteItems.forEach {
                ids.add(it.attachmentId)
            }
        }
        // true is emitted whatever the delete returns. Since that flow emits once, true is emitted
        // once.
        removeInlineAttachment(shouldRemovecomposeID, effectiveIds).collect {
            emit(true)
        }
    }

}
