/*
 * Callbacks for changes in checked-item count and for entering or leaving edit state.
 */
package com.netease.android.flamingo.mail.message.receivermessage

interface IMessageCheckedAction {
    fun checkedItemNumbersChanged()

    fun enterEditState()

    fun exitEditState()

    fun exitEditWithListState()
}
