package com.netease.android.flamingo.common.kv

import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.core.util.mmkv.config.KVInteger
import com.netease.android.core.util.mmkv.config.KVObject

/**
 * KV_MARK_USER_PRIORITY takes its per-user key on each access, so it follows whichever account is
 * current at that moment.
 */
object AppKV {

    var KV_SECONDARY_PRIORITY_LIST_TIP = KVBool("KV_SECONDARY_PRIORITY_LIST_TIP", true)

    /**
     * 是否标记用户最近选择的优先级
     */
    val KV_MARK_USER_PRIORITY: KVBool
        get() = KVBool(
            UserKeyProvider.get("message_details_priority_tips"),
            false
        )

    /**
     * 首页配置
     */
    var KEY_HOME_SHOW_SMART = KVObject<HashMap<String, String>>("_KEY_HOME_SHOW_SMART", HashMap())

    /**
     * IM 接口开关状态，-1 为默认值
     */
    var KEY_IM_INTERFACE_SWITCH_STATUS = KVInteger("KEY_IM_INTERFACE_SWITCH_STATUS", -1)

    /**
     * 邮箱接口开关状态
     * -1 默认，未获取到
     */
    var KEY_MAIL_INTERFACE_SWITCH_STATUS = KVInteger("KEY_MAIL_INTERFACE_SWITCH_STATUS", -1)
}
