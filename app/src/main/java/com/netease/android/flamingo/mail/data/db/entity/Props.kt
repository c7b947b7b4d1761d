/*
 * Holds two flags, pop3 and system, as one model value.
 */
package com.netease.android.flamingo.mail.data.db.entity

import com.netease.android.core.model.BaseModel

data class Props(
    val pop3: Boolean,
    val system: Boolean
): BaseModel
