/*
 * Turns folder statistics into sidebar badge text. The folder id decides whether to show the
 * unread count, the total count or nothing.
 */
package com.netease.android.flamingo.mail.message

import com.netease.android.flamingo.mail.data.db.entity.Folder

object MailNumberHelper {

    // 获取文件夹侧边栏的信息
    fun fetchNumber(itemData: Folder): String {

        // 收件箱
        if (itemData.id == 1) {
            return trimCount(itemData.stats.unreadMessageCount)
        }
        // 草稿箱
        if (itemData.id == 3) {
            return ""
        }
        // 已发送
        if (itemData.id == 2) {
            return trimCount(itemData.stats.messageCount)
        }
        // 回收站 || 垃圾箱
        if (itemData.id == 5 || itemData.id == 4) {
            return ""
        }
        return trimCount(itemData.stats.unreadMessageCount)
    }

    fun trimCount(value: Long): String {

        // Zero or negative gives an empty badge. Above 999 is capped: 1000 becomes 999+, while 42
        // stays 42.
        return if (value > 0) {
            when {
                value > 999 -> "999+"
                else -> "$value"
            }
        } else ""
    }

}
