/*
 * Sorts mail read-status records into read, unread and unknown groups by result code, counts them
 * for summary text, and maps single codes to description strings. For every record that is not
 * READ, the group depends on getAuthority, which queries two permissions on each call. With ALL,
 * every such record is unread and none is unknown. Otherwise, only codes in UN_READ_ARRAY are
 * unread and the rest are unknown. The same authority level decides which recipient addresses
 * filterNeedNotifyEmails keeps, while recall summaries count records by rclResult instead of
 * resultCode.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MailReadStatusModel

object ReadStatusHelper {
    /**
     * Has its own branch in getStatusDesc and is not referenced by the grouping methods.
     */
    const val FAKE_CODE = -100
    /**
     * ALL, INNER and NO are the only values getAuthority returns, and callers compare its result
     * against them.
     */
    const val ALL = 2
    const val INNER = 1
    const val NO = 0
    const val READ = 109
    /**
     * Used only when authority is not ALL: these codes count as unread, and any other code except
     * READ counts as unknown. READ itself is not in the array, so the three groups never overlap.
     */
    val UN_READ_ARRAY = arrayOf(100, 102, 103, 104, 105, 106, 107, 108, 110)

    fun fetchReadList(modelList: List<MailReadStatusModel>): List<MailReadStatusModel> {
        val readModel = modelList.filter {
            it.resultCode == READ
        }
        // Records are ordered by modifyTime converted to milliseconds, largest first; the unread
        // and unknown lists keep input order instead.
        return readModel.sortedByDescending {
            TimeFormatter.dateToMillis(it.modifyTime)
        }
    }

    /**
     * getAuthority is evaluated inside the lambda, so permissions are queried once per element.
     */
    fun fetchUnReadList(modelList: List<MailReadStatusModel>): List<MailReadStatusModel> {
        return modelList.filter {
            if (getAuthority() == ALL) {
                it.resultCode != READ
            } else {
                it.resultCode in UN_READ_ARRAY
            }
        }
    }

    /**
     * Always empty under ALL, because fetchUnReadList then already takes every non-READ record.
     */
    fun fetchUnKnowList(modelList: List<MailReadStatusModel>): List<MailReadStatusModel> {
        return modelList.filter {
            if (getAuthority() == ALL) {
                false
            } else {
                it.resultCode != READ && it.resultCode !in UN_READ_ARRAY
            }
        }
    }


    /**
     * rclResult 1, 2 or 3 counts as success and every other value as failure, so the two recall
     * counts always add up to the list size.
     */
    private fun countRecallSuccess(modelList: List<MailReadStatusModel>) = modelList.count {
        it.rclResult == 1 || it.rclResult == 2 || it.rclResult == 3
    }

    private fun countRecallFail(modelList: List<MailReadStatusModel>) = modelList.count {
        it.rclResult != 1 && it.rclResult != 2 && it.rclResult != 3
    }

    fun countRead(modelList: List<MailReadStatusModel>): Int {
        return modelList.count {
            it.resultCode == READ
        }
    }

    /**
     * Uses the same rule as fetchUnReadList, so its count matches that list's size. For codes
     * [109, 100, 201], INNER gives read 1, unread 1 and unknown 1, while ALL gives 1, 2 and 0.
     */
    fun countUnread(modelList: List<MailReadStatusModel>): Int {
        return modelList.count {
            if (getAuthority() == ALL) {
                it.resultCode != READ
            } else {
                it.resultCode in UN_READ_ARRAY
            }
        }
    }

    /**
     * The early return mirrors fetchUnKnowList, which yields nothing under ALL.
     */
    fun countUnknown(modelList: List<MailReadStatusModel>): Int {
        if (getAuthority() == ALL) {
            return 0
        }
        return modelList.count {
            it.resultCode != READ && it.resultCode !in UN_READ_ARRAY
        }
    }

    fun formatReadContent(modelList: List<MailReadStatusModel>): CharSequence {
        // The result is the status label followed by the read, unread and unknown counts, each
        // with its suffix and joined by "、".
        val sb = StringBuilder(getString(R.string.mail__t_mail_read_status))
        sb.append("${countRead(modelList)}${getString(R.string.mail__t_already_read_person)}")
            .append("、${countUnread(modelList)}${getString(R.string.mail__t_unread_person)}")
            .append("、${countUnknown(modelList)}${getString(R.string.mail__t_unknown_person)}")
        return sb.toString()
    }

    /**
     * Same layout as formatReadContent, but with success and failure counts taken from rclResult.
     */
    fun formatRecallContent(modelList: List<MailReadStatusModel>): CharSequence {
        val sb = StringBuilder(getString(R.string.mail__t_mail_recall_status))
        sb.append("${countRecallSuccess(modelList)}${getString(R.string.mail__s_person_success_revoke)}")
            .append("、${countRecallFail(modelList)}${getString(R.string.mail__s_person_revoke_fail)}")
        return sb.toString()
    }

    /**
     * Some codes share a string (101 and 201, for example), and any code not listed, including
     * codes in UN_READ_ARRAY such as 106, falls to the else branch.
     */
    fun getStatusDesc(code: Int): String {
        return when (code) {
            FAKE_CODE -> {
                getString(R.string.mail__s_has_no_read_status_authority_tips)
            }

            READ -> {
                getString(R.string.mail__s_has_read_by_other)
            }

            100 -> {
                getString(R.string.mail__s_success_arrive_other_mailbox)
            }

            101 -> {
                getString(R.string.mail__s_in_delivery)
            }

            102, 105 -> {
                getString(R.string.mail__s_not_arrive_other_mailbox)
            }

            103, 104 -> {
                getString(R.string.mail__s_returned_by_other)
            }

            200, 206, 207, 208 -> {
                getString(R.string.mail__s_arrive_other_server)
            }

            202, 205 -> {
                getString(R.string.mail__s_not_arrive_other_server)
            }

            201 -> {
                getString(R.string.mail__s_in_delivery)
            }

            203, 204 -> {
                getString(R.string.mail__s_by_returned_by_other_server)
            }

            404, 602 -> {
                getString(R.string.mail__s_not_approved)
            }

            601 -> {
                getString(R.string.mail__s_mail_pending_review)
            }

            else -> {
                getString(R.string.mail__s_no_delivery_information_found_yet)
            }
        }
    }

    /**
     * Nothing is cached, so every call re-queries AuthorityManager twice.
     */
    fun getAuthority(): Int {
        val x = AuthorityManager.hasAuthority(
            "MAIL_TRACE_SHOW_READ_STATUS",
            "INNER_DOMAIN"
        )
        val y = AuthorityManager.hasAuthority(
            "MAIL_TRACE_SHOW_READ_STATUS",
            "OUT_DOMAIN"
        )
        if (!x && !y) {
            return NO
        }
        // OUT_DOMAIN alone is enough for ALL, whatever INNER_DOMAIN says; INNER means only
        // INNER_DOMAIN is granted.
        return if (y) ALL else INNER
    }

    /**
     * 过滤出需要通知的邮箱地址
     * 备注：当权限为 ALL 时  返回所有地址，为 NO 时 返回空列表
     * 否则 返回的是 当前用户所属域名中的邮箱地址
     */
    fun filterNeedNotifyEmails(receiverList: List<String>) : List<String> {
        // An empty input returns before any permission lookup.
        if (receiverList.isEmpty()) {
            return emptyList()
        }
        val authority = getAuthority()
        when (authority) {
            ALL -> return receiverList
            NO -> return emptyList()
            else -> {
                // May be null when there is no current user, and then the filter below keeps no
                // address.
                val domainList =
                    AccountManager.getCurrentUser()?.domainList
                return receiverList.filter { email ->
                    val address = MailAddress.parseAddress(email).address
                    val domain =
                        EmailHelper.getDomainFromEmailAddress(address) ?: ""
                    // The comparison with true treats a null domainList as no match instead of
                    // throwing.
                    domainList?.contains(domain) == true
                }
            }
        }
    }
}
