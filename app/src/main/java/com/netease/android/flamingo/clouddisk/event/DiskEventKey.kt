/*
 * Holds string keys for list refresh, rename, link, lifecycle, permission, error and
 * volume-reminder notices in the cloud disk. Each value equals its constant's name, so two keys
 * collide only if their names match.
 */
package com.netease.android.flamingo.clouddisk.event

object DiskEventKey {
    /**
     * 投递刷新list
     */
    const val KEY_REFRESH_LIST = "KEY_REFRESH_LIST"
    /**
     * 重命名
     */
    const val KEY_RENAME_LX_FILE = "KEY_RENAME_LX_FILE"
    /**
     * 重命名完成
     */
    const val KEY_RENAME_LX_FILE_FINISH = "KEY_RENAME_LX_FILE_FINISH"
    /**
     * 跳转链接
     */
    const val KEY_LX_DOC_CLICK_URL = "KEY_LX_DOC_CLICK_URL"
    /**
     * 投递刷新原来的云附件
     */
    const val KEY_CLOUD_ATTACH_DELETE="KEY_CLOUD_ATTACH_DELETE"
    /**
     * 投递刷新原来的lx列表
     */
    const val KEY_LX_CONTENT_CHANGED="KEY_LX_CONTENT_CHANGED"
    /**
     * 创建文件夹完成回调
     */
    const val KEY_LIST_CREATE_DIR="KEY_LIST_CREATE_DIR"
    /**
     * Created-directory key that is separate from KEY_LIST_CREATE_DIR, so a notice sent under one
     * key is never received under the other.
     */
    const val KEY_MOVEMENT_CREATE_DIR="KEY_MOVEMENT_CREATE_DIR"
    /**
     * 容器生命周期变化
     */
    const val KEY_LX_LIFECYCLE="KEY_LX_LIFECYCLE"
    /**
     * 权限变更
     */
    const val KEY_LX_PERMISSION_CHANGED="KEY_LX_PERMISSION_CHANGED"
    /**
     * Error notice key; like every key here, its string must stay distinct from all the others.
     */
    const val KEY_LX_ERROR="KEY_LX_ERROR"

    /**
     * Key for a request to show the disk volume reminder.
     */
    const val KEY_SHOW_DISK_VOLUME_REMINDER="KEY_SHOW_DISK_VOLUME_REMINDER"

    /**
     * 投递notify，刷新存储空间tab列表数据
     */
    const val KEY_NOTIFY_REFRESH_SPACE_LIST = "KEY_NOTIFY_REFRESH_SPACE_LIST"
    /**
     * 投递notify，刷新共享tab列表数据
     */
    const val KEY_NOTIFY_REFRESH_SHARE_LIST = "KEY_NOTIFY_REFRESH_SHARE_LIST"
    /**
     * 投递notify，刷新最近tab列表数据
     */
    const val KEY_NOTIFY_REFRESH_RECENT_LIST = "KEY_NOTIFY_REFRESH_RECENT_LIST"
    /**
     * 投递notify，刷新收藏tab列表数据
     */
    const val KEY_NOTIFY_REFRESH_COLLECTION_LIST = "KEY_NOTIFY_REFRESH_COLLECTION_LIST"
    /**
     * 投递notify，刷新列表的重命名
     */
    const val KEY_NOTIFY_REFRESH_LIST_RENAME = "KEY_NOTIFY_REFRESH_LIST_RENAME"
    /**
     * 投递notify，刷新列表的删除
     */
    const val KEY_NOTIFY_REFRESH_LIST_DELETE = "KEY_NOTIFY_REFRESH_LIST_DELETE"

}
