/*
 * Declares event-name string constants, grouped by screen under the Chinese section comments. As
 * interface fields they are implicitly public static final compile-time constants, which the
 * compiler copies into every class that uses them, so changing a value only takes effect where
 * callers are recompiled. Except for the two display-mode labels, each value is spelled exactly
 * like its constant name, mixed case included. Renaming a constant without keeping its string, or
 * the reverse, would split one event into two names.
 */
package com.netease.android.flamingo.contact.log;

public interface LogEventId {
    /* 首页 */
    //点击企业联系人
    String click_enterprise_contacts = "click_enterprise_contacts";
    //点击个人联系人
    String click_personal_contacts = "click_personal_contacts";
    //点击联系人搜索框
    String click_search_contacts = "click_search_contacts";
    /* 企业联系人 */
    //输入联系人搜索
    String input_search_contacts = "input_search_contacts";
    //点击联系人列表（带联系人Tab）
    String click_contact_list = "click_contact_list";
    //点击联系人头像（带联系人Tab）
    String click_address_detail = "click_address_detail";
    /**
     * These two follow the same rule as the commented entries above: the value is the constant
     * name verbatim.
     */
    String click_chat_detail = "click_chat_detail";
    String click_write_detail = "click_write_detail";

    /*个人联系人*/
    //点击往来列表
    String click_correspondences_contactsDetail = "click_correspondences_contactsDetail";
    /**
     * Keeps its camelCase exactly; a lowercased value would count as a different event name.
     */
    String click_mailList_correspondencesPage = "click_mailList_correspondencesPage";
    //往来点击旗标图标
    String click_flag_correspondencesPage = "click_flag_correspondencesPage";
    String click_address_searchresult_contacts = "click_address_searchresult_contacts";
    //往来点击Tab
    String click_tab_correspondencesPage = "click_tab_correspondencesPage";
    //通讯录内联系人详情
    String ContactsDetailView = "ContactsDetailView";
    //点击查看勋章
    String click_contactsDetailPage_seeTheMedal = "click_contactsDetailPage_seeTheMedal";
    //添加联系人托底页
    String click_addContacts_contactsDetail = "click_addContacts_contactsDetail";
    //添加联系人
    String click_addContacts_titleBar_contact = "click_addContacts_titleBar_contact";
    //新建分组率
    String click_contactsDetail_addNewGroup = "click_contactsDetail_addNewGroup";
    /**
     * The value must match this long name character for character, because only the string reaches
     * whatever reads it.
     */
    String click_check_mailGroupList_selectContactsPage_fromWriteMail = "click_check_mailGroupList_selectContactsPage_fromWriteMail";
    String click_functionIntroductionIcon_mailGroupDetailPage = "click_functionIntroductionIcon_mailGroupDetailPage";
    //“详情”按钮点击次数
    String click_individual_mailGroupDetailPage = "click_individual_mailGroupDetailPage";
    //“详情”按钮点击次数（部门）
    String click_department_mailGroupDetailPage = "click_department_mailGroupDetailPage";
    //写邮件点击次数
    String click_send_contacts = "click_send_contacts";
    //选择联系人页面-确定点击率
    String click_select_contacts_confirm = "click_select_contacts_confirm";
    // 发件人重要性智能展示
    String intelligent_display_sender_importance = "intelligent_display_sender_importance";
    /**
     * Unlike the click_ and view_ constants around them, these four names have no action prefix;
     * each value still equals its own name.
     */
    String fromField = "fromField";
    String operating_actions = "operating_actions";
    String original_state = "original_state";
    String display_mode = "display_mode";

    /**
     * These two break the name-equals-value rule: they hold Chinese display text, meaning smart
     * display and aggregated mode, rather than their constant names, so comparisons against them
     * must use the Chinese text.
     */
    String display_mode_smart = "智能展示";
    String display_mode_aggregated = "聚合模式";

    /**
     * Back to the usual pattern, where the value repeats the constant name.
     */
    String view_addContactsPage = "view_addContactsPage";
    //新建群组
    String click_new_group_add_contacts_write = "click_new_group_add_contacts_write";
    //编辑群组
    String click_groupList_editGroup = "click_groupList_editGroup";
    //添加联系人点击
    String click_input_select_contact_write = "click_input_select_contact_write";
    //展示联系人详情
    String view_contactsDetailPage = "view_contactsDetailPage";
    /** 联系人列表相关 **/
    //通讯录新增“创建分组”入口
    String click_groupList_addNewGroup = "click_groupList_addNewGroup";
    //确认保存点击量
    String click_contactsGroup_save = "click_contactsGroup_save";
    //取消按钮点击量
    String click_contactsGroup_close = "click_contactsGroup_close";
    //添加成员按钮点击量
    String click_contactsGroup_addMember = "click_contactsGroup_addMember";
    //添加新联系人按钮点击量
    String click_contactsGroup_addNewMember = "click_contactsGroup_addNewMember";
    /**
     * Another uncommented entry, named and valued the same way as its neighbours.
     */
    String click_complete_addContactsPage = "click_complete_addContactsPage";
    //分组删除按钮点击量
    String click_groupList_deleteGroup = "click_groupList_deleteGroup";
    //邮件列表更多操作-点击次数
    String click_more_titleBar = "click_more_titleBar";
    //在邮件列表长按-点击次数
    String click_options_more_titleBar = "click_options_more_titleBar";
    //托底背面取消点击量
    String click_cancel_addContactsPage = "click_cancel_addContactsPage";
}
