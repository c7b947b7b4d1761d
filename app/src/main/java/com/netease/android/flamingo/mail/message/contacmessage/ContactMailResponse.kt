/*
 * A mutable holder for a message list with its load state, a code and an extra message; it starts
 * at Init with empty values.
 */
package com.netease.android.flamingo.mail.message.contacmessage

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.model.MessageListModel

class ContactMailResponse : BaseModel {
    var loadState: LoadState = LoadState.Init
    var list: List<MessageListModel> = emptyList()
    var extMessage: String = ""
    var code: String = ""
}
