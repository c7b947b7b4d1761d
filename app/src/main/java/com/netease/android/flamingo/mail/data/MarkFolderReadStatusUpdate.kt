package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.MarkAllRead

/**
 * Marks every message in folder fid on the server; filterFold chooses the condition map sent with
 * it.
 */
suspend fun markFolderReadStatusUpdate(filterFold: Int, fid: Int, isRead: Boolean) =
    MailApiDelegate.updateAllRead(
        MarkAllRead(
            fid = fid,
            ids = emptyList(),
            read = isRead,
            filter = when (filterFold) {
                3 -> {
                    // Aggregated mailboxes mark the whole folder, otherwise only label0 = 1
                    if (SettingHelper.isAggregated()) {
                        hashMapOf()
                    } else {
                        hashMapOf(
                            "label0" to 1
                        )
                    }
                }

                // Filter 2 always limits the update to label0 = 1, whatever the aggregation
                // setting.
                2 -> {
                    hashMapOf(
                        "label0" to 1
                    )
                }

                else -> {
                    // Any other filter sends an empty condition, so the whole folder is marked.
                    hashMapOf()
                }
            }
        )
    )
