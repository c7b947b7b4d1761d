/*
 * Reports this device's accounts to the push service and subscribes or unsubscribes a session
 * cookie with the push server. A single device push id is generated once, persisted in key-value
 * storage, and reused for every upload. Account uploads go through PushViewModel, either with a
 * given user's cookies or without them. Subscribe calls go through the lazily built HTTP client as
 * fire-and-forget requests, and destroy() releases that client.
 */
package com.netease.android.flamingo.common.push

import com.netease.android.core.http.cookieListToHeader
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User
import java.util.UUID
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object BusinessPush {
  private val pushHttpClient by lazy { PushSubscribeHttpClient() }
  private val pushViewModel = PushViewModel()

  fun uploadPushAccountInfo(user: User? = null) {
    // The call is skipped entirely for a given user with no session id or a Core Mail user.
    if (user != null && (user.sessionId == null || user.isCoreMail)) {
      return
    }
    // Only accounts with a non-empty cookie are reported, and loginStatus is 1 for active accounts
    // and 0 otherwise.
    val allAccountList = AccountManager.allUser.filter { !it.cookie.isNullOrEmpty() }
    if (user != null) {
      pushViewModel.uploadPushAccountInfoWithSession(
        user.cookies.cookieListToHeader(),
        getPushUUID(), allAccountList.map { BindAccountInfo(it.email, if (it.active) 1 else 0) })
    } else {
      // Without an explicit user, nothing is uploaded when the current account is Core Mail.
      if (AccountManager.isCoreMailAccount()) return
      pushViewModel.uploadPushAccountInfo(
        getPushUUID(), allAccountList.map { BindAccountInfo(it.email, if (it.active) 1 else 0) }
      )
    }
  }

  fun getPushUUID(): String {
    val pushUUIDKV = KVString("__push_uuid__", "")
    var pushUUID = pushUUIDKV.get()
    // On the first call, a UUID with its dashes removed (32 hex characters) is stored. It is then
    // read back, so the stored value is returned.
    if (pushUUID.isEmpty()) {
      pushUUIDKV.put(UUID.randomUUID().toString().replace("-", ""))
      pushUUID = pushUUIDKV.get()
    }
    return pushUUID
  }

  fun subscribePush(qySession: String?, userId: String?) {
    val user = AccountManager.currentUser
    if (user?.isCoreMail == true) return
    qySession ?: return
    userId ?: return
    // The session is sent as a QIYE_SESS= cookie value.
    pushHttpClient.getSubscribeApi().subscribePush("${"QIYE_SESS="}$qySession", userId)
      .enqueue(object : Callback<PushResponse> {
        override fun onFailure(call: Call<PushResponse>, t: Throwable) {}
        override fun onResponse(call: Call<PushResponse>, response: Response<PushResponse>) {}
      })
  }

  fun unsubscribePush(qySession: String?, userId: String?) {
    qySession ?: return
    userId ?: return
    pushHttpClient.getSubscribeApi().unsubscribePush("${"QIYE_SESS="}$qySession", userId)
      .enqueue(object : Callback<PushResponse> {
        override fun onFailure(call: Call<PushResponse>, t: Throwable) {
        }

        override fun onResponse(call: Call<PushResponse>, response: Response<PushResponse>) {
        }
      })
  }

  fun deleteAliasIfHasNoAccount() {
    if (AccountManager.allUser.any { it.active }) return
  }

  fun destroy() {
    pushHttpClient.clean()
  }
}
