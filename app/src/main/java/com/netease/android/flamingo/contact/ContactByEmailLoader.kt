/*
 * Wraps the contact lookup for one fixed email address as a no-argument function, so code that
 * accepts a () -> LiveData can run the lookup without knowing the address.
 */
package com.netease.android.flamingo.contact

import androidx.lifecycle.LiveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.contact.data.ContactUiModel

internal class ContactByEmailLoader(private val locEmail: String) : () -> LiveData<Resource<ContactUiModel>> {

    override fun invoke(): LiveData<Resource<ContactUiModel>> {
        // Returns whatever LiveData ContactManager supplies for locEmail.
        return ContactManager.getContactByEmail(locEmail)
    }
}
