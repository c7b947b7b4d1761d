/*
 * Syncs one domain's company address book on the IO dispatcher. It fetches from the server, logs
 * the response flags, chooses a full or incremental load from the rule update time, then maps the
 * status code to a Resource and sends a local broadcast. Exceptions become a network error.
 */
package com.netease.android.flamingo.contact.data

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.contact.http.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取企业通讯录
 */
suspend fun ContactRepository.getCompanyContactFromNetWork(
    orgId: String,
    domain: String,
    fetchMode: String
): Resource<SyncResult> {
    return withContext(Dispatchers.IO) {
        try {
            val contactDatabase = ContactDatabase.get()
            // The local count is passed to both the fetch and the load step.
            val contactCompanyNum = contactDatabase.contactDao().getCompanyContactCount(orgId)
            // A null response skips everything below and yields a network error.
            fetchCompanyList(domain, contactCompanyNum, contactDatabase, fetchMode = fetchMode)?.let { resp ->
                LinkTracker.track(
                    "contact_module",
                    "statusCode:" + resp.statusCode
                )

                LinkTracker.track(
                    "contact_module",
                    "addressRuleUpdateFlag:" + resp.addressRuleUpdateFlag
                )

                LinkTracker.track(
                    "contact_module",
                    "addressRuleLastUpdateTime:" + resp.addressRuleLastUpdateTime
                )

                val mCompanyContactRuleUpdateTimeInDb = getRuleLastUpdateTime(
                    domain,
                    contactDatabase,
                    ContactDataType.COMPANY
                )
                // A full load happens only when the flag is set and the server time is newer, e.g.
                // 200 against a stored 150; a false flag always means an incremental load.
                val loadStrategy = resp.addressRuleUpdateFlag && resp.addressRuleLastUpdateTime > mCompanyContactRuleUpdateTimeInDb
                val loadStrategyText = if(loadStrategy) {
                    "full"
                } else {
                    "increment"
                }
                val loadStrategyCode = if(loadStrategy) {
                    1
                } else {
                    2
                }
                // The load runs before the status check, so it also runs for DISABLE, UNCHANGED
                // and unknown codes.
                val result = companyLoadStrategy(resp, domain, contactCompanyNum, contactDatabase, loadStrategyText, loadStrategyCode)
                when (resp.statusCode) {
                    StatusCode.NORMAL.code -> {
                        // Only a successful load under NORMAL saves the new version record;
                        // otherwise the stored record stays as it was.
                        if(result == true) {
                            val contactVersion = ContactVersion(
                                type = ContactDataType.COMPANY.name,
                                domain = domain,
                                lastUpdateTime = resp.lastUpdateTime,
                                extVersion = resp.extVersion ?: "0",
                                addressRuleLastUpdateTime = resp.addressRuleLastUpdateTime
                            )
                            contactDatabase.contactVersionDao().insert(contactVersion)
                            Resource.success(SyncResult(isEmpty = false, domain))
                        } else {
                            Resource.netError()
                        }

                    }

                    StatusCode.DISABLE.code -> {
                        Resource.success(SyncResult(isEmpty = true, domain))
                    }

                    StatusCode.UNCHANGED.code -> {
                        Resource.success(SyncResult(isEmpty = false, domain))
                    }

                    else -> {
                        // Any other status becomes an error whose message is the status code.
                        Resource.error(resp.statusCode.toString())
                    }
                }.apply {
                    // The broadcast is sent after every status branch, errors included, but not
                    // when the fetch returned null or threw.
                    LocalBroadcastManager.getInstance(AppContext.application)
                        .sendBroadcast(Intent("com.netease.android.flamingo.companyconcactloaded"))
                }
            } ?: Resource.netError()
        } catch (e: Exception) {
            // Database and network exceptions alike become a network error instead of propagating.
            e.printStackTrace()
            Resource.netError()
        }
    }
}
