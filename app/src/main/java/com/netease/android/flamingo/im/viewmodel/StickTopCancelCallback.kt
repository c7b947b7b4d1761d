/*
 * Handles the SDK reply to an unpin request. The reply carries no result, so the session id and
 * type are held from construction to know which entry to drop from StickTopCache on code 200.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.appcompat.view.JoinAndLogHelpers
import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.uikit.impl.cache.StickTopCache
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class StickTopCancelCallback constructor(
  private val sessionId: String,
  private val sessionType: SessionTypeEnum,
  private val liveData: MutableLiveData<Boolean?>
) : RequestCallbackWrapper<Void?>() {

  override fun onResult(code: Int, result: Void?, exception: Throwable?) {
    JoinAndLogHelpers.logWithNumber("stickTopinfo cancel, code: ", code, "SESSION_LIST_VIEW_MODEL")
    if (200 == code) {
      // Removal happens before liveData is set, so observers of true see the cache without this
      // session.
      StickTopCache.INS.unStickTop(sessionId, sessionType)
      liveData.value = true
    } else {
      liveData.value = false
    }
  }
}
