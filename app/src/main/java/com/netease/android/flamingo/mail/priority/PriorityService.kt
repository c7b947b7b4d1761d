/*
 * Implements IPriorityService for ARouter at /priority/service, as a thin front over
 * PriorityRepository for network calls and over DataCenter for the cached stranger priority list.
 * Network methods suspend and create a new repository on each call. Cache methods are synchronous,
 * so getStrangerPriorityInfo can only find entries after injectStrangerPriorityList has stored
 * them. scanPriorityEmails reports back only through the event bus.
 */
package com.netease.android.flamingo.mail.priority

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.event.ScanMarkPriorityEmailsEvent
import com.netease.android.flamingo.common.export.mail.IPriorityService
import com.netease.android.flamingo.common.export.mail.MarkPriority
import com.netease.android.flamingo.common.export.mail.PriorityInfo
import com.netease.android.flamingo.common.export.mail.PriorityResponse
import com.netease.android.flamingo.common.export.mail.PrioritySetResponse
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.message.receivermessage.DataCenter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.jeremyliao.liveeventbus.LiveEventBus

@Route(path = "/priority/service")
class PriorityService : IPriorityService {

    /**
     * Needs no setup; the empty body only satisfies the interface.
     */
    override fun init(context: Context) {

    }

    override suspend fun getPriorityList(priorityType: String): Resource<PriorityResponse> {
        return PriorityRepository().getPriorities(priorityType)
    }

    override fun getStrangerPriorityInfo(email: String): PriorityInfo? {
        // Looks for an exact, case-sensitive email match and returns the first hit, or null if
        // there is none.
        return DataCenter.getPriorityInfoData().find { it.email == email }
    }

    override suspend fun getStrangerPriorityInfoFromNet(email: String): Resource<PriorityInfo> {
        return PriorityRepository().getPriority(email)
    }

    override suspend fun markPriority(priority: String, emails: List<String>): Resource<PrioritySetResponse> {
        return PriorityRepository().setPriorities(priority, emails)
    }

    override fun injectStrangerPriorityList(list: List<PriorityInfo>) {
        DataCenter.initPriorityInfoData(list)
    }

    override fun scanPriorityEmails(model: MarkPriority) {
        // Runs on GlobalScope, so no screen's lifecycle cancels the scan. Only a successful result
        // posts ScanMarkPriorityEmailsEvent under KEY_MARK_PRIORITY_SCAN_EMAIL; a failed scan
        // posts nothing.
        GlobalScope.launch {
            val result = MailRepository().scanPriorityEmails(model)
            if (result.isSuccess) {
                val event = ScanMarkPriorityEmailsEvent(model)
                LiveEventBus.get<Any>("KEY_MARK_PRIORITY_SCAN_EMAIL").post(event)
            }
        }
    }
}
