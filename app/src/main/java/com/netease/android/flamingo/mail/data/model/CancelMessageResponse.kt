/*
 * Holds the draftMid string returned by a cancel-message response.
 */
package com.netease.android.flamingo.mail.data.model

data class CancelMessageResponse(
    var draftMid: String
)
