/*
 * Marker item for the customer edit list, with itemType fixed at 3.
 */
package com.netease.android.flamingo.client.model

class AddLabelModel : ClientDetailEditModel {
    override val itemType: Int
        get() = 3
}
