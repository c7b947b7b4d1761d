/*
 * Resolves each address to a company contact, falling back to a personal one, and keeps the input
 * order. Queries run on the caller's dispatcher.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.http.Resource
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.getContactListByEmailList(emailList: List<String>): Resource<ArrayList<ContactUiModel>> {
    val contacts = arrayListOf<ContactUiModel>()
    // Addresses with no match are dropped, so ["a","b"] with only "a" known yields one contact.
    // Repeated addresses give repeated entries.
    emailList.map {
        val result = ContactDatabase.get().contactDao().getCompanyContactByEmail(it)
        if (result != null) contacts.add(result)
        else {
            // Fall back to the first personal contact that owns this address
            ContactDatabase.get().contactDao().listPersonalContactByEmail(it).firstOrNull { contact ->
                contact.emailList.contains(it)
            }?.let { contact -> contacts.add(contact) }
        }
    }
    // Always succeeds, even when the list is empty.
    return Resource.success(contacts)
}
