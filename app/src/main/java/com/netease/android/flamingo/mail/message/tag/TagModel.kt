/*
 * Holds a mail tag's color index, visibility flag, name, id and message and thread counters, with
 * factories that build a new visible-flag-zero tag from a name.
 */
package com.netease.android.flamingo.mail.message.tag

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.MailTagBusiness

data class TagModel(
    var color: Int = 0,
    var show: Int = 0,
    var name: String,
    var id: Int = 0,
    var messageCount: Int = 0,
    var messageSize: Int = 0,
    var threadCount: Int = 0,
    var unreadMessageCount: Int = 0,
    var unreadMessageSize: Int = 0,
    var unreadThreadCount: Int = 0
) : BaseModel {

    companion object {
        /**
         * Shared placeholder with an empty name and zeros everywhere; it is a var and its fields
         * are mutable.
         */
        var Empty = TagModel(0, 0, "", 0, 0, 0, 0, 0, 0, 0)

        fun obtainTagModel(name: String): TagModel {
            // The color index comes from the name through MailTagBusiness, so the same name passed
            // here gets whatever index that lookup returns.
            val colorIndex = MailTagBusiness.fetchTagColorIdxByName(name)
            return TagModel(color = colorIndex, show = 0, name = name)
        }

        fun obtainTagModel(name: String, color: Int): TagModel {

            return TagModel(color = color, show = 0, name = name)
        }
    }
}
