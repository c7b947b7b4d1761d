/*
 * Opens a multi-instance chat screen, a ChatActivity subclass, by packing session id, type, anchor
 * message and remote flag into intent extras. Before launching, it records the launch time and
 * session id in shared companion fields that outlive any single activity instance.
 */
package com.netease.android.flamingo.im.ui.activity

import android.content.Context
import android.content.Intent
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

class MultiInsChatActivity : ChatActivity() {

    companion object {
        /**
         * Written by each start call; a null session id is stored as an empty string.
         */
        var clickTime: Long = 0
        var clickSessionId = ""

        fun start(
            context: Context,
            sessionId: String?,
            sessionType: SessionTypeEnum?,
            anchor: IMMessage?,
            isRemote: Boolean
        ) {
            clickTime = System.currentTimeMillis()
            clickSessionId = sessionId ?: ""
            val intent = Intent(context, MultiInsChatActivity::class.java)
            intent.putExtra("PARAM_CHAT_SESSION_ID", sessionId)
            intent.putExtra("PARAM_CHAT_SESSION_TYPE", sessionType)
            intent.putExtra("PARAM_CHAT_ANCHOR", anchor)
            intent.putExtra("PARAM_CHAT_IS_REMOTE", isRemote)
            context.startActivity(intent)
        }
    }
}
