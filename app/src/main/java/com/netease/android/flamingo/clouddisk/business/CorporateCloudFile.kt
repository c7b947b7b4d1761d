/*
 * Wraps the corporate cloud disk's remote API as suspend functions for listing directories,
 * creating, renaming and deleting entries, uploading, fetching download and internal URLs,
 * converting to documents, adding cloud attachments, and reading permissions and free volume. Each
 * function makes exactly one call on DiskOkHttpClient.diskApi inside remoteCallResource from
 * BaseRepository and returns its Resource to the caller. The object holds no state of its own, so
 * calls are independent of each other. Uploading uses two calls, getUploadToken and
 * finishUploadFile, and both take a dirId.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.AuthorityDetail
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
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken
import com.netease.android.flamingo.common.export.clouddiskservice.model.InternalUrlResponse

/**
 * A singleton with no fields. Every function is suspend, so callers must run it from a coroutine.
 */
object CorporateCloudFile : BaseRepository() {

    /**
     * Sends no page or pageSize, so paging is left to the API's defaults. The result type is
     * DirFileForMailResponse, not the DirFileResponse of the paged overload.
     */
    suspend fun fetchDirFile(dirID: Long): Resource<DirFileForMailResponse> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.getCorporateDirFiles(dirId = dirID, isDesc = true)
        }
    }

    /**
     * isDesc is fixed to true, so callers cannot ask for ascending order through either overload.
     */
    suspend fun fetchDirFile(dirID: Long, page: Int, pageSize: Int): Resource<DirFileResponse> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.getCorporateDirFiles(
                dirId = dirID,
                page = page,
                pageSize = pageSize,
                isDesc = true
            )
        }
    }

    /**
     * All ids go out in one request, and one CloudAttachInfo list comes back for the whole batch.
     */
    suspend fun addAsCloudAttachment(ids: List<Long>): Resource<List<CloudAttachInfo>> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.addCorporateAsCloudAttachment(ids)
        }
    }

    /**
     * Both ids are Long and passed by position, so swapping destDirId and fileId still compiles
     * but targets the wrong entries.
     */
    suspend fun convert2Doc(destDirId: Long, fileId: Long): Resource<ConvertToDocResponse> {
        return remoteCallResource { DiskOkHttpClient.diskApi.convertCorpFile2Doc(destDirId, fileId) }
    }

    /**
     * The ids are sent together in one call and the result is a list of InternalUrlResponse.
     */
    suspend fun fetchInterUrl(ids: List<Long>): Resource<List<InternalUrlResponse>> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.getCorporateInternalUrls(ids)
        }
    }

    suspend fun fetchParent(dirId: Long): Resource<ParentPathDataResponse> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.getCorpParentPath(dirId)
        }
    }

    suspend fun fetchRootSpaceInfo(): Resource<DirInfo> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.getCorpRootDirInfo()
        }
    }

    /**
     * As in convert2Doc, dirId and fileId are positional Longs, so their order must match the API
     * method.
     */
    suspend fun getFileDownloadUrl(dirId: Long, fileId: Long): Resource<String> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.getCorporateDownloadUrl(dirId, fileId)
        }
    }

    suspend fun createDir(dirName: String, parentDirId: Long): Resource<NetDir> {
        return remoteCallResource { DiskOkHttpClient.diskApi.createCorporateDir(dirName, parentDirId) }
    }

    /**
     * The request object is forwarded unchanged, so the caller builds which dirs or files to
     * delete.
     */
    suspend fun deleteResource(req: DeleteRequest): Resource<DeleteResponse> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.delCorporateDirsOrFiles(req)
        }
    }

    /**
     * Arguments are passed by position in the order dirId, fileId, fileName.
     */
    suspend fun renameFile(dirId: Long, fileId: Long, fileName: String):
            Resource<Boolean> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.renameCorpFile(
                    dirId,
                    fileId,
                    fileName
            )
        }
    }

    suspend fun renameDir(dirId: Long, fileName: String): Resource<Boolean> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.renameCorpDir(
                    dirId,
                    fileName
            )
        }
    }

    suspend fun getDirListForOperation(dirId: Long): Resource<ListForOperationResponse> {
        return remoteCallResource { DiskOkHttpClient.diskApi.getCorpListForOperation(dirId) }
    }

    /**
     * Named arguments keep these four values matched to the API parameters even if their order
     * there changes. The md5 string is forwarded as given.
     */
    suspend fun getUploadToken(
        dirId: Long,
        fileName: String,
        fileSize: Long,
        md5: String
    ): Resource<CloudAttachToken> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.getCorporateUploadToken(
                dirId = dirId,
                fileName = fileName,
                fileSize = fileSize,
                md5 = md5
            )
        }
    }

    /**
     * nosKey and fileId are forwarded by name, so the caller supplies both.
     */
    suspend fun finishUploadFile(dirId: Long, fileId: Long, nosKey: String): Resource<NetFile> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.finishCorporateUploadFile(
                dirId = dirId,
                fileId = fileId,
                nosKey = nosKey
            )
        }
    }

    suspend fun getDirAuth(dirId: Long): Resource<AuthorityDetail> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.getCorpDirAuth(dirId = dirId)
        }
    }

    /**
     * Unlike the other functions, this calls getDirAvailableVolume, an API method whose name has
     * no corporate prefix.
     */
    suspend fun getDirAvailableVolume(dirId: Long): Resource<DirAvailableVolume> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.getDirAvailableVolume(dirId)
        }
    }
}
