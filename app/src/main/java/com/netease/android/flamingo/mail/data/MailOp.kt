/*
 * Declares batch operations on mails given by id, each suspending and reporting success as
 * Resource<Boolean>; delete is built on move.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.Resource

interface MailOp {
    /**
     * Deleting moves the mails to folder 6, the server's deleted folder; deleteForever is a
     * separate call.
     */
    suspend fun delete(ids: List<String>): Resource<Boolean> {
        return move(ids, 6) // 服务端删除文件夹id=6
    }

    suspend fun move(ids: List<String>, toFolderId: Int): Resource<Boolean>

    suspend fun markReadStatus(ids: List<String>, isRead: Boolean, notifyRefreshFolder: Boolean = true): Resource<Boolean>

    suspend fun stickTop(ids: List<String>, top: Boolean): Resource<Boolean>

    suspend fun deleteForever(ids: List<String>): Resource<Boolean>

    suspend fun makeTag(ids: List<String>, tags: List<String>): Resource<Boolean>

    suspend fun markRedFlag(ids: List<String>, isRedFlag: Boolean): Resource<Boolean>

    suspend fun markFolderReadStatus(fid: Int, read: Boolean, filterFold: Int): Resource<Boolean>

    suspend fun markDefer(ids: List<String>, isDefer: Boolean, isDeferNotice: Boolean, deferTime: String?): Resource<Boolean>
}
