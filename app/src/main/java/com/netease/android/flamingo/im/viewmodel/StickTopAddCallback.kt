/*
 * Handles the SDK reply to a pin request. It logs the code; on 200 it records the returned info in
 * StickTopCache and reports true, and any other code reports false without touching the cache.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.appcompat.view.JoinAndLogHelpers
import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.uikit.impl.cache.StickTopCache
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo

class StickTopAddCallback constructor(
  private val liveData: MutableLiveData<Boolean?>
) : RequestCallbackWrapper<StickTopSessionInfo>() {

  override fun onResult(
    code: Int, result: StickTopSessionInfo?, exception: Throwable?
  ) {
    JoinAndLogHelpers.logWithNumber("stickTopinfo add, code: ", code, "SESSION_LIST_VIEW_MODEL")
    if (200 == code) {
      // The cache is updated before liveData fires, so observers reacting to true already see the
      // pinned state.
      StickTopCache.INS.recordStickTop(result, true)
      liveData.value = true
    } else {
      liveData.value = false
    }
  }
}
