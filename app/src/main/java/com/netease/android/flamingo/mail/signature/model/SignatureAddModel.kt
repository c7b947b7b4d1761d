/*
 * Add-button list entry: item type 7, with the id taken from modelId.
 */
package com.netease.android.flamingo.mail.signature.model

/**
 * 新增按钮
 */
data class SignatureAddModel(var modelId: Int) : SignatureDetailEditModel {

    override val id: Int
        get() = modelId

    override val itemType: Int
        get() = 7

}
