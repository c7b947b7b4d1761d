/*
 * Decides whether a reply can start at once or needs the user to confirm it first, based on the
 * Reply-To header held in the message's extra JSON data. showReplyDialog is the only entry point.
 * It asks isFromEqualsReplyTo to compare the sender with the first Reply-To address. On a mismatch
 * it shows an alert built by buildMessage, and onContinue runs only if the user picks continue.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.extension.highlight
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.model.DelegateHeaders
import com.netease.android.flamingo.resource.dialog.DialogBuilder
import com.netease.android.flamingo.resource.dialog.showAlert

object ReplyHelper {

    private fun buildMessage(message: MessageUiModel): CharSequence {
        val context = AppContext
        val replyAddress = context.getString(R.string.mail__s_reply_address)
        val replyToAddress = getReplyToAddress(message)
        // The hint block holds the label and the reply-to address, and it is the only part that
        // highlight colours. The sender part above it stays in the default colour.
        val hint = "${replyAddress}\n${replyToAddress}"
        val content = "${context.getString(R.string.mail__s_reply_original_sender_address)}\n${
            message.from?.firstOrNull()
        }\n${hint}"
        return content.highlight(
            hint,
            context.getColor(R.color.color_text_5),
        )
    }

    private fun getReplyToAddress(message: MessageUiModel): String? {
        return message.extraData?.let { json ->
            var map: HashMap<String, Any>? = null
            try {
                // extraData is parsed as a generic map. A parse failure is logged and leaves map
                // null, so the headers step below works on a null entry.
                map = EasyJson.gson(null)
                    .fromJson<HashMap<String, Any>>(json, object : TypeToken<HashMap<String, Any>>() {}.type)
            } catch (e: Exception) {
                Logger.d(e)
            }
            // The "headers" entry is re-serialized and parsed as DelegateHeaders
            val headersJson = EasyJson.toJson(map?.get("headers"))
            var headers: DelegateHeaders? = null
            try {
                headers = EasyJson.gson(null)
                    .fromJson<DelegateHeaders>(headersJson, object : TypeToken<DelegateHeaders>() {}.type)
            } catch (e: Exception) {
                Logger.d(e)
            }
            val replyToList: List<String>? = headers?.replyTo
            // Only the first Reply-To entry is used, and null comes back when extraData, the
            // headers or the list are missing.
            replyToList?.firstOrNull()
        }
    }

    private fun isFromEqualsReplyTo(message: MessageUiModel): Boolean {
        // A missing or empty Reply-To counts as a match, so no dialog is shown.
        val replyToAddress = getReplyToAddress(message) ?: return true
        if (replyToAddress.isEmpty()) {
            return true
        }
        val from = message.from ?: return true
        from.forEach {
            if (replyToAddress.contains(it)) {
                return true
            }
        }
        return false
    }

    fun showReplyDialog(message: MessageUiModel, onContinue: () -> Unit) {
        if (isFromEqualsReplyTo(message)) {
            onContinue()
        } else {
            val context = AppContext
            // With no current activity the method returns without showing a dialog or calling
            // onContinue.
            val activity: Activity = context.currentActivity ?: return
            val dialog = DialogBuilder()
                .title(context.getString(R.string.mail__s_reply_dialog_title))
                .message(buildMessage(message))
                .cancelBtnText(context.getString(R.string.core__cancel))
                .okBtnText(context.getString(R.string.mail__s_continue_reply))
                .okClickCallBack { dlg, _ ->
                    onContinue()
                    dlg.dismiss()
                }
                .cancelClickCallback { dlg, _ ->
                    dlg.dismiss()
                }
                .build()
            activity.showAlert(dialog)
        }
    }

}
