/*
 * Immutable event holding a single Boolean mode flag, compared by value.
 */
package com.netease.android.flamingo.common.event

import com.netease.android.core.model.BaseModel

data class MailModeSwitchEvent(val isSingleModel: Boolean) : BaseModel
