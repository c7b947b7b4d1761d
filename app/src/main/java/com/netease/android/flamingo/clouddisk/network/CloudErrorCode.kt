/*
 * Holds server error codes as strings, so they compare directly with a reply's string code. It
 * also groups the three not-exist codes so callers can test them with one membership check.
 */
package com.netease.android.flamingo.clouddisk.network

object CloudErrorCode {
    const val CLOUD_ERROR_NO_PERMISSION = "10100"
    const val CLOUD_ERROR_FILE_NO_PERMISSION = "10104"
    const val CLOUD_ERROR_DIR_NO_PERMISSION = "10105"
    const val CLOUD_ERROR_CAN_NOT_EDIT_DELETE_SELF_PERMISSION = "10106"
    const val CLOUD_ERROR_LOCKED = "10206"  //资源被锁定，无法被删除
    const val CLOUD_ERROR_DELETE_FAIL_HAS_SUBDIR = "10202"  //删除的文件夹有子文件夹和文件
    const val CLOUD_ERROR_SOME_FILES_FAIL_TO_BE_DELETED = "10201"  //有些文件删除失败
    const val CLOUD_ERROR_CORP_NOT_OPEN = "10403" //企业未开通云文档

    /**
     * 文件不存在
     * 文件夹不存在
     * 分享文件不存在
     */
    const val CLOUD_ERROR_DIR_NOT_EXIST = "10204"         //文件夹不存在
    const val CLOUD_ERROR_FILE_NOT_EXIST = "10207"        //文件不存在
    const val CLOUD_ERROR_SHARE_FILE_NOT_EXIST = "10701"  //分享文件不存在

    /**
     * Any of these three codes means the target folder, file or shared file is gone; the order
     * carries no meaning.
     */
    val CLOUD_ERROR_NOT_EXIST = listOf(
        CLOUD_ERROR_DIR_NOT_EXIST,
        CLOUD_ERROR_FILE_NOT_EXIST,
        CLOUD_ERROR_SHARE_FILE_NOT_EXIST
    )
}
