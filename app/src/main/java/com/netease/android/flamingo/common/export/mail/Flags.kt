/*
 * Holds a message's status flags for recipient queued, read, attached and recipient succeeded.
 */
package com.netease.android.flamingo.common.export.mail

import com.netease.android.core.model.BaseModel

data class Flags(
    val rcptQueued: Boolean,
    val read: Boolean,
    val attached: Boolean,
    val rcptSucceed: Boolean
) : BaseModel
