/*
 * Declares the Retrofit HTTP endpoints the app uses to reach a cloud disk backend. The calls are
 * grouped into mail cloud attachments, access applications, the enterprise ("qiye") space,
 * shared/cooperate resources, starred items, the personal space, and recent-use records. Every
 * call is a suspend function whose payload comes wrapped in BaseCloudResponse. Uploads in each
 * space take two calls: request an upload token with the file name, size and md5, then call the
 * matching finishUpload with a fileId and nosKey. Conversions to documents have separate
 * status-query calls that callers can poll after starting a conversion.
 */
package com.netease.android.flamingo.clouddisk.network

import com.netease.android.flamingo.clouddisk.ApplyInfo
import com.netease.android.flamingo.clouddisk.ApplyInfoData
import com.netease.android.flamingo.clouddisk.AuthApplyRequest
import com.netease.android.flamingo.clouddisk.modeldata.AddCollaboratorsRequest
import com.netease.android.flamingo.clouddisk.modeldata.AttachmentCloudResponse
import com.netease.android.flamingo.clouddisk.modeldata.AuthorityDetail
import com.netease.android.flamingo.clouddisk.modeldata.CollaboratorPageResponse
import com.netease.android.flamingo.clouddisk.modeldata.CollectionPageResponse
import com.netease.android.flamingo.clouddisk.modeldata.ConvertToDocResponse
import com.netease.android.flamingo.clouddisk.modeldata.DeleteRequest
import com.netease.android.flamingo.clouddisk.modeldata.DeleteResponse
import com.netease.android.flamingo.clouddisk.modeldata.DirAvailableVolume
import com.netease.android.flamingo.clouddisk.modeldata.DirFileForMailResponse
import com.netease.android.flamingo.clouddisk.modeldata.DirFileResponse
import com.netease.android.flamingo.clouddisk.modeldata.DirInfo
import com.netease.android.flamingo.clouddisk.modeldata.ListForOperationResponse
import com.netease.android.flamingo.clouddisk.modeldata.ModifyCollaboratorRoleInfoRequest
import com.netease.android.flamingo.clouddisk.modeldata.ModifyShareTypeRequest
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.clouddisk.modeldata.NetFile
import com.netease.android.flamingo.clouddisk.modeldata.ParentPathDataResponse
import com.netease.android.flamingo.clouddisk.modeldata.PersonalSpaceCheckResponse
import com.netease.android.flamingo.clouddisk.modeldata.PollingConvertResponse
import com.netease.android.flamingo.clouddisk.modeldata.RecentUseDirResponse
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyRecordResponse
import com.netease.android.flamingo.clouddisk.modeldata.SearchResponse
import com.netease.android.flamingo.clouddisk.modeldata.ShareLinkInfoResponse
import com.netease.android.flamingo.clouddisk.modeldata.ShareResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentConvertStateResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken
import com.netease.android.flamingo.common.export.clouddiskservice.model.ConvertPostBody
import com.netease.android.flamingo.common.export.clouddiskservice.model.ConvertStatePostBody
import com.netease.android.flamingo.common.export.clouddiskservice.model.InternalUrlResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.MailsAttachConvertToCloudAttachResponse

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime from these annotations, so each method must keep
 * its annotation and suspend modifier. Every call must run inside a coroutine. Any HTTP or
 * conversion failure surfaces to the caller, because nothing here catches it.
 */
interface DiskApi {
    /**
     * Only the first few paths here begin with "/". Under Retrofit's rules a leading slash
     * resolves against the host root and drops any path segment in the base URL. The relative
     * paths further down are appended to the base URL's path instead, so the two groups can end up
     * at different prefixes.
     */
    @GET("/api/biz/attachment/getRootDirInfo")
    suspend fun getCloudAttachmentInfo(@Query("needVolume") needVolume: Boolean): BaseCloudResponse<DirInfo>

    /**
     * The attachment list is paged by page and pageSize. Retrofit writes the query parameters in
     * declaration order, for example pageSize=20&page=1.
     */
    @GET("/api/biz/attachment/getFiles")
    suspend fun fetchCloudAttachment(@Query("pageSize") pageSize: Int, @Query("page") page: Int):
        BaseCloudResponse<AttachmentCloudResponse>

    /**
     * The same identity string also keys deleteCloudAttachment, convertCloudAttachmentToDoc and
     * saveCloudAttachment. An attachment fetched here can therefore be deleted, converted or saved
     * with one value.
     */
    @GET("/api/biz/attachment/downloadUrl")
    suspend fun getCloudAttachInfo(@Query("identity") identity: String): BaseCloudResponse<CloudAttachInfo>

    @POST("/api/biz/attachment/delete")
    suspend fun deleteCloudAttachment(@Query("identity") identity: String): BaseCloudResponse<Boolean>

    /**
     * This is the first upload step for mail cloud attachments. It sends the file name, size in
     * bytes and md5, and returns a CloudAttachToken.
     */
    @GET("api/biz/attachment/getUploadToken")
    suspend fun getCloudAttachUploadToken(
        @Query("fileName") fileName: String,
        @Query("fileSize") fileSize: Long,
        @Query("md5") md5: String
    ): BaseCloudResponse<CloudAttachToken>

    /**
     * This is the second upload step and must come after the token call. It returns the same
     * CloudAttachInfo type as the download-url lookup above.
     */
    @POST("api/biz/attachment/finishUpload")
    suspend fun finishCloudAttachUpload(
        @Query("fileId") fileId: Long,
        @Query("nosKey") nosKey: String
    ): BaseCloudResponse<CloudAttachInfo>

    /**
     * The ConvertPostBody is serialized by the configured converter as the request body. The reply
     * is a list, so one request can yield several results.
     */
    @POST("api/biz/attachment/convertFromMailAttachment")
    suspend fun mailsAttachmentConvertToCloudAttachment(@Body convertPost: ConvertPostBody):
        BaseCloudResponse<List<MailsAttachConvertToCloudAttachResponse>>

    /**
     * This is the status query for conversions started by mailsAttachmentConvertToCloudAttachment.
     * It takes a body rather than query parameters and returns one state entry per list element.
     */
    @POST("api/biz/attachment/getConvertStatus")
    suspend fun getAttachmentConvertToCloudAttachmentState(@Body taskIdList: ConvertStatePostBody):
        BaseCloudResponse<List<AttachmentConvertStateResponse>>

    /**
     * 获取邮件附件转档中的状态
     * */
    @GET("api/biz/personal/getMailAttachmentDocCovertStatus")
    suspend fun getFile2DocState(@Query("taskId") taskId: String): BaseCloudResponse<PollingConvertResponse>

    /*
    * applyInfo 相关接口
    * */
    @GET("api/biz/apply/getApplyInfo")
    suspend fun getApplyInfo(
        @Query("resourceId") resourceId: Long,
        @Query("resourceType") resourceType: String,
    ): BaseCloudResponse<ApplyInfoData>

    /**
     * This submits an authority application as a JSON body. The Boolean payload is the server's
     * answer to the request.
     */
    @POST("api/biz/apply/applyAuth")
    suspend fun applyAuth(@Body req: AuthApplyRequest): BaseCloudResponse<Boolean>

    /**
     * This looks up an application by its numeric applyId and returns the ApplyInfo payload.
     */
    @GET("api/biz/apply/queryStatus")
    suspend fun queryApplyStatus(@Query("applyId") applyId: Long): BaseCloudResponse<ApplyInfo>
    /**
     * 获取企业相关接口
     */
    //qiye
    @GET("api/biz/dir/getRootDirInfo")
    suspend fun getCorpRootDirInfo(@Query("needVolume") needVolume: Boolean = true): BaseCloudResponse<DirInfo>

    /**
     * The Kotlin parameter is named dirId, but it goes out as parentDirId in the query string.
     */
    @GET("api/biz/dir/listForOperation")
    suspend fun getCorpListForOperation(@Query("parentDirId") dirId: Long): BaseCloudResponse<ListForOperationResponse>

    /**
     * This returns the ancestor path of an enterprise directory. The personal space has a matching
     * call, getPersonalParentPath.
     */
    @GET("api/biz/dir/getDirParentPath")
    suspend fun getCorpParentPath(@Query("dirId") dirId: Long): BaseCloudResponse<ParentPathDataResponse>

    /**
     * This returns the remaining volume for an enterprise directory. Callers can check it before
     * requesting an upload token in that directory.
     */
    @GET("api/biz/dir/getDirAvailableVolume")
    suspend fun getDirAvailableVolume(@Query("dirId") dirId: Long): BaseCloudResponse<DirAvailableVolume>

    /**
     * This returns the AuthorityDetail for one enterprise directory, keyed only by dirId.
     */
    @GET("api/biz/dir/getDirAuth")
    suspend fun getCorpDirAuth(@Query("dirId") dirId: Long): BaseCloudResponse<AuthorityDetail>

    /**
     * The new name goes out as the newDirName query parameter, so it is URL-encoded into the
     * request line rather than sent in a body.
     */
    @POST("api/biz/dir/renameDir")
    suspend fun renameCorpDir(@Query("dirId") dirId: Long, @Query("newDirName") dirName: String): BaseCloudResponse<Boolean>

    @FormUrlEncoded
    @POST("api/biz/dir/mkDir")
    suspend fun createCorporateDir(@Field("dirName") dirName: String, @Field("parentDirId") parentDirId:
    Long): BaseCloudResponse<NetDir>

    /**
     * A DeleteRequest body lets one call delete several directories or files. The DeleteResponse
     * carries the server's outcome.
     */
    @POST("api/biz/dir/delDirsOrFiles")
    suspend fun delCorporateDirsOrFiles(@Body req: DeleteRequest): BaseCloudResponse<DeleteResponse>

    /**
     * This moves one resource, named by resourceId and the resourceType string, into the directory
     * tarDirId.
     */
    @POST("api/biz/dir/move")
    suspend fun moveDirAndFile(
        @Query("resourceId") resourceId: Long,
        @Query("resourceType") resourceType: String,
        @Query("tarDirId") tarDirId: Long,
    ): BaseCloudResponse<Boolean>

    /**
     * Renaming a file needs both the containing dirId and the fileId. The new name goes in the
     * fileName query parameter.
     */
    @POST("api/biz/file/renameFile")
    suspend fun renameCorpFile(@Query("dirId") dirId: Long, @Query("fileId") fileId: Long, @Query("fileName")
    fileName: String): BaseCloudResponse<Boolean>

    /**
     * This overloads the paged getCorporateDirFiles below. Kotlin picks this one when the call
     * passes only dirId and isDesc, and it returns DirFileForMailResponse from the qiye path
     * instead of a paged DirFileResponse.
     */
    @GET("api/biz/qiye/getDirFiles")
    suspend fun getCorporateDirFiles(@Query("dirId") dirId: Long, @Query("isDesc") isDesc: Boolean):
            BaseCloudResponse<DirFileForMailResponse>

    @GET("api/biz/search/searchDirAndFileList")
    suspend fun search(
        @Query("key") key: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseCloudResponse<SearchResponse>

    /**
     * needAuthorityInfo's default of true is applied by Kotlin at the call site. Retrofit only
     * ever sees the passed value, so omitting the argument still sends needAuthorityInfo=true.
     */
    @GET("api/biz/dir/getDirAndFileList")
    suspend fun getCorporateDirFiles(
        @Query("dirId") dirId: Long,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("isDesc") isDesc: Boolean,
        @Query("needAuthorityInfo") needAuthorityInfo: Boolean = true,
    ): BaseCloudResponse<DirFileResponse>

    /**
     * A file detail lookup in the enterprise space needs both the dirId and the fileId.
     */
    @GET("api/biz/file/getFileDetail")
    suspend fun getFileDetail(
        @Query("dirId") dirId: Long,
        @Query("fileId") fileId: Long,
    ): BaseCloudResponse<NetFile>

    /**
     * This has the same shape as the attachment token call, with the target dirId added so the
     * upload lands in that directory.
     */
    @GET("api/biz/file/getUploadToken")
    suspend fun getCorporateUploadToken(
        @Query("dirId") dirId: Long,
        @Query("fileName") fileName: String,
        @Query("fileSize") fileSize: Long,
        @Query("md5") md5: String
    ): BaseCloudResponse<CloudAttachToken>

    /**
     * The enterprise finish step is a GET and returns the resulting NetFile, not a
     * CloudAttachInfo. The dirId should match the one used for the token.
     */
    @GET("api/biz/file/finishUpload")
    suspend fun finishCorporateUploadFile(
        @Query("dirId") dirId: Long,
        @Query("fileId") fileId: Long,
        @Query("nosKey") nosKey: String
    ): BaseCloudResponse<NetFile>

    /**
     * This returns the NetDir for one enterprise directory. The personal and share spaces have
     * their own getDirDetail paths.
     */
    @GET("api/biz/dir/getDirDetail")
    suspend fun getDirDetail(@Query("dirId") dirId: Long): BaseCloudResponse<NetDir>

    @GET("api/biz/qiye/getFileInternalUrls")
    suspend fun getCorporateInternalUrls(@Query("id") dirId: List<Long>): BaseCloudResponse<List<InternalUrlResponse>>

    /**
     * The String payload is the download URL itself. Retrofit sends the Kotlin parameter fileID as
     * fileId.
     */
    @GET("api/biz/file/download")
    suspend fun getCorporateDownloadUrl(@Query("dirId") dirId: Long, @Query("fileId") fileID: Long): BaseCloudResponse<String>

    /**
     * This starts an enterprise file conversion and returns a ConvertToDocResponse. The share and
     * personal spaces have parallel convert2Doc calls.
     */
    @POST("api/biz/file/convert2Doc")
    suspend fun convertCorpFile2Doc(
        @Query("dirId") dirId: Long,
        @Query("fileId") fileId: Long,
    ): BaseCloudResponse<ConvertToDocResponse>


    //cooperate
    @GET("api/biz/cooperate/share/getShareWithMe")
    suspend fun listShareWithMe(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseCloudResponse<ShareResponse>

    /**
     * This is the same paging scheme as listShareWithMe, and both return ShareResponse. Only the
     * path decides whether the caller gets items they shared or items shared with them.
     */
    @GET("api/biz/cooperate/share/getMyShared")
    suspend fun listShared(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseCloudResponse<ShareResponse>

    /**
     * Collaborators are paged per resource, so a resource is identified by resourceId together
     * with the resourceType string.
     */
    @GET("api/biz/cooperate/share/getCollaborators")
    suspend fun getCollaboratorList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("resourceId") resourceId: Long,
        @Query("resourceType") resourceType: String,
    ): BaseCloudResponse<CollaboratorPageResponse>

    /**
     * A single AddCollaboratorsRequest body can save roles for several collaborators at once.
     */
    @POST("api/biz/cooperate/share/batchSaveRoles")
    suspend fun addCollaborators(@Body req: AddCollaboratorsRequest): BaseCloudResponse<Boolean>

    /**
     * This is a query-only POST. The collaborator is named by operatorId and operatorType, and the
     * resource by resourceId and resourceType.
     */
    @POST("api/biz/cooperate/share/deleteCollaborators")
    suspend fun deleteCollaborators(
        @Query("operatorId") operatorId: String,
        @Query("operatorType") operatorType: String,
        @Query("resourceId") resourceId: Long,
        @Query("resourceType") resourceType: String,
    ): BaseCloudResponse<Boolean>

    /**
     * This reads the share link settings for one resource. They can be changed through
     * modifyShareType.
     */
    @GET("api/biz/cooperate/share/getShareLinkInfo")
    suspend fun getShareLinkInfo(
        @Query("resourceId") resourceId: Long,
        @Query("resourceType") resourceType: String,
    ): BaseCloudResponse<ShareLinkInfoResponse>

    /**
     * The ModifyShareTypeRequest body is sent as JSON, and the Boolean reports the result.
     */
    @POST("api/biz/cooperate/share/modifyShareType")
    suspend fun modifyShareType(@Body req: ModifyShareTypeRequest): BaseCloudResponse<Boolean>

    /**
     * This removes a "shared with me" record by its recordId, not by resource id.
     */
    @POST("api/biz/cooperate/share/deleteShareWithMe")
    suspend fun deleteShareWithMe(@Query("recordId") recordId: Long): BaseCloudResponse<Boolean>

    /**
     * This is the counterpart of deleteShareWithMe for records the user shared, also keyed by
     * recordId.
     */
    @POST("api/biz/cooperate/share/deleteShared")
    suspend fun deleteShared(@Query("recordId") recordId: Long): BaseCloudResponse<Boolean>

    /**
     * The share-space directory detail is keyed only by dirId.
     */
    @GET("api/biz/cooperate/share/getDirDetail")
    suspend fun fetchShareDirDetail(@Query("dirId") dirId: Long): BaseCloudResponse<NetDir>

    /**
     * Unlike the enterprise getFileDetail, the share-space file detail takes only fileId, with no
     * dirId.
     */
    @GET("api/biz/cooperate/share/getFileDetail")
    suspend fun fetchShareFileDetail(@Query("fileId") fileId: Long): BaseCloudResponse<NetFile>

    /**
     * This mirrors the paged enterprise getCorporateDirFiles under the share path, including the
     * needAuthorityInfo default of true.
     */
    @GET("api/biz/cooperate/share/getDirAndFileList")
    suspend fun getShareDirFiles(
        @Query("dirId") dirId: Long,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("isDesc") isDesc: Boolean,
        @Query("needAuthorityInfo") needAuthorityInfo: Boolean = true,
    ): BaseCloudResponse<DirFileResponse>

    /**
     * The collaborator's new role is carried in the ModifyCollaboratorRoleInfoRequest body.
     */
    @POST("api/biz/cooperate/share/modifyUserRole")
    suspend fun modifyCollaborator(@Body req: ModifyCollaboratorRoleInfoRequest): BaseCloudResponse<Boolean>

    /**
     * The share download also needs a spaceId besides the dirId and fileId. The String payload is
     * the URL.
     */
    @GET("api/biz/cooperate/share/download")
    suspend fun getShareDownloadUrl(
        @Query("dirId") dirId: Long,
        @Query("fileId") fileId: Long,
        @Query("spaceId") spaceId: Long,
    ): BaseCloudResponse<String>

    /**
     * This returns a String payload for previewing a shared file, keyed by dirId and fileId.
     */
    @GET("api/biz/cooperate/share/preview")
    suspend fun sharePreview(
        @Query("dirId") dirId: Long,
        @Query("fileId") fileId: Long,
    ): BaseCloudResponse<String>

    /**
     * This has the same query shape as renameCorpDir, but under the share path.
     */
    @POST("api/biz/cooperate/share/renameDir")
    suspend fun renameShareDir(@Query("dirId") dirId: Long, @Query("newDirName") dirName: String): BaseCloudResponse<Boolean>

    /**
     * This has the same query shape as renameCorpFile, but under the share path.
     */
    @POST("api/biz/cooperate/share/renameFile")
    suspend fun renameShareFile(
        @Query("dirId") dirId: Long,
        @Query("fileId") fileId: Long,
        @Query("fileName") fileName: String,
    ): BaseCloudResponse<Boolean>

    /**
     * This has the same shape as convertCorpFile2Doc, but under the share path.
     */
    @POST("api/biz/cooperate/share/convert2Doc")
    suspend fun convertShareFile2Doc(
        @Query("dirId") dirId: Long,
        @Query("fileId") fileId: Long,
    ): BaseCloudResponse<ConvertToDocResponse>

    /**
     * 文件收藏相关接口
     */
    @POST("api/biz/star/remove")
    suspend fun removeStarRecord(
        @Query("resourceId") resourceId: Long,
        @Query("resourceType") resourceType: String,
    ): BaseCloudResponse<Boolean>

    /**
     * This pairs with removeStarRecord above, taking the same resourceId and resourceType query
     * pair.
     */
    @POST("api/biz/star/add")
    suspend fun addStarRecord(
        @Query("resourceId") resourceId: Long,
        @Query("resourceType") resourceType: String,
    ): BaseCloudResponse<Boolean>

    /**
     * Starred items are paged with page and pageSize, and the page comes back as a
     * CollectionPageResponse.
     */
    @GET("api/biz/star/list")
    suspend fun fetchStarList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseCloudResponse<CollectionPageResponse>

    /**
     * 个人网盘相关接口
     */
    @GET("api/biz/personal/space/checkSpace")
    suspend fun checkPersonalSpace(): BaseCloudResponse<PersonalSpaceCheckResponse>

    /**
     * 查询个人锁定状态
     */
    @GET("api/biz/personal/isLockEnabled")
    suspend fun isLockEnabled(): BaseCloudResponse<Boolean>

    /**
     * Each id is sent as a repeated id parameter, and the reply lists the resulting
     * CloudAttachInfo entries.
     */
    @POST("api/biz/personal/addAsCloudAttachments")
    suspend fun addAsCloudAttachment(@Query("id") ids: List<Long>): BaseCloudResponse<List<CloudAttachInfo>>

    /**
     * This is the enterprise-space version of addAsCloudAttachment, with the same repeated id
     * parameter.
     */
    @POST("api/biz/qiye/addAsCloudAttachments")
    suspend fun addCorporateAsCloudAttachment(@Query("id") ids: List<Long>): BaseCloudResponse<List<CloudAttachInfo>>

    /**
     * 创建个人目录
     */
    @FormUrlEncoded
    @POST("api/biz/personal/dir/mkDir")
    suspend fun createPersonalDir(@Field("dirName") dirName: String, @Field("parentDirId") parentDirId: Long): BaseCloudResponse<NetDir>

    /**
     * 重命名个人文件
     */
    @POST("api/biz/personal/file/renameFile")
    suspend fun renamePersonalFile(@Query("dirId") dirId: Long, @Query("fileId") fileId: Long, @Query("fileName") fileName: String): BaseCloudResponse<Boolean>

    /**
     * 重命名个人目录
     */
    @POST("api/biz/personal/dir/renameDir")
    suspend fun renamePersonalDir(@Query("dirId") dirId: Long, @Query("newDirName") dirName: String): BaseCloudResponse<Boolean>

    /**
     * This is the first personal-space upload step, with the same parameters as the enterprise
     * token call.
     */
    @GET("api/biz/personal/file/getUploadToken")
    suspend fun getPersonalUploadToken(
        @Query("dirId") dirId: Long,
        @Query("fileName") fileName: String,
        @Query("fileSize") fileSize: Long,
        @Query("md5") md5: String
    ): BaseCloudResponse<CloudAttachToken>

    /**
     * This is the second personal-space upload step, a GET that returns the stored NetFile.
     */
    @GET("api/biz/personal/file/finishUpload")
    suspend fun finishPersonalUploadFile(
        @Query("dirId") dirId: Long,
        @Query("fileId") fileId: Long,
        @Query("nosKey") nosKey: String
    ): BaseCloudResponse<NetFile>

    /**
     * This takes the same DeleteRequest body as the enterprise delete, but under the personal
     * path.
     */
    @POST("api/biz/personal/dir/delDirsOrFiles")
    suspend fun delPersonalDirsOrFiles(@Body req: DeleteRequest): BaseCloudResponse<DeleteResponse>

    /**
     * needVolume defaults to true at the Kotlin call site, so the query always carries an explicit
     * value.
     */
    @GET("api/biz/personal/dir/getRootDirInfo")
    suspend fun getPersonalRootDirInfo(@Query("needVolume") needVolume: Boolean = true): BaseCloudResponse<DirInfo>

    /**
     * As in the enterprise version, the Kotlin name dirId is sent as parentDirId.
     */
    @GET("api/biz/personal/dir/listForOperation")
    suspend fun getPersonalListForOperation(@Query("parentDirId") dirId: Long): BaseCloudResponse<ListForOperationResponse>

    /**
     * Recently used directories are paged with page and pageSize.
     */
    @GET("api/biz/recently/listRecentlyUseDir")
    suspend fun fetchRecentUseDir(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseCloudResponse<RecentUseDirResponse>

    /**
     * Like the share download, this needs dirId, fileId and spaceId, and returns the URL as a
     * String.
     */
    @GET("api/biz/recently/getUseRecordDownloadUrl")
    suspend fun fetchRecentFileUrl(
        @Query("dirId") dirId: Long,
        @Query("fileId") fileId: Long,
        @Query("spaceId") spaceId: Long,
    ): BaseCloudResponse<String>

    /**
     * This is the unpaged overload, chosen when only dirId and isDesc are passed. It returns
     * DirFileForMailResponse.
     */
    @GET("api/biz/personal/getDirFiles")
    suspend fun getPersonalDirFiles(@Query("dirId") dirId: Long, @Query("isDesc") isDesc: Boolean):
            BaseCloudResponse<DirFileForMailResponse>

    /**
     * This is the personal-space version of getCorporateInternalUrls, with a repeated id query
     * parameter.
     */
    @GET("api/biz/personal/getFileInternalUrls")
    suspend fun getInternalUrls(@Query("id") id: List<Long>): BaseCloudResponse<List<InternalUrlResponse>>

    /**
     * The String payload is the URL. Retrofit sends the Kotlin parameter fileID as fileId.
     */
    @GET("api/biz/personal/file/download")
    suspend fun getPersonalDownloadUrl(@Query("dirId") dirId: Long, @Query("fileId") fileID: Long): BaseCloudResponse<String>

    /**
     * The attachment is identified by its identity string, the same key used by the attachment
     * calls near the top.
     */
    @POST("api/biz/personal/covertCloudAttachment2Doc")
    suspend fun convertCloudAttachmentToDoc(
        @Query("identity") identity: String
    ): BaseCloudResponse<ConvertToDocResponse>

    /**
     * A mail attachment is identified by host, mid, part and uid, together with its fileSize and
     * fileName. These are the same six values that saveMailAttachment takes.
     */
    @POST("api/biz/personal/covertMailAttachment2Doc")
    suspend fun convertMailAttachmentToDoc(
        @Query("host") host: String,
        @Query("mid") mid: String,
        @Query("part") part: String,
        @Query("uid") uid: String,
        @Query("fileSize") fileSize: Long,
        @Query("fileName") fileName: String,
    ): BaseCloudResponse<ConvertToDocResponse>

    /**
     * This has the same shape as the enterprise and share convert2Doc calls, but under the
     * personal path.
     */
    @POST("api/biz/personal/file/convert2Doc")
    suspend fun convertPersonalFile2Doc(
        @Query("dirId") dirId: Long,
        @Query("fileId") fileId: Long,
    ): BaseCloudResponse<ConvertToDocResponse>

    /**
     * This saves the attachment named by identity into the personal space and returns a String
     * payload.
     */
    @POST("api/biz/personal/saveCloudAttachment")
    suspend fun saveCloudAttachment(@Query("identity") identity: String): BaseCloudResponse<String>

    /**
     * The payload is typed Any, so callers get whatever the converter produced and cannot rely on
     * a specific shape.
     */
    @POST("api/biz/personal/asyncSaveMailAttachment")
    suspend fun saveMailAttachment(
        @Query("host") host: String,
        @Query("mid") mid: String,
        @Query("part") part: String,
        @Query("uid") uid: String,
        @Query("fileSize") fileSize: Long,
        @Query("fileName") fileName: String
    ): BaseCloudResponse<Any>

    /**
     * This is the personal-space version of getDirAvailableVolume.
     */
    @GET("api/biz/personal/dir/getDirAvailableVolume")
    suspend fun getPersonalDirAvailableVolume(@Query("dirId") dirId: Long): BaseCloudResponse<DirAvailableVolume>

    /**
     * This is the paged overload, chosen when page and pageSize are passed. needAuthorityInfo
     * defaults to true.
     */
    @GET("api/biz/personal/dir/getDirAndFileList")
    suspend fun getPersonalDirFiles(
        @Query("dirId") dirId: Long,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("isDesc") isDesc: Boolean,
        @Query("needAuthorityInfo") needAuthorityInfo: Boolean = true,
    ): BaseCloudResponse<DirFileResponse>

    /**
     * This returns the NetDir for a personal-space directory.
     */
    @GET("api/biz/personal/dir/getDirDetail")
    suspend fun getPersonalDirDetail(@Query("dirId") dirId: Long): BaseCloudResponse<NetDir>

    /**
     * This returns the ancestor path of a personal-space directory, with the same response type as
     * the enterprise version.
     */
    @GET("api/biz/personal/dir/getDirParentPath")
    suspend fun getPersonalParentPath(@Query("dirId") dirId: Long): BaseCloudResponse<ParentPathDataResponse>

    /**
     * As in the enterprise space, a personal file detail lookup needs both dirId and fileId.
     */
    @GET("api/biz/personal/file/getFileDetail")
    suspend fun getPersonalFileDetail(
        @Query("dirId") dirId: Long,
        @Query("fileId") fileId: Long,
    ): BaseCloudResponse<NetFile>

    /**
     * page is a Long here, while the other paged calls use Int. Either way it is written into the
     * query as decimal text.
     */
    @GET("api/biz/recently/getRecentlyUseList")
    suspend fun getRecentlyUseList(
        @Query("page") page: Long,
        @Query("pageSize") pageSize: Int,
    ): BaseCloudResponse<RecentlyRecordResponse>

    /**
     * This deletes one recent-use record, keyed by its own useRecordId rather than by a file or
     * directory id.
     */
    @POST("api/biz/recently/deleteUseRecord")
    suspend fun deleteRecently(
        @Query("useRecordId") id: Long,
    ): BaseCloudResponse<Boolean>
}
