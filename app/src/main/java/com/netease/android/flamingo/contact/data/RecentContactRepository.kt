/*
 * Wraps the recent-contact endpoints of a ContactApi built against HostProvider.recentContactHost,
 * exposing suspend calls that each return a Resource through remoteCallResource. Add and delete
 * first join the email list into one comma-separated string, then pass it with the condition type.
 * Get passes only the condition type.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.contact.http.ContactApi

class RecentContactRepository: BaseRepository() {
    private val recentContactApi = SiriusHttpClient.getRemoteApi(
        HostProvider.recentContactHost,
        ContactApi::class.java
    )

    suspend fun addRecentContact(conditionType: Int, emails: List<String>): Resource<String> {
        // Joins the emails with commas, so ["a@x", "b@y"] becomes "a@x,b@y". An empty list sends
        // an empty string.
        val sb = StringBuilder()
        emails.forEachIndexed { index, email ->
            // 下标为 0 时不拼接。否则在每次迭代中都是先添加一个 "," 再拼接 email
            if (index != 0) sb.append(",")
            sb.append(email)
        }
        return remoteCallResource {
            recentContactApi.addRecentContact(conditionType,sb.toString())
        }
    }

    suspend fun deleteRecentContact(conditionType: Int, emails: List<String>): Resource<String> {
        // Built the same way as in addRecentContact, so an empty list also sends an empty string.
        val sb = StringBuilder()
        emails.forEachIndexed { index, email ->
            // 下标为 0 时不拼接。否则在每次迭代中都是先添加一个 "," 再拼接 email
            if (index != 0) sb.append(",")
            sb.append(email)
        }
        return remoteCallResource {
            recentContactApi.deleteRecentContact(conditionType,sb.toString())
        }
    }

    suspend fun getRecentContact(conditionType: Int): Resource<RecentContactResponseModel> {
        return remoteCallResource {
            recentContactApi.getRecentContact(conditionType)
        }
    }
}
