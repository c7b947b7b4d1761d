/*
 * Copies route extras from the launching intent into a ContactMailListActivity's fields. Each
 * field keeps its current value when its key, or the whole extras bundle, is missing.
 */
package com.netease.android.flamingo.mail.message.contacmessage

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 为 ContactMailListActivity 注入 @Autowired 路由参数
 */
class `ContactMailListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Casts target to ContactMailListActivity without a check, so any other type throws
     * ClassCastException.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val subTarget = target as ContactMailListActivity
        // With no "search_mode" extra, the field's initializer value MODEL_RELATION stays.
        subTarget.currentModel = subTarget.intent.getIntExtra(
            "search_mode",
            subTarget.currentModel
        ) // 取不到时保留当前值
        // The extras null check avoids dereferencing a missing bundle; getString then falls back
        // to the existing value when the key is absent.
        subTarget.relationAddress =
            if (subTarget.intent.extras == null) subTarget.relationAddress else subTarget.intent.extras!!.getString(
                "relation_address",
                subTarget.relationAddress
            )
        subTarget.relationName =
            if (subTarget.intent.extras == null) subTarget.relationName else subTarget.intent.extras!!.getString(
                "relation_name",
                subTarget.relationName
            )
    }
}
