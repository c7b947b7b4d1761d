/*
 * Reads every folder row stored in the local message database through the folder DAO.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.Folder

suspend fun listFoldersFromDb(): List<Folder> {
    return MessageModule.messageDb().folderDao().listAllFolder()
}
