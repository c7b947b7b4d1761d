/*
 * Represents the delete-signature row of the editor, which carries only an id and no editable
 * content.
 */
package com.netease.android.flamingo.mail.signature.model

/**
 * 签名设置 - 签名详情编辑 item model - 签名删除
 **/
data class SignatureDeleteModel(
    var modelId: Int
) : SignatureDetailEditModel {
    override val id: Int
        get() = modelId

    override val itemType: Int
        get() = SignatureDetailEditModel.TYPE_DELETE
}
