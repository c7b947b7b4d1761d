/*
 * Carries one ContactUiModel as the payload of a start-chat event.
 */
package com.netease.android.flamingo.contact.data.event

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.contact.data.ContactUiModel

data class StartChatEvent(
    val contact: ContactUiModel
) : BaseModel
