/*
 * Receives edits and validation requests from the editable rows, keyed by model id. Every method
 * has a no-op default, so an implementer overrides only what it needs; NameHolder treats a
 * non-empty string from a check as an error.
 */
package com.netease.android.flamingo.client.adapter

internal interface EditCallback {
    fun onNameChanged(id: Int, name: String): String = ""
    fun checkModel(id: Int, position: Int, needToast: Boolean = true): String = ""
    fun createContact() {}
    fun checkContactName(id: Int, position: Int, needToast: Boolean = true): String = ""
    fun onContactNameChanged(id: Int, name: String): String = ""
    fun checkContactEmail(id: Int, position: Int, needToast: Boolean = true): String = ""
    fun onContactEmailChanged(id: Int, email: String): String = ""
    fun deleteContact(id: Int) {}
    fun createLabel() {}
    fun onCommentChanged(id: Int, comment: String): String = ""
}
