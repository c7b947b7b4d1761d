/*
 * Builds two fixed lists of search tabs, each pairing a number and a localized label with a block
 * that applies one filter on its receiver. Both lists are computed once, when this file's class is
 * first loaded, so their labels come from the strings AppContext resolves at that moment.
 */
@file:JvmName("MailSearchActivityKt")

package com.netease.android.flamingo.mail.message.mailsearch

import com.netease.android.core.AppContext
import com.netease.android.flamingo.mail.R

/**
 * Seven tabs, numbered 0 to 6 by their first argument: all, subject, content, sender, recipient,
 * red flag and attachment.
 */
internal val normalTopWordTabList = with(AppContext) {
    listOf(
        SearchTabItem(0, getString(R.string.core__s_all)) { setAllFilter() },
        SearchTabItem(1, getString(R.string.core__s_mail_subject)) { setSubjectFilter() },
        SearchTabItem(2, getString(R.string.core__s_mail_content)) { setContentFilter() },
        SearchTabItem(
            3,
            getString(R.string.core__s_mail_sent_person)
        ) { setHasSendFilter() },
        SearchTabItem(
            4,
            getString(R.string.core__s_mail_received_person)
        ) { setReceiveFilter() },
        SearchTabItem(
            5,
            getString(R.string.mail__s_red_flag)
        ) { setRedFlagFilter() },
        SearchTabItem(
            6,
            getString(R.string.mail__s_with_file)
        ) { setHasAttachmentFilter() },
    )
}

/**
 * Two-tab variant with only the sender and recipient filters, numbered from 0 again, so sender is
 * 0 here but 3 in normalTopWordTabList.
 */
internal val personTopTabList = with(AppContext) {
    listOf(
        SearchTabItem(
            0,
            getString(R.string.core__s_mail_sent_person)
        ) { setHasSendFilter() },
        SearchTabItem(
            1,
            getString(R.string.core__s_mail_received_person)
        ) { setReceiveFilter() },
    )
}
