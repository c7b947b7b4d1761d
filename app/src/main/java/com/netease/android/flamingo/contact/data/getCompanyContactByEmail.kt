/*
 * Reads one company contact by email from the local database on the IO dispatcher, or null.
 */
package com.netease.android.flamingo.contact.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getCompanyContactByEmail(email: String): ContactUiModel? = withContext(Dispatchers.IO) {
    ContactDatabase.get().contactDao().getCompanyContactByEmail(email)
}
