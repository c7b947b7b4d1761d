/*
 * Mutable state of a commendation being edited: optional medal, presenter, words, winners,
 * operator and the addWinnersToReceiver flag.
 */
package com.netease.android.flamingo.mail.medal

import com.netease.android.core.model.BaseModel

data class CommendModel(
    var medalInfo: MedalInfo?,
    var presenter: CharSequence,
    var presentationWords: CharSequence,
    var winners: ArrayList<CommendUserInfo>,
    var operator: CommendUserInfo,
    var addWinnersToReceiver: Boolean
) : BaseModel
