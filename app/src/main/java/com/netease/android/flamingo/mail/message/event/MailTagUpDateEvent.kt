/*
 * Pairs a previous name, which defaults to empty, with the latest TagModel.
 */
package com.netease.android.flamingo.mail.message.event

import androidx.annotation.Keep

import com.netease.android.flamingo.mail.message.tag.TagModel

@Keep
data class MailTagUpDateEvent(var beforeName: String = "", var latestTagModel: TagModel) {

    companion object {

        /**
         * A plain factory that calls the constructor with both values and returns a new instance
         * each time.
         */
        fun obtain(beforeName: String, latestTagModel: TagModel): MailTagUpDateEvent {
            return MailTagUpDateEvent(beforeName, latestTagModel)
        }
    }
}
