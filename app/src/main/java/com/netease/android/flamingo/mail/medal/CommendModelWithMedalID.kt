/*
 * Mirrors CommendModel, but holds the medal as a numeric id and winners as a read-only List; it is
 * sent as praiseLetter.
 */
package com.netease.android.flamingo.mail.medal

import com.netease.android.core.model.BaseModel

data class CommendModelWithMedalID(
    var medalId: Long,

    var presenter: CharSequence,
    var presentationWords: CharSequence,
    var winners: List<CommendUserInfo>,
    var operator: CommendUserInfo,
    var addWinnersToReceiver: Boolean,
) : BaseModel
