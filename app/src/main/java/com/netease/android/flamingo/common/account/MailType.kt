/*
 * Maps a mail-system type or short name to one of two kinds, each with a password type number;
 * anything unmatched, null included, falls back to HMAIL.
 */
package com.netease.android.flamingo.common.account

/*
* 邮件类型：hmail、coremail
* */
enum class MailType(val type: String, val shortName: String, val pwdType: Int) {
    HMAIL("hmail", "hm", 3),
    COREMAIL("coremail", "cm", 1);

    companion object {
        fun fromType(type: String?): MailType {
            return if (type == COREMAIL.type) COREMAIL else HMAIL
        }

        fun fromShortName(shortName: String?): MailType {
            return if (shortName == COREMAIL.shortName) COREMAIL else HMAIL
        }
    }
}
