/*
 * Holds string constants used as tracking event names, attribute keys and attribute values. As
 * interface fields they are implicitly public static final, so callers read them as EventID.x
 * without an instance. The groups cover attachment kinds, restart landing pages, enterprise versus
 * personal documents, file preview and transcoding, source pages, read-page counts and a
 * low-priority window's interaction data.
 */
package com.netease.android.flamingo.common.track;

public interface EventID {

    /**
     * 附件统计
     */
    String cloudAtt = "cloudAtt"; // 云附件
    String emailAtt = "emailAtt"; // 传统邮件附件
    String view_shareByLingxiPage = "view_shareByLingxiPage";  // 点击分享文件类型
    String click_option_shareByLingxiPage = "click_option_shareByLingxiPage";  // 选中不同的分享操作

    /**
     * 重启app 打开指点页面 统计
     */
    String restartApp = "restartApp";
    /**
     * The value lacks the restartApp prefix that the name carries, so at runtime this is the bare
     * customOpeningPage string.
     */
    String restartApp_customOpeningPage = "customOpeningPage";

    /**
     * 企业文档
     */
    String enterprise = "enterprise";
    String personal = "personal";

    /**
     * 文件预览/文件转码
     */
    String file_ext = "fileExt";
    String app_disk_view_placeType = "app_disk_view_placeType";
    String app_disk_previewFiles_convert = "app_disk_previewFiles_convert";
    String app_mail_previewAttachment_convert = "app_mail_previewAttachment_convert";

    // 在线文档之网盘，邮件，IM
    String app_disk_onlinefile_way_disk = "disk";
    String app_disk_onlinefile_way_email = "email";
    String app_disk_onlinefile_way_im = "im";

    // 转码成功数
    String convert_opera_type = "operaType";
    String convert_opera_type_convert = "convert";
    String convert_opera_type_convert_success = "convertSuccess";

    // 按钮展示与打开成功数
    String convert_opera_type_buttonShow = "buttonShow";
    String convert_opera_type_open_success = "openSuccess";

    // 文件来源
    String source_page = "sourcePage";
    String source_page_mail_detail = "mail_detail";
    String source_page_mail_attachment_preview = "mail_attachment_preview";
    String source_page_mail_attachment_download = "mail_attachment_download";
    String source_page_disk_recent_list = "disk_recent_list";
    String source_page_disk_share_list = "disk_share_list";
    String source_page_disk_file_download = "disk_file_download";
    String source_page_disk_file_preview = "disk_file_preview";
    String source_page_disk_starred_list = "disk_starred_list";
    String source_page_disk_personal_list = "disk_personal_list";
    String source_page_disk_enterprise_list = "disk_enterprise_list";


    /**
     * 性能优化统计
     */
    // 读信页
    String read_mail_pv = "read_mail_pv";

    // 低优先窗口交互数据统计
    String low_priority_window = "low_priority_window";
    /**
     * Keys here (page, follow_action, select_no) are ASCII, but their values are Chinese display
     * strings, so reports receive the values exactly as written.
     */
    String low_priority_window_page = "page";
    String low_priority_window_page_mail_detail = "邮件详情";
    String low_priority_window_page_list = "邮件列表";
    String low_priority_window_page_contact_detail = "联系人信息卡片";
    String low_priority_window_follow_action = "follow_action";
    String low_priority_window_follow_action_confirm = "确定";
    String low_priority_window_follow_action_cancel = "取消";
    String low_priority_window_select_no = "select_no";
    String low_priority_window_select_no_true = "是";
    String low_priority_window_select_no_false = "否";
}
