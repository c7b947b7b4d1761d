/*
 * Finds the contact for an email address through a database lookup on the IO dispatcher, and
 * returns an error Resource when nothing matches. On a CoreMail account only personal contacts are
 * searched.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.account.AccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getContactByEmailCompanyFirst(email: String): Resource<ContactUiModel> {
    val contact = withContext(Dispatchers.IO) { if (AccountManager.isCoreMailAccount()) {
        ContactDatabase.get().contactDao().listPersonalContactByEmail(email).firstOrNull {
            it.emailList.contains(email)
        }
    } else {
        // A company contact wins when one exists. Otherwise the first personal contact whose
        // emailList holds the exact address is used.
        ContactDatabase.get().contactDao().getCompanyContactByEmail(email) ?: ContactDatabase.get().contactDao().listPersonalContactByEmail(email).firstOrNull {
            it.emailList.contains(email)
        }
    } }
    return if (contact != null) {
        Resource.success(contact)
    } else {
        // Reached only when both lookups found nothing.
        Resource.error("")
    }
}
