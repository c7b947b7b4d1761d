/*
 * Serves as the cloud-disk module's implementation of the shared cloud-internal service, so other
 * modules can reach cloud-disk features through one interface. Most methods pass their arguments
 * straight to the helper objects PersonalClodFile, CorporateCloudFile, NosFile or CloudFileUtil
 * and return that Resource unchanged. The two batch methods split their input by BizCode, run the
 * personal request and then the corporate one, and merge both lists into one result. The class
 * keeps no state of its own.
 */
package com.netease.android.flamingo.clouddisk.export

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.business.CorporateCloudFile
import com.netease.android.flamingo.clouddisk.business.NosFile
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile
import com.netease.android.flamingo.common.export.clouddiskservice.CloudInternalService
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
 * ARouter registers the class under this path, so callers can look the service up by path instead
 * of depending on this module directly.
 */
@Route(path = "/cloud_disk/fetch_internal_url")
class CloudInternalUrlImpl : CloudInternalService {

    /**
     * Nothing is prepared here; every method below calls its helper object directly.
     */
    override fun init(context: Context?) {
    }

    /**
     * Returns one combined Resource for a mixed list of personal and corporate file ids, in one
     * pass of at most two requests.
     */
    override suspend fun fetchInternalUrls(ids: List<Pair<BizCode, Long>>): Resource<List<InternalUrlResponse>> {
        val personalFiles = mutableListOf<Long>()
        val corporateFiles = mutableListOf<Long>()

        ids.forEach {
            // Only PERSONAL is tested, so every other BizCode value goes to the corporate request.
            if (it.first == BizCode.PERSONAL) {
                personalFiles.add(it.second)
            } else {
                corporateFiles.add(it.second)
            }
        }

        // Both defaults count as SUCCESS with null data, so a side with no ids never blocks the
        // merge. An empty ids list returns this default unchanged.
        var mergedData: Resource<List<InternalUrlResponse>> = Resource(Status.SUCCESS, null, "", "")
        var corporate: Resource<List<InternalUrlResponse>> = Resource(Status.SUCCESS, null, "", "")

        if (personalFiles.isNotEmpty()) {
            mergedData = PersonalClodFile.fetchInterUrl(personalFiles)
        }
        // The corporate request runs even when the personal one has already failed; its result is
        // then discarded.
        if (corporateFiles.isNotEmpty()) {
            corporate = CorporateCloudFile.fetchInterUrl(corporateFiles)
        }

        // Merge both results only if both succeeded; otherwise report the failing one
        if (mergedData.status == Status.SUCCESS) {
            // If personal failed, its Resource is returned as is. If personal succeeded but
            // corporate failed, the corporate failure is returned and the personal URLs are
            // dropped.
            if (corporate.status != Status.SUCCESS) {
                mergedData = corporate
            } else {
                // Personal entries come first. For example, personal [a, b] and corporate [c] give
                // [a, b, c]. A side whose data is null adds nothing.
                val finalResult = mutableListOf<InternalUrlResponse>()
                mergedData.data?.let {
                    finalResult.addAll(it)
                }

                corporate.data?.let {
                    finalResult.addAll(it)
                }
                // The code and message come from the personal result unless they are empty. When
                // only corporate ids were given, the personal default has code "", so the
                // corporate code and message are used.
                mergedData = Resource(
                    mergedData.status,
                    finalResult,
                    mergedData.code.ifEmpty { corporate.code },
                    if (mergedData.message.isNullOrEmpty()) corporate.message else mergedData.message
                )
            }
        }
        return mergedData
    }

    override suspend fun getCloudAttachInfo(identity: String): Resource<CloudAttachInfo> {
        return PersonalClodFile.getCloudAttachInfo(identity)
    }

    override suspend fun getAttachmentConvertToCloudAttachmentState(taskIds: List<String>): Resource<List<AttachmentConvertStateResponse>> {
        return CloudFileUtil.getAttachmentConvertToCloudAttachmentState(taskIds)
    }

    override suspend fun checkCloudDiskLocked(): Resource<Boolean> {
        return PersonalClodFile.checkPersonalCloudIsLocked()
    }

    override suspend fun convertAttachmentToCloudAttach(ids: List<EmailsAttachment>): Resource<List<MailsAttachConvertToCloudAttachResponse>> {
        return CloudFileUtil.convertAttachmentToCloudAttach(ids)
    }

    /**
     * Uses the same split, default and merge rules as fetchInternalUrls, but reads bizCode and id
     * from each CloudDiskFile.
     */
    override suspend fun addCloudDiskFileAsCloudAttach(ids: List<CloudDiskFile>): Resource<List<CloudAttachInfo>> {
        val personalFiles = mutableListOf<Long>()
        val corporateFiles = mutableListOf<Long>()

        ids.forEach {
            if (it.bizCode == BizCode.PERSONAL) {
                personalFiles.add(it.id)
            } else {
                corporateFiles.add(it.id)
            }
        }
        var mergedData: Resource<List<CloudAttachInfo>> = Resource(Status.SUCCESS, null, "", "")
        var corporate: Resource<List<CloudAttachInfo>> = Resource(Status.SUCCESS, null, "", "")

        if (personalFiles.isNotEmpty()) {
            mergedData = PersonalClodFile.addAsCloudAttachment(personalFiles)
        }
        if (corporateFiles.isNotEmpty()) {
            corporate = CorporateCloudFile.addAsCloudAttachment(corporateFiles)
        }

        // Merge both results only if both succeeded; otherwise report the failing one
        if (mergedData.status == Status.SUCCESS) {
            // A failure on either side discards the other side's attachments, just as in
            // fetchInternalUrls.
            if (corporate.status != Status.SUCCESS) {
                mergedData = corporate
            } else {
                val finalResult = mutableListOf<CloudAttachInfo>()
                mergedData.data?.let {
                    finalResult.addAll(it)
                }

                corporate.data?.let {
                    finalResult.addAll(it)
                }
                mergedData = Resource(
                    mergedData.status,
                    finalResult,
                    mergedData.code.ifEmpty { corporate.code },
                    if (mergedData.message.isNullOrEmpty()) corporate.message else mergedData.message
                )
            }
        }
        return mergedData
    }

    override suspend fun finishUploadCloudAttach(
        fileId: Long, nosKey: String
    ): Resource<CloudAttachInfo> {
        return NosFile.finishUpload(fileId, nosKey)
    }

    /**
     * The token returned here is one of the inputs that uploadCloudAttach takes.
     */
    override suspend fun getCloudAttachmentUploadToken(
        fileName: String, fileSize: Long, md5: String
    ): Resource<CloudAttachToken> {
        return NosFile.getUploadToken(fileName, fileSize, md5)
    }

    override suspend fun saveMailAttachment(
        mid: String,
        part: String,
        fileSize: Long,
        fileName: String
    ): Resource<Any> {
        return PersonalClodFile.saveMailAttachment(mid, part, fileSize, fileName)
    }

    override suspend fun saveCloudAttachment(identity: String): Resource<String> {
        return PersonalClodFile.saveCloudAttachment(identity)
    }

    /**
     * This is not a suspend function. It returns the NOS upload executor right away, and progress
     * and outcome reach the caller through the callback.
     */
    override fun uploadCloudAttach(
        context: Context,
        token: String,
        bucketName: String,
        fileName: String,
        contentType: String,
        uploadContext: String?,
        file: Uri,
        callback: CloudAttachUploadCallback
    ): UploadTaskExecutor {
        return NosFile.uploadNos(
            context, token, bucketName, fileName, contentType, uploadContext, file, callback
        )
    }
}
