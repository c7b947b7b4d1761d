/*
 * Plain mutable class pairing an integer privilege with an invitee string.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
class ShareItem(
    var privilege: Int,
    var invitee: String,
) : BaseModel
