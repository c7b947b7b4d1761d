/*
 * Converts cloud-disk records of several shapes (files, folders, shares, recent and collected
 * entries, parsed share links, exported disk files, folder listings) into one flat list-row model.
 * Each converter creates a ListShowItem and builds a description line from creator, size, a
 * separator and relative time. It then picks an icon and derives a permission label and action
 * flags. Personal-space items outside search get all actions directly; every other item gets its
 * flags from its role list through createPermission, which must run before the canConvert line
 * that ANDs in the file-name check. Several converters feed into others: link responses go through
 * ShareInfo, exported disk files through NetFile, and folder listings through the NetDir and
 * NetFile converters.
 */
package com.netease.android.flamingo.clouddisk.ui.model

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.clouddisk.modeldata.CollectionRecord
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.clouddisk.modeldata.NetFile
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyRecord
import com.netease.android.flamingo.clouddisk.modeldata.ShareInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.formatFileSize
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.modeldata.AuthorityDetail
import com.netease.android.flamingo.clouddisk.modeldata.DirFileResponse
import com.netease.android.flamingo.clouddisk.modeldata.RoleType
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudResourceType
import com.netease.android.flamingo.common.innershare.LinkParseResponse
import com.netease.android.flamingo.common.innershare.Role
import com.netease.android.flamingo.common.util.fileCanConvertToDoc
import com.netease.android.flamingo.common.util.matchFileIconForEDisk

/**
 * Mutable row model shared by every converter; the is* flags record which converter built it. Only
 * the NetFile and NetDir converters keep dir or file, so share, recent and collection rows carry
 * null in both and rely on their own record field. The name and description defaults read from dir
 * or file according to isDir, which gives empty strings when those are null, so the converters
 * overwrite them in apply.
 */
class ListShowItem(
    val isShare: Boolean = false,
    val isRecently: Boolean = false,
    val isCollection: Boolean = false,
    val isSearch: Boolean = false, //搜索页面
    val isDir: Boolean,
    val dir: NetDir?,
    val file: NetFile?,
    var id: Long,
    val parentId: Long,
    var bizCode: BizCode,
    var shareInfo: ShareInfo? = null,
    var recentlyRecord: RecentlyRecord? = null,
    var collectionRecord: CollectionRecord? = null,
    var name: String = if (isDir) dir?.name ?: "" else file?.name ?: "",
    var description: String = if (isDir) dir?.description ?: "" else file?.description ?: "",
    var icon: Int = 0,
    var permission: String = "",
    var isUpload: Boolean = false,
    var uploadProgress: Long = 0,
    var createTime: Long = 0L,
    var hasHighlight: Boolean = false,
    var uploadError: Boolean = false,
    var canDeleteAndMove: Boolean = false,
    var creator: String = "",
    var isLxFile: Boolean = false,
    var canShowMore: Boolean = false,
    var canRename: Boolean = false,
    var star: Boolean = false,
    var canConvert: Boolean = false
) : BaseModel {
    /**
     * Starts as an empty string but is nullable; only the share converter assigns it, copying the
     * share's onlineUrl.
     */
    var onLineUrl: String? = ""
    /**
     * Holds the raw type string for file rows built from NetFile, share, recent, collection or
     * disk-file sources; folder rows leave it empty.
     */
    var lxFileType: String = ""
}

/**
 * Builds a file row; bizCode and isSearch decide which permission path runs, so a personal file
 * shown in search is treated like a shared one and gets its rights only from its roles.
 */
fun NetFile.toListShowItem(
    bizCode: BizCode,
    isShare: Boolean = false,
    isRecently: Boolean = false,
    isCollection: Boolean = false,
    isSearch: Boolean = false
): ListShowItem {
    val netFile = this
    return ListShowItem(
        isShare = isShare,
        isRecently = isRecently,
        isCollection = isCollection,
        isSearch = isSearch,
        isDir = false,
        dir = null,
        file = netFile,
        id = netFile.id,
        parentId = netFile.parentId,
        bizCode = bizCode
    ).apply {
        name = netFile.name
        val creator: String
        val desBuilder = StringBuilder()
        // The nickname wins over the account name for both the description prefix and creator; if
        // both are blank the prefix is left out and creator stays empty.
        if (!netFile.createUserNickName.isNullOrBlank()) {
            desBuilder.append(String.format(getString(R.string.cloud__t_cloud_item_des_create),
                netFile.createUserNickName))
            creator = netFile.createUserNickName!!
        } else if (!netFile.createUserName.isNullOrBlank()) {
            desBuilder.append(String.format(getString(R.string.cloud__t_cloud_item_des_create),
                netFile.createUserName))
            creator = netFile.createUserName!!
        } else {
            creator = ""
        }
        desBuilder.append(formatFileSize(netFile.size))
        desBuilder.append(getString(R.string.cloud__t_cloud_item_des_decollator))
        // A null updateTime is passed as an empty string rather than skipped, unlike in the folder
        // converter.
        desBuilder.append(TimeFormatter.timeDescriptionFromNowForCloudDoc(netFile.updateTime ?: ""))
        description = desBuilder.toString()
        this.creator = creator

        icon = matchFileIconForEDisk(netFile.fileType, netFile.name)

        when {
            // Personal-space rows outside search get delete, move, more and rename outright
            // without consulting roles; conversion still depends only on the file name.
            bizCode == BizCode.PERSONAL && !isSearch -> {
                canDeleteAndMove = true
                canShowMore = true
                canRename = true
                canConvert = fileCanConvertToDoc(netFile.name)
            }

            else -> {
                // createPermission may set canConvert to true, and the next line then also
                // requires the name to be convertible. For example, a DOWNLOAD role on a name that
                // fileCanConvertToDoc rejects ends with canConvert false. canShowMore is true
                // whenever any role exists, even one that matched no branch.
                createPermission(netFile.authorityDetail)
                canConvert = canConvert && fileCanConvertToDoc(netFile.name)
                canShowMore = !netFile.authorityDetail?.roleInfos.isNullOrEmpty()
            }
        }

        // A null createTime goes in as an empty string.
        createTime = TimeFormatter.dateToMillis(netFile.createTime ?: "")
        // Only the exact type strings doc and excel mark an item as an Lx file; any other value,
        // including different case, leaves it false.
        isLxFile = netFile.fileType == "doc" || netFile.fileType == "excel"
        lxFileType = netFile.fileType
        star = netFile.starred
    }
}

/**
 * Folder version of the file converter; it uses totalSize for the description and a fixed folder
 * icon. It never sets canConvert or lxFileType, so those keep their defaults of false and empty.
 */
fun NetDir.toListShowItem(
    bizCode: BizCode,
    isShare: Boolean = false,
    isRecently: Boolean = false,
    isCollection: Boolean = false,
    isSearch: Boolean = false,
): ListShowItem {
    val netDir = this
    return ListShowItem(
        isShare = isShare,
        isRecently = isRecently,
        isCollection = isCollection,
        isSearch = isSearch,
        isDir = true,
        dir = netDir,
        file = null,
        id = netDir.id,
        parentId = netDir.parentId,
        bizCode = bizCode
    ).apply {
        name = netDir.name
        val creator: String
        val desBuilder = StringBuilder()
        if (!netDir.createUserNickName.isNullOrBlank()) {
            desBuilder.append(String.format(getString(R.string.cloud__t_cloud_item_des_create),
                netDir.createUserNickName))
            creator = netDir.createUserNickName!!
        } else if (!netDir.createUserName.isNullOrBlank()) {
            desBuilder.append(String.format(getString(R.string.cloud__t_cloud_item_des_create),
                netDir.createUserName))
            creator = netDir.createUserName!!
        } else {
            creator = ""
        }
        desBuilder.append(formatFileSize(netDir.totalSize))
        desBuilder.append(getString(R.string.cloud__t_cloud_item_des_decollator))
        // With no updateTime the description ends with the separator and no time text.
        netDir.updateTime?.run {
            desBuilder.append(TimeFormatter.timeDescriptionFromNowForCloudDoc(this))
        }

        description = desBuilder.toString()
        this.creator = creator

        icon = R.drawable.fujian_wenjianjia_dianji

        when {
            // Same personal-space shortcut as for files, without the conversion flag.
            bizCode == BizCode.PERSONAL && !isSearch -> {
                canDeleteAndMove = true
                canShowMore = true
                canRename = true
            }

            else -> {
                createPermission(netDir.authorityDetail)
                canShowMore =
                    !(netDir.authorityDetail?.roleInfos.isNullOrEmpty())
            }
        }

        // A missing createTime gives 0 instead of a parsed value.
        createTime = if (netDir.createTime != null) {
            TimeFormatter.dateToMillis(netDir.createTime!!)
        } else {
            0
        }

        star = netDir.starred
    }
}


/**
 * Builds a share row based on the resource type. Folders get the folder icon; anything else is
 * treated as a file, with icon and Lx fields taken from fileType. Neither branch keeps a dir or
 * file object, so the attached ShareInfo is the row's only source record.
 */
fun ShareInfo.toListShowItem(isSearch: Boolean = false): ListShowItem {
    val shareInfo = this
    val item = if (shareInfo.resourceType == CloudResourceType.DIR.type) {
        ListShowItem(
            isShare = true,
            isRecently = false,
            isCollection = false,
            isSearch = isSearch,
            isDir = true,
            dir = null,
            file = null,
            id = shareInfo.resourceId,
            parentId = shareInfo.resourceParentId,
            bizCode = BizCode.valueOf(shareInfo.bizCode),
            shareInfo = shareInfo
        ).also {
            it.icon = R.drawable.fujian_wenjianjia_dianji
        }
    } else {
        ListShowItem(
            isShare = true,
            isRecently = false,
            isCollection = false,
            isSearch = isSearch,
            isDir = false,
            dir = null,
            file = null,
            id = shareInfo.resourceId,
            parentId = shareInfo.resourceParentId,
            bizCode = BizCode.valueOf(shareInfo.bizCode),
            shareInfo = shareInfo
        ).also {
            it.icon = matchFileIconForEDisk(shareInfo.fileType, shareInfo.resourceName)
            it.isLxFile = shareInfo.fileType == "doc" || shareInfo.fileType == "excel"
            it.lxFileType = shareInfo.fileType
        }
    }

    item.apply {
        name = shareInfo.resourceName

        val desBuilder = StringBuilder()
        // creator is assigned only when creatorName is non-blank; otherwise it keeps the empty
        // default.
        if (!shareInfo.creatorName.isNullOrBlank()) {
            desBuilder.append(String.format(getString(R.string.cloud__t_cloud_item_des_create),
                shareInfo.creatorName))
            creator = shareInfo.creatorName!!
        }
        desBuilder.append(formatFileSize(shareInfo.resourceSize))
        desBuilder.append(getString(R.string.cloud__t_cloud_item_des_decollator))
        // Unlike NetFile rows, the time is converted with toLong before formatting.
        desBuilder.append(TimeFormatter.timeDescriptionFromNowForCloudDoc(shareInfo.updateTime.toLong()))
        description = desBuilder.toString()
        // Shares always use the role path, even in personal space, so a share with no roles keeps
        // every action flag false and permission empty.
        createPermission(shareInfo.roles)
        canConvert = canConvert && fileCanConvertToDoc(shareInfo.resourceName)
        canShowMore = !shareInfo.roles.isNullOrEmpty()

        onLineUrl = shareInfo.onlineUrl
        star = shareInfo.starred
    }

    return item
}

/**
 * Returns null when the response has no content. Otherwise it maps the parsed link into a
 * ShareInfo and reuses the share converter, so link rows follow the same role and icon rules as
 * share rows.
 */
fun LinkParseResponse.toListShowItem(): ListShowItem? {
    val linkParseContent = content
    return if (linkParseContent != null) {
        // The arguments are positional, so their order must match ShareInfo's constructor exactly;
        // fields the link does not provide are filled with -1L, empty strings or false.
        ShareInfo(
            linkParseContent.bizCode,
            linkParseContent.updateTime.toString(),
            -1L,
            "",
            "",
            linkParseContent.fileType,
            false,
            linkParseContent.identity,
            -1L,
            linkParseContent.id,
            linkParseContent.name,
            linkParseContent.parentId,
            linkParseContent.size,
            linkParseContent.resourceType,
            linkParseContent.roles,
            "",
            linkParseContent.spaceId,
            linkParseContent.updateTime.toString()
        ).apply {
            // The online document URL is copied here so that the share converter carries it into
            // onLineUrl.
            onlineUrl = linkParseContent.onlineDocUrl
        }.toListShowItem(isSearch = false)
    } else {
        null
    }
}

/**
 * Recent records always become rows with isDir false, whatever resource they point to.
 */
fun RecentlyRecord.toListShowItem(): ListShowItem {
    val recentlyRecord = this
    return ListShowItem(
        isShare = false,
        isRecently = true,
        isCollection = false,
        isSearch = false,
        isDir = false,
        dir = null,
        file = null,
        id = recentlyRecord.resourceId,
        parentId = recentlyRecord.resourceParentId,
        bizCode = BizCode.valueOf(recentlyRecord.bizCode),
        recentlyRecord = recentlyRecord
    ).apply {
        name = recentlyRecord.resourceName
        val desBuilder = StringBuilder()
        // The creator prefix is added only for non-blank names, but creator below copies any
        // non-null name, so a blank name is kept as is.
        if (!recentlyRecord.creatorName.isNullOrBlank()) {
            desBuilder.append(String.format(getString(R.string.cloud__t_cloud_item_des_create),
                recentlyRecord.creatorName))
        }
        desBuilder.append(formatFileSize(recentlyRecord.resourceSize))
        desBuilder.append(getString(R.string.cloud__t_cloud_item_des_decollator))
        desBuilder.append(TimeFormatter.timeDescriptionFromNowForCloudDoc(recentlyRecord.recordTime.toLong()))
        description = desBuilder.toString()
        creator = recentlyRecord.creatorName ?: ""
        icon = matchFileIconForEDisk(recentlyRecord.fileType, recentlyRecord.resourceName)
        createTime = TimeFormatter.dateToMillis(recentlyRecord.createTime)
        isLxFile = recentlyRecord.fileType == "doc" || recentlyRecord.fileType == "excel"
        lxFileType = recentlyRecord.fileType
        // Roles alone decide the flags here, with no personal-space shortcut, so a recent item
        // with no roles shows no more menu.
        createPermission(
            recentlyRecord.roles
        )
        canConvert = canConvert && fileCanConvertToDoc(recentlyRecord.resourceName)
        canShowMore = !recentlyRecord.roles.isNullOrEmpty()
        star = recentlyRecord.starred
    }
}


/**
 * Like the share converter, it splits on resource type to choose either a folder icon or a file
 * icon with Lx fields, then fills the common text and role-derived flags.
 */
fun CollectionRecord.toListShowItem(): ListShowItem {
    val collectionRecord = this
    val item = if (collectionRecord.resourceType == CloudResourceType.DIR.type) {
        ListShowItem(
            isShare = false,
            isRecently = false,
            isCollection = true,
            isSearch = false,
            isDir = true,
            dir = null,
            file = null,
            id = collectionRecord.resourceId,
            parentId = collectionRecord.resourceParentId,
            bizCode = BizCode.valueOf(collectionRecord.bizCode),
            collectionRecord = collectionRecord
        ).also {
            it.icon = R.drawable.fujian_wenjianjia_dianji
        }
    } else {
        ListShowItem(
            isShare = false,
            isRecently = false,
            isCollection = true,
            isSearch = false,
            isDir = false,
            dir = null,
            file = null,
            id = collectionRecord.resourceId,
            parentId = collectionRecord.resourceParentId,
            bizCode = BizCode.valueOf(collectionRecord.bizCode),
            collectionRecord = collectionRecord
        ).also {
            it.icon = matchFileIconForEDisk(collectionRecord.fileType, collectionRecord.resourceName)
            it.isLxFile = collectionRecord.fileType == "doc" || collectionRecord.fileType == "excel"
            it.lxFileType = collectionRecord.fileType
        }
    }

    item.apply {
        name = collectionRecord.resourceName
        val desBuilder = StringBuilder()
        if (!collectionRecord.creatorName.isNullOrBlank()) {
            desBuilder.append(String.format(getString(R.string.cloud__t_cloud_item_des_create),
                collectionRecord.creatorName))
        }
        desBuilder.append(formatFileSize(collectionRecord.resourceSize))
        desBuilder.append(getString(R.string.cloud__t_cloud_item_des_decollator))
        desBuilder.append(TimeFormatter.timeDescriptionFromNowForCloudDoc(collectionRecord.recordTime.toLong()))
        description = desBuilder.toString()
        creator = collectionRecord.creatorName ?: ""
        createTime = TimeFormatter.dateToMillis(collectionRecord.createTime)
        createPermission(
            collectionRecord.roles
        )
        canConvert = canConvert && fileCanConvertToDoc(collectionRecord.resourceName)
        canShowMore = !collectionRecord.roles.isNullOrEmpty()
        // star is forced to true for every collected row rather than read from the record.
        star = true
    }

    return item
}


/**
 * Rebuilds a NetFile from an exported disk file and reuses the file converter; the roles are
 * wrapped in an AuthorityDetail so that createPermission can read them.
 */
fun CloudDiskFile.toListShowItem(): ListShowItem {
    val cloudDiskFile = this
    // The arguments are positional and must follow NetFile's constructor order; fields the disk
    // file lacks get -1L, empty strings or false.
    val netFile = NetFile(
        cloudDiskFile.bizCode.code,
        AuthorityDetail(mutableListOf(), cloudDiskFile.roles.toMutableList()),
        cloudDiskFile.createTime,
        -1L,
        "",
        "",
        "",
        "",
        "file",
        false,
        cloudDiskFile.id,
        "",
        "",
        -1L,
        "",
        "",
        cloudDiskFile.fileName,
        "",
        cloudDiskFile.parentId,
        "",
        "",
        cloudDiskFile.pathName ?: "",
        cloudDiskFile.size,
        cloudDiskFile.spaceId,
        cloudDiskFile.updateTime,
        false
    )
    // isSearch is not passed, so it defaults to false and personal-space disk files take the
    // full-rights shortcut.
    return netFile.toListShowItem(
        bizCode = cloudDiskFile.bizCode,
        isShare = cloudDiskFile.isShare,
        isRecently = cloudDiskFile.isRecently,
    ).also {
        // These assignments run after the converter, so the disk file's own delete, rename and
        // star values replace whatever the role or personal-space logic set; canShowMore and
        // canConvert stay as computed.
        it.canDeleteAndMove = cloudDiskFile.canDelete
        it.canRename = cloudDiskFile.canRename
        it.star = cloudDiskFile.star
    }
}

/**
 * Skips the update entirely when the detail or its role list is null, leaving permission and flags
 * untouched.
 */
fun ListShowItem.createPermission(authDetail: AuthorityDetail?) {
    val roleInfos = authDetail?.roleInfos
    if (roleInfos != null) {
        createPermission(roleInfos)
    }
}

/**
 * Picks exactly one label by checking roles in a fixed priority: manage, upload-download,
 * download, upload, view, edit. The first match wins and later roles are ignored. It only ever
 * sets flags to true, except canDeleteAndMove under manage, so callers rely on the false defaults.
 * For example, roles view plus edit hit the view branch, which gives a view label and no rename.
 */
fun ListShowItem.createPermission(roleInfos: List<Role>?) {
    if (roleInfos.isNullOrEmpty()) {
        return
    }
    val permissionBuilder = StringBuilder()
    when {
        // Managers get the plain manager label without the prefix format, and delete and move are
        // turned off for PERSONAL_SHARE items.
        roleInfos.contains(Role(RoleType.MANAGE.value, "")) -> {
            permission = getString(R.string.cloud__t_auth_role_manager)
            canDeleteAndMove = bizCode != BizCode.PERSONAL_SHARE
            canRename = true
            canConvert = true
        }

        roleInfos.contains(Role(RoleType.UPLOAD_DOWNLOAD.value, "")) -> {
            permissionBuilder.append(getString(R.string.cloud__t_auth_role_view))
                .append("/")
                .append(getString(R.string.cloud__t_auth_role_upload))
                .append("/")
                .append(getString(R.string.cloud__t_auth_role_download))
            permission = String.format(getString(R.string.cloud__t_auth_role_pre),
                permissionBuilder.toString())
            canConvert = true
        }

        // Download combined with plain upload yields the same view/upload/download label as the
        // combined role, and conversion is allowed in both cases.
        roleInfos.contains(Role(RoleType.DOWNLOAD.value, "")) -> {
            permissionBuilder.apply {
                if (roleInfos.contains(Role(RoleType.UPLOAD.value, ""))) {
                    append(getString(R.string.cloud__t_auth_role_view))
                        .append("/")
                        .append(getString(R.string.cloud__t_auth_role_upload))
                        .append("/")
                        .append(getString(R.string.cloud__t_auth_role_download))
                } else {
                    append(getString(R.string.cloud__t_auth_role_view))
                        .append("/")
                        .append(getString(R.string.cloud__t_auth_role_download))
                }
            }
            permission =
                getString(R.string.cloud__t_auth_role_pre).format(permissionBuilder.toString())
            canConvert = true
        }

        // Upload without download never enables conversion; the view part is listed only if a view
        // role is also present.
        roleInfos.contains(Role(RoleType.UPLOAD.value, "")) -> {
            permissionBuilder.apply {
                if (roleInfos.contains(Role(RoleType.VIEW.value, ""))) {
                    append(getString(R.string.cloud__t_auth_role_view))
                        .append("/")
                        .append(getString(R.string.cloud__t_auth_role_upload))
                } else {
                    append(getString(R.string.cloud__t_auth_role_upload))
                }
            }
            permission =
                getString(R.string.cloud__t_auth_role_pre).format(permissionBuilder.toString())
        }

        roleInfos.contains(Role(RoleType.VIEW.value, "")) -> {
            permission =
                String.format(getString(R.string.cloud__t_auth_role_pre),
                    getString(R.string.cloud__t_auth_role_view))
        }

        // Reached only when none of the five earlier roles is present.
        roleInfos.contains(Role(RoleType.EDIT.value, "")) -> {
            permission =
                String.format(getString(R.string.cloud__t_auth_role_pre),
                    getString(R.string.cloud__t_auth_role_edit))
            canRename = true
            canConvert = true
        }
    }
}

/**
 * Flattens a folder listing into rows with all folders first, then all files, each group in its
 * source order. isSearch stays false, so personal listings get full rights.
 */
fun DirFileResponse.toShowItem(
    bizCode: BizCode,
    isCollection: Boolean = false
): List<ListShowItem> {
    val dirs = dirList.map {
        it.toListShowItem(bizCode = bizCode, isCollection = isCollection)
    }
    val files = fileList.map {
        it.toListShowItem(bizCode = bizCode, isCollection = isCollection)
    }
    return ArrayList<ListShowItem>().apply {
        addAll(dirs)
        addAll(files)
    }
}
