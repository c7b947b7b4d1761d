/*
 * Declares the backend calls for cloud attachments (极速存) and cloud documents, exposed to other
 * modules as an ARouter provider. Every method except uploadCloudAttach is a suspend function
 * returning a Resource wrapper, so callers run them in a coroutine and check the wrapper before
 * reading the data. The upload sequence described by the doc comments is: get a token with
 * getCloudAttachmentUploadToken, pass the token and bucket to uploadCloudAttach, and then call
 * finishUploadCloudAttach with the file id and NOS key. uploadCloudAttach does not suspend: it
 * hands back an UploadTaskExecutor and reports through the CloudAttachUploadCallback. Converting
 * mail attachments is also two steps: convertAttachmentToCloudAttach submits them, and
 * getAttachmentConvertToCloudAttachmentState then queries the state by task id.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.facade.template.IProvider
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentConvertStateResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachUploadCallback
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.export.clouddiskservice.model.InternalUrlResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.MailsAttachConvertToCloudAttachResponse
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.cloud.nos.android.core.UploadTaskExecutor

/**
 * 云盘后端service
 */
interface CloudInternalService : IProvider {
    /**
     * 根据identity拉取云附件信息
     */
    suspend fun getCloudAttachInfo(identity: String): Resource<CloudAttachInfo>

    /**
     * 将邮件附件提交后台转换为云附件
     */
    suspend fun convertAttachmentToCloudAttach(
        ids: List<EmailsAttachment>
    ): Resource<List<MailsAttachConvertToCloudAttachResponse>>

    /**
     * 根据mid/part/fileSize/fileName到后台保存附件
     */
    suspend fun saveMailAttachment(
        mid: String,
        part: String,
        fileSize: Long,
        fileName: String
    ): Resource<Any>

    /**
     * 获取转换任务的状态
     */
    suspend fun getAttachmentConvertToCloudAttachmentState(taskIds: List<String>): Resource<List<AttachmentConvertStateResponse>>

    /**
     * 将云文档转换为极速存附件
     */
    suspend fun addCloudDiskFileAsCloudAttach(
        ids: List<CloudDiskFile>
    ): Resource<List<CloudAttachInfo>>

    /**
     * 获取极速存上传token
     */
    suspend fun getCloudAttachmentUploadToken(
        fileName: String, fileSize: Long, md5: String
    ): Resource<CloudAttachToken>

    /**
     * 极速存上传完成后通知后台附件上传完成
     */
    suspend fun finishUploadCloudAttach(
        fileId: Long, nosKey: String
    ): Resource<CloudAttachInfo>

    /**
     * 批量获取内部链接
     */
    suspend fun fetchInternalUrls(
        ids: List<Pair<BizCode, Long>>
    ): Resource<List<InternalUrlResponse>>

    /**
     * 上传云附件到NOS
     */
    fun uploadCloudAttach(
        context: Context,
        token: String,
        bucketName: String,
        fileName: String,
        contentType: String,
        uploadContext: String?,
        file: Uri,
        callback: CloudAttachUploadCallback
    ): UploadTaskExecutor

    /**
     * 保存云附件
     */
    suspend fun saveCloudAttachment(identity: String): Resource<String>

    /**
     * Asks the backend whether the cloud disk is locked. As with the other suspend calls, the
     * Boolean arrives inside a Resource, so callers must check the Resource before reading it.
     */
    suspend fun checkCloudDiskLocked(): Resource<Boolean>
}
