/*
 * Declares mail key-value entries: two MD5 strings keyed by contact type that default to null, and
 * a mail tracking status that defaults to UNKNOWN.
 */
package com.netease.android.flamingo.mail.kv

import com.netease.android.core.util.mmkv.config.KVObject
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.flamingo.mail.data.model.MailTrackStatusEnum

/**
 * Mail存储键值对
 */
object MailKV {

    val organizationContactMd5 = KVString("organizationContactMd5", null)
    val personalContactMd5 = KVString("personalContactMd5", null)
    var mailTrackStatus = KVObject("mailTrackStatus", MailTrackStatusEnum.UNKNOWN)

}
