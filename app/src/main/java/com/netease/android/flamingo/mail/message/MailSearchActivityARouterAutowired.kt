/*
 * Copies the launch extras into MailSearchActivity's @Autowired fields when onCreate calls the
 * router's inject. It reads search_mode as an int and relation_address and relation_name as
 * strings. Each field keeps its current value when its extra, or the whole extras bundle, is
 * missing.
 */
package com.netease.android.flamingo.mail.message

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by its class name
class `MailSearchActivity$$ARouter$$Autowired` : ISyringe {

	var serializationService: SerializationService? = null
	override fun inject(target: Any?) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		val substitute = target as MailSearchActivity
		substitute.currentModel =
			substitute.getIntent().getIntExtra("search_mode", substitute.currentModel)
		// getExtras() can be null for an intent without extras. The null check guards the !! used
		// on the else branch.
		substitute.relationAddress = if ((substitute.getIntent()
				.getExtras() == null)
		) substitute.relationAddress else substitute.getIntent().getExtras()!!
			.getString("relation_address", substitute.relationAddress)
		substitute.relationName = if ((substitute.getIntent()
				.getExtras() == null)
		) substitute.relationName else substitute.getIntent().getExtras()!!
			.getString("relation_name", substitute.relationName)

	}
}
