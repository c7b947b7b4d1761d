/*
 * Wraps a ContactUiModel as a CONTACT star item and passes the contact on as its contactItemType.
 * The obtain method only calls the constructor.
 */
package com.netease.android.flamingo.contact.business.star

import com.netease.android.flamingo.contact.data.ContactUiModel

class StarContact(val contactUiModel: ContactUiModel) :
    StarUIModel(StartContactType.CONTACT, contactItemType = contactUiModel) {

    companion object {
        fun obtain(contactUiModel: ContactUiModel) = StarContact(contactUiModel)
    }
}
