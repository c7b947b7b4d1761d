/*
 * Collects string constants that name log tracking tags, one for each app area. Most module values
 * end in _module, and finer tags extend a module value with a suffix, such as
 * cloud_disk_module_upload_file under cloud_disk_module.
 */
package com.netease.android.flamingo.common.log

object TrackTag {

    const val im = "im_module"

    const val mail = "mail_module"
    const val cloud_disk = "cloud_disk_module"
    /**
     * These sub-area values all begin with the cloud_disk value followed by an underscore, and the
     * calendar and mail sub-tags below follow the same pattern.
     */
    const val cloud_disk_download_file = "cloud_disk_module_download_file"
    const val cloud_disk_upload_file = "cloud_disk_module_upload_file"
    const val cloud_disk_detail_dialog = "cloud_disk_module_detail_dialog"
    const val cloud_disk_collaborative_doc = "cloud_disk_module_collaborative_doc"
    const val calendar = "calendar_module"
    const val contact = "contact_module"
    const val calendar_setting = "calendar_module_setting"
    const val calendar_ics = "calendar_module_ics"
    const val calendar_ics_info_data = "calendar_module_ics_info_data"
    const val calendar_ics_parse_data = "calendar_module_ics_parse_data"
    const val calendar_three_day_parse = "calendar_module_three_day_parse"
    const val calendar_create = "calendar_module_create"
    const val calendar_load = "calendar_module_list"
    const val calendar_detail = "calendar_module_detail"
    const val mail_cloud_attachment = "mail_module_cloud_attachment"
    const val mail_mails_attachment = "mail_module_mails_attachment"
    const val account = "account_module"
    /**
     * The values of app_smart_config, push, app and authority_config carry no _module suffix.
     */
    const val app_smart_config = "appsmart_config"
    const val push = "push"
    const val app = "app"
    const val client = "client_module"
    const val authority_config = "authority_config"
}
