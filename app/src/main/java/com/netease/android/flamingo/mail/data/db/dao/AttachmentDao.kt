/*
 * Room access for attachments: reading uses the mail_attachment table, while the single insert
 * writes the separate Attachment entity table.
 */
package com.netease.android.flamingo.mail.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.netease.android.flamingo.mail.data.db.entity.Attachment
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment

@Dao
interface AttachmentDao {

    /**
     * Lists one mail's attachments sorted by ascending id; an unknown mailId yields no rows.
     */
    @Query("SELECT * FROM mail_attachment WHERE mail_id=(:mailId) ORDER BY id ASC")
    suspend fun listAttachment(mailId: String): List<MailAttachment>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAttachments(attachments: List<MailAttachment>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(attachment: Attachment): Long
}
