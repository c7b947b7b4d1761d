/*
 * Copies the "id" and "type" intent extras into the CustomerDetailsActivity passed to inject,
 * after looking up ARouter's SerializationService.
 */
package com.netease.android.flamingo.customer.business.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `CustomerDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CustomerDetailsActivity

        // If extras are absent or lack the key, the current field value is kept.
        substitute.companyId = substitute.intent.extras?.getString("id", substitute.companyId)
            ?: substitute.companyId
        substitute.type = substitute.intent.extras?.getString("type", substitute.type)
            ?: substitute.type


    }
}
