package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.Attrs
import com.netease.android.flamingo.mail.data.model.post.MarkAsRedFlag
import com.netease.android.flamingo.mail.data.model.post.MessageCommand

suspend fun markRedFlagUpdate(ids: List<String>, isRedFlag: Boolean) = MailApiDelegate.updateMessageInfo(
    MessageCommand(
        ids = ids,
        attrs = Attrs(
            flags = MarkAsRedFlag(isRedFlag)
        ).apply {
            // The flag goes out twice, in markRedFlag and in redFlag, so the sent attrs carry both
            // fields.
            this.redFlag = isRedFlag
        }
    )
)
