/*
 * Holds string constants for analytics: event ids, plus parameter keys and their allowed values,
 * each grouped after the event that uses them. A constant's string is its value, so renaming the
 * Kotlin constant keeps the recorded name, while editing the literal changes it.
 */
package com.netease.android.flamingo.clouddisk.event

object CloudEventId {
    /**
     * 创建文件/文件夹
     */
    const val app_disk_click_new = "app_disk_click_new"
    /**
     * 收藏某个文件/文件夹
     */
    const val app_disk_add_favorites="app_disk_add_favorites"
    /**
     * 取消关注收藏某文件/文件夹
     */
    const val app_disk_cancel_favorites="app_disk_cancel_favorites"
    /**
     * 点击在线文档/在线表格打开
     */
    const val app_disk_onlinefile_view="app_disk_onlinefile_view"
    /**
     * 在线文档、在线表格打开的方式，分别为直接预览、IM打开
     */
    const val app_disk_onlinefile_way="way"
    /**
     * mutipleevent 新建/删除文件  map:key key——type，值 personal 个人 enterprise 企业
     */
    const val space_type="type"
    /**
     * Allowed values for the space_type key, whose string is type.
     */
    const val space_type_person="personal"
    const val space_type_corp="enterprise"

    /**
     * mutipleevent 获取权限 map:key key——permission 值permission_edit 可编辑、permission_view_and_download可查看下载、NoPermission 禁止转发分享
     */
    const val app_disk_request_access="app_disk_request_access"
    /**
     * Key for one of the permission values below; the value strings differ from the constant
     * names, for example permission_view_and_download is view&download.
     */
    const val permission="permission"
    const val permission_edit="edit"
    const val permission_view_and_download="view&download"
    const val permission_view="view"
    const val permission_manage="manage"
    const val NoPermission="NoPermission"
    /**
     * mutipleevent 发送会话在网盘中打开的文件 ， map:{"file_type -folder":"文件夹"，"file_type -file":"文件"},
     */
    const val app_disk_view="app_disk_view"
    /**
     * Key whose value is file_type_folder or file_type_file; the key string is fileType, not
     * file_type.
     */
    const val file_type="fileType"
    const val file_type_folder="folder"
    const val file_type_file="file"
    /**
     * bomb map:存在性：失败/成功 operatResult：success fail
     */
    const val operatResult="operatResult"
    /**
     * Values stored under the operatResult key.
     */
    const val operatResult_succ="success"
    const val operatResult_fail="fail"

}
