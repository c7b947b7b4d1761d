package com.netease.android.flamingo.mail.message.receivermessage

/**
 * 点击顶部选择项发生变更
 */
interface ITopFilterAction {

}
