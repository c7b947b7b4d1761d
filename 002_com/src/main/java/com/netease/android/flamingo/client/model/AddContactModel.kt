package com.netease.android.flamingo.client.model

class AddContactModel : ClientDetailEditModel {
    override fun getItemType(): Int {
        // View type 2 must stay distinct from the other edit models.
        return 2
    }
}
