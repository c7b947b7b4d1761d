package com.netease.android.flamingo.mail.message.writemessage.iactions

import com.netease.android.flamingo.mail.medal.CommendModel

interface PraiseOwner {
    /**
     * Null when no praise card is attached.
     */
    fun fetchCurrentPraiseModel(): CommendModel?
}
