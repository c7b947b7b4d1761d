/*
 * Collects page route paths, and the keys passed alongside them, in one constant-only interface.
 * Values starting with a slash name a destination, grouped by a first segment such as /mail, /im,
 * /calendar or /cloud_disk. Most plain strings that follow a path are keys for passing arguments
 * to it. The three int constants are a pair of tab indexes and a request code. Every field is
 * implicitly public static final and, being set from a literal, is copied into each caller at
 * compile time, so a changed value only reaches recompiled callers.
 */
package com.netease.android.flamingo.common.router;

/**
 * 页面路由表
 */

public interface RoutingTable {

    /**
     * The FRAGMENT_ paths below all end in home_fragment and differ only in their first segment,
     * so that segment alone tells one home tab from another.
     */
    String APP_MAIN_FRAGMENT = "/app/main_fragment";


    // 邮件主页tab
    String FRAGMENT_MAIL = "/mail/home_fragment";
    // 日程主页tab
    String FRAGMENT_CALENDAR = "/calendar/home_fragment";
    // 聊天主页tab
    String FRAGMENT_IM = "/im/home_fragment";
    // 待办主页tab
    String FRAGMENT_TASK = "/task/home_fragment";
    // 云盘主页tab
    String FRAGMENT_DISK = "/disk/home_fragment";
    // 联系人主页tab
    String FRAGMENT_CONTACT = "/contact/home_fragment";
    // 联系人中心
    String FRAGMENT_CONTACTS_CENTER = "/contactscenter/home_fragment";
    // 应用中心
    String FRAGMENT_APP_CENTER = "/appcenter/home_fragment";

    // 工作台
    String FRAGMENT_WORKBENCH = "/workbench/home_fragment";

    // 客户
    String FRAGMENT_CUSTOMER = "/customer/home_fragment";

    String MAIL_BOX_CONFIG_SERVICE = "/mail/box/config";

    String MAIL_SETTING_ACTIVITY_PATH = "/mail/mailsetting";

    /**
     * Same last segment as MAIL_SETTING_ACTIVITY_PATH but under /app instead of /mail; the two
     * strings are distinct, so each names its own destination.
     */
    String MAIL_SETTING_ACTIVITY_PATH_APP = "/app/mailsetting";

    String DEFAULT_CC_BCC_PAGE_PATH = "/app/default_ccbcc";

    /**
     * ALL_TAB_INDEX and MY_TAB_INDEX are zero-based positions: 0 for the first tab and 1 for the
     * second.
     */
    int ALL_TAB_INDEX = 0;
    int MY_TAB_INDEX = 1;
    String MAIL_SETTING_ACTIVITY_PUSH_FOLDER_KEY = "key";
    String MAIL_SETTING_ACTIVITY_PUSH_FOLDER = "/mail/setting/pushfolder";

    String MESSAGE_DETAIL_ACTIVITY_PATH = "/mail/detail";
    /**
     * The value mailId does not follow the UNIQUE_ID wording of the constant's name, and
     * MESSAGE_DETAIL_IN_IM_ACTIVITY_EXTRA_MAIL_ID further down uses the plain key id instead.
     */
    String MESSAGE_DETAIL_ACTIVITY_EXTRA_UNIQUE_ID = "mailId";
    /**
     * Same string as EXTRA_EML_PATH further down, so either constant reads and writes the same
     * extra.
     */
    String MESSAGE_DETAIL_ACTIVITY_EXTRA_EML_PATH = "eml_path";
    String MESSAGE_DETAIL_ACTIVITY_EXTRA_PAGE_FROM = "pageFrom";
    String MESSAGE_DETAIL_ACTIVITY_EXTRA_TEAM_ID = "teamId";
    /**
     * The key type is shared with CUSTOMER_DETAILS_ACTIVITY_EXTRA_TYPE and PARAM_TYPE; they only
     * collide if two of them are put into the same set of extras, where the later put replaces the
     * earlier value.
     */
    String MESSAGE_DETAIL_ACTIVITY_EXTRA_TYPE = "type";
    String MESSAGE_DETAIL_IN_IM_ACTIVITY_EXTRA_MAIL_ID = "id";
    /**
     * MESSAGE_DETAIL_SIMPLE and MESSAGE_EML_DETAIL are separate paths, not keys, even though they
     * sit among the message detail keys.
     */
    String MESSAGE_DETAIL_SIMPLE = "/mail/in-team-detail";
    String MESSAGE_EML_DETAIL = "/mail/eml_preview";

    String RESOURCE_CONVERT_TO_LX = "resource_convert_to_lx";

    String MESSAGE_COMPOSE_ACTIVITY_PATH = "/mail/compose";

    String MESSAGE_WANGLAI_ACTIVITY_PATH = "/mail/search_mail";

    // SEARCH
    String CONTACT_SEARCH = "/contact/search";
    String CONTACT_SEARCH_QUERY = "contact_extra_search_query";

    String STAR_CONTACT_MANAGER = "/contact/star_manager";
    String STAR_CONTACT_MANAGER_EDIT = "star_manager_is_edit";

    // 打开联系人详情
    String CONTACT_DETAILS = "/contact/details";
    String CUSTOMER_WEB_CONTAINER = "/customer/web/container";
    String CONTACT_EXTRA_EMAIL = "contact_extra_email";
    String CONTACT_EXTRA_NAME = "contact_extra_name";

    String BLACK_WHITE_LIST = "/app/black_white_list";
    String BLACK_WHITE_LIST_PARAM = "param";

    String CLIENT_CONTRACT_MAILS = "/mail/CONTRACT_MAILS";

    String IM_CHAT_ACTIVITY_PATH = "/im/chat";
    /**
     * IM_MESSAGE sits under /chat rather than /im, unlike IM_CHAT_ACTIVITY_PATH above.
     */
    String IM_MESSAGE = "/chat/detail";
    /**
     * sessionType here equals SESSION_TYPE below, so both constants address the same extra.
     */
    String IM_MESSAGE_SESSION_TYPE = "sessionType";
    String IM_MESSAGE_SESSION_ID = "sessionId";

    //Cloud disk
    String CLOUD_SHARE_ACTIVITY = "/cloud_disk/share_activity";
    /**
     * Unlike the paths around it, this value has no leading slash, matching
     * CLOUD_SHARE_ACTIVITY_TYPE, CLOUD_SHARE_ACTIVITY_FILE_TYPE and IM_TEAM_ID; keep the string
     * exactly as written.
     */
    String CLOUD_SHARE_ACTIVITY_ID = "cloud_disk/share_id";
    String ATTACHMENT_PREVIEW_PATH = "/mail/attachment_preview";
    String CLOUD_FILE_PREVIEW = "/cloud_disk/file_preview";
    String CLOUD_LX_PREVIEW = "/cloud_disk/lx_preview";
    String CLOUD_DISK_FILE_DETAIL = "/cloud_disk/file_detail_service";
    String CLOUD_DISK_SELECTOR = "/cloud_disk/selector_service";
    String CLOUD_DISK_CLOUD_ATTACH_BOTTOM ="/cloud_disk/cloud_attach_bottom";
    String CLOUD_DISK_FETCH_INTERNAL_URL ="/cloud_disk/fetch_internal_url";
    String CLOUD_AUTH_SERVICE ="/cloud_disk/auth";
    String CLOUD_SHARE_ACTIVITY_TYPE = "cloud_disk/share_type";
    String CLOUD_SHARE_ACTIVITY_FILE_TYPE = "cloud_disk/share_file_type";

    String EML_MESSAGE_FRAGMENT = "/mail/message_fragment";
    String EXTRA_CLOUD_ATTACHMENT = "mails_cloud_attachment";
    // eml parser file name
    String EXTRA_EML_NAME = "eml_name";
    String EXTRA_EML_PATH = "eml_path";
    String EXTRA_EML_MAIL_ID = "eml_mail_id";

    String EXTRA_MAILS_ATTACHMENT = "mails_attachment";
    String CLOUD_SECONDARY = "/cloud_disk/dir_preview";

    String MAIL_CHECK_SERVICE = "/mail/mail_check_service";

    //MAIL HUNTER
    String MAIL_HUNTER = "/mail/mail_hunter_service";

    String MESSAGE_CUSTOMER_EXCHANGER_LIST = "/mail/customer/exchanger_list";
    String MESSAGE_CUSTOMER_COMPANY_ID = "company_id";

    // QR scan
    String QR_SCAN_PATH = "/qr/scan";
    String QR_SCAN_EXTRA_DEALER_TYPE = "dealer_type";
    String CUSTOMER_ACTIVITY = "/customer/activity";
    // OCR
    String OCR_ACTIVITY = "/trade/ocr";

    String QR_LOGIN_PATH = "/qr/login";
    String QR_LOGIN_EXTRA_QR_CODE = "qr_code";

    String CUSTOMER_EXTRA_TAB_INDEX = "extra_customer_tab_index";
    String CUSTOMER_DETAILS_ACTIVITY = "/trade/customer/detail";
    /**
     * The keys id and type are reused from the mail detail keys above; a screen reading both sets
     * from one bundle would see a single value for each.
     */
    String CUSTOMER_DETAILS_ACTIVITY_EXTRA_ID = "id";
    String CUSTOMER_DETAILS_ACTIVITY_EXTRA_TYPE = "type";

    String CLOUD_PREVIEW_FILE_NAME = "cloud_preview_file_name";
    String CLOUD_PREVIEW_FILE_SIZE = "cloud_preview_file_size";
    String CLOUD_PREVIEW_FILE_SOURCE = "cloud_preview_file_source";
    String CLOUD_PREVIEW_MID = "cloud_preview_mid";
    String CLOUD_PREVIEW_PART = "cloud_preview_part";
    String CLOUD_PREVIEW_SOURCE = "cloud_preview_source";
    String CLOUD_PREVIEW_EXTRA = "cloud_preview_extra";

    String CLOUD_PREVIEW_CLOUD_DISK_RESOURCE = "cloud_preview_cloud_disk_resource";
    String CLOUD_PREVIEW_CLOUD_DISK_EVENT_ID = "cloud_preview_cloud_disk_event_id";
    String CLOUD_PREVIEW_CLOUD_ATTACHMENT_IDENTITY = "cloud_preview_cloud_attachment_identity";
    String CLOUD_PREVIEW_CLOUD_ATTACHMENT_NAME = "cloud_preview_cloud_attachment_name";
    String CLOUD_PREVIEW_CLOUD_HANDLE_BRIDGE_URL = "cloud_preview_cloud_handle_bridge_url";

    String COMMEND_SERVICE = "/commend/service";
    String COMMEND_MULTI_MEDALS_ACTIVITY_PATH = "/commend/medals";
    String COMMEND_MULTI_MEDALS_ACTIVITY_EXTRA_ACCOUNT_ID = "ACCOUNT_ID_EXTRA";

    // Contact Group
    String CONTACT_GROUP_MEMBERS = "/contact/contact_group";
    String CONTACT_GROUP_MEMBERS_EXTRA_GROUP = "members_group_id";

    // contact select activity
    String CONTACT_SELECT_ACTIVITY_PATH = "/contact_base/chat_create_group";
    String CONTACT_EXTRA_DISABLE_COMPOSE = "contact_extra_disable_compose";
    String ROUTE_PARAM_CONTACTS = "param_contacts";
    String CONTACT_EXTRA_ID = "contact_extra_id";
    String CONTACT_INCLUDE_OTHER = "contact_extra_include_other";

    // im team join activity
    String IM_TEAM_ID = "im/team/team_id";
    String IM_TEAM_JOIN_ACTIVITY = "/im/team/join_activity";

    //schedule
    String CALENDAR_HOME_PATH = "/calendar/home";
    String PROVIDER_SERVICE_FOR_MAIL = "/calendar/provider_service_for_mail";
    String CALENDAR_JUMP_SCHEDULE_DETAIL_PATH = "/calendar/jump_schedule_detail";
    String SCHEDULE_DETAIL_ACTIVITY_PATH = "/calendar/schedule_detail";
    String CREATE_SCHEDULE_ACTIVITY_PATH = "/calendar/create_schedule";
    String ADDRESS_BOOK_BUSY_PATTEN_ACTIVITY_PATH = "/calendar/address_book_busy_patten";
    //schedule detail param
    String CALENDAR_EXTRA_MODIFY_EVENT = "calendar_extra_modify_event";
    String CALENDAR_EXTRA_SCHEDULEID = "calendar_extra_scheduleId";
    String CALENDAR_EXTRA_CATALOGID = "calendar_extra_catalogid";
    String CALENDAR_EXTRA_RANGE = "calendar_extra_range";
    String CALENDAR_EXTRA_DATETIME = "calendar_extra_datetime";
    String CALENDAR_EXTRA_SUMMARY = "calendar_extra_summary";
    String CALENDAR_EXTRA_SYSTEM_SCHEDULE_ITEM = "calendar_extra_system_schedule_item";
    String CALENDAR_EXTRA_RECURRENCEID = "calendar_extra_recurrenceId";
    String CALENDAR_EXTRA_FROM = "calendar_extra_from";
    /**
     * RECURRENCE_ID is the bare key recurrenceId, distinct from CALENDAR_EXTRA_RECURRENCEID above;
     * a value stored under one is not found under the other.
     */
    String RECURRENCE_ID = "recurrenceId";

    // create schedule
    String CALENDAR_EXTRA_INVITED_LIST = "calendar_extra_invited_list";

    // update schedule
    String CALENDAR_EXTRA_ACTION_ENUM = "calendar_extra_action_enum";
    String CALENDAR_EXTRA_NEW_SCHEDULE_MODEL = "calendar_extra_new_schedule_model";
    String CALENDAR_EXTRA_UPDATE_SCHEDULE_MODEL = "calendar_extra_update_schedule_model";

    String CALENDAR_EXTRA_IM_PARAM = "calendar_extra_im_param";

    // im mail team
    String IM_MAIL_TEAM_ABOUT = "/im/team/mail/about";
    String IM_MAIL_TEAM_LIST = "/im/team/mail/list";

    // im mail team extra key
    String IM_MAIL_TEAM_KEY_SHOW_BTN = "SHOW_BTN";
    /**
     * The mail team keys are upper-case words; key lookups are case-sensitive, so MID and mid are
     * different keys.
     */
    String IM_MAIL_TEAM_KEY_RECEIVERS = "RECEIVERS";
    String IM_MAIL_TEAM_KEY_CCS = "CCS";
    String IM_MAIL_TEAM_KEY_MID = "MID";
    String IM_MAIL_TEAM_KEY_SENDER = "SENDER";
    String IM_MAIL_TEAM_KEY_TID = "TID";
    String IM_MAIL_TEAM_KEY_NAME = "NAME";
    /**
     * IM_MAIL_TEAM is itself a path, and IM_MAIL_TEAM_ABOUT and IM_MAIL_TEAM_LIST extend it by one
     * segment.
     */
    String IM_MAIL_TEAM = "/im/team/mail";

    /**
     * FROM_ID, TO_ID and UID_ID take short generic values, such as uid, that carry no feature
     * prefix.
     */
    String FROM_ID = "fromId";
    String TO_ID = "toId";
    String UID_ID = "uid";

    String SESSION_TYPE = "sessionType";

    // task provider
    String TASK_PROVIDER = "/task/provider";

    // task create
    String TASK_CREATE = "/task/create";
    String TASK_SOURCE_TYPE = "task_source_type";
    String TASK_ID = "task_id";
    String TASK_TITLE = "task_title";
    String TASK_SOURCE_MAIL_ID = "task_source_mail_id";
    String TASK_SOURCE_MAIL_TID = "task_source_mail_tid";
    String TASK_SOURCE_MAIL_TITLE = "task_source_mail_title";
    String TASK_SOURCE_MAIL_SUBJECT = "task_source_mail_subject";

    // watermark
    String WATER_MARK_PATH = "/setting/watermark";

    String ACCOUNT_MANAGER = "/app/accountmanager";

    // priority
    String PRIORITY_SERVICE = "/priority/service";

    String TASK_EXECUTOR_LIST = "/task/executor_list";

    // log file path
    String EXTRA_LOG_FILE = "extra_log_file_path";
    String EXTRA_SOURCE_PAGE = "sourcePage";

    String EXTRA_ATTACHMENT_PREVIEW_ATTACHMENT = "attachment_preview_attachment";
    String PARAM_FROM = "from";
    String PARAM_FROM_PRAISE_GUIDE = "praise_guide";
    String PARAM_TIME = "time";
    /**
     * PARAM_TYPE repeats the key type used by the detail keys above.
     */
    String PARAM_TYPE = "type";
    String EXTRA_CONTACT_LIST = "contact_list";
    /**
     * This is a request code, so it must differ from any other code the same screen uses, or
     * results from two launches could not be told apart; 1002 also fits within the lower 16 bits
     * that androidx fragments allow.
     */
    int ROUTE_CALENDAR_COMPOSE_REQUEST_CODE = 1002;

    String EXTRA_MAIL_LIST = "mail_list";

    /**
     * EXTRA_NAME, EXTRA_ADDRESS and EXTRA_MODE hold values worded differently from their field
     * names (relation_name, relation_address and search_mode), so search by value to find where
     * they are read.
     */
    String EXTRA_NAME = "relation_name";
    String EXTRA_ADDRESS = "relation_address";

    String EXTRA_MODE = "search_mode";

}
