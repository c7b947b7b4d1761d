/*
 * Contract for validating a composed mail and deciding whether to keep a draft.
 */
package com.netease.android.flamingo.mail.message.writemessage

interface IChecker {
    fun checkMailInvalidate(editableMailModel: EditableMailModel): Boolean

    fun shouldSaveDraft(collectMailInfo: EditableMailModel): Boolean
}
