/*
 * Gathers cloud-disk network calls behind one singleton repository. Most methods send a single
 * request through DiskOkHttpClient.diskApi inside remoteCallResource and return the Resource it
 * yields; the rest first pick a handler from the item's BizCode. Calls tied to a BizCode go to
 * CorporateCloudFile for QIYE and to PersonalClodFile for PERSONAL, while other codes use the
 * share endpoints declared here. Results come in three shapes: suspend functions returning
 * Resource, cold Flows that emit one Resource per collection, and liveData builders that emit once
 * when observed. The object declares no fields of its own, so its methods carry nothing from one
 * call to the next.
 */
package com.netease.android.flamingo.clouddisk.business

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.ApplyInfo
import com.netease.android.flamingo.clouddisk.ApplyInfoData
import com.netease.android.flamingo.clouddisk.AuthApplyRequest
import com.netease.android.flamingo.clouddisk.modeldata.AttachmentCloudResponse
import com.netease.android.flamingo.clouddisk.modeldata.CollectionPageResponse
import com.netease.android.flamingo.clouddisk.modeldata.ConvertToDocResponse
import com.netease.android.flamingo.clouddisk.modeldata.DirFileResponse
import com.netease.android.flamingo.clouddisk.modeldata.DeleteRequest
import com.netease.android.flamingo.clouddisk.modeldata.DirInfo
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.clouddisk.modeldata.NetFile
import com.netease.android.flamingo.clouddisk.modeldata.ParentPathDataResponse
import com.netease.android.flamingo.clouddisk.modeldata.RecentUseDirResponse
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyRecordResponse
import com.netease.android.flamingo.clouddisk.modeldata.ShareLinkInfoResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentConvertStateResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.ConvertPostBody
import com.netease.android.flamingo.common.export.clouddiskservice.model.ConvertStatePostBody
import com.netease.android.flamingo.common.export.clouddiskservice.model.MailsAttachConvertToCloudAttachResponse
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.common.export.mail.EmailsAttachmentList
import com.netease.android.flamingo.common.export.mail.ListEmailsAttachmentPostBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Extends BaseRepository for remoteCallResource, which every network method here uses to turn a
 * diskApi call into a Resource.
 */
internal object CloudFileUtil : BaseRepository() {

    /**
     * 转化成协作文档
     *
     * @param listShowItem
     * @return
     */
    suspend fun convertFile2Doc(
        listShowItem: ListShowItem,
    ): Resource<ConvertToDocResponse> =
        when (listShowItem.bizCode) {
            // Every branch passes -1L as the destination directory and the item's id as the file;
            // only the handler chosen by bizCode differs.
            BizCode.QIYE -> {
                CorporateCloudFile.convert2Doc(-1L, listShowItem.id)
            }

            BizCode.PERSONAL -> {
                PersonalClodFile.convert2Doc(-1L, listShowItem.id)
            }

            else -> {
                // Any bizCode other than QIYE and PERSONAL falls through to the share conversion
                // endpoint below.
                convert2Doc(-1L, listShowItem.id)
            }
        }

    private suspend fun convert2Doc(
        destDirId: Long,
        fileId: Long,
    ): Resource<ConvertToDocResponse> =
        remoteCallResource {
            DiskOkHttpClient.diskApi.convertShareFile2Doc(destDirId, fileId)
        }

    suspend fun convertAttachmentToCloudAttach(ids: List<EmailsAttachment>): Resource<List<MailsAttachConvertToCloudAttachResponse>> {
        // An empty list returns an error Resource with code "-1" at once, and no request is sent.
        if (ids.isEmpty()) {
            return Resource.error("-1", "ids is null or empty");
        }
        return remoteCallResource {
            return@remoteCallResource DiskOkHttpClient.diskApi.mailsAttachmentConvertToCloudAttachment(ConvertPostBody(ids))
        }
    }

    /**
     * Unlike the conversion call above, there is no empty check here, so the task id list is sent
     * exactly as given.
     */
    suspend fun getAttachmentConvertToCloudAttachmentState(taskId: List<String>): Resource<List<AttachmentConvertStateResponse>> {
        return remoteCallResource {
            return@remoteCallResource DiskOkHttpClient.diskApi.getAttachmentConvertToCloudAttachmentState(ConvertStatePostBody(taskId))
        }
    }

    /**
     * 删除目录或者文件
     * 删除共享的目录或文件
     *
     * @param bizCode
     * @param listShowItem
     * @return
     */
    fun deleteItem(bizCode: BizCode, listShowItem: ListShowItem?) =
        when (bizCode) {
            BizCode.QIYE -> {
                // Shared items, recent items and plain files all go into the file-id list. Only a
                // directory that is neither shared nor recent goes into the dir-id list. A null
                // item fails all three tests and reaches the else branch, where it produces two
                // empty lists.
                when (listShowItem?.isShare == true || listShowItem?.isRecently == true || listShowItem?.isDir == false) {
                    true -> {
                        deleteCorporateResource(emptyList(), listOf(listShowItem.id))
                    }
                    else -> {
                        // The let call maps a non-null directory to a one-element list, and the
                        // elvis fallback turns a null item into an empty dir list.
                        deleteCorporateResource(
                            listShowItem?.let {
                                listOf(it.id)
                            } ?: emptyList(),
                            emptyList(),
                        )
                    }
                }
            }
            else -> {
                // Uses the same split as the QIYE branch, but every bizCode other than QIYE,
                // including share codes, is sent to the personal delete.
                when (listShowItem?.isShare == true || listShowItem?.isRecently == true || listShowItem?.isDir == false) {
                    true -> {
                        deletePersonalResource(emptyList(), listOf(listShowItem.id))
                    }
                    else -> {
                        deletePersonalResource(
                            listShowItem?.let {
                                listOf(it.id)
                            } ?: emptyList(),
                            emptyList(),
                        )
                    }
                }
            }
        }

    /**
     * 删除最近
     *
     * @param id
     * @return
     */
    suspend fun deleteRecently(id: Long): Flow<Resource<Boolean>> {
        // The flow is cold, so the request runs only when it is collected. With no flowOn, it runs
        // in the collector's context, unlike the list fetches below.
        return flow {
            emit(remoteCallResource { DiskOkHttpClient.diskApi.deleteRecently(id) })
        }
    }

    suspend fun fetchEmailsAttachmentList(attachPostBody: ListEmailsAttachmentPostBody): Flow<EmailsAttachmentList?> {
        // The fully qualified name is required because an unqualified call inside this object
        // would resolve to this member and recurse. The package-level flow it returns is shifted
        // onto Dispatchers.IO.
        return com.netease.android.flamingo.clouddisk.business.fetchEmailsAttachmentList(attachPostBody).flowOn(Dispatchers.IO)
    }

    suspend fun fetchMailCloudAttachmentList(
        page: Int,
        pageSize: Int
    ): Resource<AttachmentCloudResponse> =
        remoteCallResource {
            // pageSize is passed before page, the reverse of this method's own parameter order.
            DiskOkHttpClient.diskApi.fetchCloudAttachment(pageSize, page)
        }

    suspend fun getCloudAttachmentInfo(): Resource<DirInfo> {
        return remoteCallResource {
            DiskOkHttpClient.diskApi.getCloudAttachmentInfo(true)
        }
    }

    suspend fun deleteCloudAttachment(identity:String):Resource<Boolean> = remoteCallResource {
        DiskOkHttpClient.diskApi.deleteCloudAttachment(identity)

    }



    /**
     * 获取最新访问列表
     *
     * @return
     */
    suspend fun fetchRecentlyList(page: Long, pageSize: Int): Flow<Resource<RecentlyRecordResponse>> {
        // Emits exactly one Resource for each collection. The request runs on Dispatchers.IO,
        // while downstream operators stay in the collector's context.
        return flow {
            emit(remoteCallResource { DiskOkHttpClient.diskApi.getRecentlyUseList(page, pageSize) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 获取与我共享列表
     *
     * @param page
     * @param pageSize
     * @return
     */
    suspend fun fetchShareToMeList(page: Int, pageSize: Int) =
        remoteCallResource {
            // The return type is inferred from listShareWithMe through remoteCallResource, so it
            // follows whatever that endpoint declares.
            DiskOkHttpClient.diskApi.listShareWithMe(page, pageSize)
        }

    /**
     * 获取我与共享列表
     *
     * @param page
     * @param pageSize
     * @return
     */
    suspend fun fetchShareFromMeList(page: Int, pageSize: Int) =
        remoteCallResource {
            DiskOkHttpClient.diskApi.listShared(page, pageSize)
        }

    /**
     * 获取收藏列表
     *
     * @param page
     * @param pageSize
     * @return
     */
    suspend fun fetchStarList(page: Int, pageSize: Int): Flow<Resource<CollectionPageResponse>> {
        return flow {
            // Same single-emission, IO-dispatched pattern as fetchRecentlyList, but page is an Int
            // here rather than a Long.
            emit(remoteCallResource { DiskOkHttpClient.diskApi.fetchStarList(page, pageSize) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 删除与我分享的
     * @param recordId
     * @return
     */
    suspend fun deleteShareWithMe(recordId: Long): Resource<Boolean> =
        remoteCallResource {
            DiskOkHttpClient.diskApi.deleteShareWithMe(recordId)
        }

    /**
     * 删除我分享的
     *
     * @param recordId
     * @return
     */
    suspend fun deleteShared(recordId: Long): Resource<Boolean> =
        remoteCallResource {
            DiskOkHttpClient.diskApi.deleteShared(recordId)
        }

    /**
     * 取消收藏
     *
     * @param resourceId
     * @param resourceType
     * @return
     */
    suspend fun removeStar(
        resourceId: Long,
        resourceType: String,
    ): Resource<Boolean> =
        remoteCallResource {
            DiskOkHttpClient.diskApi.removeStarRecord(resourceId, resourceType)
        }

    /**
     * 添加收藏
     *
     * @param resourceId
     * @param resourceType
     * @return
     */
    suspend fun addStar(
        resourceId: Long,
        resourceType: String,
    ): Resource<Boolean> =
        remoteCallResource {
            DiskOkHttpClient.diskApi.addStarRecord(resourceId, resourceType)
        }

    /**
     * 根据dirId和fileId获取下载链接
     *
     * @param dirId
     * @param fileId
     * @return
     */
    suspend fun getShareDownloadUrl(
        dirId: Long,
        fileId: Long,
        spaceId: Long,
    ): Resource<String> =
        remoteCallResource {
            // spaceId is passed along with the dir and file ids, whereas sharePreview below takes
            // only the dir and file ids.
            DiskOkHttpClient.diskApi.getShareDownloadUrl(dirId, fileId, spaceId)
        }

    suspend fun sharePreview(
        dirID: Long,
        fileId: Long,
    ): Resource<String> =
        remoteCallResource {
            DiskOkHttpClient.diskApi.sharePreview(dirID, fileId)
        }

    /**
     * 获取最近使用的目录列表
     *
     * @param page
     * @param pageSize
     * @return
     */
    suspend fun getRecentUseDir(page: Int, pageSize: Int): Flow<Resource<RecentUseDirResponse>> {
        return flow {
            emit(remoteCallResource { DiskOkHttpClient.diskApi.fetchRecentUseDir(page, pageSize) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 获取共享目录下的文件
     *
     * @param dirID
     * @param page
     * @param pageSize
     * @return
     */
    suspend fun getShareDirFiles(
        dirID: Long,
        page: Int,
        pageSize: Int,
    ): Resource<DirFileResponse> =
        remoteCallResource {
            DiskOkHttpClient.diskApi.getShareDirFiles(dirID, page, pageSize, true)
        }

    /**
     * 解析父路径，没有上级时返回根路径
     *
     * @param path
     * @return
     */
    fun parseParentPath(path: String): String {
        // Starts at "/" so that a path with no usable parent still returns the root.
        var parentPath = "/"
        val index = path.lastIndexOf("/")
        // The check is index > 0 rather than >= 0, so a top-level path keeps the root. For
        // example, "/a" has its slash at 0 and returns "/", "/a/b" finds index 2 and returns "/a",
        // "abc" finds -1 and returns "/", and "/a/" returns "/a".
        if (index > 0) {
            parentPath = path.substring(0, index)
        }
        return parentPath
    }

    /**
     * 重命名
     *
     * @param listShowItem
     * @param name
     * @return
     */
    suspend fun rename(listShowItem: ListShowItem, name: String): Resource<Boolean> {
        // Directories are renamed by their own id, and files are renamed by parentId plus id. QIYE
        // and PERSONAL go to their own handlers, and every other code goes to the private share
        // renames below.
        return when (listShowItem.bizCode) {
            BizCode.QIYE -> {
                if (listShowItem.isDir) {
                    CorporateCloudFile.renameDir(listShowItem.id, name)
                } else {
                    CorporateCloudFile.renameFile(listShowItem.parentId, listShowItem.id, name)
                }
            }
            BizCode.PERSONAL -> {
                if (listShowItem.isDir) {
                    PersonalClodFile.renameDir(listShowItem.id, name)
                } else {
                    PersonalClodFile.renameFile(listShowItem.parentId, listShowItem.id, name)
                }
            }
            else -> {
                if (listShowItem.isDir) {
                    renameShareDir(listShowItem.id, name)
                } else {
                    renameShareFile(listShowItem.parentId, listShowItem.id, name)

                }
            }

        }
    }

    /**
     * 重命名文件
     *
     * @param dirId
     * @param fileId
     * @param fileName
     * @return
     */
    private suspend fun renameShareFile(
        dirId: Long,
        fileId: Long,
        fileName: String,
    ): Resource<Boolean> =
        remoteCallResource {
            // The first argument receives the item's parentId from rename, which serves as the
            // directory of the file.
            DiskOkHttpClient.diskApi.renameShareFile(dirId, fileId, fileName)
        }

    /**
     * 重名改 文件夹
     *
     * @param dirId
     * @param fileName
     * @return
     */
    private suspend fun renameShareDir(
        dirId: Long,
        fileName: String,
    ): Resource<Boolean> =
        remoteCallResource {
            DiskOkHttpClient.diskApi.renameShareDir(dirId, fileName)
        }

    suspend fun getShareLindInfo(resourceId: Long, resourceType: String): Resource<ShareLinkInfoResponse> =
        remoteCallResource {
            DiskOkHttpClient.diskApi.getShareLinkInfo(resourceId, resourceType)
        }

    suspend fun sendApplyVolumeMail(
        productVersion: String,
        userNickname: String,
        userEmail: String,
    ): Resource<Boolean> =
        remoteCallResource {
            // userEmail is passed second and userNickname third, the reverse of this method's own
            // parameter order.
            sendApplyVolumeMailRequest(productVersion, userEmail, userNickname)
        }

    fun deleteShare(recordId: Long, shareType: Int): LiveData<Resource<Boolean>> =
        liveData {
            // A shareType of 0 deletes a shared-with-me record, and any other value deletes a
            // record the user shared. The LiveData emits that single Resource once it gains an
            // active observer.
            emit(if (shareType != 0) deleteShared(recordId) else deleteShareWithMe(recordId))
        }
    /**
     * The return type is inferred from applyAuth through remoteCallResource.
     */
    suspend fun applyAuth(req: AuthApplyRequest) =

        remoteCallResource {
            return@remoteCallResource DiskOkHttpClient.diskApi.applyAuth(req)
        }

    suspend fun getApplyInfo(resourceId: Long, resourceType: String): Resource<ApplyInfoData> =
        remoteCallResource {
            return@remoteCallResource DiskOkHttpClient.diskApi.getApplyInfo(resourceId, resourceType)
        }


    /**
     * applyId identifies an existing application, for example one created through applyAuth.
     */
    suspend fun queryApplyStatus(applyId: Long): Resource<ApplyInfo> =
        remoteCallResource {
            return@remoteCallResource DiskOkHttpClient.diskApi.queryApplyStatus(applyId)
        }

    /**
     * Wraps the personal delete in a liveData block, so the request starts only when the returned
     * LiveData gains an active observer, and it emits a single result.
     */
    private fun deletePersonalResource(dirIds: List<Long>, fileIds: List<Long>) =
        liveData {
            emit(PersonalClodFile.deleteResource(DeleteRequest(dirIds, fileIds)))
        }

    /**
     * Same as deletePersonalResource, but the DeleteRequest goes to CorporateCloudFile.
     */
    private fun deleteCorporateResource(dirIds: List<Long>, fileIds: List<Long>) =
        liveData {
            emit(CorporateCloudFile.deleteResource(DeleteRequest(dirIds, fileIds)))
        }


    /**
     * 查询目录详情
     *
     * @param id
     * @return
     */
    fun getDirDetailById(bizCode: BizCode, id: Long) = liveData {
        // The LiveData form of fetchDirDetailById; it emits one Resource once it is observed.
        emit(fetchDirDetailById(bizCode, id))
    }

    suspend fun fetchDirDetailById(bizCode: BizCode, id: Long): Resource<NetDir> {
        return remoteCallResource {
            // Only PERSONAL uses the personal detail endpoint, while QIYE and every other code
            // call getDirDetail.
            when (bizCode) {
                BizCode.PERSONAL -> {
                    return@remoteCallResource DiskOkHttpClient.diskApi.getPersonalDirDetail(id)
                }

                BizCode.QIYE -> {
                    DiskOkHttpClient.diskApi.getDirDetail(id)
                }

                else -> {
                    DiskOkHttpClient.diskApi.getDirDetail(id)
                }
            }
        }
    }

    /**
     * 查询文件详情
     *
     * @param bizCode
     * @param dirId
     * @param id
     * @return
     */
    fun getFileDetailById(bizCode: BizCode, dirId: Long, id: Long) =
        liveData {
            // The LiveData form of fetchFileDetailById; the lookup runs when the LiveData becomes
            // active.
            emit(fetchFileDetailById(bizCode, dirId, id))
        }

    suspend fun fetchFileDetailById(
        bizCode: BizCode,
        dirId: Long,
        id: Long,
    ): Resource<NetFile> =
        remoteCallResource {
            // Both dirId and id are sent for every code. PERSONAL uses the personal endpoint,
            // while QIYE and all other codes share getFileDetail.
            when (bizCode) {
                BizCode.PERSONAL -> {
                    return@remoteCallResource (DiskOkHttpClient.diskApi.getPersonalFileDetail(
                        dirId,
                        id
                    ))
                }

                BizCode.QIYE -> {
                    return@remoteCallResource (DiskOkHttpClient.diskApi.getFileDetail(
                        dirId,
                        id
                    ))
                }

                else -> {
                    return@remoteCallResource (DiskOkHttpClient.diskApi.getFileDetail(
                        dirId,
                        id
                    ))
                }
            }
        }


    /**
     * 获取下载链接
     *
     * @param dirId
     * @param fileId
     * @param spaceId
     * @return
     */
    suspend fun getRecentFileDownloadUrl(
        dirId: Long,
        fileId: Long,
        spaceId: Long,
    ): Resource<String> =
        remoteCallResource {
            // Takes the same three ids as getShareDownloadUrl but calls the recent-file endpoint.
            return@remoteCallResource (DiskOkHttpClient.diskApi.fetchRecentFileUrl(dirId, fileId, spaceId))
        }

    /**
     * Looks up a share file by its id alone, with no bizCode or directory id. The return type is
     * inferred from the endpoint.
     */
    suspend fun fetchShareFileDetail(fileId: Long) = remoteCallResource {
        return@remoteCallResource DiskOkHttpClient.diskApi.fetchShareFileDetail(fileId)
    }

    suspend fun fetchShareDirDetail(dirId: Long) = remoteCallResource {
        return@remoteCallResource DiskOkHttpClient.diskApi.fetchShareDirDetail(dirId)
    }

    /**
     * The LiveData form of fetchShareFileDetail, which emits once when observed.
     */
    fun getShareFileDetailById(id: Long) = liveData {
        emit(fetchShareFileDetail(id))
    }


    /**
     * The LiveData form of fetchShareDirDetail, which emits once when observed.
     */
    fun getShareDirDetailById(id: Long) = liveData {
        emit(fetchShareDirDetail(id))
    }

    /**
     * 查看父路径
     *
     * @param bizCode
     * @param dirID
     * @return
     */
    suspend fun fetchParentPath(bizCode: BizCode, dirID: Long): Resource<ParentPathDataResponse> =
        remoteCallResource {
            // Only QIYE uses the corporate parent-path lookup, and PERSONAL and every other code
            // use the personal one. This fallback is the opposite of the detail lookups above,
            // where unknown codes get the non-personal endpoint.
            when (bizCode) {
                BizCode.QIYE -> {
                    return@remoteCallResource (DiskOkHttpClient.diskApi.getCorpParentPath(
                        dirID
                    ))
                }

                BizCode.PERSONAL -> {
                    return@remoteCallResource (DiskOkHttpClient.diskApi.getPersonalParentPath(
                        dirID
                    ))
                }

                else -> {
                    return@remoteCallResource (DiskOkHttpClient.diskApi.getPersonalParentPath(
                        dirID
                    ))
                }
            }
        }

    /**
     * 移动文件和目录
     *
     * @param resourceId
     * @param resourceType
     * @param tarDirId
     * @return
     */
    suspend fun moveDirAndFile(
        resourceId: Long,
        resourceType: String,
        tarDirId: Long
    ): Resource<Boolean> =
        remoteCallResource {
            // resourceType is passed unchanged with the id and target directory, and nothing here
            // checks it against resourceId or a BizCode.
            return@remoteCallResource (DiskOkHttpClient.diskApi.moveDirAndFile(
                    resourceId,
                    resourceType,
                    tarDirId
            ))
        }
}
