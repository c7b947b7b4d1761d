/*
 * Represents one cloud-disk search hit and turns it into a ListShowItem row. mapToListShowItem
 * first asks isShare, then isFile, and builds a ShareInfo, NetDir or NetFile from the hit's fields
 * before calling toListShowItem on it. Values the search result does not carry are filled with
 * fixed defaults such as empty strings, zero, -1 or false. The class implements PagingModel, and
 * SearchResponse holds a list of these hits.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.PagingModel
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudResourceType

// 搜索结果数据类型，updateTime、updateTimestamp、highLight 可修改
data class SearchModel(
    val authorityDetail: AuthorityDetail?,
    val bizCode: String,
    val createTime: String,
    val createUserId: Long,
    val createUserName: String,
    val createUserNickName: String,
    val extensionType: String,
    val fileType: String,
    val hasExternalShared: Boolean,
    val id: Long,
    val identity: String,
    val modifyUserId: Long,
    val modifyUserName: String,
    val modifyUserNickName: String,
    val name: String,
    val parentId: Long,
    val parentName: String,
    val path: String,
    val pathName: String?,
    val searchDetailType: String,
    val size: Long,
    val spaceId: Long,
    var updateTime: String,
    var updateTimestamp: Long,
    var highLight: CharSequence
) : PagingModel {
    /**
     * The order of the checks matters. A hit whose bizCode is the personal-share code becomes a
     * ShareInfo even when it is a file or a folder. Only the remaining hits reach the
     * file/directory split.
     */
    fun mapToListShowItem(): ListShowItem {
        return if (isShare()) {
            // The arguments are positional, so their order must match the ShareInfo constructor.
            // createTime and updateTime are parsed with dateToMillisForEast8 and passed as the
            // decimal string of the millisecond value. A null authorityDetail gives an empty role
            // list. Unlike the other two branches, this one copies hasExternalShared from the hit.
            ShareInfo(
                this.bizCode,
                TimeFormatter.dateToMillisForEast8(this.createTime).toString(),
                this.createUserId,
                this.createUserName,
                this.extensionType,
                this.fileType.orEmpty(),
                this.hasExternalShared,
                this.identity.orEmpty(),
                -1,
                this.id,
                this.name,
                this.parentId,
                this.size,
                this.searchDetailType,
                this.authorityDetail?.roleInfos ?: emptyList(),
                    "",
                -1,
                TimeFormatter.dateToMillisForEast8(this.updateTime).toString()

            ).toListShowItem(
                true
            )
        } else {
            // Any searchDetailType other than the file type, including an unexpected value, is
            // handled as a directory.
            if (!isFile()) {
                // The hit's size becomes totalSize. fileCount, level and sizeLimit are set to
                // zero, and hasSubDir, hasExternalShared and starred are false whatever the hit
                // says. description is always an empty string.
                NetDir(
                    bizCode = this.bizCode,
                    authorityDetail = this.authorityDetail,
                    createTime = this.createTime,
                    createUserId = this.createUserId,
                    createUserName = this.createUserName,
                    createUserNickName = this.createUserNickName,
                    description = "",
                    extensionType = this.extensionType,
                    fileCount = 0,
                    hasExternalShared = false,
                    hasSubDir = false,
                    id = this.id,
                    level = 0,
                    modifyUserId = this.modifyUserId,
                    modifyUserName = this.modifyUserName,
                    modifyUserNickName = this.modifyUserNickName,
                    name = this.name,
                    parentId = this.parentId,
                    parentName = this.parentName,
                    path = this.path,
                    pathName = pathName ?: this.path,
                    sizeLimit = 0,
                    spaceId = this.spaceId,
                    totalSize = this.size,
                    updateTime = this.updateTime,
                    starred = false
                ).toListShowItem(
                    bizCode = BizCode.valueOf(this.bizCode),
                    isSearch = true
                )
            } else {
                // As in the directory branch, a null pathName falls back to path, mutable is false
                // and the row is built with isSearch = true.
                NetFile(
                    bizCode = this.bizCode,
                    authorityDetail = this.authorityDetail,
                    createTime = this.createTime,
                    createUserId = this.createUserId,
                    createUserName = this.createUserName,
                    createUserNickName = this.createUserNickName,
                    description = "",
                    extensionType = this.extensionType,
                    fileType = this.fileType,
                    hasExternalShared = false,
                    id = this.id,
                    identity = identity,
                    md5 = "",
                    modifyUserId = this.modifyUserId,
                    modifyUserName = this.modifyUserName,
                    modifyUserNickName = this.modifyUserNickName,
                    name = this.name,
                    nosKey = "",
                    parentId = this.parentId,
                    parentName = this.parentName,
                    path = this.path,
                    pathName = pathName ?: this.path,
                    size = this.size,
                    spaceId = this.spaceId,
                    updateTime = this.updateTime,
                    starred = false
                ).toListShowItem(
                    bizCode = BizCode.valueOf(this.bizCode),
                    isSearch = true
                )
            }
        }
    }
    /**
     * This is an exact, case-sensitive string match against CloudResourceType.FILE.type.
     * mapToListShowItem calls it only after isShare has returned false.
     */
    fun isFile(): Boolean{
        return this.searchDetailType == CloudResourceType.FILE.type
    }
    /**
     * Compares bizCode with the code string of BizCode.PERSONAL_SHARE. A true result sends
     * mapToListShowItem down the ShareInfo path.
     */
    fun isShare(): Boolean{
        return this.bizCode == BizCode.PERSONAL_SHARE.code
    }
}
