/*
 * Returns all folders from the local message database, using the same DAO query as
 * listFoldersFromDb.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.Folder

suspend fun listLocalFolders(): List<Folder> {
    return MessageModule.messageDb().folderDao().listAllFolder()
}
