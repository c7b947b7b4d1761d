/*
 * Compile-time constants for the chat code: limits on file size, revoke and edit windows, team
 * size, team name and input length; the type strings of custom notifications; the names of
 * preference keys; and one JSON document of message type 1014. The time limits count milliseconds:
 * MAX_REVOKE_TIME is 24*60*60*1000 = 86,400,000 and REVOKE_EDIT_TIME is 3*60*1000 = 180,000.
 * MAX_FILE_SIZE is 1024³ = 1,073,741,824, which still fits in Int (max 2,147,483,647), so it needs
 * no Long. Nothing here holds state or depends on call order.
 */
package com.netease.android.flamingo.im

/**
 * Every member is a const val, so each value is inlined where it is used at compile time; changing
 * one takes effect only after every module that reads it is recompiled.
 */
object Consts {
    // 1G
    const val MAX_FILE_SIZE = 1024 * 1024 * 1024

    // 1 天
    const val MAX_REVOKE_TIME = 24 * 60 * 60 * 1000

    // 3 分钟
    const val REVOKE_EDIT_TIME = 3 * 60 * 1000

    // 群大小
    const val MAX_TEAM_SIZE = 1000

    // 群名称最大长度
    const val MAX_TEAM_NAME_LENGTH = 30

    // 输入框最大输入长度
    const val MAX_INPUT_LENGTH = 5000

    // 自定义消息
    object CUSTOM_NOTIFICATION_TYPE {
        /**
         * These type strings are matched as exact literals. They mix snake_case and camelCase, and
         * MAIL_MSG_CHANGE holds "mail_msg" rather than a form of its own name. So any match must
         * use these values as written, never a string built from the constant names.
         */
        const val SESSION_LATER = "session_later"
        const val CHANGE_TASK_STATUS = "changeTaskStatus"
        const val CHANGE_BTN_MODULE_STATUS = "changeBtnModuleStatus"
        const val TEAM_KICK = "team_kick" //被踢出T群
        const val CONTACT = "contact" // sdk 反馈过来的联系人变化自定义消息
        const val MAIL_MSG_CHANGE = "mail_msg" // 状态变更通知
    }

    /**
     * Each key's value is spelled exactly like its constant name, so the keys stay distinct as
     * long as the names do. Changing a value without moving the stored data leaves anything saved
     * under the old key unreachable through this constant.
     */
    object SP_KEYS {
        const val IM_KEYS_DRAFT = "IM_KEYS_DRAFT"
        const val IM_KEYS_YUNXIN_ID = "IM_KEYS_YUNXIN_ID"
        const val IM_KEYS_YUNXIN_TOKEN = "IM_KEYS_YUNXIN_TOKEN"
        const val IM_KEYS_LOGINED_ACCOUNT = "IM_KEYS_LOGINED_ACCOUNT"
        const val IM_KEYS_UNREAD_COUNT_HEIGHT = "IM_KEYS_UNREAD_COUNT_HEIGHT"
        const val IM_KEYS_READ_ACK_TIP = "IM_KEYS_READ_ACK_TIP"
        const val IM_KEYS_KEYBOARD_HEIGHT = "IM_KEYS_KEYBOARD_HEIGHT"
        const val IM_KEYS_TEMPLATE2_FOOTER_STATUS = "IM_KEYS_TEMPLATE2_FOOTER_STATUS"
        const val IM_KEYS_LATER_DEAL_DELETE_CONFIRM = "IM_KEYS_LATER_DEAL_DELETE_CONFIRM"
        const val IM_KEYS_LATER_DEAL_TIP = "IM_KEYS_LATER_DEAL_TIP"
        const val IM_KEYS_IMG_TXT_MIX_STATUS = "IM_KEYS_IMG_TXT_MIX_STATUS"
        const val IM_KEYS_TEAM_MAIL_GUIDE = "IM_KEYS_TEAM_MAIL_GUIDE"
        const val IM_KEYS_INPUT_EMOJI_USE_INFO = "IM_KEYS_INPUT_EMOJI_USE_INFO"
        const val IM_KEYS_REPLY_EMOJI_USE_INFO = "IM_KEYS_REPLY_EMOJI_USE_INFO"
        const val IM_KEYS_ONLINE_STICKERS = "IM_KEYS_ONLINE_STICKERS"
        const val IM_KEYS_TEAM_MAIL_BANNER = "IM_KEYS_TEAM_MAIL_BANNER"

        /**
         * Set apart by a blank line but inside the same object, so it shares the namespace of the
         * keys above and follows the same rule that the value equals the name.
         */
        const val IM_KEYS_DELETED_MSG = "IM_KEYS_DELETED_MSG"
    }

    /**
     * Raw string with no trimIndent, so its leading newline and indentation are kept; JSON parsing
     * skips that whitespace. Raw strings process no escapes, so each \n in "content" stays a
     * backslash and an n until JSON parsing turns it into a newline. #{url_1} stays literal
     * because Kotlin templates start with $, and it names the url_1 entry under action_urls. The
     * five modules carry order 1 to 5 and cover each type listed in "necessary". The BUTTON module
     * lists one element per status: INIT with two buttons and STAGE_1 with one.
     */
    const val _1014TestData = """
        {
            "type": 1014,
            "necessary": [
                "TEXT",
                "IMG",
                "BUTTON",
                "HR",
                "FOOTER"
            ],
            "alt": {
                "header": "兜底标题",
                "body": "兜底内容",
                "footer": "兜底备注"
            },
            "push": {
                "body": "推送内容",
                "action_url": ""
            },
            "data": {
                "header": {
                    "content": "*<lxdiv color=#eeeeee>我是有色文字</lxdiv>*",
                    "bg_color": "#33ff0000"
                },
                "modules": [{
                        "order": 1,
                        "module_type": "TEXT",
                        "content": "普通文本\n标准emoji 😁😢🌞💼🏆❌✅\n*斜体*\n**粗体**\n~~删除线~~\n[差异化跳转](#{url_1})\n@单个人：<lxdiv action=at id=8769cd01db390d6f4d8e0a97a230a960>@张三</lxdiv>\n@所有人：<lxdiv action=at id=all>@所有人</lxdiv>\n@所有人带颜色：<lxdiv action=at color=#ff0000 id=all>@所有人</lxdiv>\n<lxdiv color=#A52A2A>我是有色文字</lxdiv>有色文字外面",
                        "action_urls": {
                            "url_1": {
                                "url_type": "LINK",
                                "pc_url": "",
                                "android_url": "www.baidu.com",
                                "ios_url": ""
                            }
                        }
                    },
                    {
                        "order": 2,
                        "module_type": "IMG",
                        "img_url": {
                            "origin": "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fup.enterdesk.com%2Fedpic%2F88%2Feb%2F12%2F88eb1297683fdd47c6725713b077fda2.jpg&refer=http%3A%2F%2Fup.enterdesk.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1643516351&t=3ab3d21e3f0dd94d570f1f2b7e0023eb",
                            "thumb": "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.jj20.com%2Fup%2Fallimg%2Ftp09%2F21042G4331941H-0-lp.jpg&refer=http%3A%2F%2Fimg.jj20.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1643856587&t=22a8c825377daf341a2c1e02e8c7b3be"
                        },
                        "width": 1024,
                        "height": 640,
                        "action": "VIEW",
                        "action_url": {
                            "url_type": "LINK",
                            "pc_url": "",
                            "android_url": "",
                            "ios_url": ""
                        },
                        "hover_tips": "鼠标悬停文案"
                    },
                    {
                        "order": 3,
                        "module_type": "BUTTON",
                        "interactive": true,
                        "status_url": "",
                        "status_field": "data.status",
                        "elements": [
                            {
                                "status": "INIT",
                                "direction": {
                                    "pc_direction": "",
                                    "ios_direction": "",
                                    "android_direction": "HORIZONTAL"
                                },
                                "buttons": [{
                                        "button_order": 1,
                                        "content": "查看详情",
                                        "style": "RED",
                                        "action_url": {
                                            "url_type": "LINK",
                                            "pc_url": "",
                                            "android_url": "http://office.example/mail?id=123",
                                            "ios_url": "",
                                            "value": "json{}"
                                        }
                                    },
                                    {
                                        "button_order": 2,
                                        "content": "打开链接",
                                        "style": "FULL_BLUE",
                                        "action_url": {
                                            "url_type": "DISABLE",
                                            "pc_url": "",
                                            "android_url": "",
                                            "ios_url": "",
                                            "value": "json{}"
                                        }
                                    }
                                ]
                            },
                            {
                                "status": "STAGE_1",
                                "direction": {
                                    "pc_direction": "",
                                    "ios_direction": "",
                                    "android_direction": ""
                                },
                                "buttons": [{
                                    "button_order": 1,
                                    "content": "text",
                                    "style": "DEFAULT",
                                    "action_url": {
                                        "url_type": "INVOKE",
                                        "pc_url": "",
                                        "android_url": "",
                                        "ios_url": "",
                                        "value": "json{}"
                                    }
                                }]
                            }
                        ]
                    },
                    {
                        "order": 4,
                        "module_type": "HR"
                    },
                    {
                        "order": 5,
                        "module_type": "FOOTER",
                        "content": "~~删除线footer~~"
                    }
                ]
            },
            "box_type": 1,
            "from": "",
            "to": [
                "ffac065c519ac6719a05b32235a8e26a"
            ]
        }
    """
}
