/*
 * Fetches an upload token for each selected local file and sorts the files into those that got a
 * token and those that failed. Each file is hashed first, then its token comes from the corporate
 * or the personal disk depending on the business code. Each failure is posted on its own to the
 * view model's error LiveData as soon as it happens. The successful files are gathered and posted
 * together once the loop ends.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.business.CorporateCloudFile
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile
import com.netease.android.flamingo.clouddisk.modeldata.FileUploadInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken

suspend fun uploadTokenWork(
    model: CloudDocViewModel,
    localFileInfoListPara: MutableList<FileUploadInfo>,
    liveData: MutableLiveData<Resource<List<FileUploadInfo>>>,
    fromRecently: Boolean,
    bizCode: BizCode,
    dirID: Long
) {
    val tokenLocalFileList = arrayListOf<FileUploadInfo>()
    localFileInfoListPara.forEach {
        val tokenResource: Resource<CloudAttachToken>
        // The digest is computed from the file's input stream, and a null result skips the network
        // call entirely.
        val md5 = DigestUtil.md5(it.localFileInfo.inputStream)
        tokenResource = if (md5 != null) {
            // QIYE goes to the corporate disk and every other code goes to the personal disk, each
            // sent the same directory, name, size and hash.
            if (bizCode == BizCode.QIYE) {
                CorporateCloudFile.getUploadToken(
                    dirID,
                    it.localFileInfo.fileName,
                    it.localFileInfo.fileSize,
                    md5
                )
            } else {
                PersonalClodFile.getUploadToken(
                    dirID,
                    it.localFileInfo.fileName,
                    it.localFileInfo.fileSize,
                    md5
                )
            }
        } else {
            LinkTracker.track(
                "cloud_disk_module_upload_file",
                "local md5 is null"
            )
            // A local error with code "-1" lets a hashing failure take the same error branch as a
            // failed token request.
            Resource.error(
                "-1",
                getString(R.string.cloud__t_local_error_please_try)
            )
        }

        if (tokenResource.status ==
            Status.SUCCESS
        ) {
            it.tokenInfo = tokenResource.data
            tokenLocalFileList.add(it)
        } else {
            // A failed file still keeps whatever data the response carried, and it is reported
            // alone inside a one-item list.
            it.tokenInfo = tokenResource.data
            model._uploadErrorLiveData.postValue(
                Resource(
                    Status.ERROR,
                    mutableListOf(it),
                    tokenResource.code,
                    tokenResource.message
                )
            )
        }
    }

    // This is posted even when the list is empty, so observers get one success after the loop, and
    // it holds only the files that got tokens.
    liveData.postValue(Resource(Status.SUCCESS, tokenLocalFileList, "0", ""))
    if (fromRecently) {
        CloudDocBaseViewModel.uploadTokenLiveData.postValue(
            Resource(
                Status.SUCCESS,
                tokenLocalFileList,
                "0",
                ""
            )
        )
    }
}
