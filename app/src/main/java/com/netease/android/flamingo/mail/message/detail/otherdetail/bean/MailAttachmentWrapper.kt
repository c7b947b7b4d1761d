/*
 * Pairs a mail attachment with a team id so both travel together as one BaseModel.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail.bean

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment

class MailAttachmentWrapper(val mailAttach: MailAttachment, val teamId: String) : BaseModel
