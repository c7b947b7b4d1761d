/*
 * Rewrites a team-message model's HTML body in place: the content is run through
 * MailContentProcessor on the IO dispatcher, and the processed htmlContent replaces the original.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail

import com.netease.android.flamingo.mail.data.MailContentProcessor
import com.netease.android.flamingo.mail.message.detail.otherdetail.bean.TeamDetailModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MailContentEngine {
    suspend fun dealMailContent(mid: String, teamDetailModel: TeamDetailModel) {
        val value = teamDetailModel.email.html?.content
        // A null html or null content leaves the model untouched.
        if (value != null) {
            val mailContent = withContext(Dispatchers.IO) {
                MailContentProcessor.process(MailContentProcessor.MessageInfo(mid, value))
            }
            teamDetailModel.email.html?.content = mailContent.htmlContent

        }
    }
}
