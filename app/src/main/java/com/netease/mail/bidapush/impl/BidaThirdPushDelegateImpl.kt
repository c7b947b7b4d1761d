/*
 * Links the push core to vendor push clients and handles their registration results.
 * createPushClient maps a push type to one vendor client. onReceiveRegisterResult keeps the cached
 * third-party token in step with the vendor. An empty registration id is only logged, and an id
 * equal to the cached token is ignored. A new id is saved to shared prefs and then passed to the
 * bind helper for device registration.
 */
package com.netease.mail.bidapush.impl

import android.content.Context
import android.text.TextUtils
import com.netease.mail.bidapush.utils.BidaPushAccountBindHelper
import com.netease.mail.push.core.delegate.IBidaThirdPushDelegate
import com.netease.mail.push.core.delegate.IPushClient
import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.sp.BidaCurrentSharedPrefs
import com.netease.mail.push.core.util.BidaPushReceiverEventSender
import com.netease.mail.push.honor.CustomHonorPushClient
import com.netease.mail.push.huawei.HuaweiPushClient
import com.netease.mail.push.meizu.MeizuPushClient
import com.netease.mail.push.oppo.OppoPushClient
import com.netease.mail.push.vivo.VivoPushClient
import com.netease.mail.push.xiaomi.XiaomiPushClient

class BidaThirdPushDelegateImpl : IBidaThirdPushDelegate {

    override fun createPushClient(pushType: PushType): IPushClient? {
        // Six vendor types get a client; any other type, such as EMPTY, yields null.
        val client = when (pushType) {
            PushType.XIAOMI -> XiaomiPushClient()
            PushType.MEIZU -> MeizuPushClient()
            PushType.OPPO -> OppoPushClient()
            PushType.VIVO -> VivoPushClient()
            PushType.HUAWEI -> HuaweiPushClient()
            PushType.HONOR -> CustomHonorPushClient()
            else -> null
        }
        return client
    }

    override fun onReceiveRegisterResult(context: Context, message: PushMessage) {
        val payload = message.payload
        // The cached token is left untouched when the id is empty.
        if (TextUtils.isEmpty(payload)) {
            BidaPushReceiverEventSender.i(PushMessage(message.type, "bida push third push register result received, but regId is empty."))
            return
        }

        if (payload == BidaCurrentSharedPrefs.getInstance().thirdPushToken) {
            // 与本地缓存的内容相同，不需要做任何操作
            return
        }

        // The cache is written before registering, so a repeat of the same id stops at the check
        // above. For example, with "a" cached, "b" is stored and registered, and a second "b"
        // returns early.
        BidaCurrentSharedPrefs.getInstance().thirdPushToken = payload
        BidaPushAccountBindHelper.registerDevicePush(payload)
    }

}
