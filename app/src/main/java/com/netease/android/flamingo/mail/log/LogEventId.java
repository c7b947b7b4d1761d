/*
 * Holds string constants in one interface, so other code can name log events, and some of their
 * keys and values, by identifier instead of by literal. Every field is implicitly public, static
 * and final and is set from a String literal, so each one is a compile-time constant that the Java
 * compiler copies into any class that references it. Editing a value therefore reaches a caller
 * only after that caller is recompiled. The interface has no methods and no state that can change.
 * Most values repeat their field name, but several do not, and some fields share a value.
 */
package com.netease.android.flamingo.mail.log;

/**
 * With no methods, the interface holds only constants: code reads them as LogEventId.name, or a
 * class that implements it can use the names without qualification. No field can be reassigned,
 * because interface fields are implicitly final.
 */
public interface LogEventId {

    /**
     * The value repeats the field name exactly, including the app_im_ prefix, and so do the four
     * fields that follow.
     */
    String app_im_dblclick_tab = "app_im_dblclick_tab";    //双击TAB栏刷新列表

    String app_im_click_later_list = "app_im_click_later_list";
    String app_im_click_select_message = "app_im_click_select_message";
    /**
     * The value keeps the capital L of setLater, and Java string equality is case-sensitive, so a
     * string written with a lower-case l would not equal it; cancelLater on the next line works
     * the same way.
     */
    String app_im_slide_setLater_list = "app_im_slide_setLater_list";
    String app_im_slide_cancelLater_list = "app_im_slide_cancelLater_list";
    //置顶埋点
    String im_click_stick_top_single = "im_click_stick_top_single";
    /**
     * Stick and remove are split into single and group variants, which gives four separate values
     * rather than one value plus a flag. Each value equals its field name.
     */
    String im_click_remove_top_single = "im_click_remove_top_single";
    String im_click_stick_top_group = "im_click_stick_top_group";
    String im_click_remove_top_group = "im_click_remove_top_group";
    //消息免打扰埋点
    String im_click_notification_on_single = "im_click_notification_on_single";
    /**
     * As with the top-pinning group, notification on and off each have a single and a group
     * variant, four distinct strings in all.
     */
    String im_click_notification_off_single = "im_click_notification_off_single";
    String im_click_notification_on_group = "im_click_notification_on_group";
    String im_click_notification_off_group = "im_click_notification_off_group";
    //查看聊天记录
    String im_click_view_message_list = "im_click_view_message_list";
    //删除聊天
    String im_slide_right_delete_list = "im_slide_right_delete_list";
    //消息数据统计
    String im_slide_right_message_list = "im_slide_right_message_list";
    /**
     * This slide-right stick and remove pair is separate from the im_click_stick_top_ and
     * im_click_remove_top_ values above, so a string check keeps the same action reached by slide
     * apart from the one reached by click.
     */
    String im_slide_right_stick_top_list = "im_slide_right_stick_top_list";
    String im_slide_right_remove_top_list = "im_slide_right_remove_top_list";

    /**
     * Every field from here through im_click_send_location_detail ends in _detail, in both name
     * and value.
     */
    String im_click_send_message_bottom_detail = "im_click_send_message_bottom_detail";
    String im_click_add_album_detail = "im_click_add_album_detail";
    /**
     * The camera add value pairs with im_click_send_photo_detail below; no send value uses the
     * word camera, so a search for camera finds only this add step.
     */
    String im_click_add_camera_detail = "im_click_add_camera_detail";
    String im_click_add_file_detail = "im_click_add_file_detail";
    String im_click_add_location_detail = "im_click_add_location_detail";
    String im_click_add_more_detail = "im_click_add_more_detail";
    String im_click_emoji_detail = "im_click_emoji_detail";
    String im_click_sticker_detail = "im_click_sticker_detail";
    /**
     * The four send_ values mirror the add_ values above for album, photo, file and location. Add
     * and send are different strings, so the two steps for the same kind of attachment stay
     * distinct.
     */
    String im_click_send_album_detail = "im_click_send_album_detail";
    String im_click_send_photo_detail = "im_click_send_photo_detail";
    String im_click_send_file_detail = "im_click_send_file_detail";
    String im_click_send_location_detail = "im_click_send_location_detail";

    /**
     * These two end in _single and the six below end in _group; add_member exists in both forms as
     * two unequal strings.
     */
    String im_click_add_member_single = "im_click_add_member_single";
    String im_click_setting_single = "im_click_setting_single";

    String im_click_edit_name_group = "im_click_edit_name_group";
    String im_click_edit_description_group = "im_click_edit_description_group";
    String im_click_edit_announcement_group = "im_click_edit_announcement_group";
    String im_click_add_member_group = "im_click_add_member_group";
    String im_click_view_member_group = "im_click_view_member_group";
    String im_click_view_recipientlist_group = "im_click_view_recipientlist_group";
    //创建新群聊
    String im_create_new_group = "im_create_new_group";
    //公号功能
    String im_on_public = "app_im_on_public";
    /**
     * Like im_on_public just above, this field and im_copy_public store a value that starts with
     * app_ although the field name does not. A text search for the field name therefore will not
     * find the stored string, and the reverse is also true.
     */
    String im_search_public = "app_im_search_public";
    String im_copy_public = "app_im_copy_public";

    /**
     * Name and value differ completely here: the field is onto_mail_detailView but the string is
     * MailDetailView, and bottomEvent below holds bottomTab. Renaming either field changes nothing
     * at runtime, while editing the string does.
     */
    String onto_mail_detailView = "MailDetailView";
    String bottomEvent = "bottomTab";
    /**
     * From here the values mix capitalised and lower-case words exactly as their names do; because
     * matching is case-sensitive, Click_SendLogInfo and a lower-case click_SendLogInfo would be
     * two different strings.
     */
    String Click_Cancel_SubmitPopup = "Click_Cancel_SubmitPopup";
    String Click_Edit_More = "Click_Edit_More";
    String Click_More_Tabbar = "Click_More_Tabbar";
    String Click_Qfeedback_MyCenter = "Click_Qfeedback_MyCenter";
    String Click_SendLogInfo = "Click_SendLogInfo";
    String Click_Sure_EditNavigation = "Click_Sure_EditNavigation";
    String Click_Submit_Qfeedback = "Click_Submit_Qfeedback";
    String click_feedback_sidenavigation = "click_feedback_sidenavigation";
    String click_set_sidenavigation = "click_set_sidenavigation";
    String click_update_MyCenter = "click_update_MyCenter";
    String click_update_set = "click_update_set";
    String click_about_MyCenter = "click_about_MyCenter";
    String click_help_MyCenter = "click_help_MyCenter";
    String switch_tagMenu_tagListPage = "switch_tagMenu_tagListPage";
    /**
     * Nested member interface, implicitly public and static, reached as
     * LogEventId.EventKey.attrTabNameKey. Its two values are single camel-case words that do not
     * repeat their field names, unlike the underscore-joined strings of the outer interface.
     */
    interface EventKey {
        String attrTabNameKey = "tabName";
        String attrOperateKey = "operate";
    }

    String headPortrait_headSet = "headPortrait_headSet";
    //设置  - 一系列
    String click_sign_out_set = "click_sign_out_set";
    String click_about_set = "click_about_set";
    String click_switch_switch_set = "click_switch_switch_set";
    /**
     * The upper-case SDK is kept in the stored string.
     */
    String click_SDK_about = "click_SDK_about";


    String write_mail = "write_mail";
    String click_personalInfo_MyCenter = "click_personalInfo_MyCenter";
    String click_setting_MyCenter = "click_setting_MyCenter";
    String click_mailSetting_MyCenter = "click_mailSetting_MyCenter";
    String click_accountManagement_MyCenter = "click_accountManagement_MyCenter";
    String click_calendarSetting_MyCenter = "click_calendarSetting_MyCenter";
    String click_loginEquipment_MyCenter = "click_loginEquipment_MyCenter";
    /**
     * This value and switch_account_accountManagementPage near the end differ only in the page
     * suffix, so they are not equal.
     */
    String switch_account_MyCenter = "switch_account_MyCenter";
    /**
     * The two push-setting switches share the _pushSettingPage suffix and differ only in
     * newMessage versus newMail.
     */
    String switch_newMessagePush_pushSettingPage = "switch_newMessagePush_pushSettingPage";
    String switch_newMailPush_pushSettingPage = "switch_newMailPush_pushSettingPage";
    /**
     * The fields from here through click_mailTemplateIcon_writeMailPage all contain mailTemplate
     * or MailTemplate; the capital M in the later ones is part of the stored string.
     */
    String view_mailTemplateListPage = "view_mailTemplateListPage";
    String click_mailTemplateCard_mailTemplateListPage = "click_mailTemplateCard_mailTemplateListPage";
    String click_addNewMailTemplate_mailTemplateListPage = "click_addNewMailTemplate_mailTemplateListPage";
    String switch_mailTemplateTab_mailTemplateListPage = "switch_mailTemplateTab_mailTemplateListPage";
    String click_previewIcon_mailTemplateListPage = "click_previewIcon_mailTemplateListPage";
    String click_moreOptions_mailTemplateListPage = "click_moreOptions_mailTemplateListPage";
    String click_bottomButton_previewMailTemplatePage = "click_bottomButton_previewMailTemplatePage";
    String click_preview_editMailTemplatePage = "click_preview_editMailTemplatePage";
    String click_save_editMailTemplatePage = "click_save_editMailTemplatePage";
    String click_mailTemplateIcon_writeMailPage = "click_mailTemplateIcon_writeMailPage";
    String click_options_confirmationPage_useMailTemplate = "click_options_confirmationPage_useMailTemplate";
    String click_signatureHotspot_writeMailPage = "click_signatureHotspot_writeMailPage";
    String click_bottomSignatureIcon_writeMailPage = "click_bottomSignatureIcon_writeMailPage";
    /**
     * The fromWriteMailPage suffix is carried into the value. The words any and no are the only
     * difference between this string and the next one.
     */
    String click_anySignature_selectSignaturePage_fromWriteMailPage = "click_anySignature_selectSignaturePage_fromWriteMailPage";
    String click_noSignature_selectSignaturePage_fromWriteMailPage = "click_noSignature_selectSignaturePage_fromWriteMailPage";
    String click_mailSignature_mailSetPage = "click_mailSignature_mailSetPage";
    String click_edit_signatureListPage = "click_edit_signatureListPage";
    String click_delete_signatureListPage = "click_delete_signatureListPage";
    /**
     * The confirmation-choice value is a separate string from click_delete_signatureListPage, so
     * the delete tap and the choice made in its confirmation are two identifiers.
     */
    String click_options_deleteSignatureConfirmation_signatureListPage = "click_options_deleteSignatureConfirmation_signatureListPage";
    String click_addNewTemplateSignature_signatureListPage = "click_addNewTemplateSignature_signatureListPage";
    String click_options_settingPage = "click_options_settingPage";
    String click_options_readRemindBeginner = "click_options_readRemindBeginner";
    String show_strangerReminderCard_readMailPage = "show_strangerReminderCard_readMailPage";
    String click_options_closeStrangerReminderConfirmation_readMailPage = "click_options_closeStrangerReminderConfirmation_readMailPage";
    String click_readMail_ViewContactDetails = "click_readMail_ViewContactDetails";
    String click_readMail_ViewMedal = "click_readMail_ViewMedal";
    String view_medalWall = "view_medalWall";
    /**
     * Setting and cancelling an avatar pendant each exist once for the contacts detail page and
     * once for the read-mail medal details page, four distinct strings in total.
     */
    String click_contactsDetailPage_medalWall_setAsAvatarPendant = "click_contactsDetailPage_medalWall_setAsAvatarPendant";
    String click_contactsDetailPage_medalWall_cancelAvatarPendant = "click_contactsDetailPage_medalWall_cancelAvatarPendant";
    String click_readMail_medalDetailsPage_setAsAvatarPendant = "click_readMail_medalDetailsPage_setAsAvatarPendant";
    String click_readMail_medalDetailsPage_cancelAvatarPendant = "click_readMail_medalDetailsPage_cancelAvatarPendant";
    String view_howToAwardMedals = "view_howToAwardMedals";
    String click_contacts_recommendedBar_writeMailPage = "click_contacts_recommendedBar_writeMailPage";
    String click_writeMail_selectMedalPage_back = "click_writeMail_selectMedalPage_back";
    String view_writeMail_selectMedalPage = "view_writeMail_selectMedalPage";
    String click_writeMail_selectMedalPage_selectAMedal = "click_writeMail_selectMedalPage_selectAMedal";
    String view_writeMail_addPraiseLetterPage = "view_writeMail_addPraiseLetterPage";
    String click_writeMail_addPraiseLetterPage_exitEditing = "click_writeMail_addPraiseLetterPage_exitEditing";
    String click_writeMail_addPraiseLetterPage_confirm = "click_writeMail_addPraiseLetterPage_confirm";
    String click_writeMail_addPraiseLetterPage_selectAutoAdd = "click_writeMail_addPraiseLetterPage_selectAutoAdd";
    String click_writeMail_addPraiseLetterPage_cancelAutoAdd = "click_writeMail_addPraiseLetterPage_cancelAutoAdd";
    String click_writeMail_deletePraiseLetter = "click_writeMail_deletePraiseLetter";
    String click_contacts_refertoContactsList_writeMailPage = "click_contacts_refertoContactsList_writeMailPage";
    String input_searchContacts_refertoContactsList_writeMailPage = "input_searchContacts_refertoContactsList_writeMailPage";
    String input_referTo_keyboard_writeMailPage = "input_referTo_keyboard_writeMailPage";
    String click_bottomReferToIcon_writeMailPage = "click_bottomReferToIcon_writeMailPage";
    String click_addresser_writeMailPage = "click_addresser_writeMailPage";
    String click_anyAddresser_selectAddresserList_WriteMailPage = "click_anyAddresser_selectAddresserList_WriteMailPage";
    String click_save_editNormalSignaturePage = "click_save_editNormalSignaturePage";
    String click_delete_editNormalSignaturePage = "click_delete_editNormalSignaturePage";
    String click_options_deleteNormalSignatureConfirmation_editNormalSignaturePage = "click_options_deleteNormalSignatureConfirmation_editNormalSignaturePage";
    /**
     * This mailReply pair and the click_mailDetail_add_mailcontacts value further down share their
     * ending words but differ in the middle, so none of them are equal.
     */
    String click_mailReply_add_mailcontacts = "click_mailReply_add_mailcontacts";
    String click_mailReply_remove_mailaddress = "click_mailReply_remove_mailaddress";
    String click_create_templateSignatureBeginner_writeMailPage = "click_create_templateSignatureBeginner_writeMailPage";
    String click_close_templateSignatureBeginner_writeMailPage = "click_close_templateSignatureBeginner_writeMailPage";
    String click_readstatus_withdraw = "click_readstatus_withdraw";
    String click_withdraw_sendmail = "click_withdraw_sendmail";
    String press_mail_list = "press_mail_list";
    String click_confirm_withdraw_sendmail = "click_confirm_withdraw_sendmail";
    String click_cancel_withdraw_sendmail = "click_cancel_withdraw_sendmail";
    String click_check_result_withdraw = "click_check_result_withdraw";
    String click_refresh_check_result_withdraw = "click_refresh_check_result_withdraw";

    String bind_mobile_phone_number = "bind_mobile_phone_number";
    String click_next_connect_mobile = "click_next_connect_mobile";
    String view_connect_mobile_page = "view_connect_mobile_page";
    String unbind_mobile_phone_number = "unbind_mobile_phone_number";
    /**
     * phone_firs_validation_page and phone_firs_validation_page_login, in the login block below,
     * are different strings. The shorter one is a prefix of the longer, so a prefix test on the
     * shorter would also match the longer.
     */
    String phone_firs_validation_page = "phone_firs_validation_page";
    String click_confirm_verificationPage = "click_confirm_verificationPage";
    String view_verificationPage = "view_verificationPage";
    String click_inputBox_verificationPage = "click_inputBox_verificationPage";

    String click_likeDetails_mailDetailPage = "click_likeDetails_mailDetailPage";
    String click_like_mailDetailPage = "click_like_mailDetailPage";

    String click_mailDetail_add_mailcontacts = "click_mailDetail_add_mailcontacts";
    String click_mailDetail_join_blacklists = "click_mailDetail_join_blacklists";
    String click_mailDetail_phishingmail_detail = "click_mailDetail_phishingmail_detail";

    String click_maiDetaill_todo_setting = "click_maiDetaill_todo_setting";
    String click_maiDetaill_set_as_completed = "click_maiDetaill_set_as_completed";
    String click_maiDetaill_todo_card = "click_maiDetaill_todo_card";
    String click_mailList_todo_setting = "click_mailList_todo_setting";
    String click_mailList_set_as_completed = "click_mailList_set_as_completed";
    String show_mailTraceBeginnerIcon_folderList = "show_mailTraceBeginnerIcon_folderList";

    String show_systemPushGuidancePage_pushSettingPage = "show_systemPushGuidancePage_pushSettingPage";
    /**
     * The field name ends in _pushSettingPage, but the value is
     * click_options_systemPushGuidancePage, the same string held by the field of that exact name
     * near the end of the interface. Either field yields an equal string, so a receiver that
     * compares strings cannot tell which field the caller used.
     */
    String click_btn_systemPushGuidancePage_pushSettingPage = "click_options_systemPushGuidancePage";

    /**
     * The cancel tap and the show value share the mailCancelSendCountDown suffix: one string for
     * the countdown being shown, one for its cancel button.
     */
    String click_cancel_mailCancelSendCountDown = "click_cancel_mailCancelSendCountDown";
    String show_mailCancelSendCountDown = "show_mailCancelSendCountDown";

    String click_quick_inputbox_read = "click_quick_inputbox_read";
    String click_phrase_quickreply_read = "click_phrase_quickreply_read";

    String click_floatingWriteIcon_mailModule = "click_floatingWriteIcon_mailModule";
    String create_schedule_in_mail = "create_schedule_in_mail";
    String mail_write_schedule_click = "mail_write_schedule_click";
    String bind_email_account_page = "bind_email_account_page";
    String click_arrows_folderSelectPage = "click_arrows_folderSelectPage";
    String view_folderSelectPage_fromListPage = "view_folderSelectPage_fromListPage";
    String click_confirm_folderSelectPage = "click_confirm_folderSelectPage";
    String click_cancel_folderSelectPage = "click_cancel_folderSelectPage";
    String click_move_read = "click_move_read";
    String click_delect_read = "click_delect_read";
    String click_addAccount_accountManagementPage = "click_addAccount_accountManagementPage";
    String click_logout_accountManagementPage = "click_logout_accountManagementPage";
    String click_confirmLogout_logout_accountManagementPage = "click_confirmLogout_logout_accountManagementPage";
    String click_currency_settingPage = "click_currency_settingPage";
    String click_account_settingPage = "click_account_settingPage";
    String switch_mailSequence_mailDetailPage = "switch_mailSequence_mailDetailPage";
    String click_tagManagement_tagListPage = "click_tagManagement_tagListPage";
    String click_addNewTag_tagManagementPage = "click_addNewTag_tagManagementPage";
    /**
     * One value covers saving on both the add-tag page and the edit-tag page; no separate save
     * string exists for editing.
     */
    String click_save_addNewTagPageOrEditTagPage = "click_save_addNewTagPageOrEditTagPage";
    String click_addNewTag_selectTagPage = "click_addNewTag_selectTagPage";
    String click_deleteTag_tagManagementPage = "click_deleteTag_tagManagementPage";
    /**
     * One identifier stands for both answers of the delete-tag prompt, so the answer itself is not
     * encoded in this value.
     */
    String select_confirmOrNot_deleteTagPage = "select_confirmOrNot_deleteTagPage";
    String click_confirm_deleteSearchHistoryPage_searchMailPage = "click_confirm_deleteSearchHistoryPage_searchMailPage";
    String click_deleteSearchHistoryIcon_searchMailPage = "click_deleteSearchHistoryIcon_searchMailPage";
    String click_search_keyboard = "click_search_keyboard";
    String input_search_list = "input_search_list";
    String click_item_quickAssociate_searchMailPage = "click_item_quickAssociate_searchMailPage";
    String click_maildetail_thread_read = "click_maildetail_thread_read";
    String click_fold_maildetail_thread_read = "click_fold_maildetail_thread_read";
    String click_more_titleBar_readMailPage = "click_more_titleBar_readMailPage";
    /**
     * This _success_press value sits among the read-page fields, while its counterpart
     * click_cancel_read_success_press sits inside the press group below.
     */
    String click_set_read_success_press = "click_set_read_success_press";
    String click_set_read_more_above_read = "click_set_read_more_above_read";
    String click_set_read_more_read = "click_set_read_more_read";
    String click_cancel_more_below_read = "click_cancel_more_below_read";
    String click_all_list = "click_all_list";
    String click_unread_list = "click_unread_list";
    String click_flag_list = "click_flag_list";
    String click_write_list = "click_write_list";
    String click_expand_all_read = "click_expand_all_read";
    String click_reply_swich_read = "click_reply_swich_read";
    String click_move_complete_read = "click_move_complete_read";
    String click_move_more_read = "click_move_more_read";
    String click_send_quick_read = "click_send_quick_read";
    String click_delete_complete_read = "click_delete_complete_read";
    String click_reply_all_more_read = "click_reply_all_more_read";
    String click_forward_more_read = "click_forward_more_read";
    String click_read_readstatus = "click_read_readstatus";
    String click_sender_avatar_read = "click_sender_avatar_read";
    String click_member_detail_read = "click_member_detail_read";
    /**
     * The _press fields from here through click_completely_delete_success_press come in sets per
     * action: a plain tap, often a complete or confirm step, then a result value. Most result
     * values end in _success_press, but the move result is click_move_succ_press, so a search for
     * move_success finds nothing.
     */
    String click_set_read_press = "click_set_read_press";
    String click_cancel_read_press = "click_cancel_read_press";
    String click_set_flag_press = "click_set_flag_press";
    String click_cancel_flag_press = "click_cancel_flag_press";
    String click_move_press = "click_move_press";
    String click_delete_press = "click_delete_press";
    String click_complete_move_press = "click_complete_move_press";
    String click_complete_delete_press = "click_complete_delete_press";
    String click_quit_press = "click_quit_press";
    String click_set_flag_success_press = "click_set_flag_success_press";
    String click_cancel_flag_success_press = "click_cancel_flag_success_press";
    String click_delete_success_press = "click_delete_success_press";
    String click_completely_delete_press = "click_completely_delete_press";
    String click_move_succ_press = "click_move_succ_press";
    String click_cancel_read_success_press = "click_cancel_read_success_press";
    String click_all_press = "click_all_press";
    String click_cancel_all_press = "click_cancel_all_press";
    String click_complete_completely_delete_press = "click_complete_completely_delete_press";
    String click_completely_delete_success_press = "click_completely_delete_success_press";
    String click_set_edit_again_more_read = "click_set_edit_again_more_read";
    String click_whiteList_blackWhiteListManagePage_mailSetPage = "click_whiteList_blackWhiteListManagePage_mailSetPage";
    String click_delete_whiteListManagePage = "click_delete_whiteListManagePage";
    String click_add_whiteListManagePage = "click_add_whiteListManagePage";
    String click_blackList_blackWhiteListManagePage_mailSetPage = "click_blackList_blackWhiteListManagePage_mailSetPage";
    String click_delete_blackListManagePage = "click_delete_blackListManagePage";
    String click_add_blackListManagePage = "click_add_blackListManagePage";
    String view_LoginDetailPage = "view_LoginDetailPage";
    String click_deleteEquipment_loginEquipmentPage = "click_deleteEquipment_loginEquipmentPage";
    String click_blackWhiteList_mailSetPage = "click_blackWhiteList_mailSetPage";
    String click_mailTagArea_mailDetailPage = "click_mailTagArea_mailDetailPage";
    String click_markTag_markMail_mailManagementPage = "click_markTag_markMail_mailManagementPage";
    String click_markTag_TitleBar_mailDetailPage = "click_markTag_TitleBar_mailDetailPage";
    String click_markMail_mailManagementPage = "click_markMail_mailManagementPage";
    String click_markTag_more_mailDetailPage = "click_markTag_more_mailDetailPage";
    String click_editTag_tagManagementPage = "click_editTag_tagManagementPage";

    String click_folderList_addNewFolder = "click_folderList_addNewFolder";
    String click_folderList_manageFolders = "click_folderList_manageFolders";
    String click_folderList_manageFolders_addNewFolder = "click_folderList_manageFolders_addNewFolder";
    String click_folderList_manageFolders_editFolder = "click_folderList_manageFolders_editFolder";
    String click_editFolder_deleteFolder = "click_editFolder_deleteFolder";
    String click_folderList_manageFolders_sortFolders = "click_folderList_manageFolders_sortFolders";
    String click_folderList_manageFolders_subordinateFolder = "click_folderList_manageFolders_subordinateFolder";
    String click_changeLocationPage_addNewFolder = "click_changeLocationPage_addNewFolder";
    String click_addOrEditFolder_changeLocation = "click_addOrEditFolder_changeLocation";
    String click_changeLocationPage_confirm = "click_changeLocationPage_confirm";
    String switch_folderOrTag_folderListPage = "switch_folderOrTag_folderListPage";

    String click_pushInfo = "click_pushInfo";
    /**
     * This priority-action string is separate from the mail_mode_switch group that starts on the
     * next line, even though both begin with mail_.
     */
    String mail_details_mark_messages_priority_action = "mail_details_mark_messages_priority_action";
    /**
     * Fields in this group nest by name: mail_mode_switch is outermost,
     * mail_mode_switch_original_model and mail_mode_switch_switch hold the short words
     * original_model and switch, and each of those has two Chinese values beneath it. For example,
     * mail_mode_switch_switch_smart extends mail_mode_switch_switch and holds 切换为智能, switch to
     * smart.
     */
    String mail_mode_switch = "mail_mode_switch";
    String mail_mode_switch_original_model = "original_model";
    /**
     * The Chinese strings are stored as written, and equality needs the same characters, so an
     * English or reworded label will not match them.
     */
    String mail_mode_switch_original_model_aggregated = "聚合展示";
    String mail_mode_switch_original_model_smart = "智能展示";
    String mail_mode_switch_switch = "switch";
    String mail_mode_switch_switch_aggregated = "切换为聚合";
    String mail_mode_switch_switch_smart = "切换为智能";
    /**
     * The value begins with mail_mode_switch, so it shares its leading characters with the group's
     * outer string. Its sub-field holds action, the same string as manage_default_list_action
     * further down.
     */
    String mail_mode_switch_secondary_confirmation = "mail_mode_switch_secondary_confirmation";
    String mail_mode_switch_secondary_confirmation_action = "action";

    String slide_left_list = "slide_left_list";
    String click_delete_leftslide_accountManagementPage = "click_delete_leftslide_accountManagementPage";
    String click_confirmdelete_delete_leftslide_accountManagementPage = "click_confirmdelete_delete_leftslide_accountManagementPage";
    /**
     * The display_mode values below hold 聚合 and 智能, which are shorter than the 聚合展示 and 智能展示 of
     * the mail_mode_switch group, so the two sets are not equal.
     */
    String display_mode = "display_mode";// 邮箱日志列表展示型
    String display_mode_aggregated = "聚合";// 用户当前邮箱日志选择一级策略为聚合展示
    String display_mode_smart = "智能"; // 用户当前邮箱日志选择一级策略为智能展示

    String default_list = "default_list";//长按切换默认列表 显示
    String manage_default_list_original_display = "original_display";//保存一级产品的参数列表名称：原始展示
    /**
     * The strings held by this field, default_list_whole and
     * intelligent_display_sort_pv_classification_whole are all equal, while
     * importance_of_sender_mark_location_whole_list holds the longer 全部邮件列表 and equals none of
     * them.
     */
    String manage_default_list_original_display_whole = "全部邮件";//保存一级产品的参数列表名称：用户选择的默认展示名称值
    String manage_default_list_original_display_unset = "未设置";//保存一级产品的参数列表名称：用户选择的默认展示名称未设置默认的智能
    String default_list_whole = "全部邮件";//新弹窗 全部邮件
    /**
     * Equal to intelligent_display_sort_pv_classification_prior. manage_default_list_action_prior
     * holds the longer switch phrase instead, so it does not match this value.
     */
    String default_list_prior = "优先处理";//新弹窗 优先处理
    /**
     * Holds action, the same string as mail_mode_switch_secondary_confirmation_action, so the two
     * groups share a string under different field names.
     */
    String manage_default_list_action = "action";//保存一级产品的参数列表名称：用户选择的默认展示动作类型
    String manage_default_list_action_whole = "切换为全部邮件";//保存一级产品的参数列表名称：用户选择的默认展示动作类型值：切换为全部邮件
    String manage_default_list_action_cancel = "取消";//保存一级产品的参数列表名称：用户选择的默认展示动作类型值：取消
    String manage_default_list_action_prior = "切换为优先处理邮件";//保存一级产品的参数列表名称：用户选择的默认展示动作类型值：切换为优先处理邮件

    String switch_readingOptimizing_mailSettingPage = "switch_readingOptimizing_mailSettingPage";//切换阅读优化
    String intelligent_display_Importance_return = "intelligent_display_Importance_return";//未获取到前端离开智能展示页面，一级产品返回的参数列表的名称：intelligent display Importance return
    String intelligent_display_Importance_return_state = "state";//一级产品返回的参数列表的名称：intelligent display Importance return state
    /**
     * The value return_state differs from intelligent_display_Importance_return_state above, which
     * holds only state; the doubled return in the field name comes from appending return_state to
     * the group prefix.
     */
    String intelligent_display_Importance_return_return_state = "return_state";//一级产品返回的参数列表的名称：intelligent display Importance return name
    String intelligent_display_sort_pv = "intelligent_display_sort_pv";//未获取到前端在切换邮件列表，一级产品返回的参数列表的名称：intelligent display sort pv
    String intelligent_display_sort_pv_classification = "classification";//一级产品返回的参数列表的名称：intelligent display sort pv classification
    String intelligent_display_sort_pv_classification_whole = "全部邮件";//一级产品返回的参数列表的名称：intelligent display sort pv classification name全部邮件
    String intelligent_display_sort_pv_classification_unread = "未读";//一级产品返回的参数列表的名称：intelligent display sort pv classification name未读
    String intelligent_display_sort_pv_classification_prior = "优先处理";//一级产品返回的参数列表的名称：intelligent display sort pv classification name优先处理
    String intelligent_display_sort_pv_classification_red = "红旗"; //一级产品返回的参数列表的名称：intelligent display sort pv classification name红旗
    /**
     * folder_type here equals priority_window_action_folder_type below, and original_display on
     * the next line equals manage_default_list_original_display.
     */
    String intelligent_display_sort_pv_folder_type = "folder_type";//一级产品返回的参数列表的名称：intelligent display sort pv folder type
    String intelligent_display_sort_pv_original_display = "original_display";//一级产品返回的参数列表的名称：intelligent display sort pv original display
    /**
     * The priority_window_action fields nest the same way as the mail_mode_switch group: mark_page
     * is one level in, and its two Chinese values, 优先处理分类页面 and 标记陌生人优先级页面, sit one level further.
     */
    String priority_window_action = "priority_window_action";//一级产品页面组件点击的参数列表名称：操作行为
    String priority_window_action_mark_page = "mark_page";//一级产品页面组件点击的参数列表名称：操作行为 值：去标记陌生人优先级页面
    String priority_window_action_mark_page_prior = "优先处理分类页面";//一级产品页面组件点击的参数列表名称：操作行为 值：去标记陌生人优先级页面 优先处理分类页
    String priority_window_action_mark_page_stranger = "标记陌生人优先级页面";//一级产品页面组件点击的参数列表名称：操作行为 值：去标记陌生人优先级页面 标记陌生人方的优先级
    String priority_window_action_folder_type = "folder_type";//一级产品返回的参数列表的名称：folder type


    /**
     * The value equals the camel-case name and carries no click_, view_ or switch_ prefix.
     */
    String sourcePage = "sourcePage";//邮件列表筛选

    String click_folder_titleBar = "click_folder_titleBar";
    String switch_folderMenu = "switch_folderMenu";

    String todo_mail_click = "todo_mail_click";
    String todo_mail_folder = "todo_mail_folder";

    /**
     * Setting and cancelling read by right slide are two separate strings; the missing space
     * before the equals sign has no effect on the values.
     */
    String slide_right_set_read_list= "slide_right_set_read_list";
    String slide_right_cancel_read_list= "slide_right_cancel_read_list";

    String click_unknown_readstatus= "click_unknown_readstatus";
    String click_read_and_aggre_login= "click_read_and_aggre_login";
    String click_cancel_flag_read= "click_cancel_flag_read";
    String click_foward_read= "click_foward_read";
    String click_reply_read= "click_reply_read";
    String click_reply_all_read= "click_reply_all_read";
    String click_delect_more_read= "click_delect_more_read";
    String click_unread_readstatus= "click_unread_readstatus";

    String click_privacy_policy_login = "click_privacy_policy_login";
    String click_service_term_login = "click_service_term_login";
    String click_free_trial_login = "click_free_trial_login";
    String click_input_account_login = "click_input_account_login";
    String click_forget_password_login = "click_forget_password_login";
    /**
     * The visible and invisible password toggles, here and a few lines down, are two different
     * strings rather than one toggle value.
     */
    String click_switch_password_visible_login = "click_switch_password_visible_login";
    String click_input_password_login = "click_input_password_login";
    String click_login_loginPage = "click_login_loginPage";
    String click_open_secondary_verification = "click_open_secondary_verification";
    String click_switch_password_invisible_login = "click_switch_password_invisible_login";
    String phone_firs_validation_page_login = "phone_firs_validation_page_login";


    /**
     * These _about values repeat the words of click_service_term_login and
     * click_privacy_policy_login with a different suffix, so all four are separate strings.
     */
    String click_service_term_about = "click_service_term_about";
    String click_privacy_policy_about = "click_privacy_policy_about";

    String click_canceldraft_write = "click_canceldraft_write";
    String click_savedraft_write = "click_savedraft_write";
    String click_head_sidenavigation = "click_head_sidenavigation";
    String click_todo_folder= "click_todo_folder";
    String click_todo_iconOperator= "click_todo_iconOperator";
    String click_todo_iconPage_set_as_completed= "click_todo_iconPage_set_as_completed";
    String click_complete_timingPage_timingIcon_writeMail="click_complete_timingPage_timingIcon_writeMail";
    String click_cancel_timingPage_timingIcon_writeMail="click_cancel_timingPage_timingIcon_writeMail";
    String click_timingIcon_writeMail="click_timingIcon_writeMail";
    String click_countDownMail_outBox="click_countDownMail_outBox";
    String click_delete_slide_left_list= "click_delete_slide_left_list";
    String click_top_slide_left_list= "click_top_slide_left_list";
    String click_back_to_inbox_list = "click_back_to_inbox_list";
    String click_inbox_list= "click_inbox_list";
    String click_all_read_list= "click_all_read_list";
    /**
     * The value batch_management-priority adds a hyphen and a suffix that the field name lacks, so
     * the name alone does not show the stored string; it is the only value here that contains a
     * hyphen.
     */
    String batch_management = "batch_management-priority";

    //邮件列表首页
    String click_search_list= "click_search_list";  //邮件列表搜索框输入文本
    String click_mail_search= "click_mail_search"; //邮件列表搜索框搜索
    String click_the_account_list= "click_the_account_list";  //邮件列表账号
    String click_mail_schedule= "click_mail_schedule";  //邮件列表底部日程功能跳转
    String click_mail_draft_list= "click_mail_draft_list";  //已存草稿
    String click_mail_notdraft_list= "click_mail_notdraft_list";  //待发送已定时邮件
    String click_forward_bottom_thread_read= "click_forward_bottom_thread_read";
    String click_reply_bottom_thread_read= "click_reply_bottom_thread_read";
    String click_replyall_bottom_thread_read= "click_replyall_bottom_thread_read";
    /**
     * These _more_read and _more_above_read values extend the read-page group above, for example
     * click_cancel_read_more_above_read alongside click_set_read_more_above_read.
     */
    String click_cancel_read_more_read= "click_cancel_read_more_read";
    String click_cancel_read_more_above_read= "click_cancel_read_more_above_read";
    String click_set_flag_more_read= "click_set_flag_more_read";
    String click_set_flag_read= "click_set_flag_read";
    String click_cancel_flag_more_read= "click_cancel_flag_more_read";
    String click_reply_more_read= "click_reply_more_read";

    /**
     * The value keeps the capitals of ChatDetailView after the im_ prefix, as MailDetailView does
     * earlier.
     */
    String im_ChatDetailView = "im_ChatDetailView";

    String click_aggregationMailDetail_mailChatButton = "click_aggregationMailDetail_mailChatButton"; //聚合邮件详情页点击邮件群聊按钮
    String click_normalMailDetail_mailChatButton = "click_normalMailDetail_mailChatButton"; //普通邮件详情页点击邮件群聊按钮

    /**
     * The two writeMail attachment values sit beside the _write values for bcc, camera, cc,
     * folder, picture and recipient. The writeMail and write suffixes differ, so matching every
     * write-page string needs both forms.
     */
    String click_addAttachment_writeMail = "click_addAttachment_writeMail";
    String click_options_addAttachment_writeMail = "click_options_addAttachment_writeMail";
    String click_add_bcc_write = "click_add_bcc_write";
    String click_add_camera_write = "click_add_camera_write";
    String click_add_cc_write = "click_add_cc_write";
    String click_add_folder_write = "click_add_folder_write";
    String click_add_picture_write = "click_add_picture_write";
    String click_add_recipient_write = "click_add_recipient_write";
    String click_input_bcc_write = "click_input_bcc_write";
    String click_input_cc_write = "click_input_cc_write";
    String click_input_recipient_write = "click_input_recipient_write";
    String click_send_write = "click_send_write";
    String click_send_afterforward = "click_send_afterforward";
    String click_address_member_detail_read = "click_address_member_detail_read";
    String click_attachmentCard_mailListPage = "click_attachmentCard_mailListPage";
    String click_button_outDomainRemind_writeMailPage = "click_button_outDomainRemind_writeMailPage";
    String click_button_titleBar_readMailPage = "click_button_titleBar_readMailPage";
    String click_cancel_flag_list = "click_cancel_flag_list";
    String click_set_flag_list = "click_set_flag_list";
    /**
     * Each prompt gets one string per choice, cancel or open for the push reminder and cancel or
     * confirm for the unlock page, plus a separate input value for the unlock password.
     */
    String click_cancel_remindOpenPush = "click_cancel_remindOpenPush";
    String click_open_remindOpenPush = "click_open_remindOpenPush";
    String click_cancel_unlockPage = "click_cancel_unlockPage";
    String click_confirm_unlockPage = "click_confirm_unlockPage";
    String input_unlockPassword_unlockPage = "input_unlockPassword_unlockPage";
    String click_close_spamWarningCard_mailDetailPage = "click_close_spamWarningCard_mailDetailPage";
    String click_confirm_reportSpamPage = "click_confirm_reportSpamPage";
    String click_option_trustSpamConfirmPage = "click_option_trustSpamConfirmPage";
    String click_confirm_selectTagPage = "click_confirm_selectTagPage";
    String click_editTag_selectTagPage = "click_editTag_selectTagPage";
    String click_flag_correspondencesPage = "click_flag_correspondencesPage";
    String click_mailList_correspondencesPage = "click_mailList_correspondencesPage";
    String click_tab_correspondencesPage = "click_tab_correspondencesPage";
    String click_functionDescription_mailCancelSendSwitch_mailSetPage = "click_functionDescription_mailCancelSendSwitch_mailSetPage";
    String click_functionDescription_securityReminderSwitch_mailSetPage = "click_functionDescription_securityReminderSwitch_mailSetPage";
    String click_securityReminderSwitch_mailSetPage = "click_securityReminderSwitch_mailSetPage";
    String set_mailCancelSendSwitch_mailSetPage = "set_mailCancelSendSwitch_mailSetPage";
    String click_maiDetaill_share_WeChat = "click_maiDetaill_share_WeChat";
    String click_shareMail = "click_shareMail";
    String click_more_above_read = "click_more_above_read";
    String click_more_recommendedBar_writeMailPage = "click_more_recommendedBar_writeMailPage";
    String click_newMailPush_customFolder = "click_newMailPush_customFolder";
    String click_options_mailTraceBeginnerPage = "click_options_mailTraceBeginnerPage";
    String click_options_more_titleBar_readMailPage = "click_options_more_titleBar_readMailPage";
    String click_options_more_titleBar_readThreadMailPage = "click_options_more_titleBar_readThreadMailPage";
    String click_options_more_titleBar_writeMailPage = "click_options_more_titleBar_writeMailPage";
    String click_options_setPrefixLanguage = "click_options_setPrefixLanguage";
    String click_setPrefixLanguage_mailSettingPage = "click_setPrefixLanguage_mailSettingPage";
    /**
     * Holds the same string as click_btn_systemPushGuidancePage_pushSettingPage earlier in the
     * interface.
     */
    String click_options_systemPushGuidancePage = "click_options_systemPushGuidancePage";
    String click_preview_editTemplateSignaturePage = "click_preview_editTemplateSignaturePage";
    String click_save_editTemplateSignaturePage = "click_save_editTemplateSignaturePage";
    String click_save_previewTemplateSignaturePage = "click_save_previewTemplateSignaturePage";
    String click_refresh_readstatus = "click_refresh_readstatus";
    String click_searchCloudMail_searchLocalMailResultPage = "click_searchCloudMail_searchLocalMailResultPage";
    String click_searchHistoryListItem_searchMailPage = "click_searchHistoryListItem_searchMailPage";
    String click_tab_searchMailPage = "click_tab_searchMailPage";
    String click_todo_setting_confirm = "click_todo_setting_confirm";
    String click_todo_snackbar = "click_todo_snackbar";
    String set_BackWhiteList = "set_BackWhiteList";
    String switch_account_accountManagementPage = "switch_account_accountManagementPage";
    String list_management_priority_mail = "list_management_priority_mail";

    /**
     * Nests like the other grouped fields: importance_of_sender, then important and mark_location,
     * then four Chinese values under mark_location: 邮件详情 (mail detail), 优先分类列表 (priority category
     * list), 标记陌生发件人列表 (marked stranger sender list) and 全部邮件列表 (all mail list).
     */
    String importance_of_sender = "importance_of_sender";
    String importance_of_sender_important = "important";
    String importance_of_sender_mark_location = "mark_location";
    String importance_of_sender_mark_location_mail_detail = "邮件详情";
    String importance_of_sender_mark_location_prior_list = "优先分类列表";
    String importance_of_sender_mark_location_stranger_list = "标记陌生发件人列表";
    /**
     * This value ends in 列表, so it does not equal the 全部邮件 held by default_list_whole and the two
     * fields that share that value.
     */
    String importance_of_sender_mark_location_whole_list = "全部邮件列表";
}
