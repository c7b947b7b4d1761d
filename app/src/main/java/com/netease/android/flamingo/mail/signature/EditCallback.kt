/*
 * Receives edits from the signature rows, keyed by each row's model id; the methods with empty
 * default bodies may be left unimplemented.
 */
package com.netease.android.flamingo.mail.signature

interface EditCallback {
    fun onOpenChanged(id: Int, open: Boolean)
    fun onSignatureNameChanged(id: Int, name: String)
    fun onSignatureCompanyChanged(id: Int, company: String)
    fun onSignaturePositionChanged(id: Int, position: String)
    fun onStyleClick()
    fun onFooterChanged(id: Int, checked: Boolean)
    fun onDeleteSign()
    fun onAvatarClick() {}
    fun createLabel() {}
    fun createCustomize() {}
    fun deleteCustomize(id: Int) {}
    fun composeOpenDefault(id: Int, open: Boolean)
    fun replyOpenDefault(id: Int, open: Boolean)
    fun forwardOpenDefault(id: Int, open: Boolean)
}
