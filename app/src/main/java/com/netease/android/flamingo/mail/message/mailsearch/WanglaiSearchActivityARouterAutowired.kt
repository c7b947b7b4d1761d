/*
 * Copies the intent extras "search_mode", "relation_address" and "relation_name" into the matching
 * WanglaiSearchActivity fields when ARouter injects the activity. The cast means the target must
 * be that activity. An extra that is missing keeps the field's current value.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WanglaiSearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        // The serialization service is looked up on each inject.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WanglaiSearchActivity
        substitute.currentModel = substitute.intent.getIntExtra("search_mode", substitute.currentModel)
        // When the extras bundle is null or the key is absent, the existing field value is kept.
        substitute.relationAddress =
            substitute.intent.extras?.getString("relation_address", substitute.relationAddress)
                ?: substitute.relationAddress
        substitute.relationName =
            substitute.intent.extras?.getString("relation_name", substitute.relationName)
                ?: substitute.relationName
    }

}
