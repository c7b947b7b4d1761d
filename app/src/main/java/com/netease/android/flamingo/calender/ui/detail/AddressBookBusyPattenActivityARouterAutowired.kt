/*
 * Fills AddressBookBusyPattenActivity.mailList from the "param_contacts" intent extra when
 * ARouter.inject runs. This key must match the @Autowired name.
 */
package com.netease.android.flamingo.calender.ui.detail

import com.alibaba.android.arouter.launcher.ARouter

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * [AddressBookBusyPattenActivity]注入代码
 * 如果有修改[AddressBookBusyPattenActivity]中相关属性的话，需要同步修改这里
 */
class `AddressBookBusyPattenActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AddressBookBusyPattenActivity
        // A missing extra leaves mailList null.
        substitute.mailList = substitute.intent.getSerializableExtra("param_contacts") as ArrayList<String>?
    }
}
