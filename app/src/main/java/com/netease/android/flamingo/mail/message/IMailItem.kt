/*
 * Rendering hooks for a mail item, each with an empty default, so implementers override only what
 * they draw.
 */
package com.netease.android.flamingo.mail.message

interface IMailItem {
    //头像
    fun renderAvatar() {

    }

    //从
    fun renderName() {

    }

    //附件摘要
    fun renderSummary() {

    }

    //时间
    fun renderSendDate() {

    }

    //标题
    fun renderSubject() {

    }

    //星标（设为重点）
    fun renderFlag() {

    }

}
