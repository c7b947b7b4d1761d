/*
 * Holds numeric custom message type codes, with one entry so far.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

object CUSTOM_MSG_TYPE {
    //邮件小组名片消息
    const val MAIL_TEAM_CARD = 2000
}
