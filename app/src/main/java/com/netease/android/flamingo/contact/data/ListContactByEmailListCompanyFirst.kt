/*
 * Resolves each email to one contact, trying the organization-structure contact first and
 * otherwise the first personal contact whose email list holds that exact address; results keep the
 * input order.
 */
package com.netease.android.flamingo.contact.data

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.listContactByEmailListCompanyFirst(emailList: List<String>): ArrayList<ContactUiModel> {


    val result = ArrayList<ContactUiModel>()

    emailList.forEach {
        //1、首先在组织架构中寻找
        val contact = ContactDatabase.get().contactDao().getCompanyContactByEmail(it)
        if (contact == null) {
            //2、如果组织架构中找不到，则在个人通讯录中寻找
            val c =
                ContactDatabase.get().contactDao().listPersonalContactByEmail(it)
                    .find { contactUiModel ->
                        contactUiModel.emailList.contains(it)
                    }
            // Emails found in neither source are skipped, so the result can be shorter than
            // emailList.
            if (c != null) {
                result.add(c)
            }
        } else {
            result.add(contact)
        }
    }

    return result

}
