/*
 * Builds the entry list for a menu, once per instance, with localized titles, icons and a tag
 * string that identifies each entry. The list is assembled in init from AppContext strings. A
 * service-type entry is added only when the tag config allows it, with the config's version name
 * as its subtitle.
 */
package com.netease.android.flamingo.model

import androidx.annotation.DrawableRes

import com.netease.android.core.AppContext
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.config.ConfigManager

class BoxMenuData : BaseModel {
    data class MenuData(
        val title: String,

        @DrawableRes
        val imageResId: Int,

        val tag: String,

        val subTitle: String = ""
    ) : BaseModel

    val list: List<MenuData>

    init {
        val context = AppContext
        val menuData = mutableListOf(
            MenuData(
                title = context.getString(R.string.t_setting),
                imageResId = R.drawable.app__ic_menu_setting,
                tag = SETTING_TAG
            ),
            MenuData(
                title = context.getString(R.string.t_contact_service),
                imageResId = R.drawable.icon_box_feedback,
                tag = FEEDBACK_TAG
            ),
            MenuData(
                title = context.getString(R.string.t_check_for_updates),
                imageResId = R.drawable.icon_box_update,
                tag = UPDATE_TAG
            )
        )
        // Index 0 puts the service entry first: with it shown the order is service, setting,
        // feedback, update; without it, setting, feedback, update.
        if (ConfigManager.tagConfig.showTag()) {
            menuData.add(
                0,
                MenuData(
                    title = context.getString(R.string.t_service_type),
                    imageResId = R.drawable.app__ic_service_type,
                    tag = SERVICE_TAG,
                    subTitle = ConfigManager.tagConfig.versionName()
                )
            )
        }
        list = menuData
    }

    companion object {
        const val SERVICE_TAG = "SERVICE_TAG"
        /**
         * The value is "MAIL_TAG", not the constant's name; BadgeManager files settings badges
         * under this value.
         */
        const val SETTING_TAG = "MAIL_TAG"
        const val FEEDBACK_TAG = "FEEDBACK_TAG"
        const val UPDATE_TAG = "UPDATE_TAG"
    }
}
