/*
 * ARouter field injection for MailSearchActivity that copies launch extras into its fields. The
 * int extra "search_mode" goes to currentModel, and the string extras "relation_address" and
 * "relation_name" go to relationAddress and relationName. Each read passes the field's current
 * value as the default, so a missing key leaves the field as it was.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class  `MailSearchActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MailSearchActivity?
        substitute!!.currentModel = substitute.intent.getIntExtra("search_mode", substitute.currentModel)

        // Without an extras bundle the relation fields stay unchanged. With a bundle, getString
        // still falls back to the current value when the key is absent.
        substitute!!.relationAddress = if ((substitute.intent.extras == null)) substitute.relationAddress else substitute.intent.extras!!.getString(
            "relation_address", substitute.relationAddress)
        substitute.relationName = if ((substitute.intent.extras == null)) substitute.relationName else substitute.intent.extras!!.getString(
            "relation_name", substitute.relationName)

    }
}
