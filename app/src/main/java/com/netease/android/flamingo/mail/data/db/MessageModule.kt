/*
 * Gives short access points to the mail database and its DAOs. Every call goes through
 * MessageDatabase.get(), so after destroy() the next call opens the database of the account signed
 * in then.
 */
package com.netease.android.flamingo.mail.data.db

import com.netease.android.flamingo.mail.data.db.dao.AttachmentDao
import com.netease.android.flamingo.mail.data.db.dao.ConvMessageDao
import com.netease.android.flamingo.mail.data.db.dao.FolderDao
import com.netease.android.flamingo.mail.data.db.dao.MessageDao
import com.netease.android.flamingo.mail.data.db.dao.ThreadsMessageDao

object MessageModule {

    fun messageDb(): MessageDatabase {
        return MessageDatabase.get()
    }

    fun folderDao(): FolderDao = messageDb().folderDao()

    fun messageDao(): MessageDao {
        return messageDb().messageDao()
    }

    fun convMessageDao(): ConvMessageDao {
        return messageDb().convMessageDao()
    }

    fun threadsMessageDao(): ThreadsMessageDao {
        return messageDb().threadMessageDao()
    }

    fun attachmentDao(): AttachmentDao {
        return messageDb().attachmentDao()
    }

    /**
     * Drops the shared database instance through MessageDatabase.destroy().
     */
    fun destroy() {
        MessageDatabase.destroy()
    }
}
