package com.netease.android.flamingo.mail.message.writemessage.iactions

import com.netease.android.flamingo.mail.medal.CommendModel

interface PraiseOwner {
    /**
     * Always returns a model, never null.
     */
    fun fetchCurrentPraiseModel(): CommendModel
}
