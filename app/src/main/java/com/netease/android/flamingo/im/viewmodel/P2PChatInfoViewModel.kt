/*
 * View model for a one-to-one chat's info page. It reads and switches message-notification muting
 * for an account, and pins or unpins the chat session. Each action returns a new LiveData that
 * gets a single true or false once the messaging SDK callback reports back. StickTopCache holds
 * the local pinned state: the toggle reads it first and updates it only after a 200 result.
 */
package com.netease.android.flamingo.im.viewmodel

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.util.checkNetAvailable
import com.netease.android.flamingo.im.bean.StickTopUpdateExt
import com.netease.android.flamingo.im.uikit.impl.cache.StickTopCache
import com.netease.android.flamingo.im.utils.TeamHelperExKt
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo

class P2PChatInfoViewModel : BaseViewModel() {

    /**
     * A null account counts as not muted; otherwise muted means the friend service reports that
     * notifications are not needed.
     */
    fun isMuted(accountId: String?):Boolean {
        return accountId?.let { !NIMClient.getService(FriendService::class.java).isNeedMessageNotify(accountId) } ?: false
    }

    /**
     * The remote change goes through TeamHelperExKt.mute, and the local notify flag changes only
     * on success. A failure or exception emits false and leaves the local flag as it was.
     */
    fun mute(accountId: String, muted: Boolean):LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        TeamHelperExKt.mute(viewModelScope, accountId, SessionTypeEnum.P2P, muted, object: RequestCallback<String> {
            override fun onSuccess(param: String) {
                data.value = true
                // Notify is the inverse of muted, so afterwards isMuted(accountId) returns the
                // value just passed as muted.
                NIMClient.getService(FriendService::class.java).setMessageNotify(accountId, !muted)
            }

            override fun onFailed(code: Int) {
                data.value = false
                // The connectivity check only chooses the log message; both branches emit false.
                if (!checkNetAvailable()) {
                    Log.d(TAG, "changeNotify onFailed 408, 网络连接失败")
                } else {
                    Log.d(TAG, "changeNotify onFailed, $code")
                }
            }

            override fun onException(exception: Throwable) {
                data.value = false
                Log.d(TAG, "changeNotify onException, ${exception.message}")
            }
        })
        return data
    }

    /**
     * Toggles pinning: a session the cache marks as pinned is removed, any other is added.
     */
    fun stickTop(sessionId: String?, sessionType: SessionTypeEnum):LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        // A null or empty id returns a LiveData that never emits, so observers get no callback.
        if (TextUtils.isEmpty(sessionId)) {
            return data
        }
        val msgService = NIMClient.getService(MsgService::class.java)
        if (StickTopCache.INS.isStickTop(sessionId, sessionType)) {
            msgService.removeStickTopSession(sessionId, sessionType, "")
                .setCallback(object : RequestCallbackWrapper<Void>() {
                    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                        // Only code 200 counts as success, and only then is the cache cleared; any
                        // other code emits false.
                        if (200 == code) {
                            StickTopCache.INS.unStickTop(sessionId, sessionType)
                            data.value = true
                        } else {
                            data.value = false
                        }
                    }
                })
        } else {
            msgService.addStickTopSession(
                sessionId,
                sessionType,
                StickTopUpdateExt(System.currentTimeMillis()).toString()
            )
                .setCallback(object : RequestCallbackWrapper<StickTopSessionInfo>() {
                    override fun onResult(
                        code: Int,
                        result: StickTopSessionInfo?,
                        exception: Throwable?
                    ) {
                        if (200 == code) {
                            // The cache records the session info returned by the server, not the
                            // input id.
                            StickTopCache.INS.recordStickTop(result, true)
                            data.value = true
                        } else {
                            data.value = false
                        }
                    }
                })
        }
        return data
    }

    companion object {
        private const val TAG = "P2P_CHAT_PAGE"
    }
}
