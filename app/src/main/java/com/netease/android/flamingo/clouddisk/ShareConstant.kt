/*
 * Holds the constants and enums for sharing cloud-disk resources, and converts between numeric
 * RoleType ids and the string OperatorRoleType codes used for collaborators. Callers pass role ids
 * through getDefaultRoleInfo to choose a default, through sortValue to rank roles and collaborator
 * kinds, through the two map overloads to translate ids and codes both ways, and through
 * mapRoleIdToName and mapToEventValue to get labels and event values. DOWNLOAD is the one id whose
 * rank and label also depend on the other ids the caller passes in idSet. getTeamName replaces a
 * fixed default team name with a dynamic one.
 */
package com.netease.android.flamingo.clouddisk

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.clouddisk.modeldata.Collaborator
import com.netease.android.flamingo.clouddisk.modeldata.RoleType
import com.netease.android.flamingo.common.innershare.Role
import com.netease.android.flamingo.contact.im.RemoteExtManager
import com.netease.nimlib.sdk.team.model.Team

object ShareConstant {

    /**
     * 协作人最大数
     */
    const val COLLABORATOR_COUNT_LIMIT = 10000

    /**
     * 申请权限的理由字数限制
     */
    const val APPLY_AUTH_COMMENT_LIMIT = 140

    /**
     * 分享的资源ID
     */
    const val KEY_RESOURCE_ID = "KEY_RESOURCE_ID"

    /**
     * 分享的资源类型
     */
    const val KEY_RESOURCE_TYPE = "KEY_RESOURCE_TYPE"

    /**
     * 分享的文件类型
     */
    const val KEY_FILE_TYPE = "KEY_FILE_TYPE"

    /**
     * 资源类型
     */
    enum class ResourceType(val type: String) {

        /**
         * 文件
         */
        FILE("FILE"),

        /**
         * 目录
         */
        DIRECTORY("DIRECTORY")

    }

    /**
     * 分享链接权限类型
     */
    enum class ShareLinkType(val typeName: String, val code: RoleType) {
        /**
         * 仅协作人
         */
        ONLY_COLLABORATOR("SPACE_NO_PERMISSION", RoleType.NO_PERMISSION),

        /**
         * 查看权限
         */
        VIEW("SPACE_USER_SHOW", RoleType.VIEW),

        /**
         * 编辑权限
         */
        EDIT("SPACE_USER_EDIT", RoleType.EDIT),

        /**
         * 管理权限
         */
        MANAGE("SPACE_ADMIN", RoleType.MANAGE)
    }

    /**
     * 协作人类型
     */
    enum class OperatorType(val type: String) {

        /**
         * 成员
         */
        EMPLOYEE("EMPLOYEE"),

        /**
         * 部门
         */
        DEPARTMENT("DEPARTMENT"),

        /**
         * 群组
         */
        GROUP("GROUP")
    }

    /**
     * 协作人角色
     */
    enum class OperatorRoleType(val type: String) {

        /**
         * 所有者
         */
        OWNER("OWNER"),

        /**
         * 管理员
         */
        ROLE_ADMIN("ROLE_ADMIN"),

        /**
         * 上传
         */
        ROLE_USER_UPLOAD("ROLE_USER_UPLOAD"),

        /**
         * 下载
         */
        ROLE_USER_DOWNLOAD("ROLE_USER_DOWNLOAD"),

        /**
         * 上传&下载
         */
        ROLE_USER_UPDOWN("ROLE_USER_UPDOWN"),

        /**
         * 查看
         */
        ROLE_USER_SHOW("ROLE_USER_SHOW"),

        /**
         * 编辑
         */
        ROLE_USER_EDIT("ROLE_USER_EDIT")
    }

    /**
     * Picks a default role in the order VIEW, UPLOAD, DOWNLOAD, UPLOAD_DOWNLOAD, EDIT, MANAGE,
     * scanning the whole list for each id in turn. For example, a list holding only EDIT and
     * DOWNLOAD yields the DOWNLOAD role. A null list, or one with none of these ids, gives null.
     */
    fun getDefaultRoleInfo(roleInfoList: List<Role>?): Role? {
        return roleInfoList?.firstOrNull { it.roleId == RoleType.VIEW.value }
            ?: roleInfoList?.firstOrNull { it.roleId == RoleType.UPLOAD.value }
            ?: roleInfoList?.firstOrNull { it.roleId == RoleType.DOWNLOAD.value }
            ?: roleInfoList?.firstOrNull { it.roleId == RoleType.UPLOAD_DOWNLOAD.value }
            ?: roleInfoList?.firstOrNull { it.roleId == RoleType.EDIT.value }
            ?: roleInfoList?.firstOrNull { it.roleId == RoleType.MANAGE.value }
    }

    /**
     * Ranks a role id by how much it allows, for descending sorts: MANAGE is 10000, stepping down
     * to UPLOAD at 9995, and null or unknown ids are 0. idSet holds the other ids the caller has.
     * DOWNLOAD paired with UPLOAD in idSet scores 9997 instead of 9996, so it sorts above plain
     * DOWNLOAD.
     */
    fun sortValue(roleId: Long?, idSet: Set<Long> = emptySet()): Int {
        return when {
            roleId == RoleType.MANAGE.value -> {
                10000
            }

            roleId == RoleType.EDIT.value -> {
                9999
            }

            roleId == RoleType.UPLOAD_DOWNLOAD.value -> {
                9998
            }

            (roleId == RoleType.DOWNLOAD.value && idSet.contains(RoleType.UPLOAD.value)) -> {
                9997
            }

            (roleId == RoleType.DOWNLOAD.value) -> {
                9996
            }

            (roleId == RoleType.UPLOAD.value) -> {
                9995
            }

            else -> {
                0
            }
        }
    }

    /**
     * Ranks collaborators by their operator type string: DEPARTMENT 1000, GROUP 900, EMPLOYEE 800,
     * and any other string 0.
     */
    fun sortValue(item: Collaborator): Int {
        return item.operator.operatorType.let { type ->
            when {
                (type == OperatorType.DEPARTMENT.type) -> {
                    1000
                }

                (type == OperatorType.GROUP.type) -> {
                    900
                }

                (type == OperatorType.EMPLOYEE.type) -> {
                    800
                }

                else -> 0
            }
        }
    }

    /**
     * Turns a role id into its operator role code. No branch returns OWNER. Unmatched ids fall
     * back to ROLE_USER_SHOW, the same result as VIEW.
     */
    fun map(roleId: Long): OperatorRoleType {
        return when (roleId) {
            RoleType.UPLOAD.value -> OperatorRoleType.ROLE_USER_UPLOAD
            RoleType.DOWNLOAD.value -> OperatorRoleType.ROLE_USER_DOWNLOAD
            RoleType.UPLOAD_DOWNLOAD.value -> OperatorRoleType.ROLE_USER_UPDOWN
            RoleType.MANAGE.value -> OperatorRoleType.ROLE_ADMIN
            RoleType.EDIT.value -> OperatorRoleType.ROLE_USER_EDIT
            RoleType.VIEW.value -> OperatorRoleType.ROLE_USER_SHOW
            else -> OperatorRoleType.ROLE_USER_SHOW
        }
    }

    /**
     * Reverses map(roleId). Codes with no branch, such as OWNER or an unknown string, fall back to
     * the VIEW id, so OWNER does not survive a round trip.
     */
    fun map(operatorRoleType: String): Long {
        return when (operatorRoleType) {
            OperatorRoleType.ROLE_USER_UPLOAD.type -> RoleType.UPLOAD.value
            OperatorRoleType.ROLE_USER_DOWNLOAD.type -> RoleType.DOWNLOAD.value
            OperatorRoleType.ROLE_USER_UPDOWN.type -> RoleType.UPLOAD_DOWNLOAD.value
            OperatorRoleType.ROLE_ADMIN.type -> RoleType.MANAGE.value
            OperatorRoleType.ROLE_USER_EDIT.type -> RoleType.EDIT.value
            OperatorRoleType.ROLE_USER_SHOW.type -> RoleType.VIEW.value
            else -> RoleType.VIEW.value
        }
    }

    /**
     * Builds the display label for a role id. Every label except MANAGE is put into the
     * cloud__t_auth_role_pre format string. Null or unknown ids give null.
     */
    fun mapRoleIdToName(roleId: Long?, idSet: Set<Long> = emptySet()): String? {
        if (roleId == null) {
            return null
        }
        return when (roleId) {
            RoleType.MANAGE.value -> {
                getString(R.string.cloud__t_auth_role_manager)
            }
            RoleType.EDIT.value -> {
                String.format(
                    getString(R.string.cloud__t_auth_role_pre),
                    getString(R.string.cloud__t_auth_role_edit)
                )
            }
            RoleType.UPLOAD_DOWNLOAD.value -> {
                String.format(
                    getString(R.string.cloud__t_auth_role_pre),
                    getString(R.string.cloud__t_auth_role_view) + "/" + getString(R.string.cloud__t_auth_role_upload) + "/" + getString(R.string.cloud__t_auth_role_download)
                )
            }
            // The DOWNLOAD label is view/download. Upload is added between them when idSet has
            // UPLOAD but not UPLOAD_DOWNLOAD. For example, idSet {UPLOAD, DOWNLOAD} gives
            // view/upload/download, which matches the 9997 rank in sortValue.
            RoleType.DOWNLOAD.value -> {
                String.format(
                    getString(R.string.cloud__t_auth_role_pre), buildString {
                        append(getString(R.string.cloud__t_auth_role_view))
                        if (idSet.contains(RoleType.UPLOAD.value)
                            && !idSet.contains(RoleType.UPLOAD_DOWNLOAD.value)
                        ) {
                            append("/${getString(R.string.cloud__t_auth_role_upload)}")
                        }
                        append("/${getString(R.string.cloud__t_auth_role_download)}")
                    }
                )
            }
            RoleType.UPLOAD.value -> {
                String.format(
                    getString(R.string.cloud__t_auth_role_pre),
                    getString(R.string.cloud__t_auth_role_upload)
                )
            }
            RoleType.VIEW.value -> {
                String.format(
                    getString(R.string.cloud__t_auth_role_pre),
                    getString(R.string.cloud__t_auth_role_view)
                )
            }
            else -> {
                null
            }
        }
    }

    /**
     * Maps a role id to an event value. Only MANAGE, EDIT, DOWNLOAD and VIEW have one. UPLOAD,
     * UPLOAD_DOWNLOAD, null and unknown ids all give the empty string.
     */
    fun mapToEventValue(roleId: Long?): String {
        if (roleId == null) {
            return ""
        }
        return when (roleId) {
            RoleType.MANAGE.value -> "manage"
            RoleType.EDIT.value -> "edit"
            RoleType.DOWNLOAD.value -> "view&download"
            RoleType.VIEW.value -> "view"
            else -> ""
        }
    }

    /**
     * Returns the team's name. If that name equals the fixed default-name marker, it is replaced
     * by the dynamic name from RemoteExtManager.TeamExt. When the dynamic name is null or empty,
     * the marker itself is returned.
     */
    fun getTeamName(team: Team): String {
        var teamName = team.name
        // 默认群名时使用动态群名
        if (teamName == "LINGXI_IM_TEAM_DEFAULT_NAME_c1c50e13") {
            RemoteExtManager.TeamExt.getDynamicTeamName(team)?.let {
                if (it.isNotEmpty()) {
                    teamName = it
                }
            }
        }
        return teamName
    }
}
