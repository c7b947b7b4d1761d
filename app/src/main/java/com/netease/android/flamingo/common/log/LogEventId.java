package com.netease.android.flamingo.common.log;

/**
 * Declared as an interface only to hold constants; a class reads them as LogEventId.name, or by
 * implementing the interface, which brings every name into its scope.
 */
public interface LogEventId {

    /**
     * Most values repeat their field name exactly, so searching for either form finds the same id;
     * the few exceptions further down are where that stops holding.
     */
    String view_scanResultPage = "view_scanResultPage";

    String mailChat_mailChatIntroduce = "mailChat_mailChatIntroduce";
    String app_waimao_table_action = "app_waimao_table_action";

    String click_addNewMailChatPage_seeNonInternalMember = "click_addNewMailChatPage_seeNonInternalMember";
    String view_securityReminderPage = "view_securityReminderPage";
    String click_continue_securityReminderPage = "click_continue_securityReminderPage";
    String app_im_newEvent_share = "app_im_newEvent_share";
    String app_im_notificationMail = "app_im_notificationMail";
    /**
     * Field and value share the same spelling here; renaming the field changes nothing that
     * callers pass on, while editing the string changes the id itself.
     */
    String show_taskMailFolderListPae = "show_taskMailFolderListPae";

    // 新建会话
    String click_addNewMailChatPage_addSuccess = "click_addNewMailChatPage_addSuccess";


    // 会话详情页
    String click_chat_mailMessage = "click_chat_mailMessage";
    String click_chat_withdrawMailMessage = "click_chat_withdrawMailMessage";
    String click_mailChat_seeRecentMail = "click_mailChat_seeRecentMail";
    String click_mailChat_closeRecentMail = "click_mailChat_closeRecentMail";
    // 会话详情页mailListBox
    String click_mailChat_mailListBox_deleteMail = "click_mailChat_mailListBox_deleteMail";
    String click_mailChat_mailListBox_seeMailDetail = "click_mailChat_mailListBox_seeMailDetail";
    String click_mailDetail_mailChatList_goToMailChat = "click_mailDetail_mailChatList_goToMailChat";
    String click_mailDetail_mailChatList_addNewEamilChat = "click_mailDetail_mailChatList_addNewEamilChat";
    String click_mailDetail_mailChatList_mailChatIntroduce = "click_mailDetail_mailChatList_mailChatIntroduce";

    String click_mailChat_mailList = "click_mailChat_mailList";
    /**
     * Unlike its neighbours this value starts with a capital letter; Java string comparison is
     * case-sensitive, so it is a different id from any lower-case click_folder_tasks.
     */
    String Click_Folder_Tasks = "Click_Folder_Tasks";
    String click_complete_addNewTask_writeMailPage = "click_complete_addNewTask_writeMailPage";
    String show_ingTaskMailPage = "show_ingTaskMailPage";
    String click_docs_capacity_limit ="click_docs_capacity_limit";
    String click_docs_capacity_limit_application_for_capacity ="click_docs_capacity_limit_application_for_capacity";
    String click_planProgress_taskMailDetailPage = "click_planProgress_taskMailDetailPage";
    String todo_new_click = "todo_new_click";
    String todo_entry_click = "todo_entry_click";
    String todo_edit_keep = "todo_edit_keep";
    String todo_build_click = "todo_build_click";
    String click_todoList_complete = "click_todoList_complete";
    String click_todoDetail_completeAll = "click_todoDetail_completeAll";
    String click_todoDetail_finished = "click_todoDetail_finished";
    String click_todoDetail_justMeComplete = "click_todoDetail_justMeComplete";
    String click_todoList_setAsIncomplete = "click_todoList_setAsIncomplete";
    String click_todoDetail_setAsIncomplete = "click_todoDetail_setAsIncomplete";
    String click_todoDetail_urge = "click_todoDetail_urge";
    String click_item_starContactMailLIst_mail = "click_item_starContactMailLIst_mail";

    String app_im_slide_setLater_list = "app_im_slide_setLater_list";
    String app_im_slide_cancelLater_list = "app_im_slide_cancelLater_list";
    String app_im_click_later_list = "app_im_click_later_list";
    String app_im_click_select_message = "app_im_click_select_message";

    /**
     * The im_ constants in this block and the next two carry no app_ prefix in their values,
     * unlike the app_im_ ones above.
     */
    String im_ChatDetailView = "im_ChatDetailView";
    String im_click_sticker_detail = "im_click_sticker_detail";
    String im_click_emoji_detail = "im_click_emoji_detail";
    String im_click_add_album_detail = "im_click_add_album_detail";
    String im_click_add_camera_detail = "im_click_add_camera_detail";
    String im_click_add_file_detail = "im_click_add_file_detail";
    String im_click_add_location_detail = "im_click_add_location_detail";
    String im_click_add_more_detail = "im_click_add_more_detail";
    String im_click_send_message_bottom_detail = "im_click_send_message_bottom_detail";
    String im_click_send_photo_detail = "im_click_send_photo_detail";
    String im_click_send_album_detail = "im_click_send_album_detail";
    String im_click_send_file_detail = "im_click_send_file_detail";
    String im_click_send_location_detail = "im_click_send_location_detail";

    String im_click_setting_single = "im_click_setting_single";
    String im_click_add_member_single = "im_click_add_member_single";
    String im_click_notification_on_single = "im_click_notification_on_single";
    String im_click_notification_off_single = "im_click_notification_off_single";
    String im_click_remove_top_single = "im_click_remove_top_single";
    String im_click_stick_top_single = "im_click_stick_top_single";
    String im_slide_right_message_list = "im_slide_right_message_list";
    String im_slide_right_stick_top_list = "im_slide_right_stick_top_list";
    String im_slide_right_remove_top_list = "im_slide_right_remove_top_list";
    String im_slide_right_delete_list = "im_slide_right_delete_list";
    String im_create_new_group = "im_create_new_group";

    String im_click_edit_name_group = "im_click_edit_name_group";
    String im_click_edit_description_group = "im_click_edit_description_group";
    String im_click_edit_announcement_group = "im_click_edit_announcement_group";
    String im_click_notification_on_group = "im_click_notification_on_group";
    String im_click_notification_off_group = "im_click_notification_off_group";
    String im_click_remove_top_group = "im_click_remove_top_group";
    String im_click_stick_top_group = "im_click_stick_top_group";
    String im_click_add_member_group = "im_click_add_member_group";
    String im_click_view_member_group = "im_click_view_member_group";
    String im_click_view_recipientlist_group = "im_click_view_recipientlist_group";
    String im_click_view_message_list = "im_click_view_message_list";

    /**
     * These three differ from the rest: the field name drops the app_ prefix that the value
     * carries, so im_copy_public yields app_im_copy_public; search by value, not by name, to find
     * where each id appears.
     */
    String im_copy_public = "app_im_copy_public";
    String im_on_public = "app_im_on_public";
    String im_search_public = "app_im_search_public";

    String switch_topTab_folderMenu_mail = "switch_topTab_folderMenu_mail";
    String view_mailSettingPage = "view_mailSettingPage";
    String click_search_titleBar = "click_search_titleBar";
    String click_addStarContact = "click_addStarContact"; // 联系人tab点击添加置顶联系人
    String click_headPortrait_titleBar = "click_headPortrait_titleBar"; // 点击头像
    String click_add_titleBar = "click_add_titleBar";
    String click_options_add_titleBar = "click_options_add_titleBar";
    String click_addButton_writeMailPage = "click_addButton_writeMailPage"; // 写邮件页面点“+”
    String click_button_outDomainRemind_writeMailPage = "click_button_outDomainRemind_writeMailPage";
    String click_button_setDefaultCcGuidance_writeMailPage = "click_button_setDefaultCcGuidance_writeMailPage";
    String show_setDefaultCcGuidance_writeMailPage = "show_setDefaultCcGuidance_writeMailPage";
    String click_setDefaultCc_mailSettingPage = "click_setDefaultCc_mailSettingPage";
    String click_submit_addStarContactPage = "click_submit_addStarContactPage";
    String click_cancelStar_contactDetailPage = "click_cancelStar_contactDetailPage";
    String click_save_setDefaultCcPage = "click_save_setDefaultCcPage";
    String click_delete_starContactManagePage = "click_delete_starContactManagePage";
    /**
     * Holds the same string as app_im_notificationMail, not app_im_newEvent; an action reported
     * under either constant produces the identical id and cannot be told apart by value.
     */
    String app_im_newEvent = "app_im_notificationMail";
    String click_pushInfo = "click_pushInfo";
    String click_button_selectAccountPage = "click_button_selectAccountPage";
    String click_button_taskMailDetailPage = "click_button_taskMailDetailPage";
    String click_button_taskPraiseBeginner_writeMailPage = "click_button_taskPraiseBeginner_writeMailPage";
    /**
     * New ids can be added anywhere in the body, since the order of constants in an interface has
     * no effect on their values.
     */
    String app_im_dblclick_tab = "app_im_dblclick_tab";
}
