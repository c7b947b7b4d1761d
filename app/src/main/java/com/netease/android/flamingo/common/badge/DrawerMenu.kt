/*
 * A model holding only tag constants; BadgeManager uses SETTING_TAG as the group for five of its
 * badges.
 */
package com.netease.android.flamingo.common.badge

import com.netease.android.core.model.BaseModel

class DrawerMenu : BaseModel {
    companion object {
        const val SETTING_TAG = "MAIL_TAG"
        const val UPDATE_TAG = "UPDATE_TAG"
        const val CALL_CENTER = "CALL_CENTER"
        const val FEEDBACK_TAG = "FEEDBACK_TAG"
        const val DEBUGGER = "DEBUGGER"
    }
}
