/*
 * Uploads a file, given as a Uri, to NOS object storage through the WanAccelerator SDK, and wraps
 * two disk API calls used around such uploads. uploadNos builds the target object from the bucket,
 * object name, content type and token that the caller supplies. It starts the HTTPS upload and
 * returns the UploadTaskExecutor for the running task. Progress and outcome reach the caller only
 * through CloudAttachUploadCallback. getUploadToken and finishUpload are suspend functions whose
 * responses remoteCallResource wraps into a Resource.
 */
package com.netease.android.flamingo.clouddisk.business

import android.content.Context
import android.net.Uri
import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.canResolver
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachUploadCallback
import com.netease.cloud.nos.android.core.CallRet
import com.netease.cloud.nos.android.core.Callback
import com.netease.cloud.nos.android.core.UploadTaskExecutor
import com.netease.cloud.nos.android.core.WanAccelerator
import com.netease.cloud.nos.android.core.WanNOSObject
import java.io.File

// 上传文件至NoS
object NosFile : BaseRepository() {

    fun uploadNos(
        context: Context,
        token: String,
        bucketName: String,
        fileName: String,
        contentType: String,
        uploadContext: String?,
        file: Uri,
        callback: CloudAttachUploadCallback
    ): UploadTaskExecutor {
        val putObject = WanNOSObject().apply {
            setNosBucketName(bucketName)
            setNosObjectName(fileName)
            setContentType(contentType)
            setUploadToken(token)
        }
        // Adapts SDK events to the app callback and drops the CallRet details, so the caller
        // learns only that the upload was cancelled, failed or succeeded, plus current and total
        // progress.
        val nosCallback = object : Callback {
            override fun onCanceled(callRet: CallRet?) {
                callback.onCanceled()
            }

            override fun onFailure(callRet: CallRet?) {
                callback.onFailure()
            }

            override fun onSuccess(callRet: CallRet?) {
                callback.onSuccess()
            }

            override fun onProcess(state: Any?, current: Long, total: Long) {
                callback.onProcess(current, total)
            }

            // The upload context the SDK reports is not passed back to the caller.
            override fun onUploadContextCreate(extra: Any?, key: String?, value: String?) {

            }
        }
        // A Uri that canResolver accepts goes to the SDK as it is; otherwise only its path is
        // wrapped in a File, e.g. a path of /data/a.jpg becomes File("/data/a.jpg").
        return if (canResolver(file)) {
            WanAccelerator.putFileByHttps(
                context, file, putObject, uploadContext, putObject,
                nosCallback
            )
        } else {
            WanAccelerator.putFileByHttps(
                context,
                File(file.path),
                putObject,
                uploadContext,
                putObject,
                nosCallback
            )
        }
    }

    /**
     * 标记nos文件上传完成
     * 返回：文件信息
     */
    suspend fun finishUpload(fileId: Long, nosKey: String): Resource<CloudAttachInfo> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.finishCloudAttachUpload(fileId, nosKey)
        }
    }

    suspend fun getUploadToken(
        fileName: String,
        fileSize: Long,
        md5: String
    ): Resource<CloudAttachToken> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.getCloudAttachUploadToken(fileName, fileSize, md5)
        }
    }

}
