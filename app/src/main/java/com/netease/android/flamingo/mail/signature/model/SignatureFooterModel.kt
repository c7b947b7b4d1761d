/*
 * Holds the footer toggle row of the signature editor: the loaded flag stays in showFooter, the
 * switch writes showFooterEditing, and modified compares the two.
 */
package com.netease.android.flamingo.mail.signature.model

/**
 * 签名设置 - 签名详情编辑 item model - 默认分割
 **/
data class SignatureFooterModel(
    var modelId: Int,
    val showFooter: Boolean
) : SignatureDetailEditModel {
    override val itemType: Int
        get() = SignatureDetailEditModel.TYPE_FOOTER

    override val id: Int
        get() = modelId

    //编辑中的分割线状态
    var showFooterEditing = showFooter

    override fun modified(): Boolean {
        return showFooter != showFooterEditing
    }
}
