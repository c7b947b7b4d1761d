/*
 * Wraps two mail API calls, cancelling a sent message and restoring a draft by its ID. Each call
 * runs inside the inherited remoteCallResource, so callers get a Resource result rather than a raw
 * response.
 */
package com.netease.android.flamingo.mail

import com.google.gson.JsonElement
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.http.BaseMailRepository
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.CancelMessageResponse
import com.netease.android.flamingo.mail.data.model.EditModel
import com.netease.android.flamingo.mail.data.model.post.EditPostModel

class CancelRepo : BaseMailRepository() {
    suspend fun cancelSendMessage(map: HashMap<String, JsonElement>): Resource<CancelMessageResponse> {
        return remoteCallResource {
            MailApiDelegate.cancelMessage(map)
        }
    }

    suspend fun reOpenDraft(draftID: String): Resource<EditModel> {
        return remoteCallResource {
            // The draft ID is passed to the API wrapped in an EditPostModel.
            MailApiDelegate.restoreDraft(
                EditPostModel(
                    draftID
                )
            )
        }
    }
}
