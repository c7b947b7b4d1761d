/*
 * Carries one mail message's header data, such as addresses, dates, size and subject. Its two
 * methods derive state from fields: read state from the Flag object and red-flag state from
 * label0.
 */
package com.netease.android.flamingo.mail.data.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.db.entity.Attachment

/**
 * 单条消息model
 */
@Keep
data class SingleMessage(
    val antiVirusStatus: String?,
    val backgroundColor: Int,
    val ctrls: Any?,
    val encpwd: Any?,
    val fid: Int,
    val flags: Flag,
    val from: String?,
    val id: String?,
    var label0: Int,
    val modifiedDate: String?,
    val priority: Int,
    val receivedDate: String?,
    val sentDate: String?,
    val size: Int,
    val subject: String?,
    val to: String?,
    var summary: String? = "",
    var rclStatus: Int = 0,
    var attachments: List<Attachment>? = null
) : BaseModel {

    /**
     * Returns flags.read unchanged, so the answer follows whatever the Flag object holds.
     */
    fun isRead(): Boolean {
        return flags.read
    }

    /**
     * Only label0 equal to 1 counts as flagged; 0, 2 or any other value returns false.
     */
    fun isRedFlag(): Boolean {
        return label0 == 1
    }
}
