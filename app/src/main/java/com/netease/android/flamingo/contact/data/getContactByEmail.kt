/*
 * Finds a contact by email in the local database on the IO dispatcher and wraps it in a Resource.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.account.AccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 通过邮箱查找详情
 */
suspend fun getContactByEmail(email: String, personal: Boolean): Resource<ContactUiModel> = withContext(Dispatchers.IO) {
    var contact: ContactUiModel? = null
    // Core mail accounts always search personal contacts and ignore the personal flag; the query
    // result is then filtered for an exact email match.
    contact = if (AccountManager.isCoreMailAccount()) {
        ContactDatabase.get().contactDao().listPersonalContactByEmail(email).find {
            it.emailList.contains(email)
        }
    } else {
        if (personal) {
            ContactDatabase.get().contactDao().listPersonalContactByEmail(email).find {
                it.emailList.contains(email)
            }
        } else {
            ContactDatabase.get().contactDao().getCompanyContactByEmail(email)
        }
    }
    // When no contact matches, the result is an error with an empty message.
    if (contact == null) {
        Resource.error("")
    } else {
        Resource.success(contact)
    }
}
