/*
 * Holds the boolean status flags of one mail message; system and suspiciousSpam are read-only,
 * while the others can be changed in place.
 */
package com.netease.android.flamingo.mail.data.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class Flag(

        var scheduleDelivery: Boolean,

        var popRead: Boolean,

        var read: Boolean,

        val system: Boolean,

        var replied: Boolean,

        var rcptQueued: Boolean = false,

        var top: Boolean = false,

        var deferHandle: Boolean = false,

        var deferNotice: Boolean = false,

        var flagged: Boolean = false,

        var realAttached: Boolean = false,

        val suspiciousSpam: Boolean

) : BaseModel
