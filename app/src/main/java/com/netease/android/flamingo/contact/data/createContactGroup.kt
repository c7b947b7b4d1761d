/*
 * Creates an empty personal contact group on the server and stores the returned group in the local
 * database when the call succeeds.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.contact.http.CreatePersonalGroup

suspend fun ContactRepository.createContactGroup(groupName: String): IApiResponse<CreateContactGroupResult> {
    val createPersonalGroup = CreatePersonalGroup(groupName = groupName, emptyList())
    val resp = contactApi.createPersonalGroup(createPersonalGroup)
    if (resp.isSuccess()) {
        // Null data skips the local insert, and the response is returned unchanged.
        resp.data()?.run {
            ContactDatabase.get().contactDao().insertContactGroup(personContactGroup)
        }
    }
    return resp
}
