/*
 * Uploads one local file, picked by Uri, and reports the progress as a flow of UploadInfoHolder
 * events. The callbackFlow reads the file's info, converting HEIC to JPG, and hashes its content.
 * It then requests an upload token and emits a start event. The bytes go to the cloud internal
 * service through an UploadCallbackWrapper, which holds the same producer scope and so can push
 * later events into this flow. The transform stage swaps each SuccessHolder for the result of two
 * server calls, finishing the upload and then fetching the download URL. All other events pass
 * through unchanged.
 */
package com.netease.android.flamingo.customer.business.data.upload

import android.net.Uri
import android.util.Log
import com.alibaba.android.arouter.facade.template.IProvider
import com.netease.android.core.AppContext
import com.netease.android.core.http.BaseRepository
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.common.export.clouddiskservice.CloudInternalService
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken
import com.netease.android.flamingo.common.util.LocalFileInfo
import com.netease.android.flamingo.common.util.fetchFileInfo
import com.netease.android.flamingo.common.util.tryConvertHEICtoJpg
import com.netease.android.flamingo.customer.business.data.CustomerBusinessHttpClient
import com.netease.android.flamingo.customer.business.data.upload.model.FinishUploadPost
import com.netease.android.flamingo.customer.business.data.upload.model.UploadResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.transform
import com.alibaba.android.arouter.launcher.ARouter

class UploadFileRepo : BaseRepository() {


    /**
     * Looked up once in init through ARouter. The cast throws at construction if the returned
     * provider is not a CloudInternalService.
     */
    private val internalService: CloudInternalService

    init {
        ARouter.getInstance()
        val provider: IProvider = ARouter.getInstance().navigation(CloudInternalService::class.java)
        internalService = provider as CloudInternalService
    }

    suspend fun uploadFile(uri: Uri) = callbackFlow<UploadInfoHolder> {
        val uploadInfo = fetchFileInfo(uri).tryConvertHEICtoJpg()

        // An empty file cannot be hashed or uploaded, so it fails here before any token is
        // requested, and the flow ends after that failure.
        if (uploadInfo.fileSize == 0L) {
            trySend(UploadInfoHolder.obtainFail(UploadErrorState.FetchFileError))
            close()
        } else {
            val fileName = uploadInfo.fileName
            val fileSize = uploadInfo.fileSize
            // The hash is taken from the file's content stream before any network call.
            val md5 = DigestUtil.md5(uploadInfo.inputStream)
            log("获取懂啊了本地文件信息name:${fileName}  fileSize${fileSize}")
            val result = fetchToken(fileName, fileSize, md5)
            log("获取token:${result}")
            // A missing payload counts as a token failure even when the call itself succeeded. No
            // upload starts, and the flow then sits at awaitClose below.
            if (!result.isSuccess || result.data == null) {
                trySend(UploadInfoHolder.obtainFail(UploadErrorState.FetchTokenError))
                log("fetch token error")
            } else {
                val token = result.data as CloudAttachToken
                // Sent before the upload is handed off, so collectors get the local file info
                // ahead of any event the callback sends.
                trySend(UploadInfoHolder.obtainStart(uploadInfo))
                doUploadNos(uploadInfo, token, this@callbackFlow)
            }
            // Keeps the producer suspended so the callback can still send into the channel. A
            // callbackFlow block that ends without awaitClose or close throws an
            // IllegalStateException.
            awaitClose {
                log("---> awaitClose")
            }
        }
    }.transform { info ->
        when (info) {
            is SuccessHolder -> {
                // A SuccessHolder is never forwarded. The file name, size and nosKey first go to
                // finishUpload, and the returned id then goes to fetchDownloadUrl. For example, id
                // 42 becomes FinishHolder(UploadResult(name, url, 42)).
                val fileId: Long = info.attachToken.fileId
                val nosKey: String = info.attachToken.nosKey
                val fileName: String = info.localFileInfo.fileName
                val fileSize: Long = info.localFileInfo.fileSize

                val postData = FinishUploadPost(fileName, nosKey, fileSize, "follow")

                CustomerBusinessHttpClient.remoteApi.finishUpload(postData).run {
                    if (isSuccess()) {
                        // Throws if a successful response carries no data.
                        val id = data()!!.id
                        CustomerBusinessHttpClient.remoteApi.fetchDownloadUrl(id).run {
                            if (isSuccess()) {
                                val downloadUrl: String = data().toString()
                                emit(
                                    UploadInfoHolder.obtainFinish(
                                        UploadResult(fileName, downloadUrl, id)
                                    )
                                )
                            } else {
                                // Both server steps report FinishError, so collectors cannot tell
                                // which one failed.
                                emit(UploadInfoHolder.obtainFail(UploadErrorState.FinishError))
                            }
                        }
                    } else {
                        emit(UploadInfoHolder.obtainFail(UploadErrorState.FinishError))
                    }
                }
            }
            else -> {
                // Start, progress and failure events reach the collector unchanged.
                emit(info)
            }
        }
    }

    /**
     * Writes only in debug builds.
     */
    fun log(msg: String) {
        if (AppContext.isDebug) {
            Log.d("UploadFileRepo", msg)
        }
    }

    /**
     * The caller reads isSuccess and data from the returned result.
     */
    suspend fun fetchToken(fileName: String, fileSize: Long, md5: String) =
        remoteCallResource {
            CustomerBusinessHttpClient.remoteApi.getUploadFileToken(fileName, "attachment")
        }


    /**
     * The upload itself uses the token's token, bucketName and nosKey, plus the file's MIME type
     * and parsed local Uri. The wrapper receives the producer so it can emit events after this
     * method returns.
     */
    fun doUploadNos(
        uploadInfo: LocalFileInfo,
        token: CloudAttachToken,
        producer: ProducerScope<UploadInfoHolder>
    ) {
        val callback = UploadCallbackWrapper(uploadInfo, token, producer)
        internalService.uploadCloudAttach(
            AppContext.application, token.token, token.bucketName, token.nosKey,
            uploadInfo.mimeType, null, Uri.parse(uploadInfo.localUri), callback
        )
    }

}
