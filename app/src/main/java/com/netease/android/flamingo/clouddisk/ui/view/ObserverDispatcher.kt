/*
 * Forwards each observed value to one of two static handlers picked by type, casting the stored
 * activity, payload and extra to that handler's parameter types.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import androidx.lifecycle.Observer
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.model.PushSwitchModel
import com.netease.android.flamingo.setting.PushSettingActivity
import java.io.Serializable
import kotlin.jvm.internal.Ref

class ObserverDispatcher(val activity: BaseActivity, val payload: Serializable, val extra: Any, val type: Int) : Observer<Any?> {

  @Suppress("UNCHECKED_CAST")
  override fun onChanged(value: Any?) {
    // Type 0 reaches the directory-detail handler, and any other number takes the push-switch
    // branch. A mismatched or null value makes these casts throw.
    when (type) {
      0 -> DetailInfoBottomDialog.onActivityDirDetailResult(activity, payload as ListShowItem, extra as Function1<Any?, Unit>, value as Resource<Any?>)
      else -> PushSettingActivity.onPushSwitchModelChanged(activity as PushSettingActivity, payload as Ref.IntRef, extra as Ref.IntRef, value as PushSwitchModel)
    }
  }
}
