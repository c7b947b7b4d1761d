/*
 * Defines the fixed set of bottom tabs. Each tab carries a display label, a lookup tag, a route
 * path, selected and unselected icons, and a preload flag. Labels are read from string resources
 * through AppContext once, when the enum is first loaded, and stay fixed from then on. The
 * companion lookup turns a stored tag string back into a tab and falls back to More.
 */
package com.netease.android.flamingo.common

import androidx.annotation.DrawableRes
import com.netease.android.core.AppContext

/**
 * tag is the key that from() matches against. router is null only for More. isPreload is true for
 * Mail, IM, Calendar and Workbench, and false for the other seven entries.
 */
enum class TabEnum(
    val tabName: String,
    val tag: String,
    val router: String?,
    @DrawableRes val iconSelectResId: Int,
    @DrawableRes val iconUnselectResId: Int,
    val isPreload: Boolean
) {
    Mail(
        AppContext.getString(R.string.common__s_tab_mail),
        "mail",
        "/mail/home_fragment",
        R.drawable.app__tab_mail_selected,
        R.drawable.app__tab_mail_unselected,
        true
    ),
    IM(
        AppContext.getString(R.string.common__s_tab_im),
        "im",
        "/im/home_fragment",
        R.drawable.app__tab_im_selected,
        R.drawable.app__tab_im_unselected,
        true
    ),
    Calendar(
        AppContext.getString(R.string.common__s_tab_calender),
        "calendar",
        "/calendar/home_fragment",
        R.drawable.app__tab_calendar_selected,
        R.drawable.app__tab_calendar_unselected,
        true
    ),
    Disk(
        AppContext.getString(R.string.common__s_tab_cloud_doc),
        "disk",
        "/disk/home_fragment",
        R.drawable.app__tab_cloud_disk_selected,
        R.drawable.app__tab_cloud_disk_unselected,
        false
    ),
    Contacts(
        AppContext.getString(R.string.common__s_tab_address_book),
        "contacts",
        "/contact/home_fragment",
        R.drawable.app__tab_contacts_selected,
        R.drawable.app__tab_contacts_unselected,
        false
    ),
    Customer(
        AppContext.getString(R.string.common__s_tab_client),
        "customer",
        "/customer/home_fragment",
        R.drawable.app__tab_customer_selected,
        R.drawable.app__tab_customer_unselected,
        false
    ),
    Task(
        AppContext.getString(R.string.common__s_tab_task),
        "task",
        "/task/home_fragment",
        R.drawable.app__tab_task_selected,
        R.drawable.app__tab_task_unselected,
        false
    ),
    Workbench(
        AppContext.getString(R.string.common__s_tab_workbench),
        "workbench",
        "/workbench/home_fragment",
        R.drawable.app__tab_workbench_selected,
        R.drawable.app__tab_workbench_unselected,
        true
    ),
    AppCenter(
        AppContext.getString(R.string.common__s_tab_app_center),
        "app_center",
        "/appcenter/home_fragment",
        R.drawable.app__tab_app_center_selected,
        R.drawable.app__tab_app_center_unselected,
        false
    ),
    ContactsCenter(
        AppContext.getString(R.string.common__s_tab_wa),
        "contacts_center",
        "/contactscenter/home_fragment",
        R.drawable.app__tab_contacts_center_select,
        R.drawable.app__tab_contacts_center_unselect,
        false
    ),
    /**
     * More has no route of its own and is also what from() returns for any tag it does not
     * recognise.
     */
    More(
        AppContext.getString(R.string.common__s_tab_more),
        "more",
        null,
        R.drawable.app__tab_more_selected,
        R.drawable.app__tab_more_unselected,
        false
    );

    companion object {
        /**
         * Compares the tag against each listed entry's tag in turn. Any other value, including
         * "more" or a differently cased tag, resolves to More rather than failing. For example,
         * from("app_center") gives AppCenter, but from("AppCenter") gives More.
         */
        fun from(tag: String): TabEnum {
            return when (tag) {
                Mail.tag -> Mail
                IM.tag -> IM
                Calendar.tag -> Calendar
                Disk.tag -> Disk
                Contacts.tag -> Contacts
                Customer.tag -> Customer
                Task.tag -> Task
                AppCenter.tag -> AppCenter
                Workbench.tag -> Workbench
                ContactsCenter.tag -> ContactsCenter
                else -> More
            }
        }
    }
}
