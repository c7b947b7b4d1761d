/*
 * Exposes the personal cloud disk operations as suspend functions, each forwarding its arguments
 * to one endpoint of DiskOkHttpClient.diskApi and letting remoteCallResource, inherited from
 * BaseRepository, turn the call's outcome into a Resource. The object keeps no state of its own.
 * The only shared inputs it reads are HostProvider.gateWayHost and AccountManager.email, and only
 * the two mail-attachment methods use them. Directories and files are addressed by Long ids, cloud
 * attachments by an identity string, and mail attachments by mid and part.
 */
package com.netease.android.flamingo.clouddisk.business

import android.net.Uri
import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.ConvertToDocResponse
import com.netease.android.flamingo.clouddisk.modeldata.DeleteRequest
import com.netease.android.flamingo.clouddisk.modeldata.DeleteResponse
import com.netease.android.flamingo.clouddisk.modeldata.DirAvailableVolume
import com.netease.android.flamingo.clouddisk.modeldata.DirFileForMailResponse
import com.netease.android.flamingo.clouddisk.modeldata.DirFileResponse
import com.netease.android.flamingo.clouddisk.modeldata.DirInfo
import com.netease.android.flamingo.clouddisk.modeldata.ListForOperationResponse
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.clouddisk.modeldata.NetFile
import com.netease.android.flamingo.clouddisk.modeldata.ParentPathDataResponse
import com.netease.android.flamingo.clouddisk.modeldata.PersonalSpaceCheckResponse
import com.netease.android.flamingo.clouddisk.modeldata.PollingConvertResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken
import com.netease.android.flamingo.common.export.clouddiskservice.model.InternalUrlResponse
import com.netease.android.flamingo.common.http.host.HostProvider

/**
 * A singleton that declares no fields, so nothing here carries over from one call to the next and
 * every caller reaches the same instance.
 */
object PersonalClodFile: BaseRepository() {

    suspend fun fetchRootSpaceInfo(): Resource<DirInfo> = remoteCallResource {
        DiskOkHttpClient.diskApi.getPersonalRootDirInfo()
    }

    /**
     * Paged listing where page and pageSize pass through unchanged, so whether the first page is 0
     * or 1 is whatever the endpoint expects; the fourth argument is given positionally as true.
     */
    suspend fun fetchDirFile(dirID: Long, page: Int, pageSize: Int): Resource<DirFileResponse> = remoteCallResource {
        DiskOkHttpClient.diskApi.getPersonalDirFiles(dirId = dirID, page = page, pageSize = pageSize, true)
    }

    suspend fun createDir(dirName: String, parentDirId: Long): Resource<NetDir> = remoteCallResource {
        DiskOkHttpClient.diskApi.createPersonalDir(dirName = dirName, parentDirId = parentDirId)
    }


    suspend fun renameDir(dirId: Long, name: String): Resource<Boolean> = remoteCallResource {
        DiskOkHttpClient.diskApi.renamePersonalDir(dirId = dirId, dirName = name)
    }


    suspend fun fetchParent(dirId: Long): Resource<ParentPathDataResponse> = remoteCallResource {
        DiskOkHttpClient.diskApi.getPersonalParentPath(dirId = dirId)
    }

    /**
     * The DeleteRequest is forwarded unchanged, so which dirs or files it names is decided
     * entirely by the caller.
     */
    suspend fun deleteResource(req: DeleteRequest): Resource<DeleteResponse> = remoteCallResource {
        DiskOkHttpClient.diskApi.delPersonalDirsOrFiles(req = req)
    }

    suspend fun getFileDownloadUrl(dirId: Long, fileId: Long): Resource<String> = remoteCallResource {
        DiskOkHttpClient.diskApi.getPersonalDownloadUrl(dirId = dirId, fileID = fileId)
    }

    suspend fun getUploadToken(dirId: Long,fileName: String, fileSize: Long, md5: String): Resource<CloudAttachToken> = remoteCallResource {
        DiskOkHttpClient.diskApi.getPersonalUploadToken(dirId = dirId, fileName = fileName, fileSize = fileSize, md5 = md5)
    }

    /**
     * nosKey comes from the caller; nothing in this object links it to the token returned by
     * getUploadToken, so pairing the two is up to the caller.
     */
    suspend fun finishUploadFile(dirId: Long, fileId: Long, nosKey: String): Resource<NetFile> = remoteCallResource {
        DiskOkHttpClient.diskApi.finishPersonalUploadFile(dirId = dirId, fileId = fileId, nosKey = nosKey)
    }

    /**
     * Uses the same getPersonalDirFiles name as fetchDirFile but passes only dirId and isDesc =
     * true, with no page arguments, and gets a DirFileForMailResponse back, so Kotlin resolves it
     * to a different overload or to defaulted parameters.
     */
    suspend fun fetchDirFiles(dirID: Long): Resource<DirFileForMailResponse> = remoteCallResource {
        DiskOkHttpClient.diskApi.getPersonalDirFiles(dirId = dirID, isDesc = true)
    }

    suspend fun renameFile(dirId: Long, fileId: Long, fileName: String):  Resource<Boolean> = remoteCallResource {
        DiskOkHttpClient.diskApi.renamePersonalFile(dirId = dirId, fileId = fileId, fileName = fileName)
    }

    suspend fun getDirListForOperation(dirId: Long):  Resource<ListForOperationResponse> = remoteCallResource {
        DiskOkHttpClient.diskApi.getPersonalListForOperation(dirId = dirId)
    }

    suspend fun getDirAvailableVolume(dirId: Long):  Resource<DirAvailableVolume> = remoteCallResource {
        DiskOkHttpClient.diskApi.getPersonalDirAvailableVolume(dirId = dirId)
    }

    /**
     * Takes only a task id string and no directory, so the task id has to be obtained by the
     * caller before polling.
     */
    suspend fun getFile2DocState(taskId: String): Resource<PollingConvertResponse> = remoteCallResource {
        DiskOkHttpClient.diskApi.getFile2DocState(taskId = taskId)
    }

    /**
     * The first argument is sent as the dirId parameter, alongside the fileId.
     */
    suspend fun convert2Doc(destDirId: Long, fileId: Long): Resource<ConvertToDocResponse> = remoteCallResource {
        DiskOkHttpClient.diskApi.convertPersonalFile2Doc(dirId = destDirId, fileId = fileId)
    }

    suspend fun getCloudAttachInfo(identity: String): Resource<CloudAttachInfo> = remoteCallResource {
        DiskOkHttpClient.diskApi.getCloudAttachInfo(identity = identity)
    }

    suspend fun convertCloudAttachmentToDoc(identity: String): Resource<ConvertToDocResponse> = remoteCallResource {
        DiskOkHttpClient.diskApi.convertCloudAttachmentToDoc(identity = identity)
    }

    suspend fun convertAttachmentToDoc(mid: String, part: String, fileSize: Long, fileName: String):  Resource<ConvertToDocResponse> = remoteCallResource {
        // Only the host component of the gateway string is sent, so a value with scheme, host and
        // path yields just the host name. If the string has no parsable host, host is null and !!
        // throws NullPointerException inside the remoteCallResource block. uid is whatever email
        // AccountManager holds at call time.
        DiskOkHttpClient.diskApi.convertMailAttachmentToDoc(host = Uri.parse(HostProvider.gateWayHost).host!!, mid = mid, part = part, uid = AccountManager.email, fileSize = fileSize, fileName = fileName)
    }

    /**
     * Derives host and uid exactly like convertAttachmentToDoc; the result is typed Any, so
     * callers get no particular payload shape from this signature.
     */
    suspend fun saveMailAttachment(mid: String, part: String, fileSize: Long, fileName: String):  Resource<Any> = remoteCallResource {
        DiskOkHttpClient.diskApi.saveMailAttachment(host = Uri.parse(HostProvider.gateWayHost).host!!, mid = mid, part = part, uid = AccountManager.email, fileSize = fileSize, fileName = fileName)
    }

    suspend fun saveCloudAttachment(identity: String):  Resource<String> = remoteCallResource {
        DiskOkHttpClient.diskApi.saveCloudAttachment(identity = identity)
    }


    /**
     * The whole id list goes out in one request and one list comes back, so three ids mean one
     * call, not three; an empty list is still sent.
     */
    suspend fun fetchInterUrl(ids: List<Long>): Resource<List<InternalUrlResponse>> = remoteCallResource {
        DiskOkHttpClient.diskApi.getInternalUrls(ids)
    }

    suspend fun addAsCloudAttachment(ids: List<Long>): Resource<List<CloudAttachInfo>> = remoteCallResource {
        DiskOkHttpClient.diskApi.addAsCloudAttachment(ids)
    }

    suspend fun checkSpace(): Resource<PersonalSpaceCheckResponse> = remoteCallResource {
        DiskOkHttpClient.diskApi.checkPersonalSpace()
    }

    /**
     * Takes no arguments and wraps the endpoint's Boolean lock flag in a Resource.
     */
    suspend fun checkPersonalCloudIsLocked(): Resource<Boolean> = remoteCallResource {
        DiskOkHttpClient.diskApi.isLockEnabled()
    }
}
