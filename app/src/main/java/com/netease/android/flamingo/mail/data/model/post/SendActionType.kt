/*
 * Each send action carries a lowercase string, e.g. Save_Auto holds "save_auto".
 */
package com.netease.android.flamingo.mail.data.model.post

/**
 * 发送邮件的具体动作
 */
enum class SendActionType(val action: String) {
    Continue("continue"),
    Autosave("autosave"),
    Save("save"),
    Save_Auto("save_auto"),
    Schedule("schedule"),
    Deliver("deliver"),
}
