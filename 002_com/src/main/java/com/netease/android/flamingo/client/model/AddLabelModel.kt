package com.netease.android.flamingo.client.model

class AddLabelModel : ClientDetailEditModel {
    override fun getItemType(): Int {
        // View type 3 must stay distinct from the other edit models.
        return 3
    }
}
