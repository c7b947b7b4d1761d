/*
 * Routed service that looks up contacts for a list of emails through ContactManager's view model
 * and returns them as SimpleContact entries keyed by main email.
 */
package com.netease.android.flamingo.contact.export

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.flamingo.common.export.contact.IContactInfoService
import com.netease.android.flamingo.common.export.contact.SimpleContact
import com.netease.android.flamingo.contact.ContactManager

/**
 * Description: 联系人信息查询
 */
@Route(path = "/contact/contact_user_info")
class ContactInfoServiceImpl : IContactInfoService {

    override fun init(context: Context?) {}

    override suspend fun fetchContactInfo(emailList: List<String>): Map<String, SimpleContact> {
        val contactList = ContactManager.viewModel.listContactByEmailList(emailList)
        val mapContact = HashMap<String, SimpleContact>()
        // A null result gives an empty map; contacts whose avatar is null or blank are dropped,
        // and a repeated main email keeps the last one.
        contactList?.map {
            SimpleContact(it.mainEmail, it.avatar, it.displayName())
        }?.filter {
            it.avatar?.isNotBlank() == true
        }?.forEach {
            mapContact[it.mainMail] = it
        }
        return mapContact
    }

}
