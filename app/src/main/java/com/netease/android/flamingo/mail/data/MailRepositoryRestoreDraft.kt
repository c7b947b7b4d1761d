/*
 * Asks the server, through MailApiDelegate.restoreDraft, for the EditModel of the draft with the
 * given id.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.EditModel
import com.netease.android.flamingo.mail.data.model.post.EditPostModel

/**
 * EditPostModel receives only the id.
 */
suspend fun MailRepository.restoreDraft(id: String): IApiResponse<EditModel> =
    MailApiDelegate.restoreDraft(editPostModel = EditPostModel(id = id))
