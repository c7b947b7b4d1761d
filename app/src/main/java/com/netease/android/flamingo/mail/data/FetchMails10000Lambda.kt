/*
 * Gathers sender addresses from stored messages that fall within the last 60 days.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.data.db.MessageModule
import java.text.SimpleDateFormat
import org.joda.time.DateTime

internal suspend fun fetchMails10000Lambda(): ArrayList<MailAddress>{
    // The cutoff is formatted with the device's default locale and time zone, so it has to match
    // how the stored dates are written for the comparison to work.
    val date = DateTime.now().minusDays(60).toDate()
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val millis = sdf.format(date)
    val mailAddressList = ArrayList<MailAddress>()
    // Messages with no sender are dropped, and only the first `from` entry of each remaining
    // message is kept before parsing.
    val list = MessageModule.messageDb().messageDao().syncMails10000(millis, 10000)
        .filter { !it.from.isNullOrEmpty() }
        .map { it.from?.firstOrNull() }
    mailAddressList.addAll(MailAddress.parse(list))
    return mailAddressList
}
