/*
 * Holds the key names of key-value flags that record whether the tips about converting mail
 * attachments or cloud documents to 极速存 have been shown. Each key's text is the same as its
 * constant name.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

object CloudDiskKV {
    /**
     * 邮件转极速存tips展示
     */
    const val KV_MAIL_ATTACHMENT_CONVERT_TO_LX_NEW_HAS_SHOW =
        "KV_MAIL_ATTACHMENT_CONVERT_TO_LX_NEW_HAS_SHOW"

    /**
     * 云文档转极速存tips展示
     */
    const val KV_CLOUD_DISK_CONVERT_TO_LX_NEW_HAS_SHOW =
        "KV_CLOUD_DISK_CONVERT_TO_LX_NEW_HAS_SHOW"
}
