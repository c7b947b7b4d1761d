/*
 * Pairs a MailAttachment with its owner mail address, which the preview download sends as the
 * email parameter.
 */
package com.netease.android.flamingo.mail.data.waimao

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment

data class WaimaoAttachmentWrapper(
    val mailAttach: MailAttachment,
    //邮件的email
    val owner: String

) : BaseModel
