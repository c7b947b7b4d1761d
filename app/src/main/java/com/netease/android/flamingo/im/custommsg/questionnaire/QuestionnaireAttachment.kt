/*
 * Converts a questionnaire message's JSON data into an AttQuestionnaireItem with Gson and takes
 * the digest from it. msgItem is set by parseData or directly. While msgItem or its title is null,
 * the digest falls back to the questionnaire string resource.
 */
package com.netease.android.flamingo.im.custommsg.questionnaire

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.BaseCustomAttachment
import com.netease.android.flamingo.im.custommsg.CustomMsgRegister

class QuestionnaireAttachment : BaseCustomAttachment(CustomMsgRegister.QUESTIONNAIRE.type) {

    var msgItem: AttQuestionnaireItem? = null

    override fun initAttachmentDigest(): String {
        return msgItem?.msgDigest ?: AppContext.getString(R.string.im__robot_backup_last_msg_questionnaire)
    }

    override fun parseData(data: JsonObject) {
        // A parse exception is logged and leaves msgItem null rather than propagating.
        msgItem = try {
            EasyJson.gson(null).fromJson<AttQuestionnaireItem>(data.toString(),
                object : TypeToken<AttQuestionnaireItem>() {}.type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }
}
