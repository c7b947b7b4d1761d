/*
 * Marker item for the customer edit list, with itemType fixed at 2.
 */
package com.netease.android.flamingo.client.model

class AddContactModel : ClientDetailEditModel {
    override val itemType: Int
        get() = 2
}
